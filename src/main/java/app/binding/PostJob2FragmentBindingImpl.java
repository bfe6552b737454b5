/*
 * Builds the binding for a form layout under a NestedScrollView root with 16 mapped views. viewIds
 * assigns slots 1 to 16, mapBindings() fills a 17-slot array, and the private constructor casts
 * the slots into the base constructor in its parameter order and keeps slot 0 as root. A dirty
 * flag guarded by the instance lock is raised at construction and cleared by executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th.hotjob.R;

public class PostJob2FragmentBindingImpl extends PostJob2FragmentBinding {
	
	public static final SparseIntArray viewIds;
	
	public final NestedScrollView root;
	
	public long dirtyFlags = -1;
	
	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.edit_text_store_name, 1);
		viewIds.put(R.id.edit_text_contact_name, 2);
		viewIds.put(R.id.text_warning_name, 3);
		viewIds.put(R.id.edit_text_phone, 4);
		viewIds.put(R.id.edit_text_phone_etc, 5);
		viewIds.put(R.id.text_warning_phone, 6);
		viewIds.put(R.id.layout_phone_2, 7);
		viewIds.put(R.id.edit_text_phone_2, 8);
		viewIds.put(R.id.edit_text_phone_2_etc, 9);
		viewIds.put(R.id.layout_phone_3, 10);
		viewIds.put(R.id.edit_text_phone_3, 11);
		viewIds.put(R.id.edit_text_phone_3_etc, 12);
		viewIds.put(R.id.img_delete_phone_3, 13);
		viewIds.put(R.id.btn_add_phone, 14);
		viewIds.put(R.id.edit_text_line_id, 15);
		viewIds.put(R.id.btn_next, 16);
	}
	
	public PostJob2FragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 17 slots: the root plus slots 1 to 16.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIds));
	}

	// Takes the views found by mapBindings() so they can be handed to the base constructor.
	private PostJob2FragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Base parameters are alphabetical, so slot 14 (R.id.btn_add_phone) comes first and slot 5
		// (R.id.edit_text_phone_etc) follows slots 8, 9, 11 and 12; a view whose type no longer
		// matches its cast throws ClassCastException.
		super(bindingComponent, root, 0,
			(LinearLayout) bindings[14],
			(RelativeLayout) bindings[16],
			(EditText) bindings[2],
			(EditText) bindings[15],
			(EditText) bindings[4],
			(EditText) bindings[8],
			(EditText) bindings[9],
			(EditText) bindings[11],
			(EditText) bindings[12],
			(EditText) bindings[5],
			(EditText) bindings[1],
			(ImageView) bindings[13],
			(RelativeLayout) bindings[7],
			(RelativeLayout) bindings[10],
			(TextView) bindings[3],
			(TextView) bindings[6]);
		this.root = (NestedScrollView) bindings[0];
		this.root.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		synchronized(this) {
			dirtyFlags = 1;
		}
		// requestRebind() asks the runtime for a binding pass; when it runs, executeBindings()
		// clears the flag.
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
