package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import j.j_2;
import j.p.b.a;
import j.p.c.h_2;

/**
 * Opens the job options again for the captured job and remark.
 */
public final class ApplyPostJobAction extends h_2 implements a<j_2> {

    public j_2 invoke() {
        PostFragment.showJobOptions(fragment, postJob, remark);
        return j_2.a;
    }


    public final PostFragment fragment;
    public final PostJobList postJob;
    public final String remark;

    public ApplyPostJobAction(PostFragment fragment, PostJobList postJob, String remark) {
        super(0);
        this.fragment = fragment;
        this.postJob = postJob;
        this.remark = remark;
    }
}
