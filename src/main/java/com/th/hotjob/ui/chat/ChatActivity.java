/*
 * Runs one conversation screen for a post, backed by the Realtime Database node messages/<postId>
 * and by Firebase Storage. onCreate reads the post, peer, chat name and peer token from the intent
 * and wires the buttons to helper listeners. It then shows a loading dialog and attaches one
 * lasting and one one-shot listener to the post node. A picked picture goes through
 * onActivityResult and uploadBitmap to a Storage upload, and handleUploadResult then writes an
 * image message, creating a chat node the first time, and notifies the peer. Child listeners from
 * pushMessage are kept in a map so that onDestroy can detach them.
 */
package com.th.hotjob.ui.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import app.user.model.User;
import app.chat.history.ActionClickListener;
import app.chat.history.ChatFailureListener;
import app.chat.history.ChatInitListener;
import app.chat.history.ChatLoadListener;
import app.chat.history.ChatMessageAdapter;
import app.chat.history.ChatSuccessListener;
import app.chat.history.FinishClickListener;
import app.chat.history.SendMessageClickListener;
import app.chat.history.SnackbarBaseActivity;
import app.dialog.DialogHolder;
import app.dialog.LoadingDialogFragment;
import app.model.ChatHistoryItem;
import app.model.ItemInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ChatActivity extends SnackbarBaseActivity
{
    /**
     * Links the chooser opened by openImagePicker to its result in onActivityResult.
     */
    private static final int RC_PICK_IMAGE = 10001;
    public String postId;
    public String userId;
    public String chatId;
    public String chatName;
    public String fcmToken = "";
    public DatabaseReference messagesRef;
    public StorageReference storageRef;
    public ChatMessageAdapter chatAdapter;
    public List<ItemInfo> chatMessages;
    public List<ChatHistoryItem> chatItems;
    public RecyclerView recyclerView;
    public EditText messageInput;
    public Button sendButton;
    public ImageButton addPhotoButton;
    public StorageReference imageRef;
    public ImageButton backButton;
    public TextView titleView;
    public User currentUser;
    /**
     * The chat that image uploads go into. While it is null, the next upload creates a new chat
     * node and then fills this field in.
     */
    public ChatHistoryItem pendingMessage;
    public ChatInitListener initListener;
    /**
     * Maps each child listener to the query it was attached to, because a listener can only be
     * removed from that same query.
     */
    public final Map<ChildEventListener, Query> messageListeners = new HashMap<>();
    
    public static void openImagePicker(ChatActivity chatActivity)
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        chatActivity.startActivityForResult(
                Intent.createChooser(intent, "Select Picture"), RC_PICK_IMAGE);
    }

    public static void showUploadError(ChatActivity chatActivity)
    {
        chatActivity.showSnackbar(R.string.chat_upload_photo_failure);
    }
    
    /**
     * The database reference argument is ignored; only the upload snapshot is passed on.
     */
    public static void handleUpload(ChatActivity chatActivity,
                                    DatabaseReference reference, UploadTask.TaskSnapshot snapshot)
    {
        chatActivity.handleUploadResult(snapshot);
    }
    
    public final void pushMessage(ChatHistoryItem chatHistoryItem)
    {
        // Listens for child events under the chat's "msg" node
        Query messageQuery = messagesRef.child(chatHistoryItem.chatId)
                .child("msg");
        ChildEventListener listener = new ChildEventListener()
        {
            // Firebase calls this once for each existing message and then for each new one. The
            // list therefore fills in order, and the view scrolls to the newest item at index size
            // - 1.
            @Override public void onChildAdded(DataSnapshot snapshot, String previousChildName)
            {
                chatMessages.add(snapshot.getValue(ItemInfo.class));
                chatAdapter.notifyItemInserted(chatMessages.size() - 1);
                recyclerView.scrollToPosition(chatMessages.size() - 1);
            }

            @Override public void onChildChanged(DataSnapshot snapshot, String previousChildName) {}

            @Override public void onChildRemoved(DataSnapshot snapshot) {}

            @Override public void onChildMoved(DataSnapshot snapshot, String previousChildName) {}

            // Errors are ignored. The listener stays registered until onDestroy.
            @Override public void onCancelled(DatabaseError error) {}
        };
        messageQuery.addChildEventListener(listener);
        messageListeners.put(listener, messageQuery);
    }
    
    public final void handleUploadResult(UploadTask.TaskSnapshot taskSnapshot)
    {
        // Without a signed-in user, nothing is written and the screen closes.
        if (currentUser != null)
        {
            StorageReference uploadedRef = taskSnapshot.getStorage();
            Task<Uri> urlResult = uploadedRef.getDownloadUrl();
            // Spins until the download URL task reports completion
            while (!urlResult.isSuccessful()) {}
            // This URL becomes the message content and the push body, so both point at the stored
            // image.
            Uri downloadUrl = urlResult.getResult();
    
            // For an existing chat, push() creates a new message key under
            // messages/<postId>/<chatId>/msg.
            if (pendingMessage != null)
            {
                DatabaseReference messageRef = messagesRef.child(pendingMessage.chatId)
                        .child("msg").push();

                ItemInfo chatItem = new ItemInfo();
                chatItem.senderId = currentUser.id;
                chatItem.content = downloadUrl.toString();
                chatItem.type = "image";
                chatItem.userId = currentUser.id;
                chatItem.senderName = currentUser.phone;
            
                messageRef.setValue(chatItem);
            }
            else
            {
                // For a new chat, one push key serves as both the chat id and the first message's
                // key. With postId "p1" and key "k", a single updateChildren call writes
                // messages/p1/k/msg/k along with usr_chat, usr_post, name, post_token and
                // chat_token under messages/p1/k.
                DatabaseReference ref = messagesRef.push();
            
                ItemInfo chatItem = new ItemInfo();
                chatItem.senderId = currentUser.id;
                chatItem.content = downloadUrl.toString();
                chatItem.type = "image";
                chatItem.userId = currentUser.id;
                chatItem.senderName = currentUser.phone;

                String msgKey = ref.getKey();

                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("msg/" + msgKey, chatItem);
                childUpdates.put("usr_chat", currentUser.id);
                childUpdates.put("usr_post", userId);
                childUpdates.put("name", chatName);
                childUpdates.put("post_token", fcmToken);
                childUpdates.put("chat_token", Storage.getLocalStorage(ChatActivity.this).getFcmToken());
                ref.updateChildren(childUpdates);
            
                // Remembering the new chat sends later uploads in this session down the
                // existing-chat branch. pushMessage then starts showing that chat's messages.
                pendingMessage = new ChatHistoryItem();
                pendingMessage.chatId = msgKey;
                pendingMessage.chatUserId = currentUser.id;
                pendingMessage.postUserId = userId;
                pushMessage(pendingMessage);
            }

           // Arguments are title, body and target token, matching params[0], params[1] and
           // params[2] in doInBackground.
           new ChatActivity.PushNotificationTask().execute(chatName, downloadUrl.toString(), fcmToken);
        } else
        {
            finish();
        }
    }
    
    /**
     * A push key under the post node is used only to name the file "<key>.jpg" at the storage
     * root. Nothing is written to that reference here; it is handed to the success listener. The
     * JPEG is encoded at quality 70 out of 100 and held fully in memory before upload.
     */
    public final void uploadBitmap(Bitmap bitmap)
    {
        final DatabaseReference ref = messagesRef.push();
        String pushKey = ref.getKey();
        StorageReference root = storageRef;
        String childName = pushKey + ".jpg";
        imageRef = root.child(childName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] data = baos.toByteArray();
        StorageReference uploadRef = imageRef;
        // The upload runs asynchronously. Success and failure reach the two listeners attached
        // below.
        StorageTask<UploadTask.TaskSnapshot> uploadTask = uploadRef.putBytes(data);
        ChatSuccessListener successListener = new ChatSuccessListener(this, ref);
        uploadTask.addOnSuccessListener(successListener);
        ChatFailureListener failureListener = new ChatFailureListener(this);
        uploadTask.addOnFailureListener(failureListener);
    }
    
    /**
     * Sends one push message over HTTP on a background thread. It returns the response body as a
     * string, or an error JSON string if anything fails.
     */
    public class PushNotificationTask extends AsyncTask {
        @Override public Object doInBackground(Object[] params) {
            try
            {
                String input = params[1].toString();
                String title = params[0].toString();
                String token = params[2].toString();

                try
                {
                    OkHttpClient client = new OkHttpClient();
                    JSONObject root = new JSONObject();
                    JSONObject notification = new JSONObject();

                    notification.put("body", input);
                    notification.put("title", title);
                    notification.put("sound", "default");

                    JSONObject data = new JSONObject();
                    data.put("message", input);

                    // The payload has this shape:
                    // {"notification":{"body":b,"title":t,"sound":"default"},"data":{"message":b},"to":token}.
                    root.put("notification", notification);
                    root.put("data", data);
                    root.put("to", token);

                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                    String body = root.toString();

                    RequestBody requestBody = RequestBody.create(body, mediaType);

                    Request.Builder requestBuilder = new Request.Builder();
                    // The endpoint and the key come from JVM system properties with built-in
                    // defaults, so they can be changed without touching this code.
                    requestBuilder.url(System.getProperty("hotjob.push", "https://fcm.googleapis.com/fcm/send"));
                    String headerName = "Authorization";
                    String headerValue = "key=" + System.getProperty("hotjob.push.key", "");
                    requestBuilder.addHeader(headerName, headerValue);
                    requestBuilder.post(requestBody);
                    Call call = client.newCall(requestBuilder.build());
                    // execute() blocks until the response arrives, which is acceptable only
                    // because this runs inside doInBackground.
                    ResponseBody responseBody = call.execute().body();
                    return responseBody.string();
                }
                catch (Exception e)
                {
                    String errMsg = "ConnectService: " + e.getMessage();
                    Log.e("HotJob", errMsg);

                    JSONObject error = new JSONObject();

                    error.put("status", 404);
                    error.put("message", "Sorry, Can't connect to service.");

                    return error.toString();
                }
            }
            catch (Throwable thrown)
            {
                throw sneakyThrow(thrown);
            }
        }

        @Override public void onPostExecute(Object response)
        {
            String strResp = (String) response;
        }

        // Rethrows checked exceptions without wrapping them
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode,
                                           final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Only the image picker result is handled. A cancelled pick or a missing URI does
            // nothing.
            case RC_PICK_IMAGE:
                if (resultCode == RESULT_OK)
                {
                    Uri uri = data.getData();
                    if (uri != null)
                    {
                        try
                        {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                    getContentResolver(), uri);
                            uploadBitmap(bitmap);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            showSnackbar(R.string.chat_upload_photo_failure);
                        }
                    }
                }
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        recyclerView = findViewById(R.id.rv_chat);
        messageInput = findViewById(R.id.et_message);
        sendButton = findViewById(R.id.btn_send_message);
        addPhotoButton = findViewById(R.id.btn_add_photo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.btn_black);
        titleView = findViewById(R.id.tv_title);

        // Extras read here: "postId", "userId", "name", "chatId" and "fcm_token". The last one
        // replaces the field's initial value even when the extra is absent.
        postId = getIntent().getStringExtra("postId");
        userId = getIntent().getStringExtra("userId");
        chatName = getIntent().getStringExtra("name");
        chatId = getIntent().getStringExtra("chatId");
        fcmToken = getIntent().getStringExtra("fcm_token");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,
                                                              false));
        sendButton.setOnClickListener(new SendMessageClickListener(this));
        addPhotoButton.setOnClickListener(new ActionClickListener(this));
        backButton.setOnClickListener(new FinishClickListener(this));
        titleView.setText(chatName);

        currentUser = Storage.getLocalData(this)
                .getUser();

        if (currentUser != null)
        {
            String currentUserId = currentUser.id;
            chatAdapter = new ChatMessageAdapter(currentUserId);
            recyclerView.setAdapter(chatAdapter);

            chatMessages = new ArrayList<>();
            chatItems = new ArrayList<>();
            // The adapter shares this list instance, so listeners that append to chatMessages only
            // need to call the notify methods.
            chatAdapter.messages = chatMessages;
            
        }
        else
        {
            // finish() does not return early. The references and listeners below are still
            // created, and onDestroy detaches them.
            finish();
        }

        messagesRef = FirebaseDatabase.getInstance().getReference("messages/"
                                                                         + postId);

        storageRef = FirebaseStorage.getInstance().getReference();

        // Any dialog already held by the shared holder is dismissed first, so the holder tracks
        // only this loading dialog.
        DialogHolder dialogHolder = DialogHolder.getInstance();
        FragmentManager fm = getSupportFragmentManager();
        dialogHolder.dismissDialog();
        dialogHolder.dialog = new LoadingDialogFragment();
        dialogHolder.dialog.show(fm, "dialog");

        Query valueQuery = messagesRef;
        initListener = new ChatInitListener(this);
        // This listener stays attached and reacts to every change under the post node until
        // onDestroy removes it.
        valueQuery.addValueEventListener(initListener);
           
        Query singleQuery = messagesRef;
        ChatLoadListener loadListener = new ChatLoadListener(this);
        // A single-value listener fires once with the current contents and then detaches itself,
        // so it needs no cleanup.
        singleQuery.addListenerForSingleValueEvent(loadListener);
    }

    @Override public void onDestroy()
    {
        // Detaches the lasting init listener and every child listener added by pushMessage, each
        // from the query it was added to.
        super.onDestroy();
        messagesRef.removeEventListener(initListener);
        for (Map.Entry<ChildEventListener, Query> entry : messageListeners.entrySet())
        {
            entry.getValue().removeEventListener(entry.getKey());
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_sign_out:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
