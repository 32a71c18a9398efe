/*
 * Binds data for the felling screens. fillFellingInfo copies a ForestryFellModel into its
 * EditTexts, fillImages hands that model's local image paths to an ImageAdapter, and showSummary
 * renders a compact card for a ForestryCollectModel. The summary picks its thumbnail from local
 * files until the record is marked uploaded, and from server paths after that, loading both
 * through Glide into the same ImageView. The three methods share no state.
 */
package com.lorberio.gpstoolkit.ui.tools.common.form.binder;

import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.bean.model.ForestryFellModel;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraFileUtils;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ForestryFellFormBinder {


    /**
     * Tree type and plant count are always written. Feller, phone, helper and remark show blank
     * with the hint cleared when empty. All six EditTexts are disabled first when readOnly is
     * false.
     */
    public static void fillFellingInfo(boolean readOnly, ForestryFellModel forestryFellModel, EditText tv_TreeType, EditText et_NumOfPlants, EditText et_Feller, EditText et_phone, EditText et_Helper, EditText et_Remark) {

        if (!readOnly) {
            tv_TreeType.setEnabled(false);
            et_NumOfPlants.setEnabled(false);
            et_Feller.setEnabled(false);
            et_phone.setEnabled(false);
            et_Helper.setEnabled(false);
            et_Remark.setEnabled(false);
        }

        tv_TreeType.setText(forestryFellModel.getTreeType());
        // The count is concatenated to text unconditionally, so 0 shows as "0", unlike the zero
        // checks in the other form binders.
        et_NumOfPlants.setText(forestryFellModel.getNumOfPlants() + "");
        if (StringUtils.isNotEmpty(forestryFellModel.getFeller())) {
            et_Feller.setText(forestryFellModel.getFeller());
        } else {
            et_Feller.setHint("");
        }

        if (StringUtils.isNotEmpty(forestryFellModel.getPhone())) {
            et_phone.setText(forestryFellModel.getPhone());
        } else {
            et_phone.setHint("");
        }

        if (StringUtils.isNotEmpty(forestryFellModel.getHelper())) {
            et_Helper.setText(forestryFellModel.getHelper());
        } else {
            et_Helper.setHint("");
        }

        if (StringUtils.isNotEmpty(forestryFellModel.getRemark())) {
            et_Remark.setText(forestryFellModel.getRemark());
        } else {
            et_Remark.setHint("");
        }

    }

    /**
     * Fills a summary card with a thumbnail, the station name, the address, the height with an "m"
     * suffix and the formatted creation time. The text views are filled whichever image branch
     * ran.
     */
    public static void showSummary(ForestryCollectModel forestryCollectModel, ImageView imageView, TextView stationNameTv, TextView addrTv, TextView heightTv, TextView createTimeTv) {

        // Starting from an empty list means a record with no localImages JSON takes the no-image
        // branch below instead of calling size() on null.
        List<String> localImagePaths = new ArrayList<>();
        String json = forestryCollectModel.getLocalImages();
        if (StringUtils.isNotEmpty(json)) {
            localImagePaths = JSON.parseArray(json, String.class);
        }

        // Not uploaded yet: show the latest local image, otherwise the first remote one
        if (!"1".equals(forestryCollectModel.getIsUpload())) {

            if (localImagePaths.size() > 0) {

                // The last path is used, so with paths [a, b, c] the thumbnail is c. The path is
                // turned into a Uri through CameraFileUtils before Glide loads it.
                Uri uri = CameraFileUtils.getFileUri(imageView.getContext(), localImagePaths.get(localImagePaths.size() - 1));
                Glide.with(imageView.getContext())
                        .load(uri)
                        .placeholder(R.drawable.default_forestry_pic)
                        .error(R.drawable.default_forestry_pic)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .centerCrop()
                        .into(imageView);
            } else {
                // With a null model, Glide shows the error drawable, here the default forestry
                // picture, with the same rounded, centre-cropped styling. The cast selects the
                // load(Object) overload.
                Glide.with(imageView.getContext())
                        .load((Object) null)
                        .placeholder(R.drawable.default_forestry_pic)
                        .error(R.drawable.default_forestry_pic)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .centerCrop()
                        .into(imageView);
            }
        } else {

            List<String> remoteImagePaths = new ArrayList<>();

            // remoteImages is expected to be a JSON array of objects that each carry a filePath
            // key. An entry without that key makes get return null, and toString() then throws.
            JSONArray multimediaInfos = JSON.parseArray(forestryCollectModel.getRemoteImages());
            if (multimediaInfos != null && multimediaInfos.size() > 0) {
                for (int i = 0; i < multimediaInfos.size(); i++) {
                    JSONObject jsonObject = (JSONObject) multimediaInfos.get(i);
                    String filePath = jsonObject.get("filePath").toString();
                    remoteImagePaths.add(filePath);
                }
            }

            // Only the first remote path is shown, prefixed with AppConstants.imageBaseUrl. When
            // there are no remote paths, the ImageView is left as it was.
            if (remoteImagePaths.size() > 0) {
                Glide.with(imageView.getContext())
                        .load(AppConstants.imageBaseUrl + remoteImagePaths.get(0))
                        .placeholder(R.drawable.default_forestry_pic)
                        .error(R.drawable.default_forestry_pic)
                        .centerCrop().into(imageView);
            }
        }

        stationNameTv.setText(forestryCollectModel.getForestryStation());
        addrTv.setText(forestryCollectModel.getAddr());
        // The height is concatenated with its unit, so a height of 35 shows as "35m".
        String height = forestryCollectModel.getHeight() + "m";
        heightTv.setText(height);
        // The pattern gives a four-digit year, month and day joined by dots, then 24-hour time
        // with seconds. A new formatter is built on each call.
        createTimeTv.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(forestryCollectModel.getCreateTime()));

    }

    /**
     * The adapter is only given paths and refreshed when the fell record's localImages parses to a
     * list that passes the isNotEmpty check.
     */
    public static void fillImages(boolean readOnly, ForestryFellModel model, ImageAdapter imageAdapter) {

        List<String> imagePaths = JSON.parseArray(model.getLocalImages(), String.class);

        if (StringUtils.isNotEmpty(imagePaths)) {
            imageAdapter.setImagePaths(imagePaths);
            imageAdapter.notifyDataSetChanged();
        }

    }
}
