/*
 * Upload success callback that casts the task result to a storage TaskSnapshot and hands it, with
 * the database reference given at construction, to ChatActivity.handleUpload; a result of another
 * type throws ClassCastException.
 */
package app.chat.history;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.UploadTask;
import com.th.hotjob.ui.chat.ChatActivity;

public class ChatSuccessListener implements OnSuccessListener<Object> {
    public final ChatActivity activity;
    public final DatabaseReference reference;

    public ChatSuccessListener(ChatActivity activity, DatabaseReference reference) {
        this.activity = activity;
        this.reference = reference;
    }


    @Override
    public void onSuccess(Object result) {
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) result;
        ChatActivity.handleUpload(activity, reference, taskSnapshot);
    }
}
