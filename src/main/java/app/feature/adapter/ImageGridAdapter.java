package app.feature.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;

import app.binding.ResourceIds;
import app.binding.service.ImageLoader;

import e.b.a.c_2;

import j.p.b.l_2;
import j.t.e_2;

import java.util.ArrayList;

/**
 * Grid of image paths where the cell at index size-1 is always the add button, so the last path
 * entry is never loaded as an image.
 */
public final class ImageGridAdapter extends RecyclerView.e_2<RecyclerView.a0> {

    public ArrayList<String> imagePaths;
    public j.p.b.a<j.j_2> onAddClickListener;
    public l_2<? super Integer, j.j_2> onRemoveClickListener;
    public final int imageViewType = 1;

    public static final class ButtonViewHolder extends RecyclerView.a0 {

        public ButtonViewHolder(View itemsView) {
            super(itemsView);
        }

        public static void onAddClick(j.p.b.a<j.j_2> clickAddListener, View it) {
            clickAddListener.invoke();
        }
    }

    public static final class ImageViewHolder extends RecyclerView.a0 {

        public ImageViewHolder(View itemsView) {
            super(itemsView);
        }

        public static void onRemoveClick(l_2 clickRemoveListener, int position, View it) {
            clickRemoveListener.c(position);
        }
    }

    public ImageGridAdapter(ArrayList<String> imageList, j.p.b.a<j.j_2> clickAddListener, l_2<? super Integer, j.j_2> clickRemoveListener) {
        super();
        imagePaths = imageList;
        onAddClickListener = clickAddListener;
        onRemoveClickListener = clickRemoveListener;
    }

    @Override
    public int a() {
        // Never shows more than 5 cells, however many paths the list holds.
        return this.imagePaths.size() <= 5 ? imagePaths.size() : 5;
    }

    @Override
    public int c(int position) {
        // View type 0 marks the button cell and must match the checks in e and d; every other cell
        // is an image.
        return position == imagePaths.size() - 1 ? 0 : imageViewType;
    }

    @Override
    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_button_item, parent, false);
            return new ButtonViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_image_item, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void d(RecyclerView.a0 holder, int position) {
        if (holder.f == 0) {
            bindItem((ButtonViewHolder) holder, onAddClickListener);
        } else {
            bindItem((ImageViewHolder) holder, imagePaths.get(position), position, onRemoveClickListener);
        }
    }

    /**
     * The remove click reports the position captured when this cell was bound, not a position
     * looked up at click time.
     */
    private void bindItem(ImageViewHolder holder, String filePath, int position, l_2<? super Integer, j.j_2> clickRemoveListener) {
        View itemView = holder.a_4;
        // Paths beginning with "http" are loaded as remote images; any other path is read as a
        // local file.
        if (e_2.z(filePath, "http", false, 2)) {
            ImageLoader.companion.loadRounded(itemView.getContext(), filePath, (ImageView) itemView.findViewById(ResourceIds.imageView));
        } else {
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
            Bitmap myBitmap = BitmapFactory.decodeFile(filePath);
            Context context = itemView.getContext();
            ImageView imageView = (ImageView) itemView.findViewById(ResourceIds.imageView);
            // Local file: hand the decoded bitmap to an image request built directly
            e.b.a.i_2 manager = c_2.d(context);
            e.b.a.h_2 request = new e.b.a.h_2(manager.a_4, manager, Drawable.class, manager.b);
            request.l = myBitmap;
            request.n = true;
            request.b(e.b.a.q.d_2.h(e.b.a.m.o.j_2.b));
            request.g(e.b.a.m.q.d.c_2.c());
            request.b(ImageLoader.requestOptions);
            request.e(imageView);
        }
        ((ImageView) itemView.findViewById(ResourceIds.img_remove)).setOnClickListener(it -> ImageViewHolder.onRemoveClick(clickRemoveListener, position, it));
    }

    private void bindItem(ButtonViewHolder holder, j.p.b.a<j.j_2> clickAddListener) {
        View itemView = holder.a_4;
        ((LinearLayout) itemView.findViewById(ResourceIds.btn_add_image)).setOnClickListener(it -> ButtonViewHolder.onAddClick(clickAddListener, it));
    }
}
