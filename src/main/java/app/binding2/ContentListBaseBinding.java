package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentListBaseBinding extends ViewDataBinding {
	
	/**
	 * Only the component, root and field count are passed up. The four view parameters are
	 * ignored.
	 */
	public ContentListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout layoutContent, LinearLayout layoutNoContent, LinearLayout layoutPostJob, RecyclerView recyclerView) {
		super(_bindingComponent, _root, _localFieldCount);
	}
	
}
