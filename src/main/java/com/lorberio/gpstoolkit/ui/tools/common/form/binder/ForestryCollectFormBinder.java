/*
 * Copies a saved ForestryCollectModel record into its form, with one static method per section:
 * location, stand details and images. The location and details methods disable their fields when
 * readOnly is false, then write each value. Bureau, station, soil type and remark clear their hint
 * when empty, and the measured float values clear it when they are exactly 0. Images are read from
 * a JSON array of local file paths.
 */
package com.lorberio.gpstoolkit.ui.tools.common.form.binder;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.util.List;

public class ForestryCollectFormBinder {

    /**
     * Only the bureau and station names get the empty check here. Address, longitude, latitude and
     * height are written as stored.
     */
    public static void fillLocation(boolean readOnly, ForestryCollectModel model,
                                    EditText etForestryBureau, EditText etForestryStation, EditText etAddr,
                                    EditText etLng, EditText etLat, EditText etHeight) {
        if (!readOnly) {
            etForestryBureau.setEnabled(false);
            etForestryStation.setEnabled(false);
            etAddr.setEnabled(false);
            etLng.setEnabled(false);
            etLat.setEnabled(false);
            etHeight.setEnabled(false);
        }

        if (StringUtils.isNotEmpty(model.getForestryBureau())) {
            etForestryBureau.setText(model.getForestryBureau());
        } else {
            etForestryBureau.setHint("");
        }


        if (StringUtils.isNotEmpty(model.getForestryStation())) {
            etForestryStation.setText(model.getForestryStation());
        } else {
            etForestryStation.setHint("");
        }

        etAddr.setText(model.getAddr());

        etLng.setText(model.getLng());

        etLat.setText(model.getLat());

        etHeight.setText(model.getHeight());
    }

    public static void fillDetails(boolean readOnly, ForestryCollectModel model, EditText etLoggingLicense,
                                   EditText etTreeType, EditText etTreeHeight, EditText etAverageDBH,
                                   EditText etStorageCapacity, EditText etSoilType, EditText etArea,
                                   EditText etRemark) {
        if (!readOnly) {
            etLoggingLicense.setEnabled(false);
            etTreeType.setEnabled(false);
            etTreeHeight.setEnabled(false);
            etAverageDBH.setEnabled(false);
            etStorageCapacity.setEnabled(false);
            etSoilType.setEnabled(false);
            etArea.setEnabled(false);
            etRemark.setEnabled(false);
        }

        // License and tree type are set without an empty check, so an empty value keeps any hint
        // the field has.
        etLoggingLicense.setText(model.getLoggingLicense());

        etTreeType.setText(model.getTreeType());

        // Tree height, average DBH, storage capacity and area use 0f to mean not measured. A value
        // such as 8.5f becomes "8.5" through concatenation.
        if (model.getTreeHeight() != 0f) {
            etTreeHeight.setText(model.getTreeHeight() + "");
        } else {
            etTreeHeight.setHint("");
        }

        if (model.getAverageDBH() != 0f) {
            etAverageDBH.setText(model.getAverageDBH() + "");
        } else {
            etAverageDBH.setHint("");
        }

        if (model.getStorageCapacity() != 0f) {
            etStorageCapacity.setText(model.getStorageCapacity() + "");
        } else {
            etStorageCapacity.setHint("");
        }

        // Soil type is text, so it is checked for emptiness rather than zero.
        if (StringUtils.isNotEmpty(model.getSoilType())) {
            etSoilType.setText(model.getSoilType() + "");
        } else {
            etSoilType.setHint("");
        }

        if (model.getArea() != 0f) {
            etArea.setText(model.getArea() + "");
        } else {
            etArea.setHint("");
        }

        if (StringUtils.isNotEmpty(model.getRemark())) {
            etRemark.setText(model.getRemark() + "");
        } else {
            etRemark.setHint("");
        }

    }

    /**
     * The adapter only receives new paths when localImages parses to a list that passes the
     * isNotEmpty check. Otherwise it keeps its current ones.
     */
    public static void fillImages(boolean readOnly, ForestryCollectModel model, ImageAdapter imageAdapter) {

        List<String> imagePaths = JSON.parseArray(model.getLocalImages(), String.class);

        if (StringUtils.isNotEmpty(imagePaths)) {
            imageAdapter.setImagePaths(imagePaths);
            imageAdapter.notifyDataSetChanged();
        }

    }
}
