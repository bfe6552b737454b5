package app.chat.history;

import android.content.Intent;

import com.th.hotjob.ui.chat.ChatActivity;
import com.th.hotjob.ui.chat.HistoryChatActivity;

import app.model.ChatHistoryItem;
import app.user.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens a chat screen for the chosen history entry.
 */
public final class OpenHistoryChatAction extends Lambda<Unit> implements Function2<Integer, ChatHistoryItem, Unit> {
    public final HistoryChatActivity activity;

    public OpenHistoryChatAction(HistoryChatActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer integer, ChatHistoryItem hisChat) {
        // The position is only unboxed, so a null value throws; otherwise it is unused.
        integer.intValue();
        Intrinsics.checkNotNullParameter(hisChat, "hisChat");
        Intent iChat = new Intent(activity, ChatActivity.class);
        iChat.putExtra("postId",hisChat.postId);
        iChat.putExtra("userId",hisChat.postUserId);
        iChat.putExtra("name",hisChat.name);
        iChat.putExtra("chatId",hisChat.chatId);
        String postUserId = hisChat.postUserId;
        User currentUser = activity.currentUser;
        Intrinsics.checkNotNull(currentUser);
        // The poster writes to the chat user's token, the chat user to the poster's.
        iChat.putExtra("fcm_token", Intrinsics.areEqual(postUserId, currentUser.id) ? hisChat.chatToken : hisChat.postToken);
        activity.startActivity(iChat);

        return Unit.INSTANCE;
    }
}
