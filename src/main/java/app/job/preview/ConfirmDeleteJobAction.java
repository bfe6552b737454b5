/*
 * Wraps PostFragment.confirmDeleteJob as a two-argument Kotlin function, so code that expects a
 * callback taking a job and a remark string can reach the fragment; its type matches
 * RemarkDialog's confirm callback.
 */
package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDeleteJobAction extends Lambda<Unit> implements Function2<PostJobList, String, Unit> {
    public final PostFragment fragment;

    public Unit invoke(PostJobList postJob, String remark) {
        PostFragment.confirmDeleteJob(fragment, postJob, remark);
        return Unit.INSTANCE;
    }

    public ConfirmDeleteJobAction(PostFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
