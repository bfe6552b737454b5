/*
 * Builds the preview binding. The public constructor has mapBindings() collect the layout's views
 * into a 25-slot array keyed by viewIds. The private constructor casts each slot to the type the
 * base constructor expects, stores this binding on the root view and requests a first bind.
 * executeBindings() only zeroes the dirty flag and hasPendingBindings() reports whether it is
 * non-zero, both under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.th.hotjob.R;

/**
 * Binding for the job preview layout under a NestedScrollView root, with twenty-four tagged views.
 */
public class PostJobPreviewFragmentBindingImpl extends PostJobPreviewFragmentBinding {
	
	public static final SparseIntArray viewIds;
	
	public final NestedScrollView root;
	
	public long dirtyFlags = -1;
	
	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.viewPager, 1);
		viewIds.put(R.id.text_paging, 2);
		viewIds.put(R.id.text_position, 3);
		viewIds.put(R.id.text_bu_type, 4);
		viewIds.put(R.id.text_paid_type, 5);
		viewIds.put(R.id.text_pay, 6);
		viewIds.put(R.id.text_expat, 7);
		viewIds.put(R.id.text_open_position, 8);
		viewIds.put(R.id.text_gender, 9);
		viewIds.put(R.id.text_work_date, 10);
		viewIds.put(R.id.text_work_time, 11);
		viewIds.put(R.id.text_rest, 12);
		viewIds.put(R.id.text_store_name, 13);
		viewIds.put(R.id.text_work_station, 14);
		viewIds.put(R.id.text_work_detail, 15);
		viewIds.put(R.id.text_welfare, 16);
		viewIds.put(R.id.text_etc, 17);
		viewIds.put(R.id.text_contact_name, 18);
		viewIds.put(R.id.text_phone, 19);
		viewIds.put(R.id.btn_call, 20);
		viewIds.put(R.id.layout_line, 21);
		viewIds.put(R.id.text_line, 22);
		viewIds.put(R.id.btn_line, 23);
		viewIds.put(R.id.btn_confirm, 24);
	}
	
	public PostJobPreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 25 is the root at slot 0 plus slots 1 to 24 from viewIds; the largest slot, 24 for
		// btn_confirm, must stay below this size.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, viewIds));
	}

	// Takes the views found by mapBindings() so they can be handed to the base constructor.
	private PostJobPreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the base constructor's alphabetical order, not slot order: btn_call
		// sits in slot 20 but goes first, and viewPager in slot 1 goes last. Renumbering viewIds
		// means changing these indexes too, or a cast fails or the wrong view is passed.
		super(bindingComponent, root, 0,
			(LinearLayout) bindings[20],
			(RelativeLayout) bindings[24],
			(LinearLayout) bindings[23],
			(LinearLayout) bindings[21],
			(TextView) bindings[4],
			(TextView) bindings[18],
			(TextView) bindings[17],
			(TextView) bindings[7],
			(TextView) bindings[9],
			(TextView) bindings[22],
			(TextView) bindings[8],
			(TextView) bindings[2],
			(TextView) bindings[5],
			(TextView) bindings[6],
			(TextView) bindings[19],
			(TextView) bindings[3],
			(TextView) bindings[12],
			(TextView) bindings[13],
			(TextView) bindings[16],
			(TextView) bindings[10],
			(TextView) bindings[15],
			(TextView) bindings[14],
			(TextView) bindings[11],
			(ViewPager) bindings[1]);
		this.root = (NestedScrollView) bindings[0];
		// Clears the root's plain tag; the binding is then stored under the separate dataBinding
		// key so it can be found from the root view.
		this.root.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		synchronized(this) {
			// Marked dirty before requestRebind() runs, so the binding reports pending work until executeBindings() clears
			// it.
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
