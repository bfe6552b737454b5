/*
 * Builds a binding for a layout with a NestedScrollView root and five mapped views: mapBindings()
 * fills six slots from the viewIds table, the private constructor casts them into the base
 * constructor, and a lock-guarded dirty flag is set at construction and cleared by
 * executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th.hotjob.R;

public class NotifyDetailFragmentBindingImpl extends NotifyDetailFragmentBinding {
	
	public static final SparseIntArray viewIds;
	
	public final NestedScrollView root;
	
	public long dirtyFlags = -1;
	
	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.text_title, 1);
		viewIds.put(R.id.text_date, 2);
		viewIds.put(R.id.text_visit, 3);
		viewIds.put(R.id.image, 4);
		viewIds.put(R.id.text_description, 5);
	}
	
	public NotifyDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
	}

	// Takes the views found by mapBindings() so they can be handed to the base constructor.
	private NotifyDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Casts follow the base parameter order, not slot order: slot 4 (R.id.image) goes first as
		// the ImageView, then slot 2 as textDate.
		super(bindingComponent, root, 0,
			(ImageView) bindings[4],
			(TextView) bindings[2],
			(TextView) bindings[5],
			(TextView) bindings[1],
			(TextView) bindings[3]);
		this.root = (NestedScrollView) bindings[0];
		this.root.setTag(null);
		// The parameter root shadows the field here; tagging it with this binding lets
		// DataBindingUtil.getBinding(root) return it.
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
