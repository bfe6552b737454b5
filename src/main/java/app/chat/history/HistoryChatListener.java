package app.chat.history;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;
import com.th.hotjob.ui.chat.HistoryChatActivity;

import app.binding.ResourceIds;
import app.model.ChatHistoryItem;
import app.model.ItemInfo;

import e.c.b.m.b;
import e.c.b.m.b$a;
import e.c.b.m.b$a$a;
import e.c.b.m.v;

import java.util.ArrayList;

/**
 * Builds the chat history list from a tree of posts, each holding chats, each holding messages.
 */
public final class HistoryChatListener implements v {
    public final HistoryChatActivity activity;

    public HistoryChatListener(HistoryChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(b snapshot) {
        j.p.c.g_2.e(snapshot, "snapshot");

        b$a posts = (b$a) snapshot.a();
        b$a$a postIterator = new b$a$a(posts);
        while (postIterator.hasNext()) {
            b conSnapshot = (b) postIterator.next();
            b$a chats = (b$a) conSnapshot.a();
            b$a$a chatIterator = new b$a$a(chats);
            while (chatIterator.hasNext()) {
                b chatSnapshot = (b) chatIterator.next();
                // Each chat's key becomes its chatId, and its parent post's key becomes its
                // postId.
                ChatHistoryItem chatItem = e.c.b.m.z.z0.p.a.b(chatSnapshot.a_4.e_4.getValue(), ChatHistoryItem.class);
                j.p.c.g_2.c(chatItem);
                chatItem.chatId = chatSnapshot.b();

                if (!j.p.c.g_2.a(chatItem.chatUserId, activity.currentUser.id) &&
                        !j.p.c.g_2.a(chatItem.postUserId, activity.currentUser.id)) {
                    // Skip chats the current user does not take part in
                    continue;
                }

                // A child snapshot of "msg" is built from the already loaded data, so no new read
                // happens.
                e.c.b.m.g_2 reference = chatSnapshot.b.d("msg");

                e.c.b.m.b0.i_2 query = e.c.b.m.b0.i_2.i(chatSnapshot.a_4.e_4.p(new e.c.b.m.z.m_2("msg")));
                b$a messages = (b$a) new b(reference, query).a();
                b$a$a messageIterator = new b$a$a(messages);
                // Messages are walked in snapshot order, and the last one sets lastMessage and
                // lastSender.
                while (messageIterator.hasNext()) {
                    ItemInfo msg = e.c.b.m.z.z0.p.a.b(((b) messageIterator.next()).a_4.e_4.getValue(), ItemInfo.class);
                    j.p.c.g_2.c(msg);
                    chatItem.lastMessage = msg.content;
                    if (j.p.c.g_2.a(msg.senderId, activity.currentUser.id)) {
                        // Own messages get a localised label followed by " :", and others use the
                        // sender name.
                        chatItem.lastSender = activity.getResources().getString(R.string.your) + " :";
                    } else {
                        chatItem.lastSender = msg.senderName + " :";
                        // When the current user is not the post owner, the chat name is replaced
                        // with the other sender's name.
                        if (!j.p.c.g_2.a(chatItem.postUserId, activity.currentUser.id)) {
                            chatItem.name = msg.senderName;
                        }
                    }
                }

                chatItem.postId = conSnapshot.b();

                ArrayList<ChatHistoryItem> messageList = activity.messageList;
                j.p.c.g_2.c(messageList);
                // The list is only appended to, so a repeated callback adds duplicates.
                messageList.add(chatItem);
            }
        }

        ArrayList<ChatHistoryItem> messageList = activity.messageList;
        j.p.c.g_2.c(messageList);
        // An empty result shows the no-content layout and hides the list.
        if (messageList.size() > 0) {
            ((RecyclerView) activity.findViewById(ResourceIds.recyclerView)).setVisibility(View.VISIBLE);
            ((LinearLayout) activity.findViewById(ResourceIds.layout_no_content)).setVisibility(View.GONE);
            ((RecyclerView) activity.findViewById(ResourceIds.recyclerView)).setLayoutManager(new LinearLayoutManager(1, false));
            ArrayList<ChatHistoryItem> listItem = activity.messageList;
            j.p.c.g_2.c(listItem);

            ChatHistoryAdapter adapter = new ChatHistoryAdapter(activity, listItem);
            OpenHistoryChatAction openAction = new OpenHistoryChatAction(activity);
            j.p.c.g_2.e(openAction, "onClick");
            // A long press opens the chat through OpenHistoryChatAction.
            adapter.onItemLongClickListener = openAction;

            ((RecyclerView) activity.findViewById(ResourceIds.recyclerView)).setAdapter(adapter);
        } else {
            ((LinearLayout) activity.findViewById(ResourceIds.layout_no_content)).setVisibility(View.VISIBLE);
            ((RecyclerView) activity.findViewById(ResourceIds.recyclerView)).setVisibility(View.GONE);
        }

        Dialog progressDialog = activity.progressDialog;
        j.p.c.g_2.c(progressDialog);
        // The progress dialog is dismissed on every successful load, even when the list is empty.
        progressDialog.dismiss();
    }

    @Override
    public void a(e.c.b.m.c_2 error) {
        j.p.c.g_2.e(error, "error");
        // A cancelled or failed read throws here, and the progress dialog is never dismissed.
        throw new j.d_2("An operation is not implemented: " + "Not yet implemented");
    }
}
