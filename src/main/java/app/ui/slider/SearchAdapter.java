/*
 * Feeds a RecyclerView from one mixed list: index 0 holds an ArrayList of Advertise shown as an
 * auto-scrolling header, and each later index holds a Search shown either as a job row or, when
 * its id is -1, as a loading row. getItemViewType maps a position to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills job rows
 * and the ad header. Job clicks go to clickListener, and ad clicks go to clickAds through
 * AdsClickFunction.
 */
package app.ui.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.service.ImageLoader;
import app.jobs.model.Advertise;
import app.jobs.model.Search;

import com.th.hotjob.R;
import com.th.hotjob.ui.main.search.view.AutoScrollViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Index 0 must be an ArrayList of ads and every other index a Search; anything else fails the
     * casts in getItemViewType and onBindViewHolder.
     */
    public ArrayList<Object> items;
    public final Function1<Advertise, Unit> clickAds;
    public final Function1<Search, Unit> clickListener;
    /**
     * View types are 0 for a job row, adsViewType (2) for the header and loadingViewType (1) for
     * the loading row; onCreateViewHolder relies on these values.
     */
    public final int adsViewType;
    public final int loadingViewType;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position)
    {
        int viewType;
        // Position 0 is always the header, even when its list is empty; binding then hides the ad
        // layout.
        if (position == 0) {
            viewType = this.adsViewType;
        } else {
            Integer id = ((Search) this.items.get(position)).id;
            // An id of exactly -1 marks a loading placeholder; a null id is treated as a normal
            // job row.
            if (id == null || id.intValue() != -1)
                viewType = 0;
            else
                viewType = this.loadingViewType;
        }
        return viewType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The holder's class picks the bind path, and a LoadingHolder has nothing bound.
        if (viewHolder instanceof SearchItemHolder) {
            RecyclerView.ViewHolder searchHolder = (SearchItemHolder) viewHolder;
            Search search = (Search) this.items.get(position);
            Function1 clickListener = this.clickListener;
            Intrinsics.checkNotNullParameter(search, "search");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            View itemView = searchHolder.itemView;
            Integer hotjob = search.isHotjob;
            View lineView;
            int lineVisibility;
            // isHotjob equal to 1 gives a red border and hides the divider; null or any other
            // value gives a white background and a visible divider. INVISIBLE keeps the divider's
            // space, so both row kinds keep the same layout.
            if (hotjob == null || hotjob.intValue() != 1) {
                ((LinearLayout) itemView.findViewById(R.id.layout_content))
                        .setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_button_white));
                lineView = itemView.findViewById(R.id.view_line);
                lineVisibility = View.VISIBLE;
            } else {
                ((LinearLayout) itemView.findViewById(R.id.layout_content))
                        .setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_border_red_list));
                lineView = itemView.findViewById(R.id.view_line);
                lineVisibility = View.INVISIBLE;
            }
            lineView.setVisibility(lineVisibility);
            TextView nameView = (TextView) itemView.findViewById(R.id.text_name);
            String name = search.name;
            // A null name throws here; otherwise surrounding whitespace is trimmed before display.
            Intrinsics.checkNotNull(name);
            nameView.setText(StringsKt.trim(name).toString());
            ((TextView) itemView.findViewById(R.id.text_bu_type)).setText(search.businessTypeName);
            ((TextView) itemView.findViewById(R.id.text_paid_type)).setText(search.employmentTypeName);
            String wageMin = search.wageMin;
            Intrinsics.checkNotNull(wageMin);
            // When both wages parse to 0, the minimum is cleared, the maximum shows the as_agreed
            // string, and the break skips the range formatting below. Non-numeric wage text makes
            // parseInt throw NumberFormatException.
            pay: {
                if (Integer.parseInt(wageMin) == 0) {
                    String wageMax = search.wageMax;
                    Intrinsics.checkNotNull(wageMax);
                    if (Integer.parseInt(wageMax) == 0) {
                        ((TextView) itemView.findViewById(R.id.text_pay_min)).setText("");
                        ((TextView) itemView.findViewById(R.id.text_pay_max))
                                .setText(itemView.getContext().getString(R.string.as_agreed));
                        break pay;
                    }
                }
                TextView payMinView = (TextView) itemView.findViewById(R.id.text_pay_min);
                String minValue = search.wageMin;
                // Wages are grouped by thousands and given a baht sign. For example, wageMin
                // "15000" shows "15,000฿".
                payMinView.setText(minValue == null ? "0" : new DecimalFormat("#,###,###,###").format(Integer.parseInt(minValue)) + "฿");
                String maxValue = search.wageMax;
                // The maximum is prefixed with a spaced dash, so wageMax "20000" shows "  -
                // 20,000฿". A null maximum shows "  -  0" without the sign.
                String payRange = Intrinsics.stringPlus("  -  ", maxValue != null ? new DecimalFormat("#,###,###,###").format(Integer.parseInt(maxValue)) + "฿" : "0");
                ((TextView) itemView.findViewById(R.id.text_pay_max)).setText(payRange);
            }
            Integer employmentType = search.employmentType;
            TextView payMinView;
            Context context;
            int colorRes;
            // employmentType 1 colours both pay labels green, 2 orange, and null or any other
            // value violet.
            if (employmentType == null || employmentType.intValue() != 1) {
                if (employmentType == null || employmentType.intValue() != 2) {
                    payMinView = (TextView) itemView.findViewById(R.id.text_pay_min);
                    context = itemView.getContext();
                    colorRes = R.color.colorVioletText;
                } else {
                    payMinView = (TextView) itemView.findViewById(R.id.text_pay_min);
                    context = itemView.getContext();
                    colorRes = R.color.colorOrangeText;
                }
            } else {
                payMinView = (TextView) itemView.findViewById(R.id.text_pay_min);
                context = itemView.getContext();
                colorRes = R.color.colorGreenText;
            }
            payMinView.setTextColor(ContextCompat.getColor(context, colorRes));
            ((TextView) itemView.findViewById(R.id.text_pay_max)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
            ImageLoader.Companion imageLoader = ImageLoader.Companion;
            Context imageContext = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(imageContext,"context");
            String thumbnail = search.thumbnail;
            // The thumbnail must be non-null, and ImageLoader draws it with rounded corners.
            Intrinsics.checkNotNull(thumbnail);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            Intrinsics.checkNotNullExpressionValue(imageView,"image");
            imageLoader.loadRounded(imageContext, thumbnail, imageView);
            // The click handler is replaced on every bind, so a recycled row reports the Search it
            // is showing now, not the one it showed before.
            searchHolder.itemView.setOnClickListener(view -> SearchItemHolder.dispatchClick(clickListener, search, view));
        } else if (viewHolder instanceof AdsHolder){
            RecyclerView.ViewHolder adsHolder = (AdsHolder) viewHolder;
            // The ads always come from items index 0, whatever position is being bound.
            ArrayList adsList = (ArrayList) this.items.get(0);
            Function1<Advertise, Unit> clickAds = this.clickAds;
            Intrinsics.checkNotNullParameter(adsList, "adsList");
            Intrinsics.checkNotNullParameter(clickAds, "clickAds");
            View itemView = adsHolder.itemView;
            if (!adsList.isEmpty()) {
                itemView.findViewById(R.id.layout_ads).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.text_paging).setVisibility(View.VISIBLE);
                // The label starts at "1/N" (for example "1/4" with 4 ads) because
                // AdsPageChangeListener only updates it when a page is selected.
                String paging = Intrinsics.stringPlus("1/", adsList.size());
                ((TextView) itemView.findViewById(R.id.text_paging)).setText(paging);
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // Each bind creates a fresh pager adapter and adds a new page-change listener to
                // the same view pager.
                AdsClickFunction clickFunction = new AdsClickFunction(clickAds);
                ClickableAdPagerAdapter adapter = new ClickableAdPagerAdapter(context, adsList, clickFunction);
                ((AutoScrollViewPager) itemView.findViewById(R.id.viewPager)).setAdapter(adapter);
                ((AutoScrollViewPager) itemView.findViewById(R.id.viewPager)).addOnPageChangeListener(new AdsPageChangeListener(adsList, itemView));
                // start auto-scrolling: the first page change is posted after one interval
                AutoScrollViewPager pager = (AutoScrollViewPager) itemView.findViewById(R.id.viewPager);
                pager.setAutoScrolling(true);
                long interval = pager.getInterval();
                // Removing any pending message 0 first leaves only one auto-scroll message queued,
                // so rebinding the header does not stack timers.
                pager.mHandler.removeMessages(0);
                pager.mHandler.sendEmptyMessageDelayed(0, interval);
            } else {
                // With no ads, the whole ad layout is hidden and the pager and paging label are
                // not set up.
                itemView.findViewById(R.id.layout_ads).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Throws if any argument is null, and fixes the header and loading view types at 2 and 1.
     */
    public SearchAdapter(ArrayList<Object> items, Function1<? super Advertise, Unit> clickAds, Function1<? super Search, Unit> clickListener)
    {
        Intrinsics.checkNotNullParameter(items, "mItems");
        Intrinsics.checkNotNullParameter(clickAds, "clickAds");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.items=items;
        this.clickAds = (Function1<Advertise, Unit>) clickAds;
        this.clickListener = (Function1<Search, Unit>) clickListener;
        this.adsViewType = 2;
        this.loadingViewType = 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        // Type 0 inflates a job row and adsViewType inflates the header; any other value, in
        // practice loadingViewType, inflates the loading row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…list_item, parent, false)");
            holder = new SearchItemHolder(view);
        } else if (viewType == this.adsViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_ads_header, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…ds_header, parent, false)");
            holder = new AdsHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_loading, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…t_loading, parent, false)");
            holder = new LoadingHolder(view);
        }
        return holder;
    }

    public static final class SearchItemHolder extends RecyclerView.ViewHolder
    {
        public SearchItemHolder(View itemsView)
        {
            super(itemsView);
            Intrinsics.checkNotNullParameter(itemsView, "itemsView");
        }

        /**
         * The clicked view is ignored; the callback receives the Search captured when the row was
         * bound.
         */
        public static final void dispatchClick(Function1 clickListener, Search search, View view)
        {
            Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
            Intrinsics.checkNotNullParameter(search, "$search");
            clickListener.invoke(search);
        }
    }

    public static final class LoadingHolder extends RecyclerView.ViewHolder
    {
        public LoadingHolder(View itemView)
        {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public static final class AdsHolder extends RecyclerView.ViewHolder {
        public AdsHolder(View itemView)
        {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
