/*
 * Firebase listener for the first read of a chat: on data it dismisses the activity's dialog and
 * detaches itself from the snapshot's reference, so later changes there don't call it again; on
 * cancellation it dismisses the dialog and shows a failure snackbar.
 */
package app.chat.history;

import com.th.hotjob.R;
import com.th.hotjob.ui.chat.ChatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ChatInitListener implements ValueEventListener {
    public final ChatActivity activity;

    public ChatInitListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        activity.dismissDialog();
        snapshot.getRef().removeEventListener(this);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        activity.dismissDialog();

        activity.showSnackbar(R.string.chat_initialize_message_failure);
    }
}
