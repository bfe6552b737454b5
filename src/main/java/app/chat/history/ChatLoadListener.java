package app.chat.history;

import com.th.hotjob.ui.chat.ChatActivity;

import app.model.ChatHistoryItem;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

/**
 * Fills the activity's chat list with chats the current user takes part in, then pushes the
 * matching ones to the screen.
 */
public class ChatLoadListener implements ValueEventListener {
    public final ChatActivity activity;

    public ChatLoadListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        boolean isCurrentUserMessage;
        // Each child snapshot is one chat; its key becomes chatId.
        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
        while (iterator.hasNext()) {
            DataSnapshot chatSnapshot = iterator.next();
            ChatHistoryItem chatItem = chatSnapshot.getValue(ChatHistoryItem.class);
            chatItem.chatId = chatSnapshot.getKey();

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
                // A chat id from the history row attaches that chat alone. Without one, the chat is
                // the current user's with the activity's userId as the poster; if several match,
                // the last one becomes pendingMessage.
                if (activity.chatId != null ? activity.chatId.equals(chatItem.chatId)
                        : chatItem.chatUserId.equals(activity.currentUser.id) && chatItem.postUserId.equals(activity.userId)) {
                    activity.pendingMessage = new ChatHistoryItem();
                    activity.pendingMessage = chatItem;
                    activity.pushMessage(chatItem);
                }
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
