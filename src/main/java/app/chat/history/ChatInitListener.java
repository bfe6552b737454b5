package app.chat.history;

import com.th.hotjob.R;
import com.th.hotjob.ui.chat.ChatActivity;

import e.c.b.m.b;
import e.c.b.m.v;

/**
 * One-shot listener for chat initialisation: it removes itself after the first data event, and on
 * error it shows a failure snackbar.
 */
public class ChatInitListener implements v {
    public final ChatActivity activity;

    public ChatInitListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(b snapshot) {
        activity.dismissDialog();
        // Unregisters itself so later data changes do not dismiss the dialog again.
        snapshot.b.c(this);
    }

    @Override
    public void a(e.c.b.m.c_2 error) {
        activity.dismissDialog();

        activity.showSnackbar(R.string.chat_initialize_message_failure);
    }
}
