/*
 * A zero-argument Kotlin function object that captures a fragment and a Search when built. When
 * invoked, it passes both to FavoriteFragment.deleteFavorite, so the Search it removes is fixed at
 * construction.
 */
package app.favorite.listener;

import com.th.hotjob.ui.main.favorite.view.FavoriteFragment;

import app.jobs.model.Search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FavoriteRemoveAction extends Lambda<Unit> implements Function0<Unit> {
    public final FavoriteFragment fragment;
    public final Search search;

    public FavoriteRemoveAction(FavoriteFragment fragment, Search search) {
        super(0);
        this.fragment = fragment;
        this.search = search;
    }

    @Override
    public Unit invoke() {
        FavoriteFragment.deleteFavorite(this.fragment, this.search);
        return Unit.INSTANCE;
    }
}
