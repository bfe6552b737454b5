/*
 * Binds a list position to the adapter's click callback. Invoking it with a ChatHistoryItem passes
 * the position fixed at construction and that item to the adapter's current onItemClickListener,
 * then returns Unit.
 */
package app.chat.history;

import app.model.ChatHistoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards a tap on a history item, together with its bound position, to the adapter's click
 * action.
 */
public final class HistoryItemClickAction extends Lambda<Unit> implements Function1<ChatHistoryItem, Unit> {
        public final ChatHistoryAdapter adapter;
        public final int position;

        public HistoryItemClickAction(ChatHistoryAdapter adapter, int position) {
                // Lambda takes the arity, here one argument.
                super(1);
                this.adapter = adapter;
                this.position = position;
        }

        @Override
        public Unit invoke(ChatHistoryItem item) {
                Intrinsics.checkNotNullParameter(item, "bc");
                // The listener is fetched on each call, so one set after construction still
                // applies; with none set, checkNotNull throws before any call.
                Function2<Integer, ChatHistoryItem, Unit> onItemClickListener = adapter.getOnItemClickListener();
                Intrinsics.checkNotNull(onItemClickListener);
                onItemClickListener.invoke(Integer.valueOf(position),item);
                return Unit.INSTANCE;
        }
}
