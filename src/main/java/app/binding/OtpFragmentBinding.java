/*
 * Abstract binding base for eight mapped views; only the component, root and local field count
 * reach ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OtpFragmentBinding extends ViewDataBinding {
	
	/**
	 * Views arrive in alphabetical parameter order, which the subclass's casts must match.
	 */
	public OtpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout btnConfirm, EditText editTextOtp, ImageView imgBack, LinearLayout layoutBottom, TextView textPhone, TextView textRef, TextView textResend, TextView textWarning) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
