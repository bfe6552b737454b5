package app.favorite.listener;

import com.th.hotjob.ui.main.favorite.view.FavoriteFragment;

import app.jobs.model.Search;

import j.j_2;
import j.p.b.l_2;
import j.p.c.g_2;
import j.p.c.h_2;

/**
 * Forwards a delete tap on a favorite to the fragment handler; returns the unit value.
 */
public final class FavoriteDeleteListener extends h_2 implements l_2<Search, j_2> {
    public final FavoriteFragment fragment;

    public FavoriteDeleteListener(FavoriteFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public j_2 c(Search search) {
        g_2.e(search, "search");
        FavoriteFragment.handleDeleteClick(this.fragment, search);
        return j_2.a;
    }
}
