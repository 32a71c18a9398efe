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

import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

/**
 * Binds every view field of FarmingEditActivity from its layout and clears them again in unbind.
 * All lookups are required, so the layout must contain each of these ids with the matching view
 * type.
 */
public class FarmingEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FarmingEditActivity target;

    /**
     * Each lookup throws if the id is absent from source or the view found is not of the stated
     * class. One missing view therefore stops the whole binding rather than leaving a single field
     * null.
     */
    public FarmingEditActivity_ViewBinding(FarmingEditActivity target, View source) {
        // The base binding runs first, so fields it handles are set before this class fills in the
        // form fields.
        super(target, source);

        // Kept so unbind can find the activity later. It also serves as the flag that tells unbind
        // whether it has already run.
        this.target = target;

        // The string passed with each id only names the field in the error message. Renaming a
        // field without updating it leaves a misleading message, but lookup is unaffected.
        target.etName = Utils.findRequiredViewAsType(source, 2131231047, "field 'etName'", EditText.class);
        target.lySex = Utils.findRequiredViewAsType(source, 2131231332, "field 'lySex'", LinearLayout.class);
        target.tvSex = Utils.findRequiredViewAsType(source, 2131231836, "field 'tvSex'", TextView.class);
        target.etAge = Utils.findRequiredViewAsType(source, 2131231001, "field 'etAge'", EditText.class);
        target.ivSexArrow = Utils.findRequiredViewAsType(source, 2131231205, "field 'ivSexArrow'", ImageView.class);
        target.lyType = Utils.findRequiredViewAsType(source, 2131231354, "field 'lyType'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, 2131231864, "field 'tvType'", TextView.class);
        target.ivTypeArrow = Utils.findRequiredViewAsType(source, 2131231211, "field 'ivTypeArrow'", ImageView.class);
        target.etHouseNum = Utils.findRequiredViewAsType(source, 2131231017, "field 'etHouseNum'", EditText.class);
        target.lyEdu = Utils.findRequiredViewAsType(source, 2131231273, "field 'lyEdu'", LinearLayout.class);
        target.tvEdu = Utils.findRequiredViewAsType(source, 2131231769, "field 'tvEdu'", TextView.class);
        target.ivEduArrow = Utils.findRequiredViewAsType(source, 2131231163, "field 'ivEduArrow'", ImageView.class);
        target.etNationality = Utils.findRequiredViewAsType(source, 2131231048, "field 'etNationality'", EditText.class);
        target.lyMarry = Utils.findRequiredViewAsType(source, 2131231305, "field 'lyMarry'", LinearLayout.class);
        target.tvMarriage = Utils.findRequiredViewAsType(source, 2131231795, "field 'tvMarriage'", TextView.class);
        target.ivMarriageArrow = Utils.findRequiredViewAsType(source, 2131231182, "field 'ivMarriageArrow'", ImageView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, 2131231050, "field 'etPhone'", EditText.class);
        target.etIdcardNum = Utils.findRequiredViewAsType(source, 2131231018, "field 'etIdcardNum'", EditText.class);
        target.etTownShip = Utils.findRequiredViewAsType(source, 2131230999, "field 'etTownShip'", EditText.class);
        target.etVillageCommittee = Utils.findRequiredViewAsType(source, 2131231000, "field 'etVillageCommittee'", EditText.class);
        target.etAddr = Utils.findRequiredViewAsType(source, 2131230996, "field 'etAddr'", EditText.class);
        target.etLat = Utils.findRequiredViewAsType(source, 2131231031, "field 'etLat'", EditText.class);
        target.etLng = Utils.findRequiredViewAsType(source, 2131231033, "field 'etLng'", EditText.class);
        target.etHeight = Utils.findRequiredViewAsType(source, 2131231012, "field 'etHeight'", EditText.class);
        // The five member blocks follow one pattern: a container, a name box, a relation row with
        // its text and an id-number box. Each block's ids step up by one from the block before.
        target.lyMember1 = Utils.findRequiredViewAsType(source, 2131231306, "field 'lyMember1'", LinearLayout.class);
        target.etMemberName1 = Utils.findRequiredViewAsType(source, 2131231041, "field 'etMemberName1'", EditText.class);
        target.lyMemberRelation1 = Utils.findRequiredViewAsType(source, 2131231311, "field 'lyMemberRelation1'", LinearLayout.class);
        target.tvMemberRelation1 = Utils.findRequiredViewAsType(source, 2131231797, "field 'tvMemberRelation1'", TextView.class);
        target.etMemberIdcardNum1 = Utils.findRequiredViewAsType(source, 2131231036, "field 'etMemberIdcardNum1'", EditText.class);
        // There is only one add button, and it sits in the first member block's position among the
        // lookups.
        target.btnMemberAdd = Utils.findRequiredViewAsType(source, 2131230861, "field 'btnMemberAdd'", Button.class);
        target.lyMember2 = Utils.findRequiredViewAsType(source, 2131231307, "field 'lyMember2'", LinearLayout.class);
        target.etMemberName2 = Utils.findRequiredViewAsType(source, 2131231042, "field 'etMemberName2'", EditText.class);
        target.lyMemberRelation2 = Utils.findRequiredViewAsType(source, 2131231312, "field 'lyMemberRelation2'", LinearLayout.class);
        target.tvMemberRelation2 = Utils.findRequiredViewAsType(source, 2131231798, "field 'tvMemberRelation2'", TextView.class);
        target.etMemberIdcardNum2 = Utils.findRequiredViewAsType(source, 2131231037, "field 'etMemberIdcardNum2'", EditText.class);
        target.lyMember3 = Utils.findRequiredViewAsType(source, 2131231308, "field 'lyMember3'", LinearLayout.class);
        target.etMemberName3 = Utils.findRequiredViewAsType(source, 2131231043, "field 'etMemberName3'", EditText.class);
        target.lyMemberRelation3 = Utils.findRequiredViewAsType(source, 2131231313, "field 'lyMemberRelation3'", LinearLayout.class);
        target.tvMemberRelation3 = Utils.findRequiredViewAsType(source, 2131231799, "field 'tvMemberRelation3'", TextView.class);
        target.etMemberIdcardNum3 = Utils.findRequiredViewAsType(source, 2131231038, "field 'etMemberIdcardNum3'", EditText.class);
        target.lyMember4 = Utils.findRequiredViewAsType(source, 2131231309, "field 'lyMember4'", LinearLayout.class);
        target.etMemberName4 = Utils.findRequiredViewAsType(source, 2131231044, "field 'etMemberName4'", EditText.class);
        target.lyMemberRelation4 = Utils.findRequiredViewAsType(source, 2131231314, "field 'lyMemberRelation4'", LinearLayout.class);
        target.tvMemberRelation4 = Utils.findRequiredViewAsType(source, 2131231800, "field 'tvMemberRelation4'", TextView.class);
        target.etMemberIdcardNum4 = Utils.findRequiredViewAsType(source, 2131231039, "field 'etMemberIdcardNum4'", EditText.class);
        target.lyMember5 = Utils.findRequiredViewAsType(source, 2131231310, "field 'lyMember5'", LinearLayout.class);
        target.etMemberName5 = Utils.findRequiredViewAsType(source, 2131231045, "field 'etMemberName5'", EditText.class);
        target.lyMemberRelation5 = Utils.findRequiredViewAsType(source, 2131231315, "field 'lyMemberRelation5'", LinearLayout.class);
        target.tvMemberRelation5 = Utils.findRequiredViewAsType(source, 2131231801, "field 'tvMemberRelation5'", TextView.class);
        target.etMemberIdcardNum5 = Utils.findRequiredViewAsType(source, 2131231040, "field 'etMemberIdcardNum5'", EditText.class);
        // The relation arrows for all five members are looked up together after the blocks rather
        // than inside each one. Their ids still run 1 to 5 in order.
        target.ivMemberRelation1Arrow = Utils.findRequiredViewAsType(source, 2131231183, "field 'ivMemberRelation1Arrow'", ImageView.class);
        target.ivMemberRelation2Arrow = Utils.findRequiredViewAsType(source, 2131231184, "field 'ivMemberRelation2Arrow'", ImageView.class);
        target.ivMemberRelation3Arrow = Utils.findRequiredViewAsType(source, 2131231185, "field 'ivMemberRelation3Arrow'", ImageView.class);
        target.ivMemberRelation4Arrow = Utils.findRequiredViewAsType(source, 2131231186, "field 'ivMemberRelation4Arrow'", ImageView.class);
        target.ivMemberRelation5Arrow = Utils.findRequiredViewAsType(source, 2131231187, "field 'ivMemberRelation5Arrow'", ImageView.class);
        target.etSelfArea = Utils.findRequiredViewAsType(source, 2131231026, "field 'etSelfArea'", EditText.class);
        target.etContractedFarmlandArea = Utils.findRequiredViewAsType(source, 2131231023, "field 'etContractedFarmlandArea'", EditText.class);
        target.etVillageHouseArea = Utils.findRequiredViewAsType(source, 2131231027, "field 'etVillageHouseArea'", EditText.class);
        target.etVillageHousePrice = Utils.findRequiredViewAsType(source, 2131231028, "field 'etVillageHousePrice'", EditText.class);
        target.etCityHouseArea = Utils.findRequiredViewAsType(source, 2131231021, "field 'etCityHouseArea'", EditText.class);
        target.etCityHousePrice = Utils.findRequiredViewAsType(source, 2131231022, "field 'etCityHousePrice'", EditText.class);
        target.etCarNum = Utils.findRequiredViewAsType(source, 2131231019, "field 'etCarNum'", EditText.class);
        target.etCarPrice = Utils.findRequiredViewAsType(source, 2131231020, "field 'etCarPrice'", EditText.class);
        target.etPlanting = Utils.findRequiredViewAsType(source, 2131231025, "field 'etPlanting'", EditText.class);
        target.etFoster = Utils.findRequiredViewAsType(source, 2131231024, "field 'etFoster'", EditText.class);
        target.etYearIncome = Utils.findRequiredViewAsType(source, 2131231029, "field 'etYearIncome'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, 2131231054, "field 'etRemark'", EditText.class);
        // rv and ivAdd are bound as views only. No adapter or listener is attached here.
        target.rv = Utils.findRequiredViewAsType(source, 2131231522, "field 'rv'", RecyclerView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, 2131231143, "field 'ivAdd'", ImageView.class);
        target.lySaveAndCancel = Utils.findRequiredViewAsType(source, 2131231329, "field 'lySaveAndCancel'", LinearLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, 2131230851, "field 'btnCancel'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, 2131230865, "field 'btnSave'", Button.class);
        // flAdvert must exist in the layout even when no banner is shown, because this lookup is
        // required.
        target.flAdvert = Utils.findRequiredViewAsType(source, 2131231088, "field 'flAdvert'", FrameLayout.class);
    }

    /**
     * Safe to call only once per binding. A second call throws instead of nulling fields on an
     * activity that may already be gone.
     */
    @Override
    public void unbind() {
        FarmingEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later call fails at the check above.
        this.target = null;

        // Every field set in the constructor is nulled here. Once this runs, the activity must not
        // touch any of these views.
        target.etName = null;
        target.lySex = null;
        target.tvSex = null;
        target.etAge = null;
        target.ivSexArrow = null;
        target.lyType = null;
        target.tvType = null;
        target.ivTypeArrow = null;
        target.etHouseNum = null;
        target.lyEdu = null;
        target.tvEdu = null;
        target.ivEduArrow = null;
        target.etNationality = null;
        target.lyMarry = null;
        target.tvMarriage = null;
        target.ivMarriageArrow = null;
        target.etPhone = null;
        target.etIdcardNum = null;
        target.etTownShip = null;
        target.etVillageCommittee = null;
        target.etAddr = null;
        target.etLat = null;
        target.etLng = null;
        target.etHeight = null;
        target.lyMember1 = null;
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
        target.ivMemberRelation1Arrow = null;
        target.ivMemberRelation2Arrow = null;
        target.ivMemberRelation3Arrow = null;
        target.ivMemberRelation4Arrow = null;
        target.ivMemberRelation5Arrow = null;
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
        target.lySaveAndCancel = null;
        target.btnCancel = null;
        target.btnSave = null;
        target.flAdvert = null;

        // The base class unbinds last, after this class's own fields are released, so subclass
        // teardown comes before the parent's.
        super.unbind();
    }
}
