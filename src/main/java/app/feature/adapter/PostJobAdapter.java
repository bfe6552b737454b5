/*
 * Displays job posts as list rows, each showing name, business and employment type, a wage range,
 * a thumbnail and four action buttons. The constructor re-sorts the given posts into a new list
 * with the highest id first, and every later lookup by position and every removal works on that
 * list. bindItem styles a row by the post's status and employment type, formats the wages, and
 * attaches click handlers that pass the bound post to one of the four callbacks. The view and edit
 * handlers depend on status. remove drops a post and redraws the whole list.
 */
package app.feature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;

import app.binding.service.ImageLoader;
import app.job.model.PostJobList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;

public final class PostJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced in the constructor by a sorted copy. Changes to the list the caller passed in are
     * not seen here, and removals here do not reach the caller's list.
     */
    public ArrayList<PostJobList> items;
    public final Function1<PostJobList, Unit> onViewClickListener;
    public final Function1<PostJobList, Unit> onDuplicateClickListener;
    public final Function1<PostJobList, Unit> onEditClickListener;
    public final Function1<PostJobList, Unit> onDeleteClickListener;

    public static final class PostJobViewHolder extends RecyclerView.ViewHolder {

        public PostJobViewHolder(View itemsView) {
            super(itemsView);
        }

        /**
         * Each static helper ignores the clicked view and forwards only the post captured when the
         * row was bound.
         */
        public static void onViewClick(Function1 clickViewListener, PostJobList postJobList, View it) {
            clickViewListener.invoke(postJobList);
        }

        public static void onDuplicateClick(Function1 clickDuplicateListener, PostJobList postJobList, View it) {
            clickDuplicateListener.invoke(postJobList);
        }

        public static void onEditClick(Function1 clickEditListener, PostJobList postJobList, View it) {
            clickEditListener.invoke(postJobList);
        }

        public static void onDeleteClick(Function1 clickDeleteListener, PostJobList postJobList, View it) {
            clickDeleteListener.invoke(postJobList);
        }
    }

    // Orders posts by id, highest first
    public static final class DescendingIdComparator<T> implements Comparator<T> {

        @Override
        public final int compare(T first, T second) {
            // The arguments are swapped to reverse natural order. compareValues treats null as
            // smallest, so posts with a null id sort last; for example, ids 3, null, 7 become 7,
            // 3, null. Any element that is not a PostJobList fails the cast.
            return ComparisonsKt.compareValues(((PostJobList) second).id, ((PostJobList) first).id);
        }
    }

    public PostJobAdapter(ArrayList<PostJobList> items, Function1<? super PostJobList, Unit> clickViewListener, Function1<? super PostJobList, Unit> clickDuplicateListener, Function1<? super PostJobList, Unit> clickEditListener, Function1<? super PostJobList, Unit> clickDeleteListener) {
        super();
        this.items = items;
        // These casts narrow the wildcard types; a listener declared for a supertype of
        // PostJobList still only ever receives PostJobList values from bindItem.
        onViewClickListener = (Function1<PostJobList, Unit>) clickViewListener;
        onDuplicateClickListener = (Function1<PostJobList, Unit>) clickDuplicateListener;
        onEditClickListener = (Function1<PostJobList, Unit>) clickEditListener;
        onDeleteClickListener = (Function1<PostJobList, Unit>) clickDeleteListener;
        // From here on, every position refers to the sorted list rather than the caller's order,
        // so index lookups in onBindViewHolder and getItemCount must use this list.
        this.items = new ArrayList<>(CollectionsKt.sortedWith(this.items, new DescendingIdComparator<>()));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * ArrayList.remove matches by equals and drops only the first match. When nothing matches, the
     * list is unchanged but the whole list is still redrawn.
     */
    public final void remove(PostJobList postJob) {
        this.items.remove(postJob);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_job_list_item, parent, false);
        return new PostJobViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PostJobViewHolder) holder, items.get(position));
    }

    private void bindItem(PostJobViewHolder holder, PostJobList postJobList) {
        View itemView = holder.itemView;
        Function1 clickViewListener = onViewClickListener;
        Function1 clickDuplicateListener = onDuplicateClickListener;
        Function1 clickEditListener = onEditClickListener;
        Function1 clickDeleteListener = onDeleteClickListener;
        Context context = itemView.getContext();
        Integer status = postJobList.status;
        // The null check comes before the switch because switching on a null Integer would throw
        // during unboxing. A null status, or one outside 0 to 3, leaves the icon and colors as the
        // recycled row last had them.
        if (status != null) {
            // Cases 2 and 3 share the expire background and differ only in the icon, and case 1
            // alone clears the background to transparent. Each case therefore sets all five views,
            // so no styling from a previous row survives.
            switch (status) {
                case 0:
                    ((ImageView) itemView.findViewById(R.id.img_status)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.status_padding));
                    ((LinearLayout) itemView.findViewById(R.id.layout_content)).setBackgroundColor(ContextCompat.getColor(context, R.color.bgGrayPadding));
                    ((TextView) itemView.findViewById(R.id.text_name)).setTextColor(Color.WHITE);
                    ((TextView) itemView.findViewById(R.id.text_bu_type)).setTextColor(ContextCompat.getColor(context, R.color.colorGreenText));
                    ((TextView) itemView.findViewById(R.id.text_paid_type)).setTextColor(ContextCompat.getColor(context, R.color.colorGreenText));
                    break;
                case 1:
                    ((ImageView) itemView.findViewById(R.id.img_status)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.status_online));
                    ((LinearLayout) itemView.findViewById(R.id.layout_content)).setBackgroundColor(Color.TRANSPARENT);
                    ((TextView) itemView.findViewById(R.id.text_name)).setTextColor(Color.BLACK);
                    ((TextView) itemView.findViewById(R.id.text_bu_type)).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    ((TextView) itemView.findViewById(R.id.text_paid_type)).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    break;
                case 2:
                    ((ImageView) itemView.findViewById(R.id.img_status)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.status_expire));
                    ((LinearLayout) itemView.findViewById(R.id.layout_content)).setBackgroundColor(ContextCompat.getColor(context, R.color.bgExpire));
                    ((TextView) itemView.findViewById(R.id.text_name)).setTextColor(Color.BLACK);
                    ((TextView) itemView.findViewById(R.id.text_bu_type)).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    ((TextView) itemView.findViewById(R.id.text_paid_type)).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    break;
                case 3:
                    ((ImageView) itemView.findViewById(R.id.img_status)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.status_reject));
                    ((LinearLayout) itemView.findViewById(R.id.layout_content)).setBackgroundColor(ContextCompat.getColor(context, R.color.bgExpire));
                    ((TextView) itemView.findViewById(R.id.text_name)).setTextColor(Color.BLACK);
                    ((TextView) itemView.findViewById(R.id.text_bu_type)).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    ((TextView) itemView.findViewById(R.id.text_paid_type)).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    break;
            }
        }
        ((TextView) itemView.findViewById(R.id.text_name)).setText(postJobList.name);
        ((TextView) itemView.findViewById(R.id.text_bu_type)).setText(postJobList.businessTypeName);
        ((TextView) itemView.findViewById(R.id.text_paid_type)).setText(postJobList.employmentTypeName);
        Integer employmentType = postJobList.employmentType;
        // Employment type 1 colors both wage views green, 2 colors them orange, and any other
        // value, including null, colors them violet. Unlike status, every row gets a color here.
        if (employmentType != null && employmentType == 1) {
            ((TextView) itemView.findViewById(R.id.text_pay_min)).setTextColor(ContextCompat.getColor(context, R.color.colorGreenText));
            ((TextView) itemView.findViewById(R.id.text_pay_max)).setTextColor(ContextCompat.getColor(context, R.color.colorGreenText));
        } else if (employmentType != null && employmentType == 2) {
            ((TextView) itemView.findViewById(R.id.text_pay_min)).setTextColor(ContextCompat.getColor(context, R.color.colorOrangeText));
            ((TextView) itemView.findViewById(R.id.text_pay_max)).setTextColor(ContextCompat.getColor(context, R.color.colorOrangeText));
        } else {
            ((TextView) itemView.findViewById(R.id.text_pay_min)).setTextColor(ContextCompat.getColor(context, R.color.colorVioletText));
            ((TextView) itemView.findViewById(R.id.text_pay_max)).setTextColor(ContextCompat.getColor(context, R.color.colorVioletText));
        }
        // When both wages parse to 0, the minimum is blanked and the maximum shows the "as agreed"
        // text instead of a range; a missing wage goes on to the range, which shows it as "0".
        if (postJobList.wage_min != null && Integer.parseInt(postJobList.wage_min) == 0
                && postJobList.wage_max != null && Integer.parseInt(postJobList.wage_max) == 0) {
            ((TextView) itemView.findViewById(R.id.text_pay_min)).setText("");
            ((TextView) itemView.findViewById(R.id.text_pay_max)).setText(context.getString(R.string.as_agreed));
        } else {
            // Integer.parseInt throws NumberFormatException on a non-numeric wage. The pattern
            // groups digits in threes, so "1234567" becomes "1,234,567" with the currency suffix.
            // A null minimum shows a bare "0" without the suffix.
            String wageMin = postJobList.wage_min;
            ((TextView) itemView.findViewById(R.id.text_pay_min)).setText(wageMin == null ? "0" : new DecimalFormat("#,###,###,###").format(Integer.parseInt(wageMin)) + "\u0e3f");
            // The maximum is prefixed with a spaced dash so the two views read as a range. For
            // example, min "5000" and max "12000" give "5,000" and "  -  12,000", each with the
            // suffix. Min "0" with max "8000" also takes this branch and shows "0" with the
            // suffix.
            String wageMax = postJobList.wage_max;
            ((TextView) itemView.findViewById(R.id.text_pay_max)).setText("  -  " + (wageMax != null ? new DecimalFormat("#,###,###,###").format(Integer.parseInt(wageMax)) + "\u0e3f" : "0"));
        }
        // Unlike the image grid, the thumbnail goes straight to ImageLoader with no http check.
        ImageLoader.Companion.loadRounded(context, postJobList.thumbnail, (ImageView) itemView.findViewById(R.id.image));
        // Only status 1 gets a view handler. Other statuses clear it so a recycled row does not
        // keep the handler of the post it showed before.
        if (postJobList.status != null && postJobList.status == 1) {
            ((LinearLayout) itemView.findViewById(R.id.btn_view)).setOnClickListener(it -> PostJobViewHolder.onViewClick(clickViewListener, postJobList, it));
        } else {
            ((LinearLayout) itemView.findViewById(R.id.btn_view)).setOnClickListener(null);
        }
        ((LinearLayout) itemView.findViewById(R.id.btn_duplicate)).setOnClickListener(it -> PostJobViewHolder.onDuplicateClick(clickDuplicateListener, postJobList, it));
        // Editing is allowed for every status except 2, including a null status, while duplicate
        // and delete handlers are set for every row.
        if (postJobList.status == null || postJobList.status != 2) {
            ((LinearLayout) itemView.findViewById(R.id.btn_edit)).setOnClickListener(it -> PostJobViewHolder.onEditClick(clickEditListener, postJobList, it));
        } else {
            ((LinearLayout) itemView.findViewById(R.id.btn_edit)).setOnClickListener(null);
        }
        ((LinearLayout) itemView.findViewById(R.id.btn_delete)).setOnClickListener(it -> PostJobViewHolder.onDeleteClick(clickDeleteListener, postJobList, it));
    }
}
