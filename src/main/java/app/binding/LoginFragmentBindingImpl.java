/*
 * Binds login_fragment by mapping the root and five views with ids into a bindings array and
 * handing them to the LoginFragmentBinding constructor. The layout has no binding expressions, so
 * the dirty-flag bookkeeping only records whether the first bind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th.hotjob.R;

public class LoginFragmentBindingImpl extends LoginFragmentBinding {
    /**
     * Non-zero means bindings are pending. The constructor sets it to 1 and executeBindings clears
     * it.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_select_language, 1);
        sViewsWithIds.put(R.id.language1, 2);
        sViewsWithIds.put(R.id.language2, 3);
        sViewsWithIds.put(R.id.language3, 4);
        sViewsWithIds.put(R.id.language4, 5);
    }

    public LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root plus the five views listed in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (RelativeLayout) bindings[2],
                (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[5],
                (LinearLayout) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so DataBindingUtil can find it from the view later.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Set to 1 so the requestRebind() that follows performs the first bind.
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
