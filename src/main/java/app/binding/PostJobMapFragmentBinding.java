/*
 * Declares the base binding for a layout with one button; its constructor forwards only component,
 * root and field count.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class PostJobMapFragmentBinding extends ViewDataBinding {
	
	public PostJobMapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout btnOk) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
