package app.chat.history;

import com.th.hotjob.ui.chat.ChatActivity;

import app.model.ChatHistoryItem;

import e.c.b.m.b;
import e.c.b.m.b$a;
import e.c.b.m.b$a$a;
import e.c.b.m.v;

/**
 * Fills the activity's chat list with chats the current user takes part in, then pushes the
 * matching ones to the screen.
 */
public class ChatLoadListener implements v {
    public final ChatActivity activity;

    public ChatLoadListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(b snapshot) {
        boolean isCurrentUserMessage;
        // Each child snapshot is one chat; its key becomes chatId.
        b$a children = (b$a) snapshot.a();
        b$a$a iterator = new b$a$a(children);
        while (iterator.hasNext()) {
            b conSnapshot = (b) iterator.next();
            ChatHistoryItem chatItem = e.c.b.m.z.z0.p.a.b(conSnapshot.a_4.e_4.getValue(), ChatHistoryItem.class);
            chatItem.chatId = conSnapshot.b();

            // Keep only chats the current user takes part in
            isCurrentUserMessage = chatItem.chatUserId.equals(activity.currentUser.id) ||
                    chatItem.postUserId.equals(activity.currentUser.id);

            if (isCurrentUserMessage) {
                // Items are appended without clearing first, so a repeated callback adds
                // duplicates.
                activity.chatItems.add(chatItem);
            }
        }
        if (activity.chatItems.size() > 0) {
            for (ChatHistoryItem chatItem : activity.chatItems) {
                // This test differs from the filter above: here postUserId is compared with the
                // activity's userId, not the current user. Every match overwrites pendingMessage,
                // so the last match wins.
                if (chatItem.chatUserId.equals(activity.currentUser.id) || chatItem.postUserId.equals(activity.userId)) {
                    activity.pendingMessage = new ChatHistoryItem();
                    activity.pendingMessage = chatItem;
                    activity.pushMessage(chatItem);
                }
            }
        }
    }

    @Override
    public void a(e.c.b.m.c_2 error) {
    }
}
