/*
 * Abstract binding base for a form layout with 16 mapped views, none of which it stores; only the
 * first three constructor arguments reach ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PostJob2FragmentBinding extends ViewDataBinding {
	
	/**
	 * Parameters run alphabetically, so editTextPhone2 comes before editTextPhoneEtc; the
	 * subclass's casts follow this order.
	 */
	public PostJob2FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnAddPhone, RelativeLayout btnNext, EditText editTextContactName, EditText editTextLineId, EditText editTextPhone, EditText editTextPhone2, EditText editTextPhone2Etc, EditText editTextPhone3, EditText editTextPhone3Etc, EditText editTextPhoneEtc, EditText editTextStoreName, ImageView imgDeletePhone3, RelativeLayout layoutPhone2, RelativeLayout layoutPhone3, TextView textWarningName, TextView textWarningPhone) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
