/*
 * Builds the concrete binding for that one-button layout. The public constructor has mapBindings()
 * fill a two-slot array, and the private constructor unpacks it, stores this binding on the root
 * view and requests a first bind. The dirty flag that executeBindings() clears and
 * hasPendingBindings() tests is read and written only under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th.hotjob.R;

public class PostJobMapFragmentBindingImpl extends PostJobMapFragmentBinding {
	
	public static final SparseIntArray viewIds;
	
	public final RelativeLayout root;
	
	public long dirtyFlags = -1;
	
	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.btn_ok, 1);
	}
	
	public PostJobMapFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Two slots: 0 for the root and 1 for btn_ok as mapped in viewIds; the size must exceed
		// the highest slot number used there.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
	}

	// Takes the views found by mapBindings() so they can be handed to the base constructor.
	private PostJobMapFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
			(RelativeLayout) bindings[1]);
		this.root = (RelativeLayout) bindings[0];
		this.root.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		synchronized(this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			dirtyFlags = 0;
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}
}
