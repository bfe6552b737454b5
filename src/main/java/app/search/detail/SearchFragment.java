package app.search.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ResourceIds;
import app.binding2.OrderListBaseBinding;
import app.binding.service.ApiService;
import app.storage.AdsListType;
import app.storage.PrefsManager;
import e.d.a.h.c.i.callback.SearchNavigator;
import app.jobs.model.Advertise;
import app.jobs.model.Keyword;
import app.jobs.model.Search;
import app.ui.slider.SearchAdapter;

import com.th.hotjob.R;

import d.h.m.p;
import d.k.e_2;
import d.l.d.m_2;

import e.c.a.b.d.n.z;
import e.c.a.c.s.d_2;
import e.c.c.j_2;

import j.p.b.l_2;
import j.p.c.g_2;
import j.p.c.h_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import l.f0;
import l.h0;

import org.json.JSONObject;

public final class SearchFragment extends m_2 {
    public SearchNavigator navigator;
    public ArrayList<Search> searchResults = new ArrayList<>();
    public Keyword keyword = new Keyword(null, null, null, null, null, null, null, null, null, 511);
    public ArrayList<Object> items = new ArrayList<>();
    public SearchAdapter resultAdapter;
    public LinearLayoutManager linearLayoutManager;
    public Dialog loadingDialog;
    public OrderListBaseBinding binding;

    /**
     * Any failure to open the link, such as a malformed or missing URL or no handler, is logged
     * and swallowed.
     */
    public static final void openAdvertise(SearchFragment searchFragment, Advertise advertise) {
        try {
            searchFragment.J0(new Intent("android.intent.action.VIEW", Uri.parse(advertise.link)));
        } catch (Exception e) {
            Log.e("CareerHub", g_2.j("openAds: ", e.getMessage()));
        }
    }

    /**
     * Posts the current keyword to the search service and shows whatever comes back.
     */
    public static final class SearchTask extends AsyncTask<String, Void, String> {
        public final SearchFragment fragment;

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            // Checks first because AdvertiseTask may already have shown the same dialog in this
            // chain.
            if (!this.fragment.loadingDialog.isShowing()) {
                this.fragment.loadingDialog.show();
            }
        }

        public SearchTask(SearchFragment searchFragment) {
            g_2.e(searchFragment, "fragment");
            this.fragment = searchFragment;
        }

