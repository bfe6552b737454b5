package app.chat.history;

import android.content.Intent;

import com.th.hotjob.ui.chat.ChatActivity;
import com.th.hotjob.ui.chat.HistoryChatActivity;

import app.model.ChatHistoryItem;
import app.user.model.User;

import j.p.b.p;

/**
 * Opens a chat screen for the chosen history entry.
 */
public final class OpenHistoryChatAction extends j.p.c.h_2 implements p<Integer, ChatHistoryItem, j.j_2> {
    public final HistoryChatActivity activity;

    public OpenHistoryChatAction(HistoryChatActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public j.j_2 a(Integer integer, ChatHistoryItem hisChat) {
        // The position is only unboxed, so a null value throws; otherwise it is unused.
        integer.intValue();
        j.p.c.g_2.e(hisChat, "hisChat");
        Intent iChat = new Intent(activity, ChatActivity.class);
        iChat.putExtra("postId",hisChat.postId);
        iChat.putExtra("userId",hisChat.postUserId);
        iChat.putExtra("name",hisChat.name);
        String postUserId = hisChat.postUserId;
        User currentUser = activity.currentUser;
        j.p.c.g_2.c(currentUser);
        // The comparison result is discarded, so the FCM token extra is always null.
        j.p.c.g_2.a(postUserId, currentUser.id);
        iChat.putExtra("fcm_token", (String) null);
        activity.startActivity(iChat);

        return j.j_2.a;
    }
}
