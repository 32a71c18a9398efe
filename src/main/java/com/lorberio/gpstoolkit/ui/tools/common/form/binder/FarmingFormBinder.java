/*
 * Copies a saved FarmingModel household record into the widgets of its form, with one static
 * method per section: location, householder, up to five family members, images, and property.
 * Every section method except fillImages first disables its EditTexts when readOnly is false, then
 * writes each model value into its widget. Many text fields that are empty, and many numeric
 * fields that are zero, are left blank with their hint cleared instead. Numeric codes for sex,
 * household type, education, marriage and member relation become fixed Chinese labels. The methods
 * share no state, so they can run in any order once the widgets exist.
 */
package com.lorberio.gpstoolkit.ui.tools.common.form.binder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.dto.FarmingHomeMemberDto;
import com.lorberio.gpstoolkit.bean.model.FarmingModel;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.util.List;

public class FarmingFormBinder {

    /**
     * Fills the location section. Township and village committee show their value, or a blank
     * field with its hint cleared when empty. Address, longitude, latitude and height are written
     * as stored with no empty check, so an empty value leaves any hint they have visible.
     */
    public static void fillLocation(boolean readOnly, FarmingModel model,
                                    EditText etTwonShip, EditText etVillageCommittee, EditText etAddr,
                                    EditText etLng, EditText etLat, EditText etHeight) {
        // The flag only ever disables: false turns the six fields off, while true leaves their
        // enabled state as the layout or an earlier call set it.
        if (!readOnly) {
            etTwonShip.setEnabled(false);
            etVillageCommittee.setEnabled(false);
            etAddr.setEnabled(false);
            etLng.setEnabled(false);
            etLat.setEnabled(false);
            etHeight.setEnabled(false);
        }
        if (StringUtils.isNotEmpty(model.getTownShip())) {
            etTwonShip.setText(model.getTownShip());
        } else {
            // Clearing the hint means an empty township shows nothing at all rather than any
            // prompt text set on the field.
            etTwonShip.setHint("");
        }
        if (StringUtils.isNotEmpty(model.getVillageCommittee())) {
            etVillageCommittee.setText(model.getVillageCommittee());
        } else {
            etVillageCommittee.setHint("");
        }
        etAddr.setText(model.getAddr());
        etLng.setText(model.getLng());
        etLat.setText(model.getLat());
        etHeight.setText(model.getHeight());
    }

