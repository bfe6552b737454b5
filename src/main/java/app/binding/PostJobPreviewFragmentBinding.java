/*
 * Declares the base binding for the job preview layout. Its constructor takes twenty-four views in
 * alphabetical order of their names, from btnCall to viewPager, but passes only the component,
 * root and local field count to ViewDataBinding, so no field here holds any of those views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class PostJobPreviewFragmentBinding extends ViewDataBinding {
	
	public PostJobPreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnCall, RelativeLayout btnConfirm, LinearLayout btnLine, LinearLayout layoutLine, TextView textBuType, TextView textContactName, TextView textEtc, TextView textExpat, TextView textGender, TextView textLine, TextView textOpenPosition, TextView textPaging, TextView textPaidType, TextView textPay, TextView textPhone, TextView textPosition, TextView textRest, TextView textStoreName, TextView textWelfare, TextView textWorkDate, TextView textWorkDetail, TextView textWorkStation, TextView textWorkTime, ViewPager viewPager) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
