/*
 * Builds a binding for a layout with a LinearLayout root and eight mapped views: viewIds places
 * each id in slots 1 to 8, mapBindings() fills a nine-slot array, and the private constructor
 * casts those slots into the base constructor. The instance lock guards a dirty flag that the
 * constructor raises and executeBindings() clears, which is what hasPendingBindings() reports.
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

public class OtpFragmentBindingImpl extends OtpFragmentBinding {
	
	public static final SparseIntArray viewIds;
	
	public final LinearLayout root;
	
	public long dirtyFlags = -1;
	
	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.img_back, 1);
		viewIds.put(R.id.text_phone, 2);
		viewIds.put(R.id.text_ref, 3);
		viewIds.put(R.id.edit_text_otp, 4);
		viewIds.put(R.id.text_warning, 5);
		viewIds.put(R.id.btn_confirm, 6);
		viewIds.put(R.id.layout_bottom, 7);
		viewIds.put(R.id.text_resend, 8);
	}
	
	public OtpFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
	}

	// Takes the views found by mapBindings() so they can be handed to the base constructor.
	private OtpFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are passed in the base's alphabetical order, not table order: slot 6
		// (R.id.btn_confirm) goes first as a RelativeLayout, slot 4 second as the EditText.
		super(bindingComponent, root, 0,
			(RelativeLayout) bindings[6],
			(EditText) bindings[4],
			(ImageView) bindings[1],
			(LinearLayout) bindings[7],
			(TextView) bindings[2],
			(TextView) bindings[3],
			(TextView) bindings[8],
			(TextView) bindings[5]);
		this.root = (LinearLayout) bindings[0];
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
