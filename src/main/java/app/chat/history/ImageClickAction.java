package app.chat.history;

import app.model.ChatHistoryItem;

import j.p.b.p;

/**
 * Forwards a tap on a history item, together with its bound position, to the adapter's long-click
 * action.
 */
public final class ImageClickAction extends j.p.c.h_2 implements j.p.b.l_2<ChatHistoryItem, j.j_2> {
        public final ChatHistoryAdapter adapter;
        public final int position;

        public ImageClickAction(ChatHistoryAdapter adapter, int position) {
                super(1);
                this.adapter = adapter;
                this.position = position;
        }

        @Override
        public j.j_2 c(ChatHistoryItem bc) {
                j.p.c.g_2.e(bc, "bc");
                p onItemLongClickListener = adapter.onItemLongClickListener;
                // The adapter's action must already be set, or the null check throws.
                j.p.c.g_2.c(onItemLongClickListener);
                onItemLongClickListener.a(Integer.valueOf(position),bc);
                return j.j_2.a;
        }
}
