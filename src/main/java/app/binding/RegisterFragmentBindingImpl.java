/*
 * Builds the registration binding. mapBindings() fills a five-slot array, with the root at 0 and
 * the four viewIds entries at 1 to 4. The private constructor casts them into the base
 * constructor, stores this binding on the root view and asks for a first bind. dirtyFlags is the
 * only state; the constructor and executeBindings() write it and hasPendingBindings() reads it,
 * all under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th.hotjob.R;

public class RegisterFragmentBindingImpl extends RegisterFragmentBinding {
  public long dirtyFlags = -1L;
  public final LinearLayout rootLayout;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_back, 1);
    sViewsWithIds.put(R.id.edit_text_phone, 2);
    sViewsWithIds.put(R.id.text_warning, 3);
    sViewsWithIds.put(R.id.btn_next, 4);
  }

  public RegisterFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
  }

  private RegisterFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The order is btn_next (slot 4), edit_text_phone (2), img_back (1), text_warning (3),
    // matching the base parameters rather than the slots.
    super(bindingComponent, view, 0,
        (RelativeLayout) bindings[4],
        (EditText) bindings[2],
        (ImageView) bindings[1],
        (TextView) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    synchronized (this) {
      // Marks the binding dirty so the first requestRebind() call runs a full bind.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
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
