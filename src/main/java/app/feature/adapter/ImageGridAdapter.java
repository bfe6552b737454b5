/*
 * Shows a grid of up to five cells backed by a caller-supplied list of path strings. The cell at
 * the list's last index is an add button, and every earlier cell is an image with a remove
 * control. Creation and binding both branch on the view type from getItemViewType, so these three
 * methods must agree that 0 means the button. Entries starting with "http" go to ImageLoader,
 * while others are decoded from disk and handed to Glide. Clicks are forwarded to the two Kotlin
 * function callbacks given to the constructor.
 */
package app.feature.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.th.hotjob.R;

import app.binding.service.ImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy. Whatever string sits at its last index is
     * never drawn as an image, because that position becomes the button cell.
     */
    public ArrayList<String> imagePaths;
    public Function0<Unit> onAddClickListener;
    public Function1<? super Integer, Unit> onRemoveClickListener;
    public final int imageViewType = 1;

    public static final class ButtonViewHolder extends RecyclerView.ViewHolder {

        public ButtonViewHolder(View itemsView) {
            super(itemsView);
        }

        public static void onAddClick(Function0<Unit> clickAddListener, View it) {
            clickAddListener.invoke();
        }
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(View itemsView) {
            super(itemsView);
        }

        public static void onRemoveClick(Function1 clickRemoveListener, int position, View it) {
            clickRemoveListener.invoke(position);
        }
    }

    public ImageGridAdapter(ArrayList<String> imageList, Function0<Unit> clickAddListener, Function1<? super Integer, Unit> clickRemoveListener) {
        super();
        imagePaths = imageList;
        onAddClickListener = clickAddListener;
        onRemoveClickListener = clickRemoveListener;
    }

    @Override
    public int getItemCount() {
        // Caps the count at five. With three entries, positions 0 and 1 are images and 2 is the
        // button. With seven entries only positions 0 to 4 exist and none equals 6, so no button
        // cell is shown.
        return this.imagePaths.size() <= 5 ? imagePaths.size() : 5;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks the button cell and must match the checks in onCreateViewHolder and onBindViewHolder; every other cell
        // is an image.
        return position == imagePaths.size() - 1 ? 0 : imageViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_button_item, parent, false);
            return new ButtonViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_image_item, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            bindItem((ButtonViewHolder) holder, onAddClickListener);
        } else {
            bindItem((ImageViewHolder) holder, imagePaths.get(position), position, onRemoveClickListener);
        }
    }

    private void bindItem(ImageViewHolder holder, String filePath, int position, Function1<? super Integer, Unit> clickRemoveListener) {
        View itemView = holder.itemView;
        // The prefix test is case-sensitive and matches both http and https URLs; anything else,
        // including a relative path, is treated as a local file.
        if (StringsKt.startsWith(filePath, "http", false)) {
            ImageLoader.Companion.loadRounded(itemView.getContext(), filePath, itemView.findViewById(R.id.imageView));
        } else {
            // Decoding happens synchronously on the binding thread, at full size, before Glide
            // ever sees the bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            Context context = itemView.getContext();
            ImageView imageView = itemView.findViewById(R.id.imageView);
            // Local file: hand the decoded bitmap to Glide
            RequestBuilder<Drawable> request = Glide.with(context).load(bitmap);
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.apply(ImageLoader.roundedOptions);
            request.into(imageView);
        }
        // The remove callback receives the position captured at this bind. After an entry is
        // removed, the following cells must be rebound or their buttons report stale indices.
        itemView.findViewById(R.id.img_remove).setOnClickListener(it -> ImageViewHolder.onRemoveClick(clickRemoveListener, position, it));
    }

    private void bindItem(ButtonViewHolder holder, Function0<Unit> clickAddListener) {
        View itemView = holder.itemView;
        itemView.findViewById(R.id.btn_add_image).setOnClickListener(it -> ButtonViewHolder.onAddClick(clickAddListener, it));
    }
}
