/*
 * Declares the map search base binding. Eleven views, including a price switch, a location image
 * and the textName, textBuType, textPaidType and pay min/max texts, go to a constructor that
 * forwards only three arguments.
 */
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
     * The views are passed in alphabetical order; this base class keeps none of them.
     */
    public SearchMapFragmentBinding(Object bindingComponent, View view, int localFieldCount, RelativeLayout btnDetail, LinearLayout btnShowList, ImageView image, ImageView imgMyLocation, LinearLayout layoutInfo, Switch switchShowPrice, TextView textBuType, TextView textName, TextView textPaidType, TextView textPayMax, TextView textPayMin) {
        super(bindingComponent, view, localFieldCount);
    }
}
