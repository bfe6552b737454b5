package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base; eight parameters are ImageViews and four are RelativeLayouts, so swapping
 * imgFlag1 and imgSelect1, say, still compiles but binds the wrong views.
 */
public abstract class ProfileFragmentBinding extends ViewDataBinding {
  /**
   * The sixteen profile views are accepted but discarded. Only the component, root and local field
   * count reach the superclass.
   */
  public ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgFlag1, ImageView imgFlag2, ImageView imgFlag3, ImageView imgFlag4,
      ImageView imgSelect1, ImageView imgSelect2, ImageView imgSelect3, ImageView imgSelect4,
      RelativeLayout language1, RelativeLayout language2, RelativeLayout language3,
      RelativeLayout language4, LinearLayout layoutUserType, TextView textPhone, TextView textUserType,
      TextView textVersion) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
