/*
 * Click handler that closes the given ChatActivity by calling finish on it whenever the attached
 * view is clicked.
 */
package app.chat.history;

import android.view.View;

import com.th.hotjob.ui.chat.ChatActivity;

public class FinishClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public FinishClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
