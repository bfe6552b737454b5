/*
 * Builds the chat history list for HistoryChatActivity from a snapshot laid out as posts, each
 * holding chats, each holding a msg child of messages. Chats the current user neither started nor
 * posted are skipped; every other chat gets its id, post id, last message and last sender filled
 * in and is appended to the activity's messageList. Afterwards the list either drives a
 * RecyclerView whose item taps run OpenHistoryChatAction, or an empty-state layout is shown, and
 * the progress dialog is dismissed either way.
 */
package app.chat.history;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;
import com.th.hotjob.ui.chat.HistoryChatActivity;

import app.model.ChatHistoryItem;
import app.model.ItemInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryChatListener implements ValueEventListener {
    public final HistoryChatActivity activity;

    public HistoryChatListener(HistoryChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");

        // Top-level children are posts; each post's key becomes the postId of every chat stored
        // below it.
        Iterator<DataSnapshot> postIterator = snapshot.getChildren().iterator();
        while (postIterator.hasNext()) {
            DataSnapshot postSnapshot = postIterator.next();
            Iterator<DataSnapshot> chatIterator = postSnapshot.getChildren().iterator();
            while (chatIterator.hasNext()) {
                DataSnapshot chatSnapshot = chatIterator.next();
                ChatHistoryItem chatItem = chatSnapshot.getValue(ChatHistoryItem.class);
                // getValue returns null for a chat node with no data; the check then throws
                // NullPointerException instead of continuing.
                Intrinsics.checkNotNull(chatItem);
                chatItem.chatId = chatSnapshot.getKey();

                if (!Intrinsics.areEqual(chatItem.chatUserId, activity.currentUser.id) &&
                        !Intrinsics.areEqual(chatItem.postUserId, activity.currentUser.id)) {
                    // Skip chats the current user does not take part in
                    continue;
                }

                // Messages are read in snapshot order and each one overwrites lastMessage and
                // lastSender, so the fields end up describing the final message; a chat with no
                // msg child keeps whatever the stored item held.
                Iterator<DataSnapshot> messageIterator = chatSnapshot.child("msg").getChildren().iterator();
                while (messageIterator.hasNext()) {
                    ItemInfo msg = messageIterator.next().getValue(ItemInfo.class);
                    Intrinsics.checkNotNull(msg);
                    chatItem.lastMessage = msg.content;
                    if (Intrinsics.areEqual(msg.senderId, activity.currentUser.id)) {
                        chatItem.lastSender = activity.getResources().getString(R.string.your) + " :";
                    } else {
                        chatItem.lastSender = msg.senderName + " :";
                        // When the current user is not the poster, the other party is the poster,
                        // so the chat takes that sender's name; for example a chat user reading a
                        // reply from the poster sees the poster's name.
                        if (!Intrinsics.areEqual(chatItem.postUserId, activity.currentUser.id)) {
                            chatItem.name = msg.senderName;
                        }
                    }
                }

                chatItem.postId = postSnapshot.getKey();

                // Items are appended to the list the activity already holds; a null list makes the
                // check throw.
                ArrayList<ChatHistoryItem> messageList = activity.messageList;
                Intrinsics.checkNotNull(messageList);
                messageList.add(chatItem);
            }
        }

        ArrayList<ChatHistoryItem> messageList = activity.messageList;
        Intrinsics.checkNotNull(messageList);
        // Shows the list or the empty-state layout, whichever applies, and hides the other.
        if (messageList.size() > 0) {
            ((RecyclerView) activity.findViewById(R.id.recyclerView)).setVisibility(View.VISIBLE);
            ((LinearLayout) activity.findViewById(R.id.layout_no_content)).setVisibility(View.GONE);
            ((RecyclerView) activity.findViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            ArrayList<ChatHistoryItem> listItem = activity.messageList;
            Intrinsics.checkNotNull(listItem);

            ChatHistoryAdapter adapter = new ChatHistoryAdapter(activity, listItem);
            OpenHistoryChatAction openAction = new OpenHistoryChatAction(activity);
            Intrinsics.checkNotNullParameter(openAction, "onClick");
            // A tap opens the chat through OpenHistoryChatAction.
            adapter.setOnItemClickListener(openAction);

            ((RecyclerView) activity.findViewById(R.id.recyclerView)).setAdapter(adapter);
        } else {
            ((LinearLayout) activity.findViewById(R.id.layout_no_content)).setVisibility(View.VISIBLE);
            ((RecyclerView) activity.findViewById(R.id.recyclerView)).setVisibility(View.GONE);
        }

        // Dismissed after both branches, so the loading dialog closes whether or not any chat was
        // found.
        Dialog progressDialog = activity.progressDialog;
        Intrinsics.checkNotNull(progressDialog);
        progressDialog.dismiss();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
