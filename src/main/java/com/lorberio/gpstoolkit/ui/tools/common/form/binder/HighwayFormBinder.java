/*
 * Copies a saved HighwayModel record into its form: start and end coordinates, name, length and
 * remark, and the local image list. The location and basic-info methods disable their EditTexts
 * when readOnly is false before writing. Only the remark clears its hint when empty, and every
 * other value is written as stored.
 */
package com.lorberio.gpstoolkit.ui.tools.common.form.binder;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.model.HighwayModel;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.util.List;

public class HighwayFormBinder {

    /**
     * The start point comes from the lng, lat and height getters and the end point from their End
     * counterparts. Both sets are copied without empty checks.
     */
    public static void fillLocation(boolean readOnly, HighwayModel model,
                                    EditText etLng, EditText etLat, EditText etHeight,
                                    EditText etEndLng, EditText etEndLat, EditText etEndHeight) {

        if (!readOnly) {
            etLng.setEnabled(false);
            etLat.setEnabled(false);
            etHeight.setEnabled(false);
            etEndLng.setEnabled(false);
            etEndLat.setEnabled(false);
            etEndHeight.setEnabled(false);
        }

        etLng.setText(model.getLng());
        etLat.setText(model.getLat());
        etHeight.setText(model.getHeight());

        etEndLng.setText(model.getEndLng());
        etEndLat.setText(model.getEndLat());
        etEndHeight.setText(model.getEndHeight());
    }

    public static void fillBasicInfo(boolean readOnly, HighwayModel model,
                                     EditText etName, EditText etLength, EditText etRemark) {

        if (!readOnly) {

            etName.setEnabled(false);
            etLength.setEnabled(false);
            etRemark.setEnabled(false);
        }

        etName.setText(model.getName());
        // Length is written as stored with no zero or empty check, unlike the remark below.
        etLength.setText(model.getLength());

        if (StringUtils.isNotEmpty(model.getRemark())) {
            etRemark.setText(model.getRemark() + "");
        } else {
            etRemark.setHint("");
        }
    }

    /**
     * The adapter is only updated when localImages parses to a list that passes the isNotEmpty
     * check, so an empty record keeps the adapter's current paths.
     */
    public static void fillImages(boolean readOnly, HighwayModel model, ImageAdapter imageAdapter) {

        List<String> imagePaths = JSON.parseArray(model.getLocalImages(), String.class);

        if (StringUtils.isNotEmpty(imagePaths)) {
            imageAdapter.setImagePaths(imagePaths);
            imageAdapter.notifyDataSetChanged();
        }

    }


}
