/*
 * Abstract binding base that takes four layout views, keeps none of them and hands only the
 * component, root and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PostFragmentBinding extends ViewDataBinding {
	
	public PostFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout layoutContent, LinearLayout layoutNoContent, LinearLayout layoutPostJob, RecyclerView recyclerView) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
