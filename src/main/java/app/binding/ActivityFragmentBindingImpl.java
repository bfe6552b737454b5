/*
 * Binds a layout whose only mapped view is its root FrameLayout, and tracks one pending-bind flag
 * that the constructor sets and executeBindings() clears.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityFragmentBindingImpl extends ActivityFragmentBinding {
    public long dirtyFlags = -1L;

    public ActivityFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // One slot and no id table, so slot 0 is the root, which becomes rootLayout.
        super(bindingComponent, view, 0,
                (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.rootLayout.setTag(null);
        // Tagging the root with this binding under the dataBinding key lets
        // DataBindingUtil.getBinding(view) return it.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Clearing under the lock keeps hasPendingBindings() from reading a half-finished update from another
        // thread.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
