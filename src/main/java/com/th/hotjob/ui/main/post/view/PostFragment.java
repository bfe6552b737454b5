/*
 * Shows the user's posted jobs in a list and handles copying, editing, viewing and deleting them.
 * Each onResume starts a JobListTask, which posts to the list endpoint and passes the parsed jobs
 * to showJobList; that method shows either the list or an empty-state layout. Copy and edit fetch
 * the full job with JobDetailTask and open PostActivity. Delete goes from a remark dialog to a
 * confirmation dialog to a DeleteJobTask. The fragment fields adapter, loadingDialog and jobTask
 * are shared by the tasks and the static helpers, and loadingDialog must exist before any task
 * that shows it runs.
 */
package com.th.hotjob.ui.main.post.view;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.th.hotjob.R;
import com.th.hotjob.core.util.Util;
import com.th.hotjob.ui.main.search.view.SearchActivity;

import app.binding.AppDialogUtils;
import app.binding.PostFragmentBinding;
import app.feature.adapter.PostJobAdapter;
import app.job.model.PostJobList;
import app.job.preview.RemarkDialog;
import app.job.preview.ShowJobDetailAction;
import app.job.preview.CopyJobAction;
import app.job.preview.EditJobAction;
import app.job.preview.OpenRemarkDialogAction;
import app.job.preview.DeleteJobAction;
import app.job.preview.ReopenRemarkDialogAction;
import app.job.preview.ConfirmDeleteJobAction;
import app.jobs.model.JobDetail;
import app.binding.service.ApiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PostFragment extends Fragment {

    /**
     * Replaced with a new adapter each time showJobList receives a non-empty list; deleteJob reads
     * it, so a list must have been shown before any delete.
     */
    public PostJobAdapter adapter;
    /**
     * Loads all jobs on a background thread and renders them on the main thread; it shows the
     * shared loading dialog while the request runs.
     */
    public static final class JobListTask extends AsyncTask<String,String,String>{

        public final PostFragment fragment;

        public JobListTask(PostFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Relies on loadingDialog having been assigned in onViewCreated before onResume starts this task.
            fragment.loadingDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            JSONObject json = new JSONObject();

            ApiService apiService = new ApiService();
            // Sends an empty JSON object to the list endpoint; the raw response string goes to
            // onPostExecute.
            return apiService.postRequest(fragment.requireContext(), "api_listjob", json, new ArrayList<>());
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            List<PostJobList> postJobLists = new ArrayList<>();

            // Any failure here, such as a response that is not JSON or a missing key, is only
            // logged, and postJobLists stays empty.
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("status") == 200) {
                    JSONArray jsonArray = json.getJSONArray("data");
                    PostJobList[] jobLists = new Gson().fromJson(jsonArray.toString(), PostJobList[].class);
                    // Arrays.asList gives a fixed-size view, which is why it is copied into a new
                    // ArrayList below.
                    postJobLists = Arrays.asList(jobLists);
                } else {
                    String message = json.getString("message");
                    Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("HotJob", String.valueOf(e.getMessage()));
            }

            // Runs on success, on a non-200 status (after the toast) and after an exception, so
            // the empty-state layout appears whenever no jobs were parsed.
            PostFragment.showJobList(fragment, new ArrayList<>(postJobLists));
            fragment.loadingDialog.dismiss();
        }

        @Override
        public void onCancelled() {
            // A cancelled task never reaches onPostExecute, so the dialog is dismissed here
            // instead.
            super.onCancelled();
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * Fetches one job's full detail and opens PostActivity with it. action is 1 from copyJob and 2
     * from editJob; no other value is passed in the shown code.
     */
    public static final class JobDetailTask extends AsyncTask<String,String,String> {

        public final PostFragment fragment;
        public final int jobId;
        public final int action;

        public JobDetailTask(PostFragment fragment, int id, int action) {
            this.fragment = fragment;
            this.jobId = id;
            this.action = action;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            fragment.loadingDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                JSONObject json = new JSONObject();
                json.put("id", jobId);

                ApiService apiService = new ApiService();
                return apiService.postRequest(fragment.requireContext(), "api_detailjob", json, new ArrayList<>());
            } catch (Throwable thrown) {
                // json.put declares the checked JSONException, and doInBackground cannot declare
                // it, so sneakyThrow rethrows it unchecked without wrapping it.
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public void onPostExecute(String response) {
            try {
                super.onPostExecute(response);
                // A fragment detached while the request ran (e.g. a rotation) has nothing to open.
                if (!fragment.isAdded()) return;

                JSONObject json = new JSONObject(response);

                // Reached only if the response parsed as JSON; a parse failure dismisses the dialog
                // in the catch below and opens nothing.
                fragment.loadingDialog.dismiss();
                if (json.getInt("status") == 200) {
                    JSONObject jsonObject = json.getJSONObject("data");
                    JobDetail jobDetail = new Gson().fromJson(jsonObject.toString(), JobDetail.class);

                    // A copy has its id cleared. For example, copyJob on job 42 sends a detail
                    // with id 0, while editJob on job 42 keeps id 42.
                    if (action == 1) jobDetail.id = 0;

                    Intent intent = new Intent(fragment.requireActivity(), PostActivity.class);
                    // The detail reaches PostActivity as a Gson JSON string under the "detail"
                    // extra, not as a parcel.
                    intent.putExtra("detail", new Gson().toJson(jobDetail));
                    fragment.startActivity(intent);
                } else {
                    String message = json.getString("message");
                    // On a non-200 status no activity opens; only the server's message is shown.
                    Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                fragment.loadingDialog.dismiss();
                Log.e("HotJob", String.valueOf(e.getMessage()));
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Posts the job id and delete remark. It overrides no main-thread callback, so it shows no
     * loading dialog and ignores the response; deleteJob has already removed the row locally.
     */
    public static final class DeleteJobTask extends AsyncTask<String,String,String> {

        public final PostFragment fragment;
        public final int jobId;
        public final String remark;

        public DeleteJobTask(PostFragment fragment, int jobId, String remark) {
            this.fragment = fragment;
            this.jobId = jobId;
            this.remark = remark;
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                JSONObject json = new JSONObject();
                json.put("id", jobId);
                json.put("remark", remark);

                ApiService apiService = new ApiService();
                return apiService.postRequest(fragment.requireContext(), "api_deletejob", json, new ArrayList<>());
            } catch (Throwable thrown) {
                // Same checked-exception rethrow as in JobDetailTask, needed for the two json.put
                // calls.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public PostFragmentBinding binding;
    /**
     * Holds the most recent list task so that onResume and onDestroy can cancel it.
     */
    public PostFragment.JobListTask jobTask;
    public Dialog loadingDialog;


    /**
     * The code 1 marks a copy, and JobDetailTask clears the fetched id for it.
     */
    public static final void copyJob(PostFragment fragment, PostJobList postJob) {
        new PostFragment.JobDetailTask(fragment, postJob.id, 1).execute();
    }

    /**
     * The code 2 marks an edit, and the fetched id is kept.
     */
    public static final void editJob(PostFragment fragment, PostJobList postJob) {
        new PostFragment.JobDetailTask(fragment, postJob.id, 2).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.post_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // jobTask is assigned in onResume, so this relies on the fragment having been resumed at
        // least once.
        jobTask.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task each time, since an executed AsyncTask cannot be started again; one still
        // running from an earlier resume is cancelled first.
        if (jobTask != null) jobTask.cancel(true);
        jobTask = new JobListTask(this);
        jobTask.execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewCompat.requestApplyInsets(view);

        // One dialog instance is shared by JobListTask and JobDetailTask, and each calls show and
        // dismiss on it.
        loadingDialog = Util.createLoadingDialog(requireContext());
        getView().findViewById(R.id.layout_post_job).setOnClickListener(clicked -> openPostJob(this, clicked));
    }

    /**
     * Switches between the empty and content layouts. For a non-empty list it builds a fresh
     * adapter whose four item actions each hold this fragment.
     */
    public static final void showJobList(PostFragment fragment, ArrayList<PostJobList> postJobs) {
        try {
            if (postJobs.isEmpty()) {
                fragment.getView().findViewById(R.id.layout_no_content).setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.layout_content).setVisibility(View.GONE);
            } else {
                fragment.getView().findViewById(R.id.layout_no_content).setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.layout_content).setVisibility(View.VISIBLE);

                fragment.adapter = new PostJobAdapter(postJobs,
                        new ShowJobDetailAction(fragment),
                        new CopyJobAction(fragment),
                        new EditJobAction(fragment),
                        new OpenRemarkDialogAction(fragment)
                );

                RecyclerView recyclerView = fragment.getView().findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                // Turns off the RecyclerView's own nested scrolling.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(fragment.adapter);
            }
        } catch (Exception e) {
            // Errors while updating the views, such as a null getView() after the view is
            // destroyed, are caught here and only logged.
            Log.e("HotJob", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Opens SearchActivity in its "show_detail" mode using only the list item's own fields as
     * JSON; unlike copy and edit, it makes no detail request.
     */
    public static final void showJobDetail(PostFragment fragment, PostJobList postJob) {
        Intent intent = SearchActivity.createIntent(fragment.requireActivity());
        intent.putExtra("search_type", "show_detail");
        intent.putExtra("detail", new Gson().toJson(postJob));

        fragment.startActivity(intent);
    }

    public static final void openPostJob(PostFragment fragment, View view) {
        Intent intent = new Intent(fragment.requireActivity(), PostActivity.class);
        fragment.startActivity(intent);
    }

    public static final void deleteJob(PostFragment fragment, PostJobList postJob, String remark){
        // Starts the request but does not wait for it: the row is removed from the adapter at
        // once, whatever the server replies.
        new PostFragment.DeleteJobTask(fragment, postJob.id, remark).execute();

        fragment.adapter.remove(postJob);
        // Removing the last row shows the same empty state that showJobList uses for an empty
        // list.
        if (fragment.adapter.getItemCount() == 0) {
            fragment.getView().findViewById(R.id.layout_no_content).setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.layout_content).setVisibility(View.GONE);
        }
    }

    public static final void confirmDeleteJob(PostFragment fragment, PostJobList postJob, String remark) {
        // An empty remark is rejected with a toast and no dialog opens. Any non-empty remark, even
        // only spaces, opens the confirmation dialog.
        if (remark.length() > 0) {
            // Both actions keep the remark, so ReopenRemarkDialogAction has the remark the user
            // already typed.
            AppDialogUtils.showConfirmDialog(
                    fragment.requireActivity(),
                    fragment.getString(R.string.title_alert_delete_post),
                    fragment.getString(R.string.confirm_delete),
                    new DeleteJobAction(fragment, postJob, remark),
                    new ReopenRemarkDialogAction(fragment, postJob, remark)
            );
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.hint_remark_delete), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a RemarkDialog for the job with the given remark, a ConfirmDeleteJobAction bound to
     * this fragment as its listener and null as the last argument.
     */
    public static final void showRemarkDialog(PostFragment fragment, PostJobList postJob, String remark) {
        Context context = fragment.requireContext();

        ConfirmDeleteJobAction listener = new ConfirmDeleteJobAction(fragment);
        RemarkDialog remarkDialog = new RemarkDialog(context, postJob, remark, listener, null);
        remarkDialog.show();
    }
}
