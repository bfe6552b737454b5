/*
 * Scroller whose scroll durations are multiplied by speedFactor. The factor starts at 1.0, so
 * durations are unchanged until a caller changes it.
 */
package app.search.detail;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import kotlin.jvm.internal.Intrinsics;

public final class SlowScroller extends Scroller {

    public double speedFactor;

    public SlowScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        Intrinsics.checkNotNullParameter(context, "context");
        this.speedFactor = 1.0d;
    }

    /**
     * The product is truncated to int: a 250 ms scroll lasts 500 ms with factor 2.0 and 125 ms
     * with 0.5.
     */
    @Override // android.widget.Scroller
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scale the scroll duration by the speed factor.
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.speedFactor));
    }
}
