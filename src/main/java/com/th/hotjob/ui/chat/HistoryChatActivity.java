/*
 * Backs the chat history screen. It reads the whole "messages" root once through
 * HistoryChatListener, which is given this activity, and closes on the back button, the toolbar
 * home item or system Back. While in the foreground, it marks the user as in a chat in local
 * storage and listens for the app's message-received broadcast through FcmReceiver. onPause undoes
 * both, so onResume and onPause must stay paired, because unregistering a receiver that is not
 * registered throws.
 */
package com.th.hotjob.ui.chat;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.core.util.Util;
import app.chat.history.HistoryChatListener;
import app.fcm.FcmReceiver;
import app.user.model.User;
import app.model.ChatHistoryItem;

import java.util.ArrayList;

public final class HistoryChatActivity extends AppCompatActivity
{
    public User currentUser;
    public DatabaseReference messagesRef;
    public ArrayList<ChatHistoryItem> messageList;
    public Dialog progressDialog;
    
    /**
     * One receiver instance lives as long as the activity, so the object registered in onResume is
     * the same one unregistered in onPause.
     */
    public final FcmReceiver messageReceiver = new FcmReceiver();
    
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_chat);

        progressDialog = Util.createLoadingDialog(this);

        messageList = new ArrayList<>();
        currentUser = Storage.getLocalData(this)
                              .getUser();
        
        FirebaseDatabase database = FirebaseDatabase.getInstance();

        // This is the root of all posts' chats, not a single post's node.
        messagesRef = database.getReference("messages");

        progressDialog = Util.createLoadingDialog(this);

        Query query = messagesRef;
        HistoryChatListener listener = new HistoryChatListener(this);
        // Delivered once and then detached by Firebase, so no removal is needed when the screen
        // pauses or closes.
        query.addListenerForSingleValueEvent(listener);

        ImageButton backButton = this.findViewById(R.id.btn_black);
        backButton.setOnClickListener(v -> {
            finish();
        });
    }
    
    @Override public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
    @Override public void onResume()
    {
        super.onResume();
        
        // The flag is 1 while this screen is visible and is reset to 0 in onPause.
        Storage.getLocalStorage(this)
            .setInChat(1);
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.th.hotjob.onMessageReceived");
        registerReceiver(messageReceiver, intentFilter);
        // This static field is shared with the receiver. Setting it on every resume makes it refer
        // to the view of the activity now in front.
        FcmReceiver.navigationView = findViewById(R.id.nav_view);
    }
    
    @Override public void onBackPressed()
    {
        // Finishes directly instead of calling super, which gives the same result as the back
        // button and the home item.
        finish();
    }
    
    @Override public void onPause()
    {
        super.onPause();
        
        Storage.getLocalStorage(this)
            .setInChat(0);
        
        unregisterReceiver(messageReceiver);
    }
}
