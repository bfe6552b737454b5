package app.favorite.listener;

import com.th.hotjob.ui.main.favorite.view.FavoriteFragment;

import app.jobs.model.Search;

import j.j_2;
import j.p.b.a;
import j.p.c.h_2;

/**
 * Deferred action holding a fragment and item, removing that favorite when invoked.
 */
public final class FavoriteRemoveAction extends h_2 implements a<j_2> {
    public final FavoriteFragment fragment;
    public final Search search;

    public FavoriteRemoveAction(FavoriteFragment fragment, Search search) {
        super(0);
        this.fragment = fragment;
        this.search = search;
    }

    @Override
    public j_2 invoke() {
        FavoriteFragment.removeFavorite(this.fragment, this.search);
        return j_2.a;
    }
}
