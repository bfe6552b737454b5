/*
 * Click handler that holds a ChatActivity and, on every click, passes it to ChatActivity's static
 * image-picker opener.
 */
package app.chat.history;

import android.view.View;

import com.th.hotjob.ui.chat.ChatActivity;

public class ActionClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ActionClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatActivity.openImagePicker(activity);
    }
}
