package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the home map and its marker info panel; the views it receives are not stored.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {

    /**
     * The eleven views follow name order after the first three arguments. The subclass must pass
     * its slots in this same order, not layout order.
     */
    public HomeFragmentBinding(Object bindingComponent, View view, int localFieldCount, RelativeLayout btnDetail, ImageView image, ImageView imgMyLocation, LinearLayout layoutInfo, Switch switchShowHotjob, Switch switchShowPrice, TextView textBuType, TextView textName, TextView textPaidType, TextView textPayMax, TextView textPayMin) {
        super(bindingComponent, view, localFieldCount);
    }
}
