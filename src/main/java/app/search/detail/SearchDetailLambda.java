/*
 * One-argument callback that SearchFragment gives its SearchAdapter. Each Search it receives is
 * null-checked, then passed with the captured fragment to SearchFragment.openDetail, which opens
 * the job detail screen.
 */
package app.search.detail;

import app.jobs.model.Search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchDetailLambda extends Lambda<Unit> implements Function1<Search, Unit> {
    public final SearchFragment fragment;

    public SearchDetailLambda(SearchFragment searchFragment) {
        super(1);
        this.fragment = searchFragment;
    }

    @Override
    public Unit invoke(Search search) {
        Intrinsics.checkNotNullParameter(search, "search");
        SearchFragment.openDetail(this.fragment, search);
        return Unit.INSTANCE;
    }
}
