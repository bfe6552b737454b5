package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the favorites list layout; the view arguments are received but not kept.
 */
public abstract class FavoriteFragmentBinding extends ViewDataBinding {
  /**
   * The four views come in name order: btnSearch, layoutContent, layoutNoContent, recyclerView.
   * The subclass casts its slots to follow this order.
   */
  public FavoriteFragmentBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout btnSearch, RelativeLayout layoutContent, LinearLayout layoutNoContent, RecyclerView recyclerView) {
    super(bindingComponent, view, localFieldCount);
  }
}
