package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileFragmentBinding extends ViewDataBinding {
  /**
   * The sixteen filter views are accepted but discarded. Only the component, root and local field
   * count reach the superclass.
   */
  public ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBurger, ImageView btnLists, ImageView btnLocation, ImageView btnSearch,
      ImageView imgCat, ImageView imgMain, ImageView imgSearch, ImageView imgSub,
      RelativeLayout layoutCat, RelativeLayout layoutMain, RelativeLayout layoutSearch,
      RelativeLayout layoutSub, LinearLayout layoutTypes, TextView textCat, TextView textMain,
      TextView textSub) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
