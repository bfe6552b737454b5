/*
 * Builds the home layout's binding from its inflated views: sViewsWithIds gives each view id a
 * slot, mapBindings() fills a 12-slot array, and the private constructor casts the slots into the
 * base constructor and keeps slot 0 as root. A dirty flag guarded by the instance lock is set at
 * construction, reported by hasPendingBindings() and cleared by executeBindings(), which binds
 * nothing else.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th.hotjob.R;

/**
 * Home map binding; slot 0 is the root and slots 1 to 11 hold the mapped views.
 */
public class HomeFragmentBindingImpl extends HomeFragmentBinding {
    /**
     * Starts at -1 from the initializer; only zero versus nonzero matters to hasPendingBindings().
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_my_location, 1);
        sViewsWithIds.put(R.id.switch_show_hotjob, 2);
        sViewsWithIds.put(R.id.switch_show_price, 3);
        sViewsWithIds.put(R.id.layout_info, 4);
        sViewsWithIds.put(R.id.text_name, 5);
        sViewsWithIds.put(R.id.text_bu_type, 6);
        sViewsWithIds.put(R.id.text_paid_type, 7);
        sViewsWithIds.put(R.id.text_pay_min, 8);
        sViewsWithIds.put(R.id.text_pay_max, 9);
        sViewsWithIds.put(R.id.image, 10);
        sViewsWithIds.put(R.id.btn_detail, 11);
    }

    public HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 12 slots cover the root plus the highest slot index in sViewsWithIds, 11.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameter order, not slot order:
        // slot 11 (R.id.btn_detail) goes first as btnDetail, and a view whose type no longer
        // matches its cast throws ClassCastException here.
        super(bindingComponent, view, 0,
                (RelativeLayout) bindings[11],
                (ImageView) bindings[10],
                (ImageView) bindings[1],
                (LinearLayout) bindings[4],
                (Switch) bindings[2],
                (Switch) bindings[3],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[9],
                (TextView) bindings[8]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding(view) can find it.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Set to 1 so the requestRebind() call that follows does a full first bind.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
