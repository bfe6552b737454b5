/*
 * Builds a binding for a layout with a RelativeLayout root and four mapped views: mapBindings()
 * fills five slots from viewIds, and the private constructor casts slots 1 to 4 into the base
 * constructor and keeps slot 0 as root. executeBindings() only clears the lock-guarded dirty flag
 * that the constructor sets.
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

public class PostFragmentBindingImpl extends PostFragmentBinding {
	
	public static final SparseIntArray viewIds;
	
	public final RelativeLayout root;
	
	/**
	 * Only zero versus nonzero is read, by hasPendingBindings().
	 */
	public long dirtyFlags = -1;
	
	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.layout_no_content, 1);
		viewIds.put(R.id.layout_content, 2);
		viewIds.put(R.id.recyclerView, 3);
		viewIds.put(R.id.layout_post_job, 4);
	}
	
	public PostFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
	}

	// Takes the views found by mapBindings() so they can be handed to the base constructor.
	private PostFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Order follows the base parameters: slot 2 (R.id.layout_content) is layoutContent, slot 1
		// layoutNoContent, slot 4 layoutPostJob and slot 3 recyclerView.
		super(bindingComponent, root, 0,
			(RelativeLayout) bindings[2],
			(LinearLayout) bindings[1],
			(LinearLayout) bindings[4],
			(RecyclerView) bindings[3]);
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
