/*
 * Task failure callback that ignores the exception itself and asks ChatActivity to show its upload
 * error for the stored activity.
 */
package app.chat.history;

import com.google.android.gms.tasks.OnFailureListener;
import com.th.hotjob.ui.chat.ChatActivity;

public class ChatFailureListener implements OnFailureListener {
    public final ChatActivity activity;

    public ChatFailureListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        ChatActivity.showUploadError(activity);
    }
}
