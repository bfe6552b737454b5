package app.chat.history;

import com.th.hotjob.ui.chat.ChatActivity;

import e.c.b.x.h0;

/**
 * Passes a finished upload's snapshot and its target reference back to the chat activity.
 */
public class ChatSuccessListener implements e.c.a.b.m.f_2 {
    public final ChatActivity activity;
    public final e.c.b.m.g_2 reference;

    public ChatSuccessListener(ChatActivity activity, e.c.b.m.g_2 reference) {
        this.activity = activity;
        this.reference = reference;
    }


    @Override
    public void d(Object result) {
        // The task result is cast to the upload snapshot type; any other result type would throw
        // here.
        h0.b taskSnapshot = (h0.b) result;
        ChatActivity.onUploadCallback(activity, reference, taskSnapshot);
    }
}
