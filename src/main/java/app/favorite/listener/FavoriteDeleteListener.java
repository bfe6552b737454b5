/*
 * A one-argument Kotlin function object that fits FavoriteAdapter's delete callback type. Invoking
 * it rejects a null Search, passes the Search and the held fragment to
 * FavoriteFragment.confirmDelete, and returns Unit.
 */
package app.favorite.listener;

import com.th.hotjob.ui.main.favorite.view.FavoriteFragment;

import app.jobs.model.Search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FavoriteDeleteListener extends Lambda<Unit> implements Function1<Search, Unit> {
    public final FavoriteFragment fragment;

    public FavoriteDeleteListener(FavoriteFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Search search) {
        Intrinsics.checkNotNullParameter(search, "search");
        FavoriteFragment.confirmDelete(this.fragment, search);
        return Unit.INSTANCE;
    }
}
