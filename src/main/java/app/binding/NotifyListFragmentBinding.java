/*
 * Abstract binding base that accepts a LinearLayout and a RecyclerView but stores neither,
 * forwarding only the first three arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NotifyListFragmentBinding extends ViewDataBinding {
	
	public NotifyListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutNoContent, RecyclerView recyclerView) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
