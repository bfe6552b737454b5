package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the search result list; viewTop is a plain View, and no argument is stored.
 */
public abstract class SearchListFragmentBinding extends ViewDataBinding {
    /**
     * viewTop is typed only as View, so any view class at that id passes the subclass cast.
     */
    public SearchListFragmentBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout btnShowMap, RelativeLayout layoutContent, LinearLayout layoutNoContent, LinearLayout layoutOrder, RecyclerView recyclerView, TextView textOrder, View viewTop) {
        super(bindingComponent, view, localFieldCount);
    }
}