    /**
     * Fills the householder section. Sex, type, education and marriage are written to TextViews,
     * which are never disabled here. Name, age, house number, nationality, phone and ID card
     * number go to the EditTexts that readOnly can disable.
     */
    public static void fillPerson(boolean readOnly, FarmingModel model,
                                  EditText etName, TextView tvSex, EditText etAge, TextView tvType, EditText etHouseNum,
                                  TextView tvEdu, EditText etNationality, TextView tvMarriage, EditText etPhone, EditText etIdCardNum) {
        if (!readOnly) {
            etName.setEnabled(false);
            etAge.setEnabled(false);
            etHouseNum.setEnabled(false);
            etNationality.setEnabled(false);
            etPhone.setEnabled(false);
            etIdCardNum.setEnabled(false);
        }
        etName.setText(model.getName());
        // Code 0 shows 男 (male). Every other value, including one outside the expected range,
        // shows 女 (female).
        tvSex.setText(model.getSex() == 0 ? "男" : "女");
        // An age of 0 counts as not entered, so the field stays blank instead of showing "0". Any
        // other age is turned into text by concatenation, e.g. 42 becomes "42".
        if (model.getAge() != 0) {
            etAge.setText(model.getAge() + "");
        } else {
            etAge.setHint("");
        }
        // Household type codes 0 to 7 each map to one label, e.g. 0 gives 正常 and 7 gives 其他. Any
        // other code leaves type null, and that null is what the TextView receives.
        String type = null;
        if (model.getType() == 0) {
            type = "正常";
        } else if (model.getType() == 1) {
            type = "务工";
        } else if (model.getType() == 2) {
            type = "五保";
        } else if (model.getType() == 3) {
            type = "低保";
        } else if (model.getType() == 4) {
            type = "贫困";
        } else if (model.getType() == 5) {
            type = "高龄";
        } else if (model.getType() == 6) {
            type = "搬离";
        } else if (model.getType() == 7) {
            type = "其他";
        }
        tvType.setText(type);
        if (StringUtils.isNotEmpty(model.getHouseNum())) {
            etHouseNum.setText(model.getHouseNum());
        } else {
            etHouseNum.setHint("");
        }
        // Education codes 0 to 7 map to levels running from 小学 up to 研究生, with 7 as 文盲. An unknown
        // code passes null to the TextView.
        String edu = null;
        if (model.getEdu() == 0) {
            edu = "小学";
        } else if (model.getEdu() == 1) {
            edu = "初中";
        } else if (model.getEdu() == 2) {
            edu = "高中";
        } else if (model.getEdu() == 3) {
            edu = "中专";
        } else if (model.getEdu() == 4) {
            edu = "大专";
        } else if (model.getEdu() == 5) {
            edu = "本科";
        } else if (model.getEdu() == 6) {
            edu = "研究生";
        } else if (model.getEdu() == 7) {
            edu = "文盲";
        }
        tvEdu.setText(edu);
        // Nationality is written without an empty check, unlike the house number, phone and ID
        // card fields around it.
        etNationality.setText(model.getNationality());

        // Marriage codes 0 to 3 map to single, married, divorced and widowed. Any other code
        // passes null.
        String marriage = null;
        if (model.getMarriage() == 0) {
            marriage = "未婚";
        } else if (model.getMarriage() == 1) {
            marriage = "已婚";
        } else if (model.getMarriage() == 2) {
            marriage = "离异";
        } else if (model.getMarriage() == 3) {
            marriage = "丧偶";
        }
        tvMarriage.setText(marriage);
        if (StringUtils.isNotEmpty(model.getPhone())) {
            etPhone.setText(model.getPhone());
        } else {
            etPhone.setHint("");
        }
        if (StringUtils.isNotEmpty(model.getIdCardNum())) {
            etIdCardNum.setText(model.getIdCardNum());
        } else {
            etIdCardNum.setHint("");
        }


    }

