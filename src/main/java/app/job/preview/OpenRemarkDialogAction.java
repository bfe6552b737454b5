/*
 * Receives a job from a one-argument callback and asks PostFragment.showRemarkDialog to show the
 * remark dialog for it. The fragment is fixed when the object is built.
 */
package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the remark dialog with an empty remark.
 */
public final class OpenRemarkDialogAction extends Lambda<Unit> implements Function1<PostJobList, Unit> {
    public final PostFragment fragment;

    @Override
    public Unit invoke(PostJobList postJob) {
        PostFragment.showRemarkDialog(fragment, postJob, "");
        return Unit.INSTANCE;
    }

    public OpenRemarkDialogAction(PostFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
