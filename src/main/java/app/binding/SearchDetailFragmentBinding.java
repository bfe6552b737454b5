/*
 * Declares the base binding for the job detail layout. Its constructor takes thirty-six views in
 * alphabetical order of their names, from btnCall to viewPager, but hands only the binding
 * component, the root view and the local field count to ViewDataBinding, so no field here holds
 * any of those views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class SearchDetailFragmentBinding extends ViewDataBinding {
  public SearchDetailFragmentBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout btnCall, RelativeLayout btnChat, LinearLayout btnFavorite, LinearLayout btnLine, LinearLayout btnShare, ImageView imgFavorite, LinearLayout layoutDetail, LinearLayout layoutEtc, LinearLayout layoutLine, LinearLayout layoutWelfare, TextView textBuType, TextView textContactName, TextView textEtc, TextView textExpat, TextView textExpireDate, TextView textFavorite, TextView textGender, TextView textJobId, TextView textLine, TextView textOpenPosition, TextView textPaging, TextView textPaidType, TextView textPay, TextView textPhone, TextView textPosition, TextView textPostDate, TextView textPostVisit, TextView textRest, TextView textShare, TextView textStoreName, TextView textWelfare, TextView textWorkDate, TextView textWorkDetail, TextView textWorkStation, TextView textWorkTime, ViewPager viewPager) {
    super(bindingComponent, view, localFieldCount);
  }
}
