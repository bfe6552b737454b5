package app.chat.history;

import com.th.hotjob.ui.chat.ChatActivity;

/**
 * Reports a failed upload through the chat activity.
 */
public class ChatFailureListener implements e.c.a.b.m.e_2 {
    public final ChatActivity activity;

    public ChatFailureListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Exception exception) {
        ChatActivity.showUploadError(activity);
    }
}
