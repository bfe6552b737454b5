/*
 * Binds a list of chat messages to RecyclerView rows, using one layout for messages the current
 * user sent and another for everyone else's. Each row loads a picture with Glide, shows the
 * sender's name and either text or an image, and passes image taps to an optional
 * OnImageClickListener. The messages list is assigned from outside and may be null until then.
 */
package app.chat.history;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.th.hotjob.R;

import app.chat.MessageViewHolder;
import app.model.ItemInfo;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until a caller assigns it; getItemCount treats null as an empty list.
     */
    public List<ItemInfo> messages;
    public String currentUserId;
    public OnImageClickListener listener;

    public ChatMessageAdapter(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        ItemInfo item = messages.get(position);
        // Type 0 marks the current user's own messages; a null senderId or any other id gives type
        // 1, so such messages use the other-user layout.
        if (item.senderId != null && item.senderId.equals(currentUserId)) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The view type from getItemViewType picks the layout, and both layouts are wrapped in
        // MessageViewHolder.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_your_message_item, parent, false);
            return new MessageViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_other_message_item, parent, false);
        return new MessageViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ItemInfo item = messages.get(position);
        if (holder instanceof MessageViewHolder) {
            final MessageViewHolder viewHolder = (MessageViewHolder) holder;
            // Placeholder and error both fall back to the profile icon, so a missing or failing
            // picture still shows something.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ico_nav_profile)
                    .error(R.drawable.ico_nav_profile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            RequestManager requestManager = Glide.with(viewHolder.itemView.getContext());
            requestManager.applyDefaultRequestOptions(options);
            requestManager.load(item.userId).into(viewHolder.profileImage);

            viewHolder.nameText.setText(item.senderName);
            // Both content views are hidden first because rows are recycled; without this a reused
            // row could keep the text or image of an earlier message. A type other than text or
            // image leaves both hidden.
            viewHolder.messageText.setVisibility(View.GONE);
            viewHolder.messageImage.setVisibility(View.GONE);
            if (item.type.equals("text")) {
                viewHolder.messageText.setText(item.content);
                viewHolder.messageText.setVisibility(View.VISIBLE);
            } else if (item.type.equals("image")) {
                Glide.with(viewHolder.itemView.getContext()).load(item.content).into(viewHolder.messageImage);
                viewHolder.messageImage.setVisibility(View.VISIBLE);
                // The listener captures this row's item, so a tap reports the message bound here;
                // taps are dropped while no listener is set.
                viewHolder.messageImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onImageClick(item);
                        }
                    }
                });
            }
        }
    }

    /**
     * Callback for taps on image messages; receives the tapped message.
     */
    public interface OnImageClickListener {
        void onImageClick(ItemInfo item);
    }
}
