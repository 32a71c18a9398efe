/*
 * Adapts Glide to the EasyPhotos ImageEngine interface, so the photo picker loads photos, GIFs and
 * bitmaps through Glide. A single shared instance is created lazily.
 */
package com.lorberio.gpstoolkit.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {
    private GlideImageEngine() {
    }

    private static GlideImageEngine instance = null;

    /**
     * Double-checked locking creates the one instance on the first call; later calls return it
     * without taking the lock.
     */
    public static GlideImageEngine getInstance() {
        if (null == instance) {
            synchronized (GlideImageEngine.class) {
                if (null == instance) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        // Blocks the calling thread until Glide delivers a bitmap decoded at the requested width
        // and height, so it belongs off the main thread. Load failures surface as the exception
        // thrown by get.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }

    @Override
    public void loadGif(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).asGif().load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri uri, ImageView imageView) {
        // Loading as a bitmap shows a still frame with no animation, unlike loadGif, which
        // animates with a cross-fade.
        Glide.with(context).asBitmap().load(uri).into(imageView);
    }
}
