package app.search.detail;

import app.jobs.model.Advertise;

import j.j_2;
import j.p.b.l_2;
import j.p.c.g_2;
import j.p.c.h_2;

/**
 * Adapter callback for a tapped advert; asks the fragment to open its link.
 */
public final class AdvertiseLambda extends h_2 implements l_2<Advertise, j_2> {
    public final SearchFragment fragment;

    public AdvertiseLambda(SearchFragment searchFragment) {
        super(1);
        this.fragment = searchFragment;
    }

    @Override // j.p.b.l_2
    public j_2 c(Advertise advertise) {
        g_2.e(advertise, "advertise");
        SearchFragment.openAdvertise(this.fragment, advertise);
        return j_2.a;
    }
}
