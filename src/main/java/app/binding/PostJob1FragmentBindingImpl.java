/*
 * Builds the binding for a form layout under a NestedScrollView root: viewIds gives 29 view ids
 * slots 1 to 29, mapBindings() fills a 30-slot array from it, and the private constructor casts
 * those slots into the base constructor's 29 view parameters and keeps slot 0 as root. The
 * constructor then tags the root, raises the dirty flag and asks for a rebind; executeBindings()
 * only clears that flag, under the same lock hasPendingBindings() reads it with.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;

public class PostJob1FragmentBindingImpl extends PostJob1FragmentBinding {
	
	/**
	 * Maps each R.id to its slot in the mapBindings() array; slot 0 is the root.
	 */
	public static final SparseIntArray viewIds;
	
	public final NestedScrollView root;
	
	public long dirtyFlags = -1;
	
	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.spinner_bu_type, 1);
		viewIds.put(R.id.warning_bu_type, 2);
		viewIds.put(R.id.edit_text_position, 3);
		viewIds.put(R.id.warning_position, 4);
		viewIds.put(R.id.cb_expat, 5);
		viewIds.put(R.id.spinner_paid_type, 6);
		viewIds.put(R.id.warning_paid_type, 7);
		viewIds.put(R.id.edit_text_pay_min, 8);
		viewIds.put(R.id.edit_text_pay_max, 9);
		viewIds.put(R.id.warning_pay, 10);
		viewIds.put(R.id.spinner_work_station, 11);
		viewIds.put(R.id.warning_work_station, 12);
		viewIds.put(R.id.layout_map, 13);
		viewIds.put(R.id.img_remove_map, 14);
		viewIds.put(R.id.btn_add_location, 15);
		viewIds.put(R.id.warning_map, 16);
		viewIds.put(R.id.recyclerView, 17);
		viewIds.put(R.id.layout_text_more, 18);
		viewIds.put(R.id.img_more, 19);
		viewIds.put(R.id.layout_more, 20);
		viewIds.put(R.id.edit_text_open_position, 21);
		viewIds.put(R.id.spinner_gender, 22);
		viewIds.put(R.id.edit_text_work_date, 23);
		viewIds.put(R.id.edit_text_work_time, 24);
		viewIds.put(R.id.spinner_rest, 25);
		viewIds.put(R.id.edit_text_work_detail, 26);
		viewIds.put(R.id.edit_text_welfare, 27);
		viewIds.put(R.id.edit_text_etc, 28);
		viewIds.put(R.id.btn_next, 29);
	}
	
	public PostJob1FragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 30 is root slot 0 plus slots 1 to 29 from viewIds.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, viewIds));
	}

	// Takes the views found by mapBindings() so they can be handed to the base constructor.
	private PostJob1FragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Casts run in the base's alphabetical parameter order, not slot order: slot 15
		// (R.id.btn_add_location) comes first as a LinearLayout, slot 29 (R.id.btn_next) second as
		// a RelativeLayout, slot 5 third as the CheckBox. A view whose type no longer matches its
		// cast throws ClassCastException here.
		super(bindingComponent, root, 0,
			(LinearLayout) bindings[15],
			(RelativeLayout) bindings[29],
			(CheckBox) bindings[5],
			(EditText) bindings[28],
			(EditText) bindings[21],
			(EditText) bindings[9],
			(EditText) bindings[8],
			(EditText) bindings[3],
			(EditText) bindings[27],
			(EditText) bindings[23],
			(EditText) bindings[26],
			(EditText) bindings[24],
			(ImageView) bindings[19],
			(ImageView) bindings[14],
			(RelativeLayout) bindings[13],
			(LinearLayout) bindings[20],
			(LinearLayout) bindings[18],
			(RecyclerView) bindings[17],
			(Spinner) bindings[1],
			(Spinner) bindings[22],
			(Spinner) bindings[6],
			(Spinner) bindings[25],
			(Spinner) bindings[11],
			(TextView) bindings[2],
			(TextView) bindings[16],
			(TextView) bindings[7],
			(TextView) bindings[10],
			(TextView) bindings[4],
			(TextView) bindings[12]);
		this.root = (NestedScrollView) bindings[0];
		// this.root is the NestedScrollView from slot 0, while plain root on the next line is the
		// constructor parameter; the binding is stored on the parameter under the dataBinding key
		// so DataBindingUtil.getBinding() can return it.
		this.root.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		synchronized(this) {
			// Starts dirty so that requestRebind() and hasPendingBindings() see pending work until executeBindings() clears it.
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
