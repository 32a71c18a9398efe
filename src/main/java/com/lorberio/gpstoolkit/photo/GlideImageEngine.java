package com.lorberio.gpstoolkit.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.load.p.f.c_2;
import com.huantansheng.easyphotos.d.a_2;

/**
 * Stateless singleton used as the photo picker's image engine.
 */
public class GlideImageEngine implements a_2 {
    private GlideImageEngine() {
    }

    private static GlideImageEngine instance = null;

    /**
     * Double-checked locking; instance is not volatile, so safe publication across threads rests
     * on the synchronized block alone.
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
    public Bitmap a(Context context, Uri uri, int width, int height) throws Exception {
        // Blocking get(); must not run on the main thread.
        return b_2.t(context).e().w0(uri).C0(width, height).get();
    }

    @Override
    public void b(Context context, Uri uri, ImageView imageView) {
        // Uses a cross-fade transition, as in the next method.
        b_2.t(context).l().w0(uri).D0(c_2.i()).t0(imageView);
    }

    @Override
    public void c(Context context, Uri uri, ImageView imageView) {
        b_2.t(context).r(uri).D0(c_2.i()).t0(imageView);
    }

    @Override
    public void d(Context context, Uri uri, ImageView imageView) {
        b_2.t(context).e().w0(uri).t0(imageView);
    }
}
