/*
 * Sends the text typed in ChatActivity as a chat message and notifies the other side. An existing
 * chat, held in pendingMessage, receives the message under its msg list; without one a new chat
 * node is created with the message and both users' ids and tokens, and pendingMessage is set so
 * later sends reuse it. Empty input shows a snackbar, and a missing current user closes the
 * screen.
 */
package app.chat.history;

import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.chat.ChatActivity;

import app.model.ChatHistoryItem;
import app.model.ItemInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SendMessageClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public SendMessageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String message = activity.messageInput.getText().toString();
        if (!message.isEmpty()) {
            if (Objects.nonNull(activity.currentUser)) {
                if (Objects.nonNull(activity.pendingMessage)) {
                    // push generates a new unique key, so each message becomes a separate child of
                    // msg.
                    DatabaseReference reference = activity.messagesRef.child(activity.pendingMessage.chatId).child("msg").push();
                    ItemInfo sendMsg = new ItemInfo();
                    sendMsg.userId = activity.currentUser.id;
                    sendMsg.content = message;
                    sendMsg.type = "text";
                    sendMsg.senderId = activity.currentUser.id;
                    sendMsg.senderName = activity.currentUser.phone;
                    reference.setValue(sendMsg);
                } else {
                    // A fresh chat key is generated before anything is written, so the message and
                    // chat fields can be placed under it.
                    DatabaseReference chatRef = activity.messagesRef.push();

                        ItemInfo sendMsg = new ItemInfo();
                        sendMsg.userId = activity.currentUser.id;
                        sendMsg.content = message;
                        sendMsg.type = "text";
                        sendMsg.senderId = activity.currentUser.id;
                        sendMsg.senderName = activity.currentUser.phone;

                        // Key of the newly pushed chat node
                        String chatId = chatRef.getKey();

                        // updateChildren writes all these paths under the new chat in one update,
                        // so the chat fields and the first message appear together.
                        Map<String, Object> childUpdates = new HashMap<>();
                        childUpdates.put("msg/" + chatId, sendMsg);
                        childUpdates.put("usr_chat", activity.currentUser.id);
                        childUpdates.put("usr_post", activity.userId);
                        childUpdates.put("name", activity.chatName);
                        childUpdates.put("post_token", activity.fcmToken);
                        // chat_token is this device's stored token; post_token is the token passed
                        // to the activity.
                        childUpdates.put("chat_token", Storage.getLocalStorage(activity).getFcmToken());
                        chatRef.updateChildren(childUpdates);

                        // Recording the new chat here routes the next send into the branch above
                        // instead of creating another chat.
                        activity.pendingMessage = new ChatHistoryItem();
                        activity.pendingMessage.chatId = chatId;
                        activity.pendingMessage.chatUserId = activity.currentUser.id;
                        activity.pendingMessage.postUserId = activity.userId;
                        activity.pushMessage(activity.pendingMessage);


                }

                // Runs for both new and existing chats, with the chat name, the message and the
                // activity's token.
                activity.new PushNotificationTask().execute(activity.chatName, message, activity.fcmToken);
            } else {
                activity.finish();
            }

            // Cleared even when the activity was finished for lack of a user.
            activity.messageInput.setText("");
        } else {
            activity.showSnackbar(R.string.chat_empty_message);
        }
    }
}
