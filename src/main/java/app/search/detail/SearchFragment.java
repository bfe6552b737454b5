/*
 * Loads and lists job search results for a keyword passed in the fragment's arguments.
 * onViewCreated parses the keyword and starts AdvertiseTask, which refreshes the saved ads and
 * then either replays the saved job list through ResultListTask or posts the keyword through
 * SearchTask. Both paths end in showResults, which fills the RecyclerView through SearchAdapter or
 * shows the empty layout. The tasks share loadingDialog, keyword and items, so onViewCreated must
 * create the dialog before any task runs. Result and ad callbacks, the order sheet and the map
 * button go out through the SearchNavigator host cast in onAttach.
 */
package app.search.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SearchListFragmentBinding;
import app.binding.service.ApiService;
import app.storage.AdsListType;
import com.th.hotjob.ui.main.search.callback.SearchNavigator;
import app.jobs.model.Advertise;
import app.jobs.model.Keyword;
import app.jobs.model.Search;
import app.ui.slider.SearchAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.core.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public final class SearchFragment extends Fragment {
    /**
     * Host set in onAttach. showResults, openMap and openDetail assert it is non-null, so they
     * must run after attach.
     */
    public SearchNavigator navigator;
    /**
     * Holds the very list last passed to showResults, not a copy.
     */
    public ArrayList<Search> searchResults = new ArrayList<>();
    /**
     * Starts empty and is replaced from the arguments in onViewCreated. The order sheet edits its
     * orderKeyword, and SearchTask and openMap serialize it with Gson.
     */
    public Keyword keyword = new Keyword(null, null, null, null, null, null, null, null, null, 511);
    /**
     * Rows for the adapter: one element holding the ads list, then one Search per result.
     * showResults rebuilds it on every call.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public SearchAdapter resultAdapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Created in onViewCreated. Each task shows it in onPreExecute, and it is dismissed by
     * showResults or by a failed SearchTask.
     */
    public Dialog loadingDialog;
    public SearchListFragmentBinding binding;

    /**
     * Any exception from parsing the link or starting the view intent, such as no app to handle
     * it, is only logged, so a bad ad link leaves the list open.
     */
    public static final void openAdvertise(SearchFragment searchFragment, Advertise advertise) {
        try {
            searchFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(advertise.link)));
        } catch (Exception e) {
            Log.e("CareerHub", Intrinsics.stringPlus("openAds: ", e.getMessage()));
        }
    }

    /**
     * Posts the current keyword to the search service and shows the parsed results. AdvertiseTask
     * starts it when no job list is saved, and the order sheet starts it after a new order is
     * picked.
     */
    public static final class SearchTask extends AsyncTask<String, Void, String> {
        public final SearchFragment fragment;

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            // AdvertiseTask shows the dialog without this check, so a search started right after
            // it reuses the open dialog instead of showing it again.
            if (!this.fragment.loadingDialog.isShowing()) {
                this.fragment.loadingDialog.show();
            }
        }

        // Taken while the fragment is attached, so the request still runs if the screen is left.
        private final Context context;

        public SearchTask(SearchFragment searchFragment) {
            Intrinsics.checkNotNullParameter(searchFragment, "fragment");
            this.fragment = searchFragment;
            this.context = searchFragment.requireContext().getApplicationContext();
        }

        // android.os.AsyncTask
        public String doInBackground(String[] strings) {
            try {
                Intrinsics.checkNotNullParameter(strings, "strings");
                // The keyword becomes the request body by passing Gson's JSON text into a
                // JSONObject. The string arguments given to execute are not used.
                return new ApiService().postRequest(this.context, "api_searchjob", new JSONObject(new Gson().toJson(this.fragment.keyword)), new ArrayList<>());
            } catch (Throwable thrown) {
                // Checked exceptions, such as a JSONException from building the body, leave
                // through rethrow unchanged.
                throw rethrow(thrown);
            }
        }

        // android.os.AsyncTask
        public void onPostExecute(String response) {
            String message;
            Intrinsics.checkNotNullParameter(response, "response");
            super.onPostExecute(response);
            // A screen left meanwhile, e.g. on rotation, has nothing to fill; its dialog went with
            // its activity.
            if (!this.fragment.isAdded()) {
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                // A response that is not JSON or lacks status, or a 200 without a data array,
                // throws into the catch below.
                if (json.getInt("status") == 200) {
                    // Gson yields a Search array, which is copied into a mutable ArrayList because
                    // showResults keeps and later iterates the list it is given.
                    ArrayList searchesData = new ArrayList(Arrays.asList(new Gson().fromJson(json.getJSONArray("data").toString(), Search[].class)));
                    SearchFragment.showResults(this.fragment, searchesData);
                    return;
                }
                // Showing an empty list first switches to the no-content layout and dismisses the
                // dialog; the service's message is then shown as a toast.
                SearchFragment.showResults(this.fragment, new ArrayList());
                message = json.getString("message");
                Toast.makeText(this.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                message = e.getMessage();
                // On a parse failure the dialog is closed and the screen is popped off the back
                // stack, so the user is not left on an empty list.
                this.fragment.loadingDialog.dismiss();
                Log.e("CareerHub", String.valueOf(message));
                this.fragment.requireActivity().getSupportFragmentManager().popBackStack();
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is unchecked after erasure, so the original throwable is thrown as is. The
            // declared return type only lets callers write throw rethrow(...).
            throw (T) thrown;
        }
    }

    /**
     * Shows a list already in hand, such as the saved job list, with the same dialog and attached
     * checks as SearchTask. doInBackground returns an empty string at once, so the work happens in
     * onPostExecute on the main thread.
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

        public ResultListTask(SearchFragment searchFragment, ArrayList<Search> searchList) {
            Intrinsics.checkNotNullParameter(searchFragment, "fragment");
            Intrinsics.checkNotNullParameter(searchList, "searchList");
            this.fragment = searchFragment;
            this.searchList = searchList;
        }

        // android.os.AsyncTask
        public String doInBackground(String[] strings) {
            Intrinsics.checkNotNullParameter(strings, "strings");
            return "";
        }

        // android.os.AsyncTask
        public void onPostExecute(String response) {
            Intrinsics.checkNotNullParameter(response, "response");
            super.onPostExecute(response);
            // Same attached check as SearchTask, since requireContext inside showResults throws
            // once the fragment is detached.
            if (!this.fragment.isAdded()) {
                return;
            }
            SearchFragment.showResults(this.fragment, this.searchList);
        }
    }

    /**
     * Switches the screen between the result list and the empty layout, given server results, a
     * saved list or an empty list. For a non-empty list it saves the list, rebuilds items and a
     * new adapter, and dismisses the dialog after handing the rows over. For an empty list it
     * dismisses the dialog at once.
     */
    public static final void showResults(SearchFragment searchFragment, ArrayList<Search> searchList) {
        View view;
        // A fresh items list on each call, so rows from an earlier search never carry over.
        searchFragment.items = new ArrayList<>();
        searchFragment.searchResults = searchList;
        SearchNavigator searchNavigator = searchFragment.navigator;
        Intrinsics.checkNotNull(searchNavigator);
        // The count goes to the host before any layout change, with an empty name. Zero results
        // still report 0 and take the empty branch below.
        searchNavigator.showResultCount(searchList.size(), "");
        if (!searchFragment.searchResults.isEmpty()) {
            View noContentRoot = searchFragment.getView();
            (noContentRoot == null ? null : noContentRoot.findViewById(R.id.layout_no_content)).setVisibility(View.GONE);
            View contentRoot = searchFragment.getView();
            (contentRoot == null ? null : contentRoot.findViewById(R.id.layout_content)).setVisibility(View.VISIBLE);
            // Only a non-empty list is saved, so an empty search keeps the previously saved jobs.
            // AdvertiseTask reads this list on the next start to choose between ResultListTask and
            // SearchTask.
            Storage.getLocalStorage(searchFragment.requireContext()).saveJobList(searchList);
            // A new layout manager and adapter are made on every call, replacing whatever the
            // RecyclerView held before.
            searchFragment.linearLayoutManager = new LinearLayoutManager(searchFragment.getActivity(), LinearLayoutManager.VERTICAL, false);
            ArrayList<Object> itemList = searchFragment.items;
            AdvertiseLambda advertiseLambda = new AdvertiseLambda(searchFragment);
            SearchDetailLambda searchDetailLambda = new SearchDetailLambda(searchFragment);
            // The adapter shares the items object and routes ad callbacks to openAdvertise and
            // result callbacks to openDetail.
            searchFragment.resultAdapter = new SearchAdapter(itemList, advertiseLambda, searchDetailLambda);
            RecyclerView recyclerView = (RecyclerView) (searchFragment.getView() == null ? null : searchFragment.getView().findViewById(R.id.recyclerView));
            LinearLayoutManager linearLayoutManager = searchFragment.linearLayoutManager;
            if (linearLayoutManager != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(searchFragment.resultAdapter);
                SearchAdapter searchAdapter = searchFragment.resultAdapter;
                Intrinsics.checkNotNull(searchAdapter);
                // The saved ads list goes in as the first row.
                if (searchFragment.items.isEmpty()) {
                    // The ads JSON is read straight from preferences. With nothing saved, the "[]"
                    // default parses to an empty list that still takes the first row, so three
                    // results give four items, with the results at positions 1 to 3.
                    String adsJson = Storage.getLocalStorage(searchFragment.requireContext()).preferences.getString("advertise_list", "[]");
                    ArrayList adsList = (ArrayList) new Gson().fromJson(adsJson, new AdsListType().getType());
                    searchFragment.items.add(adsList);
                }
                // Results are appended in the order they were given; nothing here sorts them.
                Iterator<Search> it = searchFragment.searchResults.iterator();
                while (it.hasNext()) {
                    Search next = it.next();
                    searchFragment.items.add(next);
                }
                ArrayList<Object> updatedItems = searchFragment.items;
                Intrinsics.checkNotNullParameter(updatedItems, "items");
                int size = updatedItems.size();
                // The adapter is pointed at the completed items list before it is told of the
                // change.
                searchAdapter.items = updatedItems;
                // Dismissing the dialog is posted to the RecyclerView below rather than done here,
                // so it runs on a later main-thread pass after this update.
                searchAdapter.notifyItemRangeChanged(size, searchAdapter.getItemCount());
                (searchFragment.getView() == null ? null : searchFragment.getView().findViewById(R.id.recyclerView)).post(() -> SearchFragment.dismissLoading(searchFragment));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManager");
            throw null;
        }
        // With nothing to lay out, the dialog closes at once and the no-content layout replaces
        // the list.
        searchFragment.loadingDialog.dismiss();
        View rootView = searchFragment.getView();
        (rootView == null ? null : rootView.findViewById(R.id.layout_no_content)).setVisibility(View.VISIBLE);
        if (searchFragment.getView() != null) {
            view = rootView.findViewById(R.id.layout_content);
        } else {
            view = null;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * First task after the view is created. It fetches the ads list, saves it when the service
     * answers 200, and then starts the task that fills the list.
     */
    public static final class AdvertiseTask extends AsyncTask<String, Void, String> {
        public final SearchFragment fragment;

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            // Shown without an isShowing check. SearchTask and ResultListTask check first, so the
            // dialog stays open across the chain.
            this.fragment.loadingDialog.show();
        }

        public AdvertiseTask(SearchFragment searchFragment) {
            Intrinsics.checkNotNullParameter(searchFragment, "fragment");
            this.fragment = searchFragment;
        }

        // android.os.AsyncTask
        public String doInBackground(String[] strings) {
            try {
                String result;
                Intrinsics.checkNotNullParameter(strings, "strings");
                try {
                    Intrinsics.checkNotNullParameter("api_getAds", "url");
                    // The base URL comes from a system property when it is set, otherwise from a
                    // built-in default, and the endpoint name is appended.
                    String url = Intrinsics.stringPlus(System.getProperty("hotjob.backend", "https://cms.careerhub.example/backend/"), "api_getAds");
                    // A plain GET with a new OkHttpClient per call. execute blocks, which is
                    // allowed here on the background thread.
                    okhttp3.Call call = new OkHttpClient().newCall(new Request.Builder().url(url).method("GET", null).build());
                    Response response = call.execute();
                    // Only 2xx bodies are read; other statuses answer with that status in the
                    // service's format, so onPostExecute keeps the saved ads and goes on.
                    if (200 <= response.code() && 299 >= response.code()) {
                        ResponseBody body = response.body();
                        Intrinsics.checkNotNull(body);
                        result = body.string();
                    } else {
                        result = new JSONObject().put("status", response.code()).put("message", "Sorry, Can't connect to service.").toString();
                    }
                    // The body is closed on both paths so the connection is released; in the 2xx
                    // case string() has already read it.
                    ResponseBody body = response.body();
                    Intrinsics.checkNotNull(body);
                    body.close();
                    return result;
                } catch (Exception e) {
                    // Any failure, such as no network or an unreadable body, is logged and
                    // reported as status 404, so onPostExecute handles it like any other non-200.
                    Log.e("CareerHub", Intrinsics.stringPlus("ConnectService: ", e.getMessage()));
                    // Answer with an error response in the service's own format.
                    JSONObject error = new JSONObject();
                    error.put("status", 404);
                    error.put("message", "Sorry, Can't connect to service.");
                    String errorText = error.toString();
                    Intrinsics.checkNotNullExpressionValue(errorText, "error.toString()");
                    return errorText;
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // android.os.AsyncTask
        public void onPostExecute(String response) {
            try {
                Intrinsics.checkNotNullParameter(response, "response");
                super.onPostExecute(response);
                // A screen left meanwhile starts no search; the one that replaces it starts its own.
                if (!this.fragment.isAdded()) {
                    return;
                }
                JSONObject json = new JSONObject(response);
                // Only a 200 replaces the saved ads. Any other status keeps the last saved list,
                // which showResults reads for the first row.
                if (json.getInt("status") == 200) {
                    ArrayList advertiseData = new ArrayList(Arrays.asList(new Gson().fromJson(json.getJSONArray("data").toString(), Advertise[].class)));
                    Storage.getLocalStorage(this.fragment.requireContext()).saveAdsList(advertiseData);
                }
                // The saved list is the one showResults stored after the last non-empty search.
                // When present it is shown without a network call; only when it is empty does
                // SearchTask post the keyword.
                ArrayList<Search> jobList = Storage.getLocalStorage(this.fragment.requireContext()).getJobList();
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
     * Opens a bottom sheet with three sort orders. Picking a different order updates
     * keyword.orderKeyword and the order label, then reruns the search.
     */
    public static final void showOrderSheet(SearchFragment searchFragment, View view) {
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        Activity activity = searchFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Read before the sheet opens and used only to mark the current choice.
        String current = searchFragment.keyword.orderKeyword;
        final class OrderSelect extends Lambda<Unit> implements Function1<String, Unit> {
            OrderSelect() {
                super(1);
            }

            @Override
            public Unit invoke(String order) {
                Intrinsics.checkNotNullParameter(order, "string");
                SearchFragment fragment = searchFragment;
                // Picking the order already in effect does nothing, so no search is repeated.
                if (!Intrinsics.areEqual(fragment.keyword.orderKeyword, order)) {
                    TextView textView = (TextView) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.text_order));
                    // "date" maps to order_date, "high" to order_pay_high, and any other value,
                    // such as the third row's "low", to order_pay_low.
                    int textId = R.string.order_pay_high;
                    if (Intrinsics.areEqual(order, "date")) {
                        textId = R.string.order_date;
                    } else if (!Intrinsics.areEqual(order, "high")) {
                        textId = R.string.order_pay_low;
                    }
                    textView.setText(fragment.getString(textId));
                    fragment.keyword.orderKeyword = order;
                    // SearchTask sends the whole keyword, now with the new order, and refills the
                    // list through showResults.
                    new SearchTask(fragment).execute(new String[0]);
                }
                return Unit.INSTANCE;
            }
        }
        Function1<String, Unit> selectClicked = new OrderSelect();
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(selectClicked, "selectClicked");
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "this.layoutInflater");
        View bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_order, null);
        Intrinsics.checkNotNullExpressionValue(bottomSheetView, "inflater.inflate(R.layou…bottom_sheet_order, null)");
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BaseBottomSheetDialog);
        bottomSheetDialog.setContentView(bottomSheetView);
        // Back presses and outside touches do not close the sheet; only the row listeners below
        // dismiss it.
        bottomSheetDialog.setCancelable(false);
        // Highlight the currently selected order.
        if (current != null) {
            // Each hash branch is confirmed with equals, so only an exact "date", "high" or "low"
            // marks a row. A null or any other value leaves all three unmarked.
            int hashCode = current.hashCode();
            if (hashCode != 107348) {
                if (hashCode != 3076014) {
                    if (hashCode == 3202466 && current.equals("high")) {
                        bottomSheetView.findViewById(R.id.img_select_2).setVisibility(View.VISIBLE);
                        ((TextView) bottomSheetView.findViewById(R.id.text_select_2)).setTextColor(Color.BLACK);
                    }
                } else if (current.equals("date")) {
                    bottomSheetView.findViewById(R.id.img_select_1).setVisibility(View.VISIBLE);
                    ((TextView) bottomSheetView.findViewById(R.id.text_select_1)).setTextColor(Color.BLACK);
                }
            } else if (current.equals("low")) {
                bottomSheetView.findViewById(R.id.img_select_3).setVisibility(View.VISIBLE);
                ((TextView) bottomSheetView.findViewById(R.id.text_select_3)).setTextColor(Color.BLACK);
            }
        }
        // Each row passes its order to the callback, which ignores an unchanged order, and then
        // dismisses the sheet.
        bottomSheetView.findViewById(R.id.layout_select_1).setOnClickListener(clicked -> { selectClicked.invoke("date"); bottomSheetDialog.dismiss(); });
        bottomSheetView.findViewById(R.id.layout_select_2).setOnClickListener(clicked -> { selectClicked.invoke("high"); bottomSheetDialog.dismiss(); });
        bottomSheetView.findViewById(R.id.layout_select_3).setOnClickListener(clicked -> { selectClicked.invoke("low"); bottomSheetDialog.dismiss(); });
        bottomSheetDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false; the returned root is attached to the container by the fragment
        // machinery.
        SearchListFragmentBinding inflated = (SearchListFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.search_list_fragment, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layo…agment, container, false)");
        this.binding = inflated;
        if (inflated != null) {
            return inflated.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewCompat.requestApplyInsets(view);
        // The dialog must exist before AdvertiseTask is started below, since every task's
        // onPreExecute uses it.
        this.loadingDialog = Util.createLoadingDialog(requireContext());
        (this.getView() == null ? null : this.getView().findViewById(R.id.layout_order)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SearchFragment.showOrderSheet(SearchFragment.this, view);
            }
        });
        (this.getView() == null ? null : this.getView().findViewById(R.id.btn_show_map)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SearchFragment.openMap(SearchFragment.this, view);
            }
        });
        // Without arguments nothing is loaded. With arguments but no "search_keyword" entry, Gson
        // returns null for the null string and the not-null check throws.
        Bundle arguments = getArguments();
        if (arguments != null) {
            Object parsed = new Gson().fromJson(arguments.getString("search_keyword"), Keyword.class);
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(mBundle.…RD), Keyword::class.java)");
            this.keyword = (Keyword) parsed;
            // Starting here means a recreated view runs the whole chain again: ads first, then the
            // saved list or a search.
            new AdvertiseTask(this).execute(new String[0]);
        }
    }

    /**
     * Forwards the current keyword, including any order picked in the sheet, as JSON under the
     * same "search_keyword" key that onViewCreated reads, and opens the map under the "SearchMap"
     * tag.
     */
    public static final void openMap(SearchFragment searchFragment, View view) {
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        Fragment searchMapFragment = new SearchMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_keyword", new Gson().toJson(searchFragment.keyword));
        searchMapFragment.setArguments(bundle);
        SearchNavigator searchNavigator = searchFragment.navigator;
        Intrinsics.checkNotNull(searchNavigator);
        searchNavigator.openScreen("SearchMap", searchMapFragment);
    }

    /**
     * Opens one result's detail: the Search goes as JSON under "detail" to a new
     * JobDetailFragment, which is shown under the "SearchDetail" tag.
     */
    public static final void openDetail(SearchFragment searchFragment, Search search) {
        Fragment jobDetailFragment = new JobDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detail", new Gson().toJson(search));
        jobDetailFragment.setArguments(bundle);
        SearchNavigator searchNavigator = searchFragment.navigator;
        Intrinsics.checkNotNull(searchNavigator);
        searchNavigator.openScreen("SearchDetail", jobDetailFragment);
    }

    /**
     * Posted from showResults so the dialog closes after the list update.
     */
    public static final void dismissLoading(SearchFragment searchFragment) {
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        searchFragment.loadingDialog.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        try {
            // A host that does not implement SearchNavigator fails the cast here, at attach time,
            // rather than at the first navigator call. The rethrown exception names the context.
            this.navigator = (SearchNavigator) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement Callback");
        }
    }
}
