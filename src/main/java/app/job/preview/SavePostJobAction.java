package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument callback; passes job and remark on to confirmDeleteJob.
 */
public final class SavePostJobAction extends Lambda<Unit> implements Function2<PostJobList, String, Unit> {
    public final PostFragment fragment;

    public Unit invoke(PostJobList p1, String p2) {
        PostFragment.confirmDeleteJob(fragment, p1, p2);
        return Unit.INSTANCE;
    }

    public SavePostJobAction(PostFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
