package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th.hotjob.R;

/**
 * Binding for a layout with eleven tagged views under a RelativeLayout root, keeping one dirty
 * flag and no bound variables.
 */
public class SearchMapFragmentBindingImpl extends SearchMapFragmentBinding {
	
	public static final SparseIntArray viewIds;
	
	/**
	 * Slot 0; it must be a RelativeLayout or the constructor's cast throws.
	 */
	public final RelativeLayout root;
	
	/**
	 * Every bit is set until the constructor writes 1 before requestRebind().
	 */
	public long dirtyFlags = -1;
	
	static {
		// Each id maps to its slot in the array returned by mapBindings(), and slot 0 is always the root.
		// Slots must match the casts in the private constructor.
		viewIds = new SparseIntArray();
		viewIds.put(R.id.img_my_location, 1);
		viewIds.put(R.id.switch_show_price, 2);
		viewIds.put(R.id.btn_show_list, 3);
		viewIds.put(R.id.layout_info, 4);
		viewIds.put(R.id.text_name, 5);
		viewIds.put(R.id.text_bu_type, 6);
		viewIds.put(R.id.text_paid_type, 7);
		viewIds.put(R.id.text_pay_min, 8);
		viewIds.put(R.id.text_pay_max, 9);
		viewIds.put(R.id.image, 10);
		viewIds.put(R.id.btn_detail, 11);
	}
	
	public SearchMapFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Twelve is the array size: the root plus the eleven ids listed above.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
	}

	// Takes the views found by mapBindings() so they can be handed to the base constructor.
	private SearchMapFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The base order puts btn_detail, slot 11, first, and text_pay_max, slot 9, before
		// text_pay_min, slot 8.
		super(bindingComponent, root, 0,
			(RelativeLayout) bindings[11],
			(LinearLayout) bindings[3],
			(ImageView) bindings[10],
			(ImageView) bindings[1],
			(LinearLayout) bindings[4],
			(Switch) bindings[2],
			(TextView) bindings[6],
			(TextView) bindings[5],
			(TextView) bindings[7],
			(TextView) bindings[9],
			(TextView) bindings[8]);
		// The root is cleared of its layout tag and then tagged with this binding, so the binding
		// can be looked up from the view.
		this.root = (RelativeLayout) bindings[0];
		this.root.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		synchronized(this) {
			// Marks the binding dirty before requestRebind() runs, so the first pass sees pending work.
			dirtyFlags = 1;
		}
		// Called after the tag and the dirty flag are set, so the requested pass sees both.
		requestRebind();
	}

	@Override
	public void executeBindings() {
		// No variables are bound, so a pass only clears the flag.
		synchronized(this) {
			dirtyFlags = 0;
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		// Read under the same lock as the writes in this class.
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}
}
