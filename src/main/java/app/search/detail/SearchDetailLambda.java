package app.search.detail;

import app.jobs.model.Search;

import j.j_2;
import j.p.b.l_2;
import j.p.c.g_2;
import j.p.c.h_2;

/**
 * Adapter callback for a tapped result row; hands the search to the fragment to open its detail
 * screen.
 */
public final class SearchDetailLambda extends h_2 implements l_2<Search, j_2> {
    public final SearchFragment fragment;

    public SearchDetailLambda(SearchFragment searchFragment) {
        super(1);
        this.fragment = searchFragment;
    }

    @Override
    // j.p.b.l_2
    public j_2 c(Search search) {
        g_2.e(search, "search");
        SearchFragment.openDetail(this.fragment, search);
        return j_2.a;
    }
}
