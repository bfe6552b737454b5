package app.favorite.adapter;

import android.content.Context;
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
import app.jobs.model.Search;
import app.shared.text.format.AmountFormatter;

import j.j_2;
import j.p.b.l_2;
import j.p.c.g_2;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {

    public ArrayList<Search> items;

    public final l_2<Search, j_2> clickViewListener;

    public final l_2<Search, j_2> clickDeleteListener;

    public FavoriteAdapter(ArrayList<Search> items,
                           l_2<? super Search, j_2> clickViewListener,
                           l_2<? super Search, j_2> clickDeleteListener
                           ) {
        g_2.e(items, "items");
        g_2.e(clickViewListener, "clickViewListener");
        g_2.e(clickDeleteListener, "clickDeleteListener");
        this.items = items;
        this.clickViewListener = (l_2<Search, j_2>) clickViewListener;
        this.clickDeleteListener = (l_2<Search, j_2>) clickDeleteListener;
        // Replaces the caller's list with a sorted copy, newest updatedAt first, so later changes
        // to the passed list are not seen here.
        this.items = new ArrayList<>(j.l.g_2.x(this.items, new ItemComparator<Search>()));
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        g_2.e(holder, "holder");
        // Positions index the sorted copy, not the caller's original order.
        Search search = items.get(position);
        g_2.d(search, "items[position]");
        holder.initLayout(search, this.clickViewListener, this.clickDeleteListener);
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        g_2.e(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_list_item, parent, false);
        g_2.d(view, "from(parent.context).inf\u2026list_item, parent, false)");
        return new FavoriteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public FavoriteViewHolder(View itemsView) {
            super(itemsView);
            g_2.e(itemsView, "itemsView");
        }

        public final void initLayout(Search search,
                                     l_2<? super Search, j_2> clickViewListener,
                                     l_2<? super Search, j_2> clickDeleteListener) {
            g_2.e(search, "search");
            g_2.e(clickViewListener, "clickViewListener");
            g_2.e(clickDeleteListener, "clickDeleteListener");

            final View itemView = this.itemView;

            ((TextView) itemView.findViewById(ResourceIds.text_name)).setText(search.name);

            ((TextView) itemView.findViewById(ResourceIds.text_bu_type)).setText(search.businessTypeName);
            ((TextView) itemView.findViewById(ResourceIds.text_paid_type)).setText(search.employmentTypeName);

            String wageMinString = "0";
            String wageMaxString = "0";

            // The wage counts as "as agreed" only when both bounds are zero
            g_2.c(search.wageMin);
            boolean asAgreed = false;
            // wageMax is read only when wageMin is zero, e.g. 0 and 5000 shows a range, 0 and 0
            // shows "as agreed".
            if (Integer.parseInt(search.wageMin) == 0) {
                g_2.c(search.wageMax);
                asAgreed = Integer.parseInt(search.wageMax) == 0;
            }
            if(asAgreed){
                ((TextView) itemView.findViewById(ResourceIds.text_pay_min)).setText("");
                ((TextView) itemView.findViewById(ResourceIds.text_pay_max)).setText(itemView.getContext().getString(R.string.as_agreed));
            }else {
                // Defaults of "0" stay in place only when a bound is null, which the parse above
                // already rejects.
                if (null != search.wageMin)
                    wageMinString = AmountFormatter.format(search.wageMin, new DecimalFormat("#,###,###,###"), "\u0e3f");

                if (null != search.wageMax)
                    wageMaxString = AmountFormatter.format(search.wageMax, new DecimalFormat("#,###,###,###"), "\u0e3f");

                ((TextView) itemView.findViewById(ResourceIds.text_pay_min)).setText(wageMinString);
                ((TextView) itemView.findViewById(ResourceIds.text_pay_max)).setText(g_2.j("  -  ", wageMaxString));
            }
            // Violet is the default for null or any employmentType other than 1 or 2.
            int textColor = R.color.colorVioletText;
            if(null != search.employmentType) {
                // Compares after unboxing; the check above guards against a null unboxing failure.
                if ( search.employmentType == 1) {
                    textColor = R.color.colorGreenText;
                }else if( search.employmentType.equals( 2)){
                    textColor = R.color.colorOrangeText;
                }
            }

            ((TextView) itemView.findViewById(ResourceIds.text_pay_min)).setTextColor(d.h.f.a.b(itemView.getContext(),textColor));
            ((TextView) itemView.findViewById(ResourceIds.text_pay_max)).setTextColor(d.h.f.a.b(itemView.getContext(),textColor));

            ImageLoader.Companion imageLoader = ImageLoader.companion;
            Context context = itemView.getContext();
            g_2.d(context, "context");
            String item = search.thumbnail;
            // Thumbnail must be non-null or binding fails before the image loads.
            g_2.c(item);
            ImageView image = (ImageView) itemView.findViewById(ResourceIds.image);
            g_2.d(image, "image");
            imageLoader.loadRounded(context, item, image);

            LinearLayout btnView = itemView.findViewById(ResourceIds.btn_view);
            // Clicks pass the Search bound at this moment; a recycled holder rebinds new
            // listeners.
            btnView.setOnClickListener(view -> onViewClick(clickViewListener, search, view));

            LinearLayout btnDelete = itemView.findViewById(ResourceIds.btn_delete);
            btnDelete.setOnClickListener(view -> onDeleteClick(clickDeleteListener, search, view));
        }

        public static final void onViewClick(l_2 $clickViewListener, Search $search, View it) {
            g_2.e($clickViewListener, "$clickViewListener");
            g_2.e($search, "$search");
            $clickViewListener.c($search);
        }

        public static final void onDeleteClick(l_2 $clickDeleteListener, Search $search, View it) {
            g_2.e($clickDeleteListener, "$clickDeleteListener");
            g_2.e($search, "$search");
            $clickDeleteListener.c($search);
        }
    }
}
