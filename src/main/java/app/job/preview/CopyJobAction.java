/*
 * Adapts the fragment's static copyJob helper into a one-argument Kotlin function object. The
 * fragment is bound when the object is built, so a list or adapter callback only has to supply the
 * job.
 */
package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards a tapped job to the fragment's copyJob.
 */
public final class CopyJobAction extends Lambda<Unit> implements Function1<PostJobList, Unit> {
    public final PostFragment fragment;

    @Override
    public Unit invoke(PostJobList postJob) {
        PostFragment.copyJob(fragment, postJob);
        return Unit.INSTANCE;
    }

    public CopyJobAction(PostFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
