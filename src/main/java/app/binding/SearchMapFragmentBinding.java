package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SearchMapFragmentBinding extends ViewDataBinding {
    /**
     * The views are passed in layout order; this base class keeps none of them.
     */
    public SearchMapFragmentBinding(Object bindingComponent, View view, int localFieldCount, RelativeLayout layoutTop, LinearLayout layoutMain, ImageView imageFirst, ImageView imageSecond, LinearLayout layoutExtra, Switch switchFirst, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth) {
        super(bindingComponent, view, localFieldCount);
    }
}
