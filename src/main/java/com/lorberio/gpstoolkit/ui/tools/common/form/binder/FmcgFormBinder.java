/*
 * Copies a saved FmcgModel record into its form in three independent sections: location, basic
 * details and images. The location and details methods disable their EditTexts when readOnly is
 * false, then write the model values. Only the remark gets an empty check, which clears its hint.
 * Images come from a JSON array of local paths handed to the ImageAdapter.
 */
package com.lorberio.gpstoolkit.ui.tools.common.form.binder;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.util.List;

public class FmcgFormBinder {


    public static void fillLocation(boolean readOnly, FmcgModel model,
                                    EditText etAddr, EditText etLng, EditText etLat, EditText etHeight) {

        if (!readOnly) {

            etAddr.setEnabled(false);
            etLng.setEnabled(false);
            etLat.setEnabled(false);
            etHeight.setEnabled(false);
        }

        // Address and coordinates are written as stored. An empty value therefore still shows
        // whatever hint the field has.
        etAddr.setText(model.getAddr());
        etLng.setText(model.getLng());
        etLat.setText(model.getLat());
        etHeight.setText(model.getHeight());
    }

    public static void fillBasicInfo(boolean readOnly, FmcgModel model,
                                     EditText etName, EditText etPhone, EditText etRemark) {

        if (!readOnly) {

            etName.setEnabled(false);
            etPhone.setEnabled(false);
            etRemark.setEnabled(false);
        }

        // Name and phone have no empty check, so only the remark loses its hint when empty.
        etName.setText(model.getName());
        etPhone.setText(model.getPhone());

        if (StringUtils.isNotEmpty(model.getRemark())) {
            etRemark.setText(model.getRemark() + "");
        } else {
            etRemark.setHint("");
        }
    }

    /**
     * The adapter is only updated and refreshed when localImages parses to a list that passes the
     * isNotEmpty check.
     */
    public static void fillImages(boolean readOnly, FmcgModel model, ImageAdapter imageAdapter) {

        List<String> imagePaths = JSON.parseArray(model.getLocalImages(), String.class);

        if (StringUtils.isNotEmpty(imagePaths)) {
            imageAdapter.setImagePaths(imagePaths);
            imageAdapter.notifyDataSetChanged();
        }

    }


}
