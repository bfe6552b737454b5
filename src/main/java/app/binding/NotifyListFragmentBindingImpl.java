/*
 * Builds a binding for a layout with a RelativeLayout root, a LinearLayout and a RecyclerView:
 * mapBindings() fills three slots from viewIds, and the private constructor hands slots 1 and 2 to
 * the base constructor. A lock-guarded dirty flag is raised at construction and cleared by
 * executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;

public class NotifyListFragmentBindingImpl extends NotifyListFragmentBinding {
	
	public static final SparseIntArray viewIds;
	
	public final RelativeLayout root;
	
	public long dirtyFlags = -1;
	
	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.layout_no_content, 1);
		viewIds.put(R.id.recyclerView, 2);
	}
	
	public NotifyListFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Three slots: the root in slot 0 plus slots 1 and 2 from viewIds.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
	}

	// Takes the views found by mapBindings() so they can be handed to the base constructor.
	private NotifyListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
			(LinearLayout) bindings[1],
			(RecyclerView) bindings[2]);
		this.root = (RelativeLayout) bindings[0];
		// Clears the root's plain tag; the binding itself is stored under the separate dataBinding
		// key on the next line.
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
