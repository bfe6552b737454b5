package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;

/**
 * Favorites list binding; slot 0 is the RelativeLayout root and slots 1 to 4 hold the mapped views.
 */
public class FavoriteFragmentBindingImpl extends FavoriteFragmentBinding {
  /**
   * -1 sets every bit, so the binding reads as pending from construction until the constructor
   * sets it to 1.
   */
  public long dirtyFlags = -1L;
  public final RelativeLayout rootLayout;

  public static final SparseIntArray sViewsWithIds;

  static {
    // The slot numbers here must line up with the index casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_no_content, 1);
    sViewsWithIds.put(R.id.btn_search, 2);
    sViewsWithIds.put(R.id.layout_content, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }

  public FavoriteFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
    // 5 slots: the root plus the four registered ids.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
  }

  /**
   * layout_no_content sits in slot 1 but is the third view argument, after btn_search (slot 2) and
   * layout_content (slot 3).
   */
  private FavoriteFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // btn_search in slot 2 is passed first to follow the base parameter order.
    super(bindingComponent, view, 0,
        (LinearLayout) bindings[2],
        (RelativeLayout) bindings[3],
        (LinearLayout) bindings[1],
        (RecyclerView) bindings[4]);
    // Slot 0 is the root. A root that is not a RelativeLayout throws ClassCastException here.
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clearing the root tag leaves only the binding tag set on the view below.
    this.rootLayout.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    synchronized (this) {
      // Marks the binding dirty so the following requestRebind() performs a full bind.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * No variables are bound, so a bind only clears the flag.
   */
  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Read under the lock so an executeBindings() running on another thread is seen consistently.
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }
}
