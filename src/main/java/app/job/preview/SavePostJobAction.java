package app.job.preview;

import com.th.hotjob.ui.main.post.view.PostFragment;

import app.job.model.PostJobList;

import j.j_2;
import j.p.b.p;
import j.p.c.h_2;

/**
 * Two-argument callback; passes job and remark on to confirmDeleteJob.
 */
public final class SavePostJobAction extends h_2 implements p<PostJobList, String, j_2> {
    public final PostFragment fragment;

    public j_2 a(PostJobList p1, String p2) {
        PostFragment.confirmDeleteJob(fragment, p1, p2);
        return j_2.a;
    }

    public SavePostJobAction(PostFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