    /**
     * Shows up to five family members in five fixed rows, and any member after the fifth in the
     * list is not displayed. Row 1 is filled in place. Rows 2 to 5 are made visible only when a
     * member exists for them, and they are never hidden here, so otherwise their visibility comes
     * from the layout.
     */
    public static void fillMembers(boolean readOnly, FarmingModel model, LinearLayout llMembers1,
                                   EditText etMemberName1, TextView tvRelation1, EditText etMemberIdCard1,
                                   LinearLayout llMembers2, EditText etMemberName2, TextView tvRelation2, EditText etMemberIdCard2,
                                   LinearLayout llMembers3, EditText etMemberName3, TextView tvRelation3, EditText etMemberIdCard3,
                                   LinearLayout llMembers4, EditText etMemberName4, TextView tvRelation4, EditText etMemberIdCard4,
                                   LinearLayout llMembers5, EditText etMemberName5, TextView tvRelation5, EditText etMemberIdCard5) {
        if (!readOnly) {
            etMemberName1.setEnabled(false);
            etMemberIdCard1.setEnabled(false);
            etMemberName2.setEnabled(false);
            etMemberIdCard2.setEnabled(false);
            etMemberName3.setEnabled(false);
            etMemberIdCard3.setEnabled(false);
            etMemberName4.setEnabled(false);
            etMemberIdCard4.setEnabled(false);
            etMemberName5.setEnabled(false);
            etMemberIdCard5.setEnabled(false);
        }
        // The members field holds a JSON array of member objects. fastjson returns null for null
        // or empty text, and the next check treats that as having no members.
        List<FarmingHomeMemberDto> homeMemberDtos = JSON.parseArray(model.getMembers(), FarmingHomeMemberDto.class);

        // Example: a list of three members fills row 1, makes rows 2 and 3 visible and fills them,
        // and leaves rows 4 and 5 untouched. An empty or missing list hides row 1 instead.
        if (StringUtils.isNotEmpty(homeMemberDtos) && homeMemberDtos.size() > 0) {
            etMemberName1.setText(homeMemberDtos.get(0).getName());
            // Each relation code goes through getRelationLabel, so a code outside 0 to 7 shows as
            // null text.
            tvRelation1.setText(getRelationLabel(homeMemberDtos.get(0).getRelation()));
            // Each member's ID card gets the same empty check as the householder's: blank with no
            // hint when missing.
            if (StringUtils.isNotEmpty(homeMemberDtos.get(0).getIdCardNum())) {
                etMemberIdCard1.setText(homeMemberDtos.get(0).getIdCardNum());
            } else {
                etMemberIdCard1.setHint("");
            }

            if (homeMemberDtos.size() > 1) {
                llMembers2.setVisibility(View.VISIBLE);
                etMemberName2.setText(homeMemberDtos.get(1).getName());
                tvRelation2.setText(getRelationLabel(homeMemberDtos.get(1).getRelation()));
                if (StringUtils.isNotEmpty(homeMemberDtos.get(1).getIdCardNum())) {
                    etMemberIdCard2.setText(homeMemberDtos.get(1).getIdCardNum());
                } else {
                    etMemberIdCard2.setHint("");
                }
            }
            if (homeMemberDtos.size() > 2) {
                llMembers3.setVisibility(View.VISIBLE);
                etMemberName3.setText(homeMemberDtos.get(2).getName());
                tvRelation3.setText(getRelationLabel(homeMemberDtos.get(2).getRelation()));
                if (StringUtils.isNotEmpty(homeMemberDtos.get(2).getIdCardNum())) {
                    etMemberIdCard3.setText(homeMemberDtos.get(2).getIdCardNum());
                } else {
                    etMemberIdCard3.setHint("");
                }
            }
            if (homeMemberDtos.size() > 3) {
                llMembers4.setVisibility(View.VISIBLE);
                etMemberName4.setText(homeMemberDtos.get(3).getName());
                tvRelation4.setText(getRelationLabel(homeMemberDtos.get(3).getRelation()));
                if (StringUtils.isNotEmpty(homeMemberDtos.get(3).getIdCardNum())) {
                    etMemberIdCard4.setText(homeMemberDtos.get(3).getIdCardNum());
                } else {
                    etMemberIdCard4.setHint("");
                }
            }
            if (homeMemberDtos.size() > 4) {
                llMembers5.setVisibility(View.VISIBLE);
                etMemberName5.setText(homeMemberDtos.get(4).getName());
                tvRelation5.setText(getRelationLabel(homeMemberDtos.get(4).getRelation()));
                if (StringUtils.isNotEmpty(homeMemberDtos.get(4).getIdCardNum())) {
                    etMemberIdCard5.setText(homeMemberDtos.get(4).getIdCardNum());
                } else {
                    etMemberIdCard5.setHint("");
                }
            }
        } else {
            // Only row 1 is hidden when there are no members. Rows 2 to 5 keep whatever visibility
            // they already had.
            llMembers1.setVisibility(View.GONE);
        }

    }

