/*
 * Declares the registration screen's base binding; its constructor takes four views (next button,
 * phone field, back image, warning text) but forwards only the first three arguments.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RegisterFragmentBinding extends ViewDataBinding {
  public RegisterFragmentBinding(Object bindingComponent, View view, int localFieldCount, RelativeLayout btnNext, EditText editTextPhone, ImageView imgBack, TextView textWarning) {
    super(bindingComponent, view, localFieldCount);
  }
}
