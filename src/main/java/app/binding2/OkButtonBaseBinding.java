package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class OkButtonBaseBinding extends ViewDataBinding {
	
	/**
	 * The button parameter is not stored.
	 */
	public OkButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout btnOk) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