    /**
     * Reads localImages as a JSON array of path strings. The adapter is only given the paths and
     * refreshed when the parsed list passes the isNotEmpty check, so an empty record leaves the
     * adapter's current paths in place.
     */
    public static void fillImages(boolean readOnly, FarmingModel model, ImageAdapter imageAdapter) {

        List<String> imagePaths = JSON.parseArray(model.getLocalImages(), String.class);

        if (StringUtils.isNotEmpty(imagePaths)) {
            imageAdapter.setImagePaths(imagePaths);
            // Without this notify, the list view would keep drawing the adapter's old items after
            // the paths change.
            imageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills the property and income section. Areas, prices, car count and yearly income treat
     * exactly zero as not entered. Planting, foster and remark are text and are checked for
     * emptiness instead.
     */
    public static void fillProperty(boolean readOnly, FarmingModel model, EditText etSelfFarmlandArea,
                                    EditText etContractedFarmlandArea, EditText etVillageHouseArea, EditText etVillageHousePrice,
                                    EditText etCityHouseArea, EditText etCityHousePrice, EditText etCarNum, EditText etCarPrice,
                                    EditText etPlanting, EditText etFoster, EditText etYearIncome, EditText etRemark) {
        if (!readOnly) {
            etSelfFarmlandArea.setEnabled(false);
            etContractedFarmlandArea.setEnabled(false);
            etVillageHouseArea.setEnabled(false);
            etVillageHousePrice.setEnabled(false);
            etCityHouseArea.setEnabled(false);
            etCityHousePrice.setEnabled(false);
            etCarNum.setEnabled(false);
            etCarPrice.setEnabled(false);
            etPlanting.setEnabled(false);
            etFoster.setEnabled(false);
            etYearIncome.setEnabled(false);
            etRemark.setEnabled(false);
        }
        // Float values become text through string concatenation, so an area of 3f shows as "3.0"
        // and 12.5f as "12.5". Exactly 0f leaves the field blank.
        if (model.getSelfFarmlandArea() != 0f) {
            etSelfFarmlandArea.setText(model.getSelfFarmlandArea() + "");
        } else {
            etSelfFarmlandArea.setHint("");
        }
        if (model.getContractedFarmlandArea() != 0f) {
            etContractedFarmlandArea.setText(model.getContractedFarmlandArea() + "");
        } else {
            etContractedFarmlandArea.setHint("");
        }

        if (model.getVillageHouseArea() != 0f) {
            etVillageHouseArea.setText(model.getVillageHouseArea() + "");
        } else {
            etVillageHouseArea.setHint("");
        }

        if (model.getVillageHousePrice() != 0f) {
            etVillageHousePrice.setText(model.getVillageHousePrice() + "");
        } else {
            etVillageHousePrice.setHint("");
        }

        if (model.getCityHouseArea() != 0f) {
            etCityHouseArea.setText(model.getCityHouseArea() + "");
        } else {
            etCityHouseArea.setHint("");
        }

        if (model.getCityHousePrice() != 0f) {
            etCityHousePrice.setText(model.getCityHousePrice() + "");
        } else {
            etCityHousePrice.setHint("");
        }

        // The car count is compared with integer 0, unlike the float comparisons around it.
        if (model.getCarNum() != 0) {
            etCarNum.setText(model.getCarNum() + "");
        } else {
            etCarNum.setHint("");
        }

        if (model.getCarPrice() != 0f) {
            etCarPrice.setText(model.getCarPrice() + "");
        } else {
            etCarPrice.setHint("");
        }

        // Planting and foster are free text, so an empty string leaves the field blank rather than
        // a zero value doing so.
        if (StringUtils.isNotEmpty(model.getPlanting())) {
            etPlanting.setText(model.getPlanting() + "");
        } else {
            etPlanting.setHint("");
        }

        if (StringUtils.isNotEmpty(model.getFoster())) {
            etFoster.setText(model.getFoster() + "");
        } else {
            etFoster.setHint("");
        }

        // Yearly income follows the same rule as the areas: 0f leaves the field blank with its
        // hint cleared.
        if (model.getYearIncome() != 0f) {
            etYearIncome.setText(model.getYearIncome() + "");
        } else {
            etYearIncome.setHint("");
        }

        if (StringUtils.isNotEmpty(model.getRemark())) {
            etRemark.setText(model.getRemark() + "");
        } else {
            etRemark.setHint("");
        }

    }

    /**
     * Maps a member relation code to its Chinese label, e.g. 0 gives 配偶 (spouse) and 2 gives 子女
     * (children). Codes 0 to 7 are covered, and any other value returns null.
     */
    public static String getRelationLabel(int relation) {
        String label = null;

        if (relation == 0) {
            label = "配偶";
        } else if (relation == 1) {
            label = "父母";
        } else if (relation == 2) {
            label = "子女";
        } else if (relation == 3) {
            label = "兄弟";
        } else if (relation == 4) {
            label = "姐妹";
        } else if (relation == 5) {
            label = "祖父祖母";
        } else if (relation == 6) {
            label = "孙子孙女";
        } else if (relation == 7) {
            label = "其他";
        }

        return label;
    }



}
