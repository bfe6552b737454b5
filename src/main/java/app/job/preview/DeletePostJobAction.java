package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import j.j_2;
import j.p.b.l_2;
import j.p.c.h_2;

/**
 * Forwards a job to the fragment's editJob.
 */
public final class DeletePostJobAction extends h_2 implements l_2<PostJobList, j_2> {
    public final PostFragment fragment;

    @Override
    public j_2 c(PostJobList p1) {
        PostFragment.editJob(fragment, p1);
        return j_2.a;
    }

    public DeletePostJobAction(PostFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
