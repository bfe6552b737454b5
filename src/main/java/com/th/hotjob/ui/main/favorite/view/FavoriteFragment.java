/*
 * Loads the user's favourite jobs from the server and shows them in a list, or an empty-state
 * panel when there are none. onViewCreated creates the loading dialog and then starts
 * FavoriteLoadTask, whose parsed result goes to showFavorites, which builds a FavoriteAdapter with
 * view and delete listeners. confirmDelete asks the user through a dialog carrying a
 * FavoriteRemoveAction, and deleteFavorite starts LikeJobTask while removing the item from the
 * adapter at once. The static helpers take the fragment as a parameter and share its
 * progressDialog and adapter fields.
 */
package com.th.hotjob.ui.main.favorite.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.th.hotjob.R;
import com.th.hotjob.core.util.Util;
import com.th.hotjob.ui.main.search.view.SearchActivity;

import app.binding.AppDialogUtils;
import app.binding.FavoriteFragmentBinding;
import app.binding.service.ApiService;
import app.favorite.adapter.FavoriteAdapter;
import app.favorite.listener.FavoriteDeleteListener;
import app.favorite.listener.FavoriteRemoveAction;
import app.favorite.listener.FavoriteViewListener;
import app.jobs.model.Search;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A fragment representing a list of Items.
 */
public final class FavoriteFragment extends Fragment {
    /**
     * Set in onCreateView from the inflated favorite_fragment layout.
     */
    public FavoriteFragmentBinding binding;

    /**
     * Created in onViewCreated before loadTask starts; onPreExecute shows it, and onPostExecute or
     * onCancelled dismisses it.
     */
    public Dialog progressDialog;

    /**
     * One task per fragment instance, and an AsyncTask can be executed only once, so a second
     * execute on this field throws IllegalStateException; onDestroy cancels it.
     */
    public final FavoriteLoadTask loadTask = new FavoriteLoadTask(this);

    /**
     * Stays null until showFavorites receives a non-empty list; deleteFavorite reads it to remove
     * items.
     */
    public FavoriteAdapter adapter = null;

    /**
     * Posts an empty body to api_favjob on a background thread and turns the reply into the list
     * the fragment shows.
     */
    public final static class FavoriteLoadTask extends AsyncTask<String, Void, String> {

        public final FavoriteFragment fragment;

        public FavoriteLoadTask(FavoriteFragment fragment) {
            super();
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            this.fragment = fragment;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog must exist before execute; onViewCreated creates it on the line before
            // starting the task.
            assert fragment.progressDialog != null;
            fragment.progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            Intrinsics.checkNotNullParameter(strings, "strings");
            JSONObject body = new JSONObject();
            ApiService api = new ApiService();
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when this runs.
            Context context = fragment.requireContext();
            // no images: the fourth request argument is an empty list
            return api.postRequest(context, "api_favjob", body, new ArrayList<>());
        }

        /**
         * Expects a JSON reply with status, data and message. Status 200 maps data to Search
         * objects; any other status shows message in a toast. A parse failure is only logged. In
         * every case showFavorites runs with the list built so far, which is empty unless status
         * was 200, so errors end on the empty-state panel.
         */
        @Override
        public void onPostExecute(String response) {
            Intrinsics.checkNotNullParameter(response, "response");
            super.onPostExecute(response);
            ArrayList<Search> favorites = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(response);
                int status = json.getInt("status");
                if(status == 200) {
                    JSONArray data = json.getJSONArray("data");
                    Gson gson = new Gson();
                    // Gson fills a Search array from the JSON array text; Arrays.asList is
                    // fixed-size, so it is copied into a resizable ArrayList.
                    Search[] searches = gson.fromJson(data.toString(), Search[].class);
                    List<Search> list = Arrays.asList(searches);
                    favorites = new ArrayList<>(list);
                } else {
                    String message = json.getString("message");
                    Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("HotJob", String.valueOf(e.getMessage()));
            }
            showFavorites(fragment, favorites);
            fragment.progressDialog.dismiss();
        }

        /**
         * Runs in place of onPostExecute once the task is cancelled, so the dialog is closed here;
         * the null check covers a dialog that was never created.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
        }
    }

    /**
     * Posts the job id with type 2 to api_likesharejob; it has no onPostExecute, so the reply is
     * not read.
     */
    public final static class LikeJobTask extends AsyncTask<String, Void, String> {

