/*
 * Loads an image URL into an ImageView through Glide with a cross-fade, using one of two shared
 * option sets. The rounded set center-crops and then rounds the corners; the default set applies
 * no transform. Both decode to ARGB_8888, disallow hardware bitmaps and cache on disk for all
 * forms. The static methods forward to the single Companion instance, which builds and starts each
 * request.
 */
package app.binding.service;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLoader {

    public static final Companion Companion = new Companion();

    /**
     * CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
     * image; 20 is the corner radius in pixels.
     */
    public static final RequestOptions roundedOptions =
            new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CenterCrop(), new RoundedCorners(20));

    public static final RequestOptions defaultOptions =
            new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Static forms of the Companion's loaders, the way Kotlin callers call them.
     */
    public static void loadRounded(Context context, String url, ImageView imageView) {
        Companion.loadRounded(context, url, imageView);
    }

    public static void loadDefault(Context context, String url, ImageView imageView) {
        Companion.loadDefault(context, url, imageView);
    }

    public static final class Companion {
        private Companion() {}

        public final void loadRounded(Context context, String url, ImageView imageView) {
            // The cross-fade and the option set are attached to the builder before into starts the
            // load into the view.
            RequestBuilder<Drawable> load = Glide.with(context).load(url);
            load.transition(DrawableTransitionOptions.withCrossFade());
            load.apply(ImageLoader.roundedOptions);
            load.into(imageView);
        }

        public final void loadDefault(Context context, String url, ImageView imageView) {
            RequestBuilder<Drawable> load = Glide.with(context).load(url);
            load.transition(DrawableTransitionOptions.withCrossFade());
            load.apply(ImageLoader.defaultOptions);
            load.into(imageView);
        }
    }
}
