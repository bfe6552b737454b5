/*
 * Captures a fragment, job and remark, and when invoked with no arguments calls
 * PostFragment.showRemarkDialog with them, so the dialog can be shown with the same remark. Its
 * type matches RemarkDialog's dismiss callback.
 */
package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the remark dialog again for the captured job and remark.
 */
public final class ReopenRemarkDialogAction extends Lambda<Unit> implements Function0<Unit> {

    public Unit invoke() {
        PostFragment.showRemarkDialog(fragment, postJob, remark);
        return Unit.INSTANCE;
    }


    public final PostFragment fragment;
    public final PostJobList postJob;
    public final String remark;

    public ReopenRemarkDialogAction(PostFragment fragment, PostJobList postJob, String remark) {
        super(0);
        this.fragment = fragment;
        this.postJob = postJob;
        this.remark = remark;
    }
}
