/*
 * Binds the views of FarmingActivity's layout to that activity's fields, then releases them again.
 * The constructor first lets BaseActivity_ViewBinding bind the inherited views. It then finds each
 * farming-form view in source by resource id and stores it, cast to the requested class, in the
 * matching field of target. unbind reverses this: it nulls each of those fields and then hands
 * over to the superclass. The target reference is the only state this class keeps, and unbind can
 * succeed once per instance.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.farming;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

/**
 * Writes straight into FarmingActivity's fields, so those fields must not be private for this
 * class to compile.
 */
public class FarmingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as released, and
   * unbind checks for it.
   */
  private FarmingActivity target;

  /**
   * source is the root view searched for each id, and target receives the results. The first id
   * that is missing from source, or whose view is not of the requested class, makes ButterKnife's
   * Utils throw an IllegalStateException. That exception names the field from the description
   * string, and the fields after it stay unset.
   */
  public FarmingActivity_ViewBinding(FarmingActivity target, View source) {
    // The superclass binds first, so a failure there stops construction before any farming field
    // below is assigned.
    super(target, source);

    this.target = target;

    // Each lookup passes the layout id, a description used in the error message and the expected
    // class, and stores the cast result directly. For example, R.id.et_name must resolve to an
    // EditText or construction stops here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // Sex, type, education and marriage each bind a LinearLayout row plus a TextView for the
    // value, rather than an EditText.
    target.lySex = Utils.findRequiredViewAsType(source, R.id.ly_sex, "field 'lySex'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.lyType = Utils.findRequiredViewAsType(source, R.id.ly_type, "field 'lyType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etHouseNum = Utils.findRequiredViewAsType(source, R.id.et_house_num, "field 'etHouseNum'", EditText.class);
    target.lyEdu = Utils.findRequiredViewAsType(source, R.id.ly_edu, "field 'lyEdu'", LinearLayout.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.tv_edu, "field 'tvEdu'", TextView.class);
    target.etNationality = Utils.findRequiredViewAsType(source, R.id.et_nationality, "field 'etNationality'", EditText.class);
    target.lyMarry = Utils.findRequiredViewAsType(source, R.id.ly_marry, "field 'lyMarry'", LinearLayout.class);
    target.tvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'tvMarriage'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etIdcardNum = Utils.findRequiredViewAsType(source, R.id.et_idcard_num, "field 'etIdcardNum'", EditText.class);
    target.etTownShip = Utils.findRequiredViewAsType(source, R.id.et_township, "field 'etTownShip'", EditText.class);
    target.etVillageCommittee = Utils.findRequiredViewAsType(source, R.id.et_village_committee, "field 'etVillageCommittee'", EditText.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", EditText.class);
    target.etLng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'etLng'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    // Member slots 1 to 5 each bind a name field, a relation row, a relation text and an id-number
    // field. Slot 1 binds no container, while slots 2 to 5 also bind their lyMemberN LinearLayout.
    target.etMemberName1 = Utils.findRequiredViewAsType(source, R.id.et_member_name1, "field 'etMemberName1'", EditText.class);
    target.lyMemberRelation1 = Utils.findRequiredViewAsType(source, R.id.ly_member_relation1, "field 'lyMemberRelation1'", LinearLayout.class);
    target.tvMemberRelation1 = Utils.findRequiredViewAsType(source, R.id.tv_member_relation1, "field 'tvMemberRelation1'", TextView.class);
    target.etMemberIdcardNum1 = Utils.findRequiredViewAsType(source, R.id.et_member_idcard_num1, "field 'etMemberIdcardNum1'", EditText.class);
    target.btnMemberAdd = Utils.findRequiredViewAsType(source, R.id.btn_member_add, "field 'btnMemberAdd'", Button.class);
    target.lyMember2 = Utils.findRequiredViewAsType(source, R.id.ly_member2, "field 'lyMember2'", LinearLayout.class);
    target.etMemberName2 = Utils.findRequiredViewAsType(source, R.id.et_member_name2, "field 'etMemberName2'", EditText.class);
    target.lyMemberRelation2 = Utils.findRequiredViewAsType(source, R.id.ly_member_relation2, "field 'lyMemberRelation2'", LinearLayout.class);
    target.tvMemberRelation2 = Utils.findRequiredViewAsType(source, R.id.tv_member_relation2, "field 'tvMemberRelation2'", TextView.class);
    target.etMemberIdcardNum2 = Utils.findRequiredViewAsType(source, R.id.et_member_idcard_num2, "field 'etMemberIdcardNum2'", EditText.class);
    target.lyMember3 = Utils.findRequiredViewAsType(source, R.id.ly_member3, "field 'lyMember3'", LinearLayout.class);
    target.etMemberName3 = Utils.findRequiredViewAsType(source, R.id.et_member_name3, "field 'etMemberName3'", EditText.class);
    target.lyMemberRelation3 = Utils.findRequiredViewAsType(source, R.id.ly_member_relation3, "field 'lyMemberRelation3'", LinearLayout.class);
    target.tvMemberRelation3 = Utils.findRequiredViewAsType(source, R.id.tv_member_relation3, "field 'tvMemberRelation3'", TextView.class);
    target.etMemberIdcardNum3 = Utils.findRequiredViewAsType(source, R.id.et_member_idcard_num3, "field 'etMemberIdcardNum3'", EditText.class);
    target.lyMember4 = Utils.findRequiredViewAsType(source, R.id.ly_member4, "field 'lyMember4'", LinearLayout.class);
    target.etMemberName4 = Utils.findRequiredViewAsType(source, R.id.et_member_name4, "field 'etMemberName4'", EditText.class);
    target.lyMemberRelation4 = Utils.findRequiredViewAsType(source, R.id.ly_member_relation4, "field 'lyMemberRelation4'", LinearLayout.class);
    target.tvMemberRelation4 = Utils.findRequiredViewAsType(source, R.id.tv_member_relation4, "field 'tvMemberRelation4'", TextView.class);
    target.etMemberIdcardNum4 = Utils.findRequiredViewAsType(source, R.id.et_member_idcard_num4, "field 'etMemberIdcardNum4'", EditText.class);
    target.lyMember5 = Utils.findRequiredViewAsType(source, R.id.ly_member5, "field 'lyMember5'", LinearLayout.class);
    target.etMemberName5 = Utils.findRequiredViewAsType(source, R.id.et_member_name5, "field 'etMemberName5'", EditText.class);
    target.lyMemberRelation5 = Utils.findRequiredViewAsType(source, R.id.ly_member_relation5, "field 'lyMemberRelation5'", LinearLayout.class);
    target.tvMemberRelation5 = Utils.findRequiredViewAsType(source, R.id.tv_member_relation5, "field 'tvMemberRelation5'", TextView.class);
    target.etMemberIdcardNum5 = Utils.findRequiredViewAsType(source, R.id.et_member_idcard_num5, "field 'etMemberIdcardNum5'", EditText.class);
    target.etSelfArea = Utils.findRequiredViewAsType(source, R.id.et_self_area, "field 'etSelfArea'", EditText.class);
    target.etContractedFarmlandArea = Utils.findRequiredViewAsType(source, R.id.et_contracted_farmland_area, "field 'etContractedFarmlandArea'", EditText.class);
    target.etVillageHouseArea = Utils.findRequiredViewAsType(source, R.id.et_village_house_area, "field 'etVillageHouseArea'", EditText.class);
    target.etVillageHousePrice = Utils.findRequiredViewAsType(source, R.id.et_village_house_price, "field 'etVillageHousePrice'", EditText.class);
    target.etCityHouseArea = Utils.findRequiredViewAsType(source, R.id.et_city_house_area, "field 'etCityHouseArea'", EditText.class);
    target.etCityHousePrice = Utils.findRequiredViewAsType(source, R.id.et_city_house_price, "field 'etCityHousePrice'", EditText.class);
    target.etCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'etCarNum'", EditText.class);
    target.etCarPrice = Utils.findRequiredViewAsType(source, R.id.et_car_price, "field 'etCarPrice'", EditText.class);
    target.etPlanting = Utils.findRequiredViewAsType(source, R.id.et_planting, "field 'etPlanting'", EditText.class);
    target.etFoster = Utils.findRequiredViewAsType(source, R.id.et_foster, "field 'etFoster'", EditText.class);
    target.etYearIncome = Utils.findRequiredViewAsType(source, R.id.et_year_income, "field 'etYearIncome'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // rv is only assigned here; this class sets no adapter or layout manager on it.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    // flAdvert is the last lookup, so it is assigned only if every earlier view was found and had
    // the right class.
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null by then.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the fields are nulled through the
    // local.
    FarmingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From this point the instance counts as unbound, which the null check above relies on for any
    // later call.
    this.target = null;

    // Each field the constructor set is nulled here in the same order. A new view therefore needs
    // both a lookup above and a null assignment here.
    target.etName = null;
    target.lySex = null;
    target.tvSex = null;
    target.etAge = null;
    target.lyType = null;
    target.tvType = null;
    target.etHouseNum = null;
    target.lyEdu = null;
    target.tvEdu = null;
    target.etNationality = null;
    target.lyMarry = null;
    target.tvMarriage = null;
    target.etPhone = null;
    target.etIdcardNum = null;
    target.etTownShip = null;
    target.etVillageCommittee = null;
    target.etAddr = null;
    target.etLat = null;
    target.etLng = null;
    target.etHeight = null;
    target.etMemberName1 = null;
    target.lyMemberRelation1 = null;
    target.tvMemberRelation1 = null;
    target.etMemberIdcardNum1 = null;
    target.btnMemberAdd = null;
    target.lyMember2 = null;
    target.etMemberName2 = null;
    target.lyMemberRelation2 = null;
    target.tvMemberRelation2 = null;
    target.etMemberIdcardNum2 = null;
    target.lyMember3 = null;
    target.etMemberName3 = null;
    target.lyMemberRelation3 = null;
    target.tvMemberRelation3 = null;
    target.etMemberIdcardNum3 = null;
    target.lyMember4 = null;
    target.etMemberName4 = null;
    target.lyMemberRelation4 = null;
    target.tvMemberRelation4 = null;
    target.etMemberIdcardNum4 = null;
    target.lyMember5 = null;
    target.etMemberName5 = null;
    target.lyMemberRelation5 = null;
    target.tvMemberRelation5 = null;
    target.etMemberIdcardNum5 = null;
    target.etSelfArea = null;
    target.etContractedFarmlandArea = null;
    target.etVillageHouseArea = null;
    target.etVillageHousePrice = null;
    target.etCityHouseArea = null;
    target.etCityHousePrice = null;
    target.etCarNum = null;
    target.etCarPrice = null;
    target.etPlanting = null;
    target.etFoster = null;
    target.etYearIncome = null;
    target.etRemark = null;
    target.rv = null;
    target.ivAdd = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.flAdvert = null;

    // The superclass runs last, after this class's fields are cleared, mirroring the constructor,
    // where it ran first.
    super.unbind();
  }
}
