/*
 * Abstract binding base that keeps the root FrameLayout in the public final rootLayout field and
 * passes the other arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityFragmentBinding extends ViewDataBinding {
  public final FrameLayout rootLayout;

  public ActivityFragmentBinding(Object bindingComponent, View view, int localFieldCount,
                            FrameLayout rootLayout) {
    super(bindingComponent, view, localFieldCount);
    this.rootLayout = rootLayout;
  }
}
