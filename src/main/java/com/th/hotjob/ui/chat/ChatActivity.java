package com.th.hotjob.ui.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.core.ChildEventRegistration;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.GetDownloadUrlTask;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.StorageTaskScheduler;
import com.google.firebase.storage.UploadTask;
import com.th.hotjob.R;
import app.storage.PrefsManager;
import app.user.model.User;
import com.th.hotjob.ui.chat.dialog.ProgressDialogFragment;
import com.th.hotjob.ui.chat.dialog.ProgressDialogHolder;
import app.model.ChatHistoryItem;
import app.model.ItemInfo;

import e.c.a.b.d.n.z;
import e.c.b.m.o;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Charsets;

import l.d0;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RealCall;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONObject;

public class ChatActivity extends SnackbarBaseActivity
{
    private static final int RC_SOME_PERMISSIONS = 10001;
    public String postId;
    public String userId;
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
    public ChatHistoryItem pendingMessage;
    
    public static void openImagePicker(ChatActivity chatActivity)
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        chatActivity.startActivityForResult(
                Intent.createChooser(intent, "Select Picture"), RC_SOME_PERMISSIONS);
    }

    public static void showUploadError(ChatActivity chatActivity)
    {
        chatActivity.showSnackbar(R.string.chat_upload_photo_failure);
    }
    
    public static void handleUpload(ChatActivity chatActivity,
                                    DatabaseReference reference, UploadTask.TaskSnapshot snapshot2)
    {
        chatActivity.handleUploadResult(snapshot2);
    }
    
    public final void pushMessage(ChatHistoryItem chatHistoryItem)
    {
        // Listens for child events under the chat's "msg" node
        Query messageQuery = messagesRef.d(chatHistoryItem.key)
                .d("msg");
        ChildEventListener listener = new ChildEventListener()
        {
        };
        messageQuery.a(new ChildEventRegistration(messageQuery.a_4, listener, messageQuery.b()));
    }
    
    public final void handleUploadResult(UploadTask.TaskSnapshot taskSnapshot)
    {
        if (currentUser != null)
        {
            StorageReference uploadedRef = ((UploadTask) taskSnapshot.this$0).l;
            TaskCompletionSource<Uri> urlSource = new TaskCompletionSource<>();
            StorageTaskScheduler scheduler = StorageTaskScheduler.a_4;
            GetDownloadUrlTask urlTask = new GetDownloadUrlTask(uploadedRef, urlSource);
            StorageTaskScheduler.c.execute(urlTask);
            Task<Uri> urlResult = urlSource.a;
            // Spins until the download URL task reports completion
            while (!urlResult.p()) {}
            Uri downloadUrl = (Uri) urlResult.l();
    
            if (pendingMessage != null)
            {
                DatabaseReference messageRef = messagesRef.d(pendingMessage.key)
                        .d("msg").f();

                ItemInfo chatItem2 = new ItemInfo();
                chatItem2.sender = currentUser.id;
                chatItem2.content = downloadUrl.toString();
                chatItem2.type = "image";
                chatItem2.userId = currentUser.id;
                chatItem2.name = currentUser.name;
            
                messageRef.g(chatItem2);
            }
            else
            {
                DatabaseReference ref = messagesRef.f();
            
                ItemInfo chatItem = new ItemInfo();
                chatItem.sender = currentUser.id;
                chatItem.content = downloadUrl.toString();
                chatItem.type = "image";
                chatItem.userId = currentUser.id;
                chatItem.name = currentUser.name;

                String msgKey = ref.e();

                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("msg/" + msgKey, chatItem);
                childUpdates.put("usr_chat", currentUser.id);
                childUpdates.put("usr_post", userId);
                childUpdates.put("name", chatName);
                childUpdates.put("post_token", fcmToken);
                childUpdates.put("chat_token", ((PrefsManager) z.B0(ChatActivity.this)).getToken());
                ref.h(childUpdates);
            
                pendingMessage = new ChatHistoryItem();
                pendingMessage.key = msgKey;
                pendingMessage.userChat = currentUser.id;
                pendingMessage.userPost = userId;
                pushMessage(pendingMessage);
            }

           new ChatActivity.PushNotificationTask().execute(chatName, downloadUrl.toString(), fcmToken);
        } else
        {
            finish();
        }
    }
    
    public final void uploadBitmap(Bitmap bitmap)
    {
        final DatabaseReference ref = messagesRef.f();
        String s_push = ref.e();
        StorageReference root = storageRef;
        String childName = s_push + ".jpg";
        z.k(!TextUtils.isEmpty(childName), "childName cannot be null or empty");
        String normalizedName = z.t0(childName);
        Uri childUri = root.e_4.buildUpon().appendEncodedPath(z.A0(normalizedName)).build();
        imageRef = new StorageReference(childUri, root.f);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] data = baos.toByteArray();
        StorageReference uploadRef = imageRef;
        z.k(data != null, "bytes cannot be null");
        StorageTask uploadTask = new UploadTask(uploadRef, null, data);
        if (uploadTask.I(2, false))
        {
            StorageTaskScheduler scheduler = StorageTaskScheduler.a_4;
            Runnable runnable = () -> StorageTask.y(uploadTask);
            StorageTaskScheduler.e_4.execute(runnable);
        }
        ChatSuccessListener successListener = new ChatSuccessListener(this, ref);
        z.s(successListener);
        uploadTask.b_3.a(null, null, successListener);
        ChatFailureListener failureListener = new ChatFailureListener(this);
        z.s(failureListener);
        uploadTask.c.a(null, null, failureListener);
    }
    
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

                    root.put("notification", notification);
                    root.put("data", data);
                    root.put("to", token);

                    MediaType mediaTypeHolder = MediaType.f;
                    MediaType mediaType = MediaType.c("application/json; charset=utf-8");
                    String str = root.toString();

                    Charset charset = Charsets.a;
                    if (mediaType != null) {
                        Charset charset2 = MediaType.a(mediaType, null, 1);
                        if (charset2 == null) {
                            charset2 = Charsets.a;
                            mediaType = MediaType.c(mediaType + "; charset=utf-8");
                        }
                        charset = charset2;
                    }
                    byte[] bytes = str.getBytes(charset);
                    int length = bytes.length;

                    Util.d(bytes.length, 0, length);
                    d0 requestBody = new d0(bytes, mediaType, length, 0);

                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.e(System.getProperty("hotjob.push", "https://fcm.googleapis.com/fcm/send"));
                    String headerName = "Authorization";
                    String headerValue = "key=YOUR_FCM_SERVER_KEY";
                    requestBuilder.c.a(headerName, headerValue);
                    requestBuilder.c("POST", requestBody);
                    Call call = client.b(requestBuilder.a());
                    ResponseBody responseBody = ((RealCall) call).b().k;
                    return responseBody.s();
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
            case RC_SOME_PERMISSIONS:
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

        final ActionBar actionBar = A();
        actionBar.e();

        recyclerView = findViewById(R.id.rv_chat);
        messageInput = findViewById(R.id.et_message);
        sendButton = findViewById(R.id.btn_send_message);
        addPhotoButton = findViewById(R.id.btn_add_photo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.btn_black);
        titleView = findViewById(R.id.tv_title);

        postId = getIntent().getStringExtra("postId");
        userId = getIntent().getStringExtra("userId");
        chatName = getIntent().getStringExtra("name");
        fcmToken = getIntent().getStringExtra("fcm_token");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,
                                                              false));
        sendButton.setOnClickListener(new SendMessageClickListener(this));
        addPhotoButton.setOnClickListener(new ActionClickListener(this));
        backButton.setOnClickListener(new FinishClickListener(this));
        titleView.setText(chatName);

        currentUser = ((PrefsManager) z.C0(this))
                .getUser();

        if (currentUser != null)
        {
            String currentUserId = currentUser.id;
            chatAdapter = new ChatMessageAdapter(currentUserId);
            recyclerView.setAdapter(chatAdapter);

            chatMessages = new ArrayList<>();
            chatItems = new ArrayList<>();
            chatAdapter.messages = chatMessages;
            
        }
        else
        {
            finish();
        }

        messagesRef = FirebaseDatabase.a().b("messages/"
                                                                         + postId);

        FirebaseApp firebaseApp = FirebaseApp.c();
        z.k(true, "You must call FirebaseApp.initialize() first.");
        z.k(true, "Null is not a valid value for the FirebaseApp.");
        firebaseApp.a();
        String bucketUrl = firebaseApp.c.f;

        FirebaseStorage storage;
        if (bucketUrl == null)
        {
            storage = FirebaseStorage.b(firebaseApp, null);
        }
        else
        {
            try
            {
                firebaseApp.a();
                storage = FirebaseStorage.b(firebaseApp, z.s0(firebaseApp, "gs://"
                                                                                                            + firebaseApp.c.f));
            }
            catch (UnsupportedEncodingException e)
            {
                String errorMsg = "Unable to parse bucket:"
                                          + bucketUrl;
                Log.e("FirebaseStorage", errorMsg, e);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }
        if (TextUtils.isEmpty(storage.c))
        {
            throw new IllegalStateException(
                    "FirebaseApp was not initialized with a bucket name.");
        }
        else
        {
            Uri url = (new Uri.Builder()).scheme("gs").authority(storage.c).path("/").build();
            z.t(url, "uri must not be null");
            String bucketName = storage.c;
            z.k(TextUtils.isEmpty(bucketName) || url.getAuthority()
                                                                     .equalsIgnoreCase(
                                                                             bucketName),
                                   "The supplied bucketname does not match the storage bucket of "
                                           + "the current instance.");
            storageRef = new StorageReference(url, storage);

            ProgressDialogHolder dialogHolder = ProgressDialogHolder.getInstance();
            FragmentManager fm = v();
            dialogHolder.dismiss();
            dialogHolder.dialog = new ProgressDialogFragment();
            dialogHolder.dialog.O0(fm, "dialog");

            Query valueQuery = messagesRef;
            ChatInitListener initListener = new ChatInitListener(this);
            valueQuery.a(new ValueEventRegistration(valueQuery.a_4, initListener, valueQuery.b()));
           
            Query singleQuery = messagesRef;
            ChatLoadListener loadListener = new ChatLoadListener(this);
            singleQuery.a(new ValueEventRegistration(singleQuery.a_4, new o(singleQuery, loadListener),
                                                     singleQuery.b()));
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
