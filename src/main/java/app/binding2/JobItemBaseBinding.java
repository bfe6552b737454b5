package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class JobItemBaseBinding extends ViewDataBinding {
	
	/**
	 * The view parameters are accepted but never stored, so only the root, the component and the
	 * local field count reach the superclass.
	 */
	public JobItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView textDate, TextView textDescription, TextView textTitle, TextView textVisit) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
