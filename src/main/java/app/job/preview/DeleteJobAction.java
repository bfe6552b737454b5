/*
 * Binds a fragment, job and remark up front and runs PostFragment.deleteJob with them when
 * invoked. This gives a no-argument callback that can be handed to code that fires later without
 * knowing the job.
 */
package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteJobAction extends Lambda<Unit> implements Function0<Unit> {
    public final PostFragment fragment;
    public final PostJobList postJob;
    public final String remark;

    @Override
    public Unit invoke() {
        PostFragment.deleteJob(fragment, postJob, remark);
        return Unit.INSTANCE;
    }

    public DeleteJobAction(PostFragment fragment, PostJobList postJob, String remark) {
        super(0);
        this.fragment = fragment;
        this.postJob = postJob;
        this.remark = remark;
    }
}
