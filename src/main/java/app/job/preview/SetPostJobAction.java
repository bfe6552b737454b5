package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import j.j_2;
import j.p.b.l_2;
import j.p.c.h_2;

/**
 * Forwards a tapped job to the fragment's openSearchDetail.
 */
public final class SetPostJobAction extends h_2 implements l_2<PostJobList, j_2> {
    public final PostFragment fragment;

    @Override
    public j_2 c(PostJobList p1) {
        PostFragment.openSearchDetail(fragment, p1);
        return j_2.a;
    }

    public SetPostJobAction(PostFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
