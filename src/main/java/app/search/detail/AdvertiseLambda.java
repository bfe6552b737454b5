/*
 * One-argument callback that SearchFragment gives its SearchAdapter. Each Advertise it receives is
 * null-checked, then handed to SearchFragment.openAdvertise with the fragment captured at
 * construction, which opens the ad's link.
 */
package app.search.detail;

import app.jobs.model.Advertise;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdvertiseLambda extends Lambda<Unit> implements Function1<Advertise, Unit> {
    public final SearchFragment fragment;

    public AdvertiseLambda(SearchFragment searchFragment) {
        super(1);
        this.fragment = searchFragment;
    }

    @Override
    public Unit invoke(Advertise advertise) {
        Intrinsics.checkNotNullParameter(advertise, "advertise");
        SearchFragment.openAdvertise(this.fragment, advertise);
        return Unit.INSTANCE;
    }
}
