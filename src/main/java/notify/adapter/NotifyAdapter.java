/*
 * Shows Notify items in a RecyclerView, newest id first, and reports taps to the given function.
 * The constructor replaces the given list with a sorted copy, so later changes to the caller's
 * list do not reach the adapter. Each bind styles the title by read state, reformats the send time
 * and sets a click listener for that row's item.
 */
package notify.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import notify.model.Notify;

public final class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder> {
    public ArrayList<Notify> items;
    public final Function1<Notify, Unit> clickListener;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public static final void onItemClick(Function1 clickListener, Notify notify, View view) {
            Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
            Intrinsics.checkNotNullParameter(notify, "$notify");
            clickListener.invoke(notify);
        }

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemsView");
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public NotifyAdapter(ArrayList<Notify> items, Function1<? super Notify, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.items = items;
        this.clickListener = (Function1<Notify, Unit>) clickListener;
        // The list is sorted by id, highest first, using NotifyComparator. The sorted result is a
        // new list, so the caller's list keeps its order.
        this.items = new ArrayList<>(CollectionsKt.sortedWith(this.items, new NotifyComparator()));
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notify_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026list_item, parent, false)");
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Notify notify = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(notify, "items[position]");
        Function1<Notify, Unit> listener = this.clickListener;
        View itemView = holder.itemView;
        Boolean isRead = notify.isRead;
        Intrinsics.checkNotNull(isRead);
        TextView nameView;
        Typeface typeface;
        // Unread rows show the title in the primary color and bold. Read rows use the accent color
        // and the normal typeface.
        if (!isRead.booleanValue()) {
            TextView textName = (TextView) itemView.findViewById(R.id.text_name);
            Context context = itemView.getContext();
            Intrinsics.checkNotNull(context);
            textName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            typeface = Typeface.DEFAULT_BOLD;
        } else {
            TextView textName = (TextView) itemView.findViewById(R.id.text_name);
            Context context = itemView.getContext();
            Intrinsics.checkNotNull(context);
            textName.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            typeface = Typeface.DEFAULT;
        }
        nameView.setTypeface(typeface);
        ((TextView) itemView.findViewById(R.id.text_name)).setText(notify.title);
        TextView dateView = (TextView) itemView.findViewById(R.id.text_date);
        String sendtime = notify.sendtime;
        Intrinsics.checkNotNull(sendtime);
        String formatted;
        // An empty sendtime shows a blank date. A null one fails the check just above.
        if (sendtime.length() == 0) {
            formatted = "";
        } else {
            // Times without seconds get ":00" so they match the parse pattern
            String dateText = sendtime.length() < 19 ? sendtime + ":00" : sendtime;
            Date date;
            try {
                // A ParseException is rethrown unchecked and propagates out of onBindViewHolder.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateText);
            } catch (ParseException e) {
                throw sneakyThrow(e);
            }
            // The output is day-first and drops the seconds.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            Intrinsics.checkNotNull(date);
            formatted = format.format(date);
            Intrinsics.checkNotNullExpressionValue(formatted, "{\n            var date =\u2026rmat(strDate!!)\n        }");
        }
        dateView.setText(formatted);
        // The listener captures this row's item, so rebinding a recycled holder replaces it with
        // the new item's listener.
        holder.itemView.setOnClickListener(view -> ViewHolder.onItemClick(listener, notify, view));
    }

    /**
     * The cast to T is erased, so a checked exception is thrown without being declared. The return
     * type lets the call site write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
