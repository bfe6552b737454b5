/*
 * Collects job search filters and launches SearchActivity with them. Three spinners are filled
 * from stored master lists with a leading "all" entry, and each selection writes the chosen item's
 * id into the shared searchParams Keyword through setFilterValue. Either button calls startSearch,
 * which adds the wage range and the current or fallback location, serializes searchParams to JSON
 * and starts SearchActivity with a list or map search type. The same Keyword instance lives as
 * long as the fragment, so filters chosen earlier stay set until changed.
 */
package com.th.hotjob.ui.main.search.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.th.hotjob.R;

import androidx.core.view.ViewCompat;

import app.binding.state.LocationHolder;
import app.binding.SearchFragmentBinding;
import app.feature.adapter.DropdownAdapter;
import app.jobs.model.Master;
import app.jobs.model.Keyword;
import com.th.hotjob.core.storage.Storage;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SearchFragment extends Fragment {
    /**
     * Set in onCreateView; holds the inflated search_fragment layout.
     */
    public SearchFragmentBinding binding;
    /**
     * Changed in place by the spinner listeners and by startSearch, then sent as JSON on each
     * search.
     */
    public Keyword searchParams;

    public SearchFragment() {
        this.searchParams = new Keyword(null, null, null, null, null, null, null, null, null, 511);
    }

    /**
     * kind picks the field to set: 1 sets businessType, 2 sets zoneId and 3 sets employmentType.
     * Any other kind changes nothing. Each branch stores only filter.id.
     */
    public static final void setFilterValue(SearchFragment searchFragment, Master filter, int kind) {
        if (searchFragment != null && kind != 1) {
            if (kind != 2) {
                if (kind == 3) {
                    searchFragment.searchParams.employmentType = filter.id;
                    return;
                }
                return;
            }
            searchFragment.searchParams.zoneId = filter.id;
            return;
        }
        searchFragment.searchParams.businessType = filter.id;
    }

    /**
     * Fills in the wage range and location, then opens SearchActivity. searchType becomes its
     * "search_type": "show_list" or "show_map".
     */
    public final void startSearch(String searchType) {
        try {
            Keyword keyword = this.searchParams;
            View view = getView();
            Integer wageMin = null;
            int minEmpty = 1;
            // An empty field means no limit and is stored as -1. For example, min "5000" and max
            // "" give wageMin 5000 and wageMax -1.
            if (((EditText) (view == null ? null : view.findViewById(R.id.edit_text_pay_min))).getText().toString().length() != 0) {
                minEmpty = 0;
            }
            if (minEmpty != 0) {
                wageMin = -1;
            } else {
                // Text such as "12a", or a number outside the int range, throws
                // NumberFormatException, which the catch below handles.
                wageMin = Integer.valueOf(Integer.parseInt(((EditText) (view == null ? null : view.findViewById(R.id.edit_text_pay_min))).getText().toString()));
            }
            keyword.wageMin = wageMin;
            Integer wageMax = null;
            int maxEmpty = 1;
            if (((EditText) (view == null ? null : view.findViewById(R.id.edit_text_pay_max))).getText().toString().length() != 0) {
                maxEmpty = 0;
            }
            if (maxEmpty != 0) {
                wageMax = -1;
            } else {
                // If the minimum failed to parse, this line is never reached; the catch sets both
                // limits to -1 instead.
                wageMax = Integer.valueOf(Integer.parseInt(((EditText) (view == null ? null : view.findViewById(R.id.edit_text_pay_max))).getText().toString()));
            }
            keyword.wageMax = wageMax;
            Location location = LocationHolder.location;
            // If LocationHolder.location is null this throws, and the catch then uses the fixed
            // default coordinates, keeping the wage limits set above.
            Intrinsics.checkNotNull(location);
            keyword.lat = location.getLatitude();
            keyword.lng = location.getLongitude();
        } catch (Exception e) {
            // Invalid wage input: search without wage limits; no known location: around a default point
            if (e instanceof NumberFormatException) {
                this.searchParams.wageMin = -1;
                // A minimum wage that parsed fine is dropped too, because both limits are reset
                // together.
                this.searchParams.wageMax = -1;
            }
            // Runs after any exception, so location is still filled in when the try stopped before
            // its location lines, for example after a wage parse error while a location is known.
            Location location = LocationHolder.location;
            // Fixed fallback coordinates, used only when no location is held.
            this.searchParams.lat = location != null ? location.getLatitude() : 13.7473694;
            this.searchParams.lng = location != null ? location.getLongitude() : 100.4879661;
        }
        // requireActivity throws if the fragment is not attached. The button clicks that call
        // startSearch come from the fragment's own view, so it is attached at that point.
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Intent intent = SearchActivity.createIntent(activity);
        // Filters are sent as JSON under "search_keyword", which SearchActivity parses back into a
        // Keyword.
        intent.putExtra("search_keyword", new Gson().toJson(this.searchParams));
        intent.putExtra("search_type", searchType);
        startActivity(intent);
    }

    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        ViewDataBinding inflate = DataBindingUtil.inflate(layoutInflater, R.layout.search_fragment, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, R.layo\u2026agment, container, false)");
        SearchFragmentBinding searchBinding = (SearchFragmentBinding) inflate;
        this.binding = searchBinding;
        // The cast result is null only if inflate returned null, in which case the
        // uninitialized-binding exception is thrown instead of returning a view.
        if (searchBinding != null) {
            return searchBinding.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override 
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Asks the system to dispatch window insets to the new view again.
        ViewCompat.requestApplyInsets(view);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The stored business type list. The "all" entry is inserted at index 0, so adapter
        // positions include it.
        ArrayList<Master> businessTypeList = Storage.getLocalStorage(context).getBusinessList();
        businessTypeList.add(0, new Master(0, getString(R.string.all_select), null, null, null, 28));
        final DropdownAdapter businessTypeAdapter = new DropdownAdapter(context, businessTypeList);
        ((Spinner) (view == null ? null : view.findViewById(R.id.spinner_bu_type))).setAdapter(businessTypeAdapter);
        ((Spinner) (view == null ? null : view.findViewById(R.id.spinner_bu_type))).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            
            @Override 
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override 
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                SearchFragment searchFragment = SearchFragment.this;
                // The adapter's own items are read, so position i indexes the list that has the
                // "all" entry at 0.
                Object obj = businessTypeAdapter.items.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "items[position]");
                // Kind 1 makes setFilterValue set businessType.
                SearchFragment.setFilterValue(searchFragment, (Master) obj, 1);
            }
        });
        ArrayList<Master> zoneList = Storage.getLocalStorage(context).getZoneList();
        // Same pattern for zones: a leading "all" entry, then the stored zones.
        zoneList.add(0, new Master(0, getString(R.string.all_select), null, null, null, 28));
        final DropdownAdapter zoneAdapter = new DropdownAdapter(context, zoneList);
        ((Spinner) (view == null ? null : view.findViewById(R.id.spinner_zone))).setAdapter(zoneAdapter);
        ((Spinner) (view == null ? null : view.findViewById(R.id.spinner_zone))).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            
            @Override 
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override 
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                SearchFragment searchFragment = SearchFragment.this;
                Object obj = zoneAdapter.items.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "items[position]");
                // Kind 2 makes setFilterValue set zoneId.
                SearchFragment.setFilterValue(searchFragment, (Master) obj, 2);
            }
        });
        ArrayList<Master> employmentList = Storage.getLocalStorage(context).getEmploymentList();
        // Same pattern for employment types.
        employmentList.add(0, new Master(0, getString(R.string.all_select), null, null, null, 28));
        final DropdownAdapter employmentAdapter = new DropdownAdapter(context, employmentList);
        ((Spinner) (view == null ? null : view.findViewById(R.id.spinner_type))).setAdapter(employmentAdapter);
        ((Spinner) (view == null ? null : view.findViewById(R.id.spinner_type))).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            
            @Override 
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override 
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                SearchFragment searchFragment = SearchFragment.this;
                Object obj = employmentAdapter.items.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "items[position]");
                // Kind 3 makes setFilterValue set employmentType.
                SearchFragment.setFilterValue(searchFragment, (Master) obj, 3);
            }
        });
        (view == null ? null : view.findViewById(R.id.btn_show_list)).setOnClickListener(clicked -> showListClick(this, clicked));
        (view != null ? view.findViewById(R.id.btn_show_map) : null).setOnClickListener(clicked -> showMapClick(this, clicked));
    }

    /**
     * Handler behind the list button. "show_list" matches neither case in SearchActivity's switch,
     * so it falls to the default result list screen.
     */
    public static final void showListClick(SearchFragment searchFragment, View view) {
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        searchFragment.startSearch("show_list");
    }

    /**
     * Handler behind the map button. "show_map" makes SearchActivity open SearchMapFragment with
     * the same keyword JSON.
     */
    public static final void showMapClick(SearchFragment searchFragment, View view) {
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        searchFragment.startSearch("show_map");
    }
}
