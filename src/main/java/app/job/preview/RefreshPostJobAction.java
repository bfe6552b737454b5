package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import j.j_2;
import j.p.b.a;
import j.p.c.h_2;

/**
 * Runs deleteJob for the job and remark captured when this callback was built.
 */
public final class RefreshPostJobAction extends h_2 implements a<j_2> {
    public final PostFragment fragment;
    public final PostJobList postJob;
    public final String remark;

    @Override
    public j_2 invoke() {
        PostFragment.deleteJob(fragment, postJob, remark);
        return j_2.a;
    }

    public RefreshPostJobAction(PostFragment fragment, PostJobList postJob, String remark) {
        super(0);
        this.fragment = fragment;
        this.postJob = postJob;
        this.remark = remark;
    }
}
