/*
 * Declares the search form's base binding: it accepts two buttons, min and max pay fields and
 * three spinners, but only component, root and field count reach ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

public abstract class SearchFragmentBinding extends ViewDataBinding {
  public SearchFragmentBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout btnShowList, LinearLayout btnShowMap, EditText editTextPayMax, EditText editTextPayMin, Spinner spinnerBuType, Spinner spinnerType, Spinner spinnerZone) {
    super(bindingComponent, view, localFieldCount);
  }
}
