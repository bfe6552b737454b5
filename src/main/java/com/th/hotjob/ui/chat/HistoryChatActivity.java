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
import com.google.firebase.database.core.ValueEventRegistration;
import com.th.hotjob.R;
import app.storage.PrefsManager;
import com.th.hotjob.receiver.MessageReceiver;
import app.user.model.User;
import app.model.ChatHistoryItem;

import e.c.a.b.d.n.z;
import e.c.b.m.o;

import java.util.ArrayList;

public final class HistoryChatActivity extends AppCompatActivity
{
    public User currentUser;
    public DatabaseReference messagesRef;
    public ArrayList<ChatHistoryItem> messageList;
    public Dialog progressDialog;
    
    public final MessageReceiver messageReceiver = new MessageReceiver();
    
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_chat);

        progressDialog = z.j1(this);

        messageList = new ArrayList<>();
        currentUser = ((PrefsManager) z.C0(this))
                              .getUser();
        
        FirebaseDatabase database = FirebaseDatabase.a();

        messagesRef = database.b("messages");

        progressDialog = z.j1(this);

        Query query = messagesRef;
        HistoryChatListener listener = new HistoryChatListener(this);
        query.a(new ValueEventRegistration(query.a_4, new o(query, listener), query.b()));

        ImageButton backButton = this.findViewById(R.id.btn_black);
        backButton.setOnClickListener(v -> {
            finish();
        });
    }
    
    @Override public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == 16908332)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
    @Override public void onResume()
    {
        super.onResume();
        
        ((PrefsManager) z.B0(this))
            .setInChat(1);
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.th.hotjob.onMessageReceived");
        registerReceiver(messageReceiver, intentFilter);
        MessageReceiver.navView = findViewById(R.id.nav_view);
    }
    
    @Override public void onBackPressed()
    {
        finish();
    }
    
    @Override public void onPause()
    {
        super.onPause();
        
        ((PrefsManager) z.B0(this))
            .setInChat(0);
        
        unregisterReceiver(messageReceiver);
    }
}
