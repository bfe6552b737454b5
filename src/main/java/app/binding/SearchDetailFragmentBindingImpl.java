/*
 * Builds the job detail binding. The public constructor has mapBindings() gather the root and
 * thirty-six mapped views into a 37-slot array. The private constructor casts each slot to the
 * type its base parameter declares, stores this binding on the root view and asks the base class
 * for a first bind. dirtyFlags is the one piece of state: the constructor sets it,
 * executeBindings() clears it and hasPendingBindings() reads it, each under the instance lock, so
 * a check from another thread sees the latest write.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.th.hotjob.R;

public class SearchDetailFragmentBindingImpl extends SearchDetailFragmentBinding {
  /**
   * Starts at -1, which hasPendingBindings() would treat as pending; the constructor replaces it
   * with 1 before calling requestRebind().
   */
  public long dirtyFlags = -1L;

  public final NestedScrollView rootLayout;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 36 are the indexes the private constructor reads. A new id needs a new slot here,
    // a larger size in the public constructor and a matching base argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.viewPager, 1);
    sViewsWithIds.put(R.id.text_paging, 2);
    sViewsWithIds.put(R.id.btn_favorite, 3);
    sViewsWithIds.put(R.id.img_favorite, 4);
    sViewsWithIds.put(R.id.text_favorite, 5);
    sViewsWithIds.put(R.id.btn_share, 6);
    sViewsWithIds.put(R.id.text_share, 7);
    sViewsWithIds.put(R.id.text_post_date, 8);
    sViewsWithIds.put(R.id.text_expire_date, 9);
    sViewsWithIds.put(R.id.text_post_visit, 10);
    sViewsWithIds.put(R.id.text_job_id, 11);
    sViewsWithIds.put(R.id.text_position, 12);
    sViewsWithIds.put(R.id.text_bu_type, 13);
    sViewsWithIds.put(R.id.text_paid_type, 14);
    sViewsWithIds.put(R.id.text_pay, 15);
    sViewsWithIds.put(R.id.text_expat, 16);
    sViewsWithIds.put(R.id.text_open_position, 17);
    sViewsWithIds.put(R.id.text_gender, 18);
    sViewsWithIds.put(R.id.text_work_date, 19);
    sViewsWithIds.put(R.id.text_work_time, 20);
    sViewsWithIds.put(R.id.text_rest, 21);
    sViewsWithIds.put(R.id.text_store_name, 22);
    sViewsWithIds.put(R.id.text_work_station, 23);
    sViewsWithIds.put(R.id.layout_detail, 24);
    sViewsWithIds.put(R.id.text_work_detail, 25);
    sViewsWithIds.put(R.id.layout_welfare, 26);
    sViewsWithIds.put(R.id.text_welfare, 27);
    sViewsWithIds.put(R.id.layout_etc, 28);
    sViewsWithIds.put(R.id.text_etc, 29);
    sViewsWithIds.put(R.id.text_contact_name, 30);
    sViewsWithIds.put(R.id.text_phone, 31);
    sViewsWithIds.put(R.id.btn_call, 32);
    sViewsWithIds.put(R.id.layout_line, 33);
    sViewsWithIds.put(R.id.text_line, 34);
    sViewsWithIds.put(R.id.btn_line, 35);
    sViewsWithIds.put(R.id.btn_chat, 36);
  }

  public SearchDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
    // 37 is slot 0 for the root plus slots 1 to 36; a smaller size would leave btn_chat's slot 36
    // outside the array.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 37, null, sViewsWithIds));
  }

  private SearchDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Arguments follow the base constructor's alphabetical order: btnCall from slot 32 comes
    // first, btnChat from 36 second, and viewPager from slot 1 last. A slot holding the wrong type
    // fails its cast during construction.
    super(bindingComponent, view, 0,
        (LinearLayout) bindings[32],
        (RelativeLayout) bindings[36],
        (LinearLayout) bindings[3],
        (LinearLayout) bindings[35],
        (LinearLayout) bindings[6],
        (ImageView) bindings[4],
        (LinearLayout) bindings[24],
        (LinearLayout) bindings[28],
        (LinearLayout) bindings[33],
        (LinearLayout) bindings[26],
        (TextView) bindings[13],
        (TextView) bindings[30],
        (TextView) bindings[29],
        (TextView) bindings[16],
        (TextView) bindings[9],
        (TextView) bindings[5],
        (TextView) bindings[18],
        (TextView) bindings[11],
        (TextView) bindings[34],
        (TextView) bindings[17],
        (TextView) bindings[2],
        (TextView) bindings[14],
        (TextView) bindings[15],
        (TextView) bindings[31],
        (TextView) bindings[12],
        (TextView) bindings[8],
        (TextView) bindings[10],
        (TextView) bindings[21],
        (TextView) bindings[7],
        (TextView) bindings[22],
        (TextView) bindings[27],
        (TextView) bindings[19],
        (TextView) bindings[25],
        (TextView) bindings[23],
        (TextView) bindings[20],
        (ViewPager) bindings[1]);
    this.rootLayout = (NestedScrollView) bindings[0];
    // Clears the root's plain tag; the binding goes under the separate dataBinding key on the next
    // line.
    this.rootLayout.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    synchronized (this) {
      // Set to 1 so the requestRebind() that follows does a full first bind.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Clearing to 0 is all this bind pass does: no view is written, and afterwards
      // hasPendingBindings() returns false.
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
