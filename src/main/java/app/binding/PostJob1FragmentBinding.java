/*
 * Abstract binding base for a form layout with 29 mapped views; the constructor receives them all
 * but keeps none, forwarding only the component, root view and local field count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PostJob1FragmentBinding extends ViewDataBinding {
	
	/**
	 * The 29 views are in alphabetical order by parameter name, from btnAddLocation to
	 * warningWorkStation; PostJob1FragmentBindingImpl casts its slots in this same order, so
	 * adding or renaming a view means reordering both lists.
	 */
	public PostJob1FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnAddLocation, RelativeLayout btnNext, CheckBox cbExpat, EditText editTextEtc, EditText editTextOpenPosition, EditText editTextPayMax, EditText editTextPayMin, EditText editTextPosition, EditText editTextWelfare, EditText editTextWorkDate, EditText editTextWorkDetail, EditText editTextWorkTime, ImageView imgMore, ImageView imgRemoveMap, RelativeLayout layoutMap, LinearLayout layoutMore, LinearLayout layoutTextMore, RecyclerView recyclerView, Spinner spinnerBuType, Spinner spinnerGender, Spinner spinnerPaidType, Spinner spinnerRest, Spinner spinnerWorkStation, TextView warningBuType, TextView warningMap, TextView warningPaidType, TextView warningPay, TextView warningPosition, TextView warningWorkStation) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
