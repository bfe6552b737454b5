/*
 * Builds the search form binding. mapBindings() puts the root in slot 0 and seven views in slots 1
 * to 7. The private constructor casts them into the base constructor, stores this binding on the
 * root view and requests a first bind. The dirty flag that executeBindings() clears and
 * hasPendingBindings() tests is shared between them under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th.hotjob.R;

public class SearchFragmentBindingImpl extends SearchFragmentBinding {
  public long dirtyFlags = -1L;
  public final LinearLayout rootLayout;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.spinner_bu_type, 1);
    sViewsWithIds.put(R.id.spinner_zone, 2);
    sViewsWithIds.put(R.id.spinner_type, 3);
    sViewsWithIds.put(R.id.edit_text_pay_min, 4);
    sViewsWithIds.put(R.id.edit_text_pay_max, 5);
    sViewsWithIds.put(R.id.btn_show_map, 6);
    sViewsWithIds.put(R.id.btn_show_list, 7);
  }

  public SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
    // Eight slots: the root plus the seven viewIds entries.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
  }

  private SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The base order differs from the slots: pay max (slot 5) comes before pay min (4), and
    // spinnerZone from slot 2 comes last, after spinnerType from slot 3.
    super(bindingComponent, view, 0,
        (LinearLayout) bindings[7],
        (LinearLayout) bindings[6],
        (EditText) bindings[5],
        (EditText) bindings[4],
        (Spinner) bindings[1],
        (Spinner) bindings[3],
        (Spinner) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    synchronized (this) {
      // Marks the binding dirty so the next requestRebind() runs the first bind.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Resetting the flags under the lock tells hasPendingBindings() that no rebind is pending.
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }
}
