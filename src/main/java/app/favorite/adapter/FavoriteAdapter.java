/*
 * Shows saved Search entries as RecyclerView rows. Each row has the name, the business and
 * employment type, either a wage range or an as-agreed label colored by employment type, and a
 * rounded thumbnail. The adapter keeps its own list, ordered newest updatedAt first.
 * onBindViewHolder passes the row's Search and both callbacks to FavoriteViewHolder.initLayout.
 * The view and delete buttons call back with the bound Search, and the adapter never changes the
 * list itself.
 */
package app.favorite.adapter;

import android.content.Context;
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
import app.jobs.model.Search;
import app.shared.text.format.AmountFormatter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {

    /**
     * A sorted copy of the caller's list, so later changes to the original do not reach the rows.
     */
    public ArrayList<Search> items;

    public final Function1<Search, Unit> clickViewListener;

    public final Function1<Search, Unit> clickDeleteListener;

    public FavoriteAdapter(ArrayList<Search> items,
                           Function1<? super Search, Unit> clickViewListener,
                           Function1<? super Search, Unit> clickDeleteListener
                           ) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(clickViewListener, "clickViewListener");
        Intrinsics.checkNotNullParameter(clickDeleteListener, "clickDeleteListener");
        this.items = items;
        this.clickViewListener = (Function1<Search, Unit>) clickViewListener;
        this.clickDeleteListener = (Function1<Search, Unit>) clickDeleteListener;
        // sortedWith returns a new list ordered by ItemComparator, so updatedAt values 5, 9 and
        // null come out as 9, 5, null. Wrapping the result in an ArrayList keeps the field's type.
        this.items = new ArrayList<>(CollectionsKt.sortedWith(this.items, new ItemComparator<Search>()));
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Search search = items.get(position);
        Intrinsics.checkNotNullExpressionValue(search, "items[position]");
        holder.initLayout(search, this.clickViewListener, this.clickDeleteListener);
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row gets matching layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026list_item, parent, false)");
        return new FavoriteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public FavoriteViewHolder(View itemsView) {
            super(itemsView);
            Intrinsics.checkNotNullParameter(itemsView, "itemsView");
        }

        /**
         * Rewrites every row view on each bind, since a recycled row keeps showing its previous
         * Search until it is overwritten. Views are looked up by id on every call.
         */
        public final void initLayout(Search search,
                                     Function1<? super Search, Unit> clickViewListener,
                                     Function1<? super Search, Unit> clickDeleteListener) {
            Intrinsics.checkNotNullParameter(search, "search");
            Intrinsics.checkNotNullParameter(clickViewListener, "clickViewListener");
            Intrinsics.checkNotNullParameter(clickDeleteListener, "clickDeleteListener");

            final View itemView = this.itemView;

            ((TextView) itemView.findViewById(R.id.text_name)).setText(search.name);

            ((TextView) itemView.findViewById(R.id.text_bu_type)).setText(search.businessTypeName);
            ((TextView) itemView.findViewById(R.id.text_paid_type)).setText(search.employmentTypeName);

            String wageMinString = "0";
            String wageMaxString = "0";

            // The wage counts as "as agreed" only when both bounds are zero
            Intrinsics.checkNotNull(search.wageMin);
            boolean asAgreed = false;
            // Integer.parseInt throws on non-numeric text, and wageMax is only parsed when wageMin
            // is zero. For example, min "0" with max "0" gives as agreed, while min "0" with max
            // "8000" falls through to the range.
            if (Integer.parseInt(search.wageMin) == 0) {
                Intrinsics.checkNotNull(search.wageMax);
                asAgreed = Integer.parseInt(search.wageMax) == 0;
            }
            if(asAgreed){
                ((TextView) itemView.findViewById(R.id.text_pay_min)).setText("");
                ((TextView) itemView.findViewById(R.id.text_pay_max)).setText(itemView.getContext().getString(R.string.as_agreed));
            }else {
                // A bound that is null here keeps the "0" set above; otherwise it is formatted
                // with comma grouping.
                if (null != search.wageMin)
                    wageMinString = AmountFormatter.format(search.wageMin, new DecimalFormat("#,###,###,###"), "\u0e3f");

                if (null != search.wageMax)
                    wageMaxString = AmountFormatter.format(search.wageMax, new DecimalFormat("#,###,###,###"), "\u0e3f");

                ((TextView) itemView.findViewById(R.id.text_pay_min)).setText(wageMinString);
                ((TextView) itemView.findViewById(R.id.text_pay_max)).setText(Intrinsics.stringPlus("  -  ", wageMaxString));
            }
            // Color rule: employmentType 1 gives green, 2 gives orange, and null or any other
            // value keeps violet. It applies to both wage views, including the as-agreed case.
            int textColor = R.color.colorVioletText;
            if(null != search.employmentType) {
                if ( search.employmentType == 1) {
                    textColor = R.color.colorGreenText;
                }else if( search.employmentType.equals( 2)){
                    textColor = R.color.colorOrangeText;
                }
            }

            ((TextView) itemView.findViewById(R.id.text_pay_min)).setTextColor(ContextCompat.getColor(itemView.getContext(),textColor));
            ((TextView) itemView.findViewById(R.id.text_pay_max)).setTextColor(ContextCompat.getColor(itemView.getContext(),textColor));

            ImageLoader.Companion imageLoader = ImageLoader.Companion;
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            String thumbnail = search.thumbnail;
            // A null thumbnail throws here, before any image loads.
            Intrinsics.checkNotNull(thumbnail);
            ImageView image = (ImageView) itemView.findViewById(R.id.image);
            Intrinsics.checkNotNullExpressionValue(image, "image");
            imageLoader.loadRounded(context, thumbnail, image);

            LinearLayout btnView = itemView.findViewById(R.id.btn_view);
            // Setting a new listener on each bind replaces the previous row's listener, so a click
            // always reports the Search bound at that moment.
            btnView.setOnClickListener(view -> onViewClick(clickViewListener, search, view));

            LinearLayout btnDelete = itemView.findViewById(R.id.btn_delete);
            btnDelete.setOnClickListener(view -> onDeleteClick(clickDeleteListener, search, view));
        }

        /**
         * Called from the click lambdas; passes the Search captured at bind time to the matching
         * callback.
         */
        public static final void onViewClick(Function1 clickViewListener, Search search, View it) {
            Intrinsics.checkNotNullParameter(clickViewListener, "$clickViewListener");
            Intrinsics.checkNotNullParameter(search, "$search");
            clickViewListener.invoke(search);
        }

        public static final void onDeleteClick(Function1 clickDeleteListener, Search search, View it) {
            Intrinsics.checkNotNullParameter(clickDeleteListener, "$clickDeleteListener");
            Intrinsics.checkNotNullParameter(search, "$search");
            clickDeleteListener.invoke(search);
        }
    }
}
