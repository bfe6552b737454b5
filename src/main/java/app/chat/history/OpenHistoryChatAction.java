/*
 * Opens ChatActivity for a chat tapped in the history list, passing the chat's post id, poster id,
 * name, chat id and the other party's push token as intent extras.
 */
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

public final class OpenHistoryChatAction extends Lambda<Unit> implements Function2<Integer, ChatHistoryItem, Unit> {
    public final HistoryChatActivity activity;

    public OpenHistoryChatAction(HistoryChatActivity activity) {
        // Arity 2 matches the Function2 signature of position and item.
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer position, ChatHistoryItem hisChat) {
        position.intValue();
        Intrinsics.checkNotNullParameter(hisChat, "hisChat");
        Intent chatIntent = new Intent(activity, ChatActivity.class);
        chatIntent.putExtra("postId",hisChat.postId);
        // userId always carries the poster's id, whichever side of the chat the current user is
        // on.
        chatIntent.putExtra("userId",hisChat.postUserId);
        chatIntent.putExtra("name",hisChat.name);
        chatIntent.putExtra("chatId",hisChat.chatId);
        String postUserId = hisChat.postUserId;
        User currentUser = activity.currentUser;
        Intrinsics.checkNotNull(currentUser);
        // The poster writes to the chat user's token, the chat user to the poster's.
        chatIntent.putExtra("fcm_token", Intrinsics.areEqual(postUserId, currentUser.id) ? hisChat.chatToken : hisChat.postToken);
        activity.startActivity(chatIntent);

        // Returns Unit because the action is passed around as a Kotlin function value.
        return Unit.INSTANCE;
    }
}
