/*
 * Abstract binding base that accepts an image view and four text views and discards them, passing
 * only the first three arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NotifyDetailFragmentBinding extends ViewDataBinding {
	
	public NotifyDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView textDate, TextView textDescription, TextView textTitle, TextView textVisit) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
