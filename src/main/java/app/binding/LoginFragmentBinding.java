/*
 * Abstract binding base whose constructor takes five layout views but forwards only the component,
 * root view and local field count to ViewDataBinding, keeping no view references.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LoginFragmentBinding extends ViewDataBinding {
  public LoginFragmentBinding(Object bindingComponent, View view, int localFieldCount, RelativeLayout language1,
                             RelativeLayout language2, RelativeLayout language3, RelativeLayout language4,
                             LinearLayout layoutSelectLanguage) {
    super(bindingComponent, view, localFieldCount);
  }
}
