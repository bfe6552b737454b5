/*
 * Wraps a caller's advertisement click callback as a one-argument Kotlin function. invoke throws
 * if given a null ad, passes the ad to the stored callback and returns Unit.
 */
package app.ui.slider;

import app.jobs.model.Advertise;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdsClickFunction extends Lambda<Unit> implements Function1<Advertise, Unit>
{
    public final Function1<Advertise, Unit> clickAds;

    @Override
    public Unit invoke(Advertise ad)
    {
        Intrinsics.checkNotNullParameter(ad, "ads");
        clickAds.invoke(ad);
        return Unit.INSTANCE;
    }

    public AdsClickFunction(Function1<? super Advertise, Unit> clickAds)
    {
        // The 1 passed to Lambda is the function's arity, matching the single Advertise parameter.
        super(1);
        this.clickAds = (Function1<Advertise, Unit>) clickAds;
    }
}
