/*
 * Lists the notifications saved in local storage and opens one in a detail screen when tapped. A
 * tap runs FetchDetailTask, which shows the shared loading dialog and posts the item's id to the
 * server. On a 200 reply it builds an FCMModel and passes it to showDetail. showDetail marks the
 * item read, saves the list and hands a NotifyDetailFragment to the host through ResultListener.
 * onAttach must set the callback, and onViewCreated must create the loading dialog, before any tap
 * is handled.
 */
package app.notify.detail;

import android.app.Dialog;
import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.service.ApiService;
import app.binding.NotifyListFragmentBinding;
import app.feature.listener.ResultListener;
import app.fcm.FCMModel;

import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.core.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import notify.adapter.NotifyAdapter;
import notify.model.Notify;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class NotifyListFragment extends Fragment {
    public NotifyListFragmentBinding binding;
    public ResultListener callback;
    /**
     * Created in onViewCreated. FetchDetailTask shows it before each request and dismisses it when
     * the response arrives or fails to parse.
     */
    public Dialog loadingDialog;
    /**
     * Replaced by the stored list in onViewCreated. showDetail edits it and saves it back, while
     * the adapter works on its own sorted copy.
     */
    public ArrayList<Notify> notifies = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.notify_list_fragment, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layo\u2026agment, container, false)");
        NotifyListFragmentBinding fragmentBinding = (NotifyListFragmentBinding) inflated;
        this.binding = fragmentBinding;
        return fragmentBinding.getRoot();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewCompat.requestApplyInsets(view);
        Context dialogContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
        this.loadingDialog = Util.createLoadingDialog(dialogContext);
        Context storageContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(storageContext, "requireContext()");
        ArrayList<Notify> notifyList = Storage.getLocalData(storageContext).getNotifyList();
        this.notifies = notifyList;
        // An empty list shows the no-content layout and returns before any adapter is set, so no
        // row can start a fetch.
        if (notifyList.isEmpty()) {
            getView().findViewById(R.id.layout_no_content).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.recyclerView).setVisibility(View.GONE);
            return;
        }
        getView().findViewById(R.id.layout_no_content).setVisibility(View.GONE);
        getView().findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Nested scrolling is off so that an enclosing scrolling parent handles the scroll
        // gestures.
        recyclerView.setNestedScrollingEnabled(false);
        // Each row tap passes its Notify here and starts a detail fetch.
        Function1<Notify, Unit> onNotifyClick = new Function1<Notify, Unit>() {
            public Unit invoke(Notify notify) {
                Intrinsics.checkNotNullParameter(notify, "notify");
                NotifyListFragment.fetchDetail(NotifyListFragment.this, notify);
                return Unit.INSTANCE;
            }
        };
        recyclerView.setAdapter(new NotifyAdapter(this.notifies, onNotifyClick));
    }

    public static final void fetchDetail(NotifyListFragment fragment, Notify notify) {
        // The task ignores its arguments, so an empty array is passed. execute() queues tasks on
        // AsyncTask's serial executor, so taps are handled one at a time.
        new FetchDetailTask(fragment, notify).execute(new String[0]);
    }

    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        try {
            // The host context must implement ResultListener. Otherwise the cast fails and is
            // rethrown with a message that names the context.
            this.callback = (ResultListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement Callback");
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread. The fragment and the tapped item are held for all three steps.
     */
    public static final class FetchDetailTask extends AsyncTask<String, String, String> {
        public final NotifyListFragment fragment;
        public final Notify notify;

        public FetchDetailTask(NotifyListFragment fragment, Notify notify) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(notify, "notify");
            this.fragment = fragment;
            this.notify = notify;
        }

        public void onPreExecute() {
            super.onPreExecute();
            Dialog loadingDialog = this.fragment.loadingDialog;
            Intrinsics.checkNotNull(loadingDialog);
            loadingDialog.show();
        }

        /**
         * One params object holding only the id serves both requests. The first request's reply is
         * discarded, and only the detail reply reaches onPostExecute.
         */
        public String doInBackground(String... strings) {
            try {
                Intrinsics.checkNotNullParameter(strings, "strings");
                JSONObject params = new JSONObject();
                params.put("id", this.notify.id);
                Boolean isRead = this.notify.isRead;
                Intrinsics.checkNotNull(isRead);
                // An unread notification is marked as read on the server first
                if (!isRead.booleanValue()) {
                    ApiService apiService = new ApiService();
                    Context context = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "fragment.requireContext()");
                    apiService.postRequest(context, "api_getCountNoti", params, new ArrayList<>());
                }
                ApiService detailApiService = new ApiService();
                Context detailContext = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(detailContext, "fragment.requireContext()");
                return detailApiService.postRequest(detailContext, "api_getDetailNoti", params, new ArrayList<>());
            } catch (JSONException e) {
                // JSONObject.put declares a checked JSONException, which is rethrown unchecked
                // here.
                throw sneakyThrow(e);
            }
        }

        public void onPostExecute(String response) {
            Intrinsics.checkNotNullParameter(response, "response");
            super.onPostExecute(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                Dialog loadingDialog = this.fragment.loadingDialog;
                Intrinsics.checkNotNull(loadingDialog);
                // Dismissed once the response parses; the catch below dismisses it when it does not.
                loadingDialog.dismiss();
                // The reply must carry an integer "status". On 200, the "data" object must hold
                // every field read below, or a JSONException jumps to the catch.
                if (jsonObject.getInt("status") == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    FCMModel fcmModel = new FCMModel();
                    fcmModel.id = data.getInt("id");
                    String title = data.getString("title");
                    Intrinsics.checkNotNullExpressionValue(title, "data.getString(\"title\")");
                    fcmModel.setTitle(title);
                    String message = data.getString("message");
                    Intrinsics.checkNotNullExpressionValue(message, "data.getString(\"message\")");
                    fcmModel.setBody(message);
                    String typeMsg = data.getString("type_msg");
                    Intrinsics.checkNotNullExpressionValue(typeMsg, "data.getString(\"type_msg\")");
                    fcmModel.setTypeMsg(typeMsg);
                    String sendtime = data.getString("sendtime");
                    Intrinsics.checkNotNullExpressionValue(sendtime, "data.getString(\"sendtime\")");
                    fcmModel.sendTime = sendtime;
                    fcmModel.openIos = data.getInt("open_iOS");
                    fcmModel.openAndroid = data.getInt("open_Android");
                    NotifyListFragment.showDetail(this.fragment, this.notify, fcmModel);
                } else {
                    // On any other status, the server's "message" text is shown as a short toast.
                    String message = jsonObject.getString("message");
                    Toast.makeText(this.fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // This covers a body that is not JSON and any missing field. The dialog is
                // dismissed, the error is logged under the "HotJob" tag, and no detail opens.
                this.fragment.loadingDialog.dismiss();
                Log.e("HotJob", String.valueOf(e.getMessage()));
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final void showDetail(NotifyListFragment fragment, Notify notify, FCMModel fcmModel) {
        Boolean isRead = notify.isRead;
        Intrinsics.checkNotNull(isRead);
        if (!isRead.booleanValue()) {
            // remove() matches by Notify.equals over all four fields. Re-adding the item puts it
            // at the end of the saved list. An item that was already read skips the save.
            fragment.notifies.remove(notify);
            notify.isRead = Boolean.TRUE;
            fragment.notifies.add(notify);
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Storage.getLocalData(context).saveNotifyList(fragment.notifies);
        }
        Fragment notifyDetailFragment = new NotifyDetailFragment();
        Bundle bundle = new Bundle();
        // The model travels in the arguments under the key "detail", so FCMModel must be
        // Serializable.
        bundle.putSerializable("detail", fcmModel);
        notifyDetailFragment.setArguments(bundle);
        ResultListener resultListener = fragment.callback;
        Intrinsics.checkNotNull(resultListener);
        // The host receives the tag "NotifyDetail" with the new fragment.
        resultListener.onSuccess("NotifyDetail", notifyDetailFragment);
    }
}
