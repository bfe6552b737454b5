/*
 * Builds the profile screen binding. The public constructor has mapBindings() gather the root and
 * sixteen mapped views into a 17-slot array. The private constructor casts them into the base
 * constructor, stores this binding on the root view and requests a first bind. mDirtyFlags starts
 * at -1, is set to 1 during construction and dropped to 0 by executeBindings();
 * hasPendingBindings() reports any non-zero value, and every access is under the instance lock.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th.hotjob.R;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding {

    /**
     * Language slots come in threes per row: the row, its flag image and its selection image. For
     * example, language2 is at 7, img_flag2 at 8 and img_select2 at 9.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_phone, 1);
        sViewsWithIds.put(R.id.layout_user_type, 2);
        sViewsWithIds.put(R.id.text_user_type, 3);
        sViewsWithIds.put(R.id.language1, 4);
        sViewsWithIds.put(R.id.img_flag1, 5);
        sViewsWithIds.put(R.id.img_select1, 6);
        sViewsWithIds.put(R.id.language2, 7);
        sViewsWithIds.put(R.id.img_flag2, 8);
        sViewsWithIds.put(R.id.img_select2, 9);
        sViewsWithIds.put(R.id.language3, 10);
        sViewsWithIds.put(R.id.img_flag3, 11);
        sViewsWithIds.put(R.id.img_select3, 12);
        sViewsWithIds.put(R.id.language4, 13);
        sViewsWithIds.put(R.id.img_flag4, 14);
        sViewsWithIds.put(R.id.img_select4, 15);
        sViewsWithIds.put(R.id.text_version, 16);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    @Override
    public void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts, so the initial -1 would also report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order: the four flags (slots 5, 8, 11, 14), then the
        // four select images (6, 9, 12, 15), then the four language rows (4, 7, 10, 13).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Marks one dirty bit before requestRebind(), so the first pass always runs.
                this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
