package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;

/**
 * Binding for a RelativeLayout root holding an empty-state layout and a RecyclerView.
 */
public class NoContentListBinding extends ListBaseBinding {
	
	public static final SparseIntArray viewIds;
	
	public final RelativeLayout root;
	
	public long dirtyFlags = -1;
	
	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.layout_no_content, 1);
		viewIds.put(R.id.recyclerView, 2);
	}
	
	public NoContentListBinding(d.k.d_2 bindingComponent, View root) {
		// Three slots: the root in slot 0, then slots 1 and 2 from the map.
		this(bindingComponent, root, ViewDataBinding.f(bindingComponent, root, 3, viewIds));
	}

	// Takes the views found by f() so they can be handed to the base constructor.
	private NoContentListBinding(d.k.d_2 bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
			(LinearLayout) bindings[1],
			(RecyclerView) bindings[2]);
		this.root = (RelativeLayout) bindings[0];
		this.root.setTag(null);
		// Tags the root with this binding after the plain tag has been cleared.
		root.setTag(d.k.g.a.dataBinding, this);
		synchronized(this) {
			dirtyFlags = 1;
		}
		h();
	}

	@Override
	public void a() {
		synchronized(this) {
			dirtyFlags = 0;
		}
	}
	
	@Override
	public boolean c() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}
}
