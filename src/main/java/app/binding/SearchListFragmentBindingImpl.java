/*
 * Builds the search result list binding. mapBindings() collects the views into an array, and the
 * private constructor casts them into the base constructor in its parameter order, then registers
 * this binding on the root view before requesting a first bind. One dirty flag, set to 1 in the
 * constructor and cleared by executeBindings(), decides what hasPendingBindings() returns; all
 * three touch it only under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;

/**
 * Search result list binding; slot 0 is the RelativeLayout root and slots 1 to 7 hold the mapped views.
 */
public class SearchListFragmentBindingImpl extends SearchListFragmentBinding {
    public long dirtyFlags = -1L;

    public final RelativeLayout rootLayout;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_no_content, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.layout_order, 3);
        sViewsWithIds.put(R.id.text_order, 4);
        sViewsWithIds.put(R.id.viewTop, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.btn_show_map, 7);
    }

    public SearchListFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private SearchListFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The order here is btn_show_map (slot 7), layout_content (2), layout_no_content (1),
        // layout_order (3), recyclerView (6), text_order (4), then viewTop (5) as a plain View.
        super(bindingComponent, view, 0,
                (LinearLayout) bindings[7],
                (RelativeLayout) bindings[2],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[3],
                (RecyclerView) bindings[6],
                (TextView) bindings[4],
                (View) bindings[5]);
        this.rootLayout = (RelativeLayout) bindings[0];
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
            // After this, hasPendingBindings() returns false until something sets a non-zero value
            // again.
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
