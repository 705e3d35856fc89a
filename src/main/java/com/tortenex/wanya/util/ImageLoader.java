/*
 * Wraps Glide for the app's image loads. Each method starts a request with Glide.with(context), so
 * the request follows that context's lifecycle, adds a transformation and placeholder where
 * needed, and loads into the given ImageView. loadCircleImage and loadAvatar just call
 * loadRoundImage. The last two helpers work on Glide's disk cache.
 */
package com.tortenex.wanya.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tortenex.wanya.R;

import java.io.File;

public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Centre-cropped with rounded corners of radiusDp.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radiusDp) {
        // CenterCrop runs first and the corners are cut afterwards, so the rounding lands on the
        // cropped image; the radius is converted from dp to pixels.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(DensityUtils.dpToPx(context, radiusDp)))))
                .into(imageView);
    }

    /**
     * Round (circle) image, e.g. an avatar; an empty url shows the placeholder.
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.default_icon))
                .into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        loadRoundImage(context, imageView, url);
    }

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        loadRoundImage(context, imageView, url);
    }

    /**
     * Thumbnail of an image or local video file, with a placeholder.
     */
    public static void loadImageWithSize(Context context, ImageView imageView, String path, int placeholderRes) {
        // The thumbnail is centre-cropped to fill the view.
        Glide.with(context).load(path)
                .apply(RequestOptions.centerCropTransform().placeholder(placeholderRes))
                .into(imageView);
    }

    public static File getCacheDir(Context context) {
        // Glide's default directory for cached images.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Glide clears its disk cache only off the main thread.
     */
    public static void clearDiskCache(Context context) {
        // The application context keeps the background thread from holding on to an Activity.
        final Context appContext = context.getApplicationContext();
        // Each call starts a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }
}