        public final FavoriteFragment fragment;

        public final int jobId;

        public LikeJobTask(FavoriteFragment fragment, int jobId) {
            super();
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            this.fragment = fragment;
            this.jobId = jobId;
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                Intrinsics.checkNotNullParameter(strings, "strings");
                JSONObject body = new JSONObject();
                body.put("id", jobId);
                body.put("type", 2);
                ApiService api = new ApiService();
                Context context = fragment.requireContext();
                // no images: the fourth request argument is an empty list
                return api.postRequest(context, "api_likesharejob", body, new ArrayList<>());
            } catch (JSONException e) {
                // The override cannot declare the checked JSONException, so sneakyThrow lets it
                // leave doInBackground unwrapped.
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    /**
     * The request starts and the item leaves the list at once, without waiting for the server's
     * reply. remove drops the first element equal to search. Example: with two favourites, one
     * delete leaves getItemCount 1 and the list stays; a second leaves 0, so layout_no_content
     * shows and layout_content hides.
     */
    public static final void deleteFavorite(FavoriteFragment fragment, Search search) {
        Intrinsics.checkNotNullParameter(search, "search");
        int jobId = search.id;
        LikeJobTask task = new LikeJobTask(fragment, jobId);
        task.execute();
        FavoriteAdapter adapter = fragment.adapter;
        assert adapter != null;
        adapter.items.remove(search);
        adapter.notifyDataSetChanged();
        if (fragment.adapter.getItemCount() == 0) {
            fragment.getView().findViewById(R.id.layout_no_content).setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.layout_content).setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty list gets a new adapter on each call, shows the list and hides the no-content
     * panel; an empty list swaps the panels and leaves any earlier adapter in place. Exceptions
     * from the view lookups are caught and their message logged.
     */
    public static final void showFavorites(FavoriteFragment fragment, ArrayList<Search> favorites) {
        try {
            if (!favorites.isEmpty()) {
                fragment.getView().findViewById(R.id.layout_no_content).setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
                fragment.adapter = new FavoriteAdapter(favorites,
                        new FavoriteViewListener(fragment),
                        new FavoriteDeleteListener(fragment));
                RecyclerView recyclerView = fragment.getView().findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                // Stops the RecyclerView dispatching nested scroll events to a scrolling parent.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(fragment.adapter);
            } else {
                fragment.getView().findViewById(R.id.layout_no_content).setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.layout_content).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("HotJob", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Nothing is deleted here; the removal is left to the FavoriteRemoveAction that the
     * confirmation dialog is given for this item.
     */
    public static final void confirmDelete(FavoriteFragment fragment, Search search) {
        FragmentActivity activity = fragment.requireActivity();
        String title = fragment.getString(R.string.title_alert_delete_favorite);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_alert_delete_favorite)");
        String content = fragment.getString(R.string.confirm_delete);
        Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.confirm_delete)");
        AppDialogUtils.showConfirmDialog(activity, title, content, new FavoriteRemoveAction(fragment, search), null);
    }

    /**
     * Opens SearchActivity in show_detail mode, with the item passed as Gson JSON text in the
     * detail extra.
     */
    public static final void openSearchDetail(FavoriteFragment fragment, Search search) {
        Intent intent = SearchActivity.createIntent(fragment.requireActivity());
        intent.putExtra("search_type", "show_detail");
        Gson gson = new Gson();
        intent.putExtra("detail", gson.toJson(search));
        fragment.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to parent
        // itself.
        ViewDataBinding ret = DataBindingUtil.inflate(inflater, R.layout.favorite_fragment, parent, false);
        Intrinsics.checkNotNullExpressionValue(ret, "inflate(inflater, R.layo…agment, container, false)");
        this.binding = (FavoriteFragmentBinding) ret;
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background request, and onCancelled then runs instead of
        // onPostExecute.
        loadTask.cancel(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewCompat.requestApplyInsets(view);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        progressDialog = Util.createLoadingDialog(context);
        // The search button changes the host's bottom navigation to the search tab, so the host
        // activity must contain nav_view.
        this.getView().findViewById(R.id.btn_search).setOnClickListener(
                (v) -> {
                    BottomNavigationView bottomNavigationView = requireActivity().findViewById(R.id.nav_view);
                    bottomNavigationView.setSelectedItemId(R.id.navigation_search);
                });
        this.loadTask.execute();
    }
}