        // android.os.AsyncTask
        public String doInBackground(String[] strings) {
            try {
                g_2.e(strings, "strings");
                // The request body is the keyword serialised to JSON, so changing the order
                // keyword before running this changes the query.
                return ApiService.postRequestWithDefaults(new ApiService(), this.fragment.z0(), "api_searchjob", new JSONObject(new j_2().g(this.fragment.keyword)), null, 8);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // android.os.AsyncTask
        public void onPostExecute(String response) {
            String message;
            g_2.e(response, "response");
            super.onPostExecute(response);
            try {
                JSONObject json = new JSONObject(response);
                // Any status other than 200 clears the list and shows the service's message.
                if (json.getInt("status") == 200) {
                    Object list = z.n1((Object[]) new j_2().b(json.getJSONArray("data").toString(), Search[].class));
                    ArrayList searchesData = new ArrayList((Collection) list);
                    SearchFragment.showResults(this.fragment, searchesData);
                    return;
                }
                // Shown empty before the toast so the no-content layout replaces stale results.
                SearchFragment.showResults(this.fragment, new ArrayList());
                message = json.getString("message");
                Toast.makeText(this.fragment.p(), message, 0).show();
            } catch (Exception e) {
                message = e.getMessage();
                this.fragment.loadingDialog.dismiss();
                Log.e("CareerHub", String.valueOf(message));
                // On a parse error the dialog is closed and the activity's back stack is popped,
                // leaving this screen.
                this.fragment.y0().v().X();
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Shows a cached result list without a network call; doInBackground does nothing so the dialog
     * still shows and hides in order.
     */
    public static final class ResultListTask extends AsyncTask<String, Void, String> {
        public final SearchFragment fragment;
        public final ArrayList<Search> searchList;

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            if (!this.fragment.loadingDialog.isShowing()) {
                this.fragment.loadingDialog.show();
            }
        }

        public ResultListTask(SearchFragment searchFragment, ArrayList<Search> arrayList) {
            g_2.e(searchFragment, "fragment");
            g_2.e(arrayList, "searchList");
            this.fragment = searchFragment;
            this.searchList = arrayList;
        }

        // android.os.AsyncTask
        public String doInBackground(String[] strings) {
            g_2.e(strings, "strings");
            return "";
        }

        // android.os.AsyncTask
        public void onPostExecute(String response) {
            g_2.e(response, "response");
            super.onPostExecute(response);
            SearchFragment.showResults(this.fragment, this.searchList);
        }
    }

    /**
     * Replaces the displayed results; items is rebuilt from scratch, so earlier rows never linger.
     */
    public static final void showResults(SearchFragment searchFragment, ArrayList<Search> searchList) {
        View view;
        searchFragment.items = new ArrayList<>();
        searchFragment.searchResults = searchList;
        SearchNavigator searchNavigator = searchFragment.navigator;
        // Throws if the fragment is not attached to a navigator.
        g_2.c(searchNavigator);
        searchNavigator.showResultCount(searchList.size(), "");
        if (!searchFragment.searchResults.isEmpty()) {
            View view2 = searchFragment.L;
            ((LinearLayout) (view2 == null ? null : view2.findViewById(ResourceIds.layout_no_content))).setVisibility(8);
            View view3 = searchFragment.L;
            ((RelativeLayout) (view3 == null ? null : view3.findViewById(ResourceIds.layout_content))).setVisibility(0);
            ((PrefsManager) z.B0(searchFragment.z0())).saveJobList(searchList);
            searchFragment.linearLayoutManager = new LinearLayoutManager(searchFragment.p(), 1, false);
            ArrayList<Object> itemList = searchFragment.items;
            AdvertiseLambda advertiseLambda = new AdvertiseLambda(searchFragment);
            SearchDetailLambda searchDetailLambda = new SearchDetailLambda(searchFragment);
            searchFragment.resultAdapter = new SearchAdapter(itemList, advertiseLambda, searchDetailLambda);
            RecyclerView recyclerView = (RecyclerView) (searchFragment.L == null ? null : searchFragment.L.findViewById(ResourceIds.recyclerView));
            LinearLayoutManager linearLayoutManager = searchFragment.linearLayoutManager;
            if (linearLayoutManager != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(searchFragment.resultAdapter);
                SearchAdapter searchAdapter = searchFragment.resultAdapter;
                g_2.c(searchAdapter);
                // The saved ads list goes in as the first row.
                if (searchFragment.items.isEmpty()) {
                    String string = ((PrefsManager) z.B0(searchFragment.z0())).preferences.getString("advertise_list", "[]");
                    ArrayList adsListOne = (ArrayList) new j_2().c(string, new AdsListType().b);
                    searchFragment.items.add(adsListOne);
                }
                Iterator<Search> it = searchFragment.searchResults.iterator();
                while (it.hasNext()) {
                    Search next = it.next();
                    searchFragment.items.add(next);
                }
                ArrayList<Object> updatedItems = searchFragment.items;
                g_2.e(updatedItems, "items");
                int size = updatedItems.size();
                searchAdapter.items = updatedItems;
                // Notifies using the new size as the start position, so only rows beyond that
                // count are announced.
                searchAdapter.a_4.c(size, searchAdapter.getItemCount());
                (searchFragment.L == null ? null : searchFragment.L.findViewById(ResourceIds.recyclerView)).post(() -> SearchFragment.dismissLoading(searchFragment));
                return;
            }
            g_2.l("linearLayoutManager");
            throw null;
        }
        // Empty results dismiss the dialog at once and switch to the no-content layout.
        searchFragment.loadingDialog.dismiss();
        View view4 = searchFragment.L;
        ((LinearLayout) (view4 == null ? null : view4.findViewById(ResourceIds.layout_no_content))).setVisibility(0);
        if (searchFragment.L != null) {
            view = view4.findViewById(ResourceIds.layout_content);
        } else {
            view = null;
        }
        ((RelativeLayout) view).setVisibility(8);
    }

    /**
     * First step of the load chain: fetch ads, then show cached results or run a fresh search.
     */
    public static final class AdvertiseTask extends AsyncTask<String, Void, String> {
        public final SearchFragment fragment;

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            // Shown unconditionally; the following tasks check isShowing so they do not reopen it.
            this.fragment.loadingDialog.show();
        }

        public AdvertiseTask(SearchFragment searchFragment) {
            g_2.e(searchFragment, "fragment");
            this.fragment = searchFragment;
        }

        // android.os.AsyncTask
        public String doInBackground(String[] strings) {
            try {
                String result;
                g_2.e(strings, "strings");
                try {
                    g_2.e("api_getAds", "url");
                    String url = g_2.j(System.getProperty("hotjob.backend", "https://cms.careerhub.example/backend/"), "api_getAds");
                    l.f_2 call = new l.y().b(new l.b0.a().e(url).c("GET", null).a());
                    f0 response = ((l.a0) call).b();
                    // Only 2xx bodies are read; other statuses return an empty string, which fails
                    // JSON parsing in onPostExecute.
                    if (200 <= response.h && 299 >= response.h) {
                        h0 body = response.k;
                        g_2.c(body);
                        result = body.s();
                    } else {
                        result = "";
                    }
                    h0 body = response.k;
                    g_2.c(body);
                    // The body is closed on every path that got a response.
                    body.close();
                    return result;
                } catch (Exception e) {
                    Log.e("CareerHub", g_2.j("ConnectService: ", e.getMessage()));
                    // Answer with an error response in the service's own format.
                    JSONObject error = new JSONObject();
                    // A connection failure becomes a status 404 JSON reply, so onPostExecute skips
                    // saving ads but still proceeds.
                    error.put("status", 404);
                    error.put("message", "Sorry, Can't connect to service.");
                    String errorText = error.toString();
                    g_2.d(errorText, "error.toString()");
                    return errorText;
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // android.os.AsyncTask
        public void onPostExecute(String response) {
            try {
                g_2.e(response, "response");
                super.onPostExecute(response);
                JSONObject json = new JSONObject(response);
                // Saved ads are only replaced on success; otherwise the previous saved list is
                // kept.
                if (json.getInt("status") == 200) {
                    Object list = z.n1((Object[]) new j_2().b(json.getJSONArray("data").toString(), Advertise[].class));
                    ArrayList advertiseData = new ArrayList((Collection) list);
                    ((PrefsManager) z.B0(this.fragment.z0())).saveAdsList(advertiseData);
                }
                ArrayList<Search> jobList = ((PrefsManager) z.B0(this.fragment.z0())).getJobList();
                // Cached jobs take precedence over a new search, even if the keyword changed.
                if (!jobList.isEmpty()) {
                    new ResultListTask(this.fragment, jobList).execute(new String[0]);
                } else {
                    new SearchTask(this.fragment).execute(new String[0]);
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Opens the sort choice sheet; picking the current order does nothing, another one reruns the
     * search.
     */
    public static final void showOrderSheet(SearchFragment searchFragment, View view) {
        g_2.e(searchFragment, "this$0");
        Activity activity = searchFragment.y0();
        g_2.d(activity, "requireActivity()");
        String current = searchFragment.keyword.orderKeyword;
        final class OrderSelect extends h_2 implements l_2<String, j.j_2> {
            OrderSelect() {
                super(1);
            }

            @Override // j.p.b.l_2
            public j.j_2 c(String order) {
                g_2.e(order, "string");
                SearchFragment fragment = searchFragment;
                // Same order as before means no label change and no new request.
                if (!g_2.a(fragment.keyword.orderKeyword, order)) {
                    TextView textView = (TextView) (fragment.L == null ? null : fragment.L.findViewById(ResourceIds.text_order));
                    int textId = R.string.order_pay_high;
                    if (g_2.a(order, "date")) {
                        textId = R.string.order_date;
                    } else if (!g_2.a(order, "high")) {
                        textId = R.string.order_pay_low;
                    }
                    textView.setText(fragment.H(textId));
                    fragment.keyword.orderKeyword = order;
                    new SearchTask(fragment).execute(new String[0]);
                }
                return j.j_2.a;
            }
        }
        l_2<String, j.j_2> selectClicked = new OrderSelect();
        g_2.e(activity, "<this>");
        g_2.e(selectClicked, "selectClicked");
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        g_2.d(layoutInflater, "this.layoutInflater");
        View bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_order, null);
        g_2.d(bottomSheetView, "inflater.inflate(R.layou…bottom_sheet_order, null)");
        d_2 bottomSheetDialog = new d_2(activity, R.style.BaseBottomSheetDialog);
        bottomSheetDialog.setContentView(bottomSheetView);
        // Not cancellable, so the sheet closes only through one of the three choices.
        bottomSheetDialog.setCancelable(false);
        // Highlight the currently selected order.
        if (current != null) {
            // Switch on string hash: the constants match "low", "date" and "high" in that order;
            // equals guards against collisions.
            int hashCode = current.hashCode();
            if (hashCode != 107348) {
                if (hashCode != 3076014) {
                    if (hashCode == 3202466 && current.equals("high")) {
                        ((ImageView) bottomSheetView.findViewById(ResourceIds.img_select_2)).setVisibility(0);
                        ((TextView) bottomSheetView.findViewById(ResourceIds.text_select_2)).setTextColor(-16777216);
                    }
                } else if (current.equals("date")) {
                    ((ImageView) bottomSheetView.findViewById(ResourceIds.img_select_1)).setVisibility(0);
                    ((TextView) bottomSheetView.findViewById(ResourceIds.text_select_1)).setTextColor(-16777216);
                }
            } else if (current.equals("low")) {
                ((ImageView) bottomSheetView.findViewById(ResourceIds.img_select_3)).setVisibility(0);
                ((TextView) bottomSheetView.findViewById(ResourceIds.text_select_3)).setTextColor(-16777216);
            }
        }
        ((LinearLayout) bottomSheetView.findViewById(ResourceIds.layout_select_1)).setOnClickListener(clicked -> z.g1(selectClicked, bottomSheetDialog, clicked));
        ((LinearLayout) bottomSheetView.findViewById(ResourceIds.layout_select_2)).setOnClickListener(clicked -> z.h1(selectClicked, bottomSheetDialog, clicked));
        ((LinearLayout) bottomSheetView.findViewById(ResourceIds.layout_select_3)).setOnClickListener(clicked -> z.i1(selectClicked, bottomSheetDialog, clicked));
        bottomSheetDialog.show();
    }

    @Override // d.l.d.m_2
    public View X(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        g_2.e(layoutInflater, "inflater");
        OrderListBaseBinding inflated = (OrderListBaseBinding) e_2.b(layoutInflater, R.layout.search_list_fragment, viewGroup, false);
        g_2.d(inflated, "inflate(inflater, R.layo…agment, container, false)");
        this.binding = inflated;
        // Inflation result was just assigned, so this branch is always taken.
        if (inflated != null) {
            return inflated.d_4;
        }
        g_2.l("binding");
        throw null;
    }

    @Override // d.l.d.m_2
    public void r0(View view, Bundle bundle) {
        g_2.e(view, "view");
        p.a0(view);
        this.loadingDialog = z.j1(z0());
        ((LinearLayout) (this.L == null ? null : this.L.findViewById(ResourceIds.layout_order))).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SearchFragment.showOrderSheet(SearchFragment.this, view);
            }
        });
        ((LinearLayout) (this.L == null ? null : this.L.findViewById(ResourceIds.btn_show_map))).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SearchFragment.openMap(SearchFragment.this, view);
            }
        });
        // Without arguments no keyword is parsed and nothing loads.
        Bundle arguments = this.k;
        if (arguments != null) {
            Object parsed = new j_2().b(arguments.getString("search_keyword"), Keyword.class);
            g_2.d(parsed, "Gson().fromJson(mBundle.…RD), Keyword::class.java)");
            this.keyword = (Keyword) parsed;
            // Starts the chain: ads, then cached or fresh results.
            new AdvertiseTask(this).execute(new String[0]);
        }
    }

    /**
     * The map screen receives the same keyword as JSON under "search_keyword".
     */
    public static final void openMap(SearchFragment searchFragment, View view) {
        g_2.e(searchFragment, "this$0");
        m_2 searchMapFragment = new SearchMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_keyword", new j_2().g(searchFragment.keyword));
        searchMapFragment.E0(bundle);
        SearchNavigator searchNavigator = searchFragment.navigator;
        g_2.c(searchNavigator);
        searchNavigator.openScreen("SearchMap", searchMapFragment);
    }

    public static final void openDetail(SearchFragment searchFragment, Search search) {
        m_2 jobDetailFragment = new JobDetailFragment();
        Bundle bundle = new Bundle();
        // The detail screen gets the whole search serialised as JSON under "detail".
        bundle.putString("detail", new j_2().g(search));
        jobDetailFragment.E0(bundle);
        SearchNavigator searchNavigator = searchFragment.navigator;
        g_2.c(searchNavigator);
        searchNavigator.openScreen("SearchDetail", jobDetailFragment);
    }

    public static final void dismissLoading(SearchFragment searchFragment) {
        g_2.e(searchFragment, "this$0");
        searchFragment.loadingDialog.dismiss();
    }

    @Override // d.l.d.m_2
    public void Q(Context context) {
        g_2.e(context, "context");
        super.Q(context);
        try {
            // The cast is wrapped so a host that does not implement the navigator fails here with
            // a clear message.
            this.navigator = (SearchNavigator) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement Callback");
        }
    }
}
