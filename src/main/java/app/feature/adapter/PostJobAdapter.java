package app.feature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;

import app.binding.ResourceIds;
import app.binding.service.ImageLoader;
import app.job.model.PostJobList;

import j.p.b.l_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * List of a user's job posts, each row styled by status and employment type, with view, duplicate,
 * edit and delete actions.
 */
public final class PostJobAdapter extends RecyclerView.e_2 {

    public ArrayList<PostJobList> items;
    public final l_2<PostJobList, j.j_2> onViewClickListener;
    public final l_2<PostJobList, j.j_2> onDuplicateClickListener;
    public final l_2<PostJobList, j.j_2> onEditClickListener;
    public final l_2<PostJobList, j.j_2> onDeleteClickListener;

    public static final class PostJobViewHolder extends RecyclerView.a0 {

        public PostJobViewHolder(View itemsView) {
            super(itemsView);
        }

        public static void onViewClick(l_2 clickViewListener, PostJobList postJobList, View it) {
            clickViewListener.c(postJobList);
        }

        public static void onDuplicateClick(l_2 clickDuplicateListener, PostJobList postJobList, View it) {
            clickDuplicateListener.c(postJobList);
        }

        public static void onEditClick(l_2 clickEditListener, PostJobList postJobList, View it) {
            clickEditListener.c(postJobList);
        }

        public static void onDeleteClick(l_2 clickDeleteListener, PostJobList postJobList, View it) {
            clickDeleteListener.c(postJobList);
        }
    }

    // Orders posts by id, highest first
    public static final class DescendingIdComparator<T> implements Comparator<T> {

        @Override
        public final int compare(T first, T second) {
            // Second is compared against first, so larger ids sort earlier; for example ids 3, 9,
            // 5 come out as 9, 5, 3.
            return j.l.b.i(((PostJobList) second).id, ((PostJobList) first).id);
        }
    }

    public PostJobAdapter(ArrayList<PostJobList> items, l_2<? super PostJobList, j.j_2> clickViewListener, l_2<? super PostJobList, j.j_2> clickDuplicateListener, l_2<? super PostJobList, j.j_2> clickEditListener, l_2<? super PostJobList, j.j_2> clickDeleteListener) {
        super();
        this.items = items;
        onViewClickListener = (l_2<PostJobList, j.j_2>) clickViewListener;
        onDuplicateClickListener = (l_2<PostJobList, j.j_2>) clickDuplicateListener;
        onEditClickListener = (l_2<PostJobList, j.j_2>) clickEditListener;
        onDeleteClickListener = (l_2<PostJobList, j.j_2>) clickDeleteListener;
        // From here on, every position refers to the sorted list rather than the caller's order,
        // so index lookups in d and a must use this list.
        this.items = new ArrayList<>(j.l.g_2.x(this.items, new DescendingIdComparator<>()));
    }

    @Override
    public int a() {
        return this.items.size();
    }

