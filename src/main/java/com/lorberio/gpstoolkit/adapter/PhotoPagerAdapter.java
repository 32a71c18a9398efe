/*
 * Pages through image paths at full size. It builds a new zoomable PhotoView for each page the
 * pager instantiates and loads it with Glide, from a URL or, for other paths, from a content Uri
 * built from the local file. The view itself serves as the page key, so isViewFromObject compares
 * by identity and destroyItem removes that same view from the container.
 */
package com.lorberio.gpstoolkit.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraFileUtils;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Each adapter keeps the activity it was constructed with.
     */
    private BaseActivity activity;
    private List<String> imagePaths;

    public PhotoPagerAdapter(BaseActivity activity, List<String> imagePaths) {
        this.imagePaths = imagePaths;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the list's size directly, so the list must not be null.
        return imagePaths.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Any path containing "http" is loaded as a URL; unlike the list thumbnails, no rounded
        // corners are applied.
        if (imagePaths.get(position).contains("http")) {
            Glide.with(activity)
                    .load(imagePaths.get(position))
                    .placeholder(R.mipmap.ico_img_occupy)
                    .error(R.mipmap.ico_img_occupy)
                    .centerCrop()
                    .into(photoView);
        } else {
            Uri uri = CameraFileUtils.getFileUri(activity, imagePaths.get(position));

            Glide.with(activity)
                    .load(uri)
                    .placeholder(R.mipmap.ico_img_occupy)
                    .error(R.mipmap.ico_img_occupy)
                    .centerCrop()
                    .into(photoView);
        }
        // The page must be added to the container here or the pager has nothing to show;
        // destroyItem later removes this same view.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