    @Override
    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_job_list_item, parent, false);
        return new PostJobViewHolder(v);
    }

    @Override
    public void d(RecyclerView.a0 holder, int position) {
        bindItem((PostJobViewHolder) holder, items.get(position));
    }

    private void bindItem(PostJobViewHolder holder, PostJobList postJobList) {
        View itemView = holder.a_4;
        // Local copies of the listeners are what the click lambdas below capture.
        l_2 clickViewListener = onViewClickListener;
        l_2 clickDuplicateListener = onDuplicateClickListener;
        l_2 clickEditListener = onEditClickListener;
        l_2 clickDeleteListener = onDeleteClickListener;
        Context context = itemView.getContext();
        // Status 0 to 3 each set the icon, background and three text colours. A null or other
        // status sets none of them, so a recycled row keeps the styling of the post it last
        // showed.
        Integer status = postJobList.status;
        if (status != null) {
            switch (status) {
                case 0:
                    ((ImageView) itemView.findViewById(ResourceIds.img_status)).setImageDrawable(d.h.f.a.d(context, R.drawable.status_padding));
                    ((LinearLayout) itemView.findViewById(ResourceIds.layout_content)).setBackgroundColor(d.h.f.a.b(context, R.color.bgGrayPadding));
                    ((TextView) itemView.findViewById(ResourceIds.text_name)).setTextColor(Color.WHITE);
                    ((TextView) itemView.findViewById(ResourceIds.text_bu_type)).setTextColor(d.h.f.a.b(context, R.color.colorGreenText));
                    ((TextView) itemView.findViewById(ResourceIds.text_paid_type)).setTextColor(d.h.f.a.b(context, R.color.colorGreenText));
                    break;
                case 1:
                    ((ImageView) itemView.findViewById(ResourceIds.img_status)).setImageDrawable(d.h.f.a.d(context, R.drawable.status_online));
                    ((LinearLayout) itemView.findViewById(ResourceIds.layout_content)).setBackgroundColor(0);
                    ((TextView) itemView.findViewById(ResourceIds.text_name)).setTextColor(Color.BLACK);
                    ((TextView) itemView.findViewById(ResourceIds.text_bu_type)).setTextColor(d.h.f.a.b(context, R.color.colorAccent));
                    ((TextView) itemView.findViewById(ResourceIds.text_paid_type)).setTextColor(d.h.f.a.b(context, R.color.colorAccent));
                    break;
                case 2:
                    ((ImageView) itemView.findViewById(ResourceIds.img_status)).setImageDrawable(d.h.f.a.d(context, R.drawable.status_expire));
                    ((LinearLayout) itemView.findViewById(ResourceIds.layout_content)).setBackgroundColor(d.h.f.a.b(context, R.color.bgExpire));
                    ((TextView) itemView.findViewById(ResourceIds.text_name)).setTextColor(Color.BLACK);
                    ((TextView) itemView.findViewById(ResourceIds.text_bu_type)).setTextColor(d.h.f.a.b(context, R.color.colorAccent));
                    ((TextView) itemView.findViewById(ResourceIds.text_paid_type)).setTextColor(d.h.f.a.b(context, R.color.colorAccent));
                    break;
                case 3:
                    ((ImageView) itemView.findViewById(ResourceIds.img_status)).setImageDrawable(d.h.f.a.d(context, R.drawable.status_reject));
                    ((LinearLayout) itemView.findViewById(ResourceIds.layout_content)).setBackgroundColor(d.h.f.a.b(context, R.color.bgExpire));
                    ((TextView) itemView.findViewById(ResourceIds.text_name)).setTextColor(Color.BLACK);
                    ((TextView) itemView.findViewById(ResourceIds.text_bu_type)).setTextColor(d.h.f.a.b(context, R.color.colorAccent));
                    ((TextView) itemView.findViewById(ResourceIds.text_paid_type)).setTextColor(d.h.f.a.b(context, R.color.colorAccent));
                    break;
            }
        }
        ((TextView) itemView.findViewById(ResourceIds.text_name)).setText(postJobList.name);
        ((TextView) itemView.findViewById(ResourceIds.text_bu_type)).setText(postJobList.businessTypeName);
        ((TextView) itemView.findViewById(ResourceIds.text_paid_type)).setText(postJobList.employmentTypeName);
        Integer employmentType = postJobList.employmentType;
        // Pay text is green for employment type 1, orange for type 2, and violet for anything
        // else, including null.
        if (employmentType != null && employmentType == 1) {
            ((TextView) itemView.findViewById(ResourceIds.text_pay_min)).setTextColor(d.h.f.a.b(context, R.color.colorGreenText));
            ((TextView) itemView.findViewById(ResourceIds.text_pay_max)).setTextColor(d.h.f.a.b(context, R.color.colorGreenText));
        } else if (employmentType != null && employmentType == 2) {
            ((TextView) itemView.findViewById(ResourceIds.text_pay_min)).setTextColor(d.h.f.a.b(context, R.color.colorOrangeText));
            ((TextView) itemView.findViewById(ResourceIds.text_pay_max)).setTextColor(d.h.f.a.b(context, R.color.colorOrangeText));
        } else {
            ((TextView) itemView.findViewById(ResourceIds.text_pay_min)).setTextColor(d.h.f.a.b(context, R.color.colorVioletText));
            ((TextView) itemView.findViewById(ResourceIds.text_pay_max)).setTextColor(d.h.f.a.b(context, R.color.colorVioletText));
        }
        // When both wages parse to 0, the minimum is blanked and the maximum shows the "as agreed"
        // text instead of a range.
        if (Integer.parseInt(postJobList.wage_min) == 0 && Integer.parseInt(postJobList.wage_max) == 0) {
            ((TextView) itemView.findViewById(ResourceIds.text_pay_min)).setText("");
            ((TextView) itemView.findViewById(ResourceIds.text_pay_max)).setText(context.getString(R.string.as_agreed));
        } else {
            String wageMin = postJobList.wage_min;
            ((TextView) itemView.findViewById(ResourceIds.text_pay_min)).setText(wageMin == null ? "0" : new DecimalFormat("#,###,###,###").format(Integer.parseInt(wageMin)) + "\u0e3f");
            String wageMax = postJobList.wage_max;
            ((TextView) itemView.findViewById(ResourceIds.text_pay_max)).setText("  -  " + (wageMax != null ? new DecimalFormat("#,###,###,###").format(Integer.parseInt(wageMax)) + "\u0e3f" : "0"));
        }
        ImageLoader.companion.loadRounded(context, postJobList.thumbnail, (ImageView) itemView.findViewById(ResourceIds.image));
        // View is clickable only for status 1. Other rows get a null listener so a recycled row
        // drops the click it had before.
        if (postJobList.status != null && postJobList.status == 1) {
            ((LinearLayout) itemView.findViewById(ResourceIds.btn_view)).setOnClickListener(it -> PostJobViewHolder.onViewClick(clickViewListener, postJobList, it));
        } else {
            ((LinearLayout) itemView.findViewById(ResourceIds.btn_view)).setOnClickListener(null);
        }
        ((LinearLayout) itemView.findViewById(ResourceIds.btn_duplicate)).setOnClickListener(it -> PostJobViewHolder.onDuplicateClick(clickDuplicateListener, postJobList, it));
        // Edit stays active for every status except 2, including null. Duplicate and delete are
        // always active.
        if (postJobList.status == null || postJobList.status != 2) {
            ((LinearLayout) itemView.findViewById(ResourceIds.btn_edit)).setOnClickListener(it -> PostJobViewHolder.onEditClick(clickEditListener, postJobList, it));
        } else {
            ((LinearLayout) itemView.findViewById(ResourceIds.btn_edit)).setOnClickListener(null);
        }
        ((LinearLayout) itemView.findViewById(ResourceIds.btn_delete)).setOnClickListener(it -> PostJobViewHolder.onDeleteClick(clickDeleteListener, postJobList, it));
    }
}
