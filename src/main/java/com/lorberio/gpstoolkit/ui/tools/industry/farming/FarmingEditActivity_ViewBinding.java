/*
 * Binds the views of the farm-household edit screen to their fields on the activity, and clears
 * those fields again. The constructor runs the base binding, then looks up each view by resource
 * id in the inflated layout and assigns it straight into a field of the target activity. unbind
 * reverses this: it detaches the target, sets every field it assigned back to null, and then calls
 * the base unbind. The class keeps one reference to the activity between the two calls, and unbind
 * must follow the constructor exactly once.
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
 * ButterKnife-style generated binding. It writes directly into the activity's fields, so those
 * fields cannot be private and their types must match the classes passed in the lookups below.
 */
public class FarmingEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being bound. It is set in the constructor and set to null in unbind, and that
     * null is how a second unbind call is detected.
     */
    private FarmingEditActivity target;

    /**
     * target receives the views and source is the root view searched for every id. Each lookup
     * throws if its id is missing from the layout or the view is of another type, so a layout
     * change that drops or retypes a view fails here at binding time rather than later as a null.
     */
    public FarmingEditActivity_ViewBinding(FarmingEditActivity target, View source) {
        // The base binding runs first, so any fields it owns are set before this class assigns its
        // own.
        super(target, source);

        this.target = target;

        // The third argument only names the field in the error message when the lookup fails; it
        // plays no part in finding the view.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        // The sex, type, education and marriage rows below each bind the same trio: a clickable
        // LinearLayout, a TextView for the chosen value and an ImageView arrow.
        target.lySex = Utils.findRequiredViewAsType(source, R.id.lySex, "field 'lySex'", LinearLayout.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
        target.etAge = Utils.findRequiredViewAsType(source, R.id.etAge, "field 'etAge'", EditText.class);
        target.ivSexArrow = Utils.findRequiredViewAsType(source, R.id.ivSexArrow, "field 'ivSexArrow'", ImageView.class);
        target.lyType = Utils.findRequiredViewAsType(source, R.id.lyType, "field 'lyType'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.ivTypeArrow = Utils.findRequiredViewAsType(source, R.id.ivTypeArrow, "field 'ivTypeArrow'", ImageView.class);
        target.etHouseNum = Utils.findRequiredViewAsType(source, R.id.etHouseNum, "field 'etHouseNum'", EditText.class);
        target.lyEdu = Utils.findRequiredViewAsType(source, R.id.lyEdu, "field 'lyEdu'", LinearLayout.class);
        target.tvEdu = Utils.findRequiredViewAsType(source, R.id.tvEdu, "field 'tvEdu'", TextView.class);
        target.ivEduArrow = Utils.findRequiredViewAsType(source, R.id.ivEduArrow, "field 'ivEduArrow'", ImageView.class);
        target.etNationality = Utils.findRequiredViewAsType(source, R.id.etNationality, "field 'etNationality'", EditText.class);
        target.lyMarry = Utils.findRequiredViewAsType(source, R.id.lyMarry, "field 'lyMarry'", LinearLayout.class);
        target.tvMarriage = Utils.findRequiredViewAsType(source, R.id.tvMarriage, "field 'tvMarriage'", TextView.class);
        target.ivMarriageArrow = Utils.findRequiredViewAsType(source, R.id.ivMarriageArrow, "field 'ivMarriageArrow'", ImageView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etIdcardNum = Utils.findRequiredViewAsType(source, R.id.etIdcardNum, "field 'etIdcardNum'", EditText.class);
        target.etTownShip = Utils.findRequiredViewAsType(source, R.id.etTownShip, "field 'etTownShip'", EditText.class);
        target.etVillageCommittee = Utils.findRequiredViewAsType(source, R.id.etVillageCommittee, "field 'etVillageCommittee'", EditText.class);
        target.etAddr = Utils.findRequiredViewAsType(source, R.id.etAddr, "field 'etAddr'", EditText.class);
        target.etLat = Utils.findRequiredViewAsType(source, R.id.etLat, "field 'etLat'", EditText.class);
        target.etLng = Utils.findRequiredViewAsType(source, R.id.etLng, "field 'etLng'", EditText.class);
        target.etHeight = Utils.findRequiredViewAsType(source, R.id.etHeight, "field 'etHeight'", EditText.class);
        // Household members use five fixed slots, numbered 1 to 5. Each slot binds a container
        // layout, a name field, a relation row with its text and an ID-number field. Adding a
        // sixth member means adding matching ids to the layout and a matching block here and in
        // unbind.
        target.lyMember1 = Utils.findRequiredViewAsType(source, R.id.lyMember1, "field 'lyMember1'", LinearLayout.class);
        target.etMemberName1 = Utils.findRequiredViewAsType(source, R.id.etMemberName1, "field 'etMemberName1'", EditText.class);
        target.lyMemberRelation1 = Utils.findRequiredViewAsType(source, R.id.lyMemberRelation1, "field 'lyMemberRelation1'", LinearLayout.class);
        target.tvMemberRelation1 = Utils.findRequiredViewAsType(source, R.id.tvMemberRelation1, "field 'tvMemberRelation1'", TextView.class);
        target.etMemberIdcardNum1 = Utils.findRequiredViewAsType(source, R.id.etMemberIdcardNum1, "field 'etMemberIdcardNum1'", EditText.class);
        // The add button is bound once, next to slot 1, and is not repeated for the other slots.
        target.btnMemberAdd = Utils.findRequiredViewAsType(source, R.id.btnMemberAdd, "field 'btnMemberAdd'", Button.class);
        // Slots 2 to 5 follow the same pattern as slot 1.
        target.lyMember2 = Utils.findRequiredViewAsType(source, R.id.lyMember2, "field 'lyMember2'", LinearLayout.class);
        target.etMemberName2 = Utils.findRequiredViewAsType(source, R.id.etMemberName2, "field 'etMemberName2'", EditText.class);
        target.lyMemberRelation2 = Utils.findRequiredViewAsType(source, R.id.lyMemberRelation2, "field 'lyMemberRelation2'", LinearLayout.class);
        target.tvMemberRelation2 = Utils.findRequiredViewAsType(source, R.id.tvMemberRelation2, "field 'tvMemberRelation2'", TextView.class);
        target.etMemberIdcardNum2 = Utils.findRequiredViewAsType(source, R.id.etMemberIdcardNum2, "field 'etMemberIdcardNum2'", EditText.class);
        target.lyMember3 = Utils.findRequiredViewAsType(source, R.id.lyMember3, "field 'lyMember3'", LinearLayout.class);
        target.etMemberName3 = Utils.findRequiredViewAsType(source, R.id.etMemberName3, "field 'etMemberName3'", EditText.class);
        target.lyMemberRelation3 = Utils.findRequiredViewAsType(source, R.id.lyMemberRelation3, "field 'lyMemberRelation3'", LinearLayout.class);
        target.tvMemberRelation3 = Utils.findRequiredViewAsType(source, R.id.tvMemberRelation3, "field 'tvMemberRelation3'", TextView.class);
        target.etMemberIdcardNum3 = Utils.findRequiredViewAsType(source, R.id.etMemberIdcardNum3, "field 'etMemberIdcardNum3'", EditText.class);
        target.lyMember4 = Utils.findRequiredViewAsType(source, R.id.lyMember4, "field 'lyMember4'", LinearLayout.class);
        target.etMemberName4 = Utils.findRequiredViewAsType(source, R.id.etMemberName4, "field 'etMemberName4'", EditText.class);
        target.lyMemberRelation4 = Utils.findRequiredViewAsType(source, R.id.lyMemberRelation4, "field 'lyMemberRelation4'", LinearLayout.class);
        target.tvMemberRelation4 = Utils.findRequiredViewAsType(source, R.id.tvMemberRelation4, "field 'tvMemberRelation4'", TextView.class);
        target.etMemberIdcardNum4 = Utils.findRequiredViewAsType(source, R.id.etMemberIdcardNum4, "field 'etMemberIdcardNum4'", EditText.class);
        target.lyMember5 = Utils.findRequiredViewAsType(source, R.id.lyMember5, "field 'lyMember5'", LinearLayout.class);
        target.etMemberName5 = Utils.findRequiredViewAsType(source, R.id.etMemberName5, "field 'etMemberName5'", EditText.class);
        target.lyMemberRelation5 = Utils.findRequiredViewAsType(source, R.id.lyMemberRelation5, "field 'lyMemberRelation5'", LinearLayout.class);
        target.tvMemberRelation5 = Utils.findRequiredViewAsType(source, R.id.tvMemberRelation5, "field 'tvMemberRelation5'", TextView.class);
        target.etMemberIdcardNum5 = Utils.findRequiredViewAsType(source, R.id.etMemberIdcardNum5, "field 'etMemberIdcardNum5'", EditText.class);
        // The relation arrows for all five slots are bound together here, apart from the rest of
        // their slots. Their order in this file does not affect the result, because each lookup is
        // independent.
        target.ivMemberRelation1Arrow = Utils.findRequiredViewAsType(source, R.id.ivMemberRelation1Arrow, "field 'ivMemberRelation1Arrow'", ImageView.class);
        target.ivMemberRelation2Arrow = Utils.findRequiredViewAsType(source, R.id.ivMemberRelation2Arrow, "field 'ivMemberRelation2Arrow'", ImageView.class);
        target.ivMemberRelation3Arrow = Utils.findRequiredViewAsType(source, R.id.ivMemberRelation3Arrow, "field 'ivMemberRelation3Arrow'", ImageView.class);
        target.ivMemberRelation4Arrow = Utils.findRequiredViewAsType(source, R.id.ivMemberRelation4Arrow, "field 'ivMemberRelation4Arrow'", ImageView.class);
        target.ivMemberRelation5Arrow = Utils.findRequiredViewAsType(source, R.id.ivMemberRelation5Arrow, "field 'ivMemberRelation5Arrow'", ImageView.class);
        // The fields from here on are plain EditTexts for land area, housing, vehicles, planting,
        // foster, income and remark. Their content is read and written by the activity, not by
        // this binding.
        target.etSelfArea = Utils.findRequiredViewAsType(source, R.id.etSelfArea, "field 'etSelfArea'", EditText.class);
        target.etContractedFarmlandArea = Utils.findRequiredViewAsType(source, R.id.etContractedFarmlandArea, "field 'etContractedFarmlandArea'", EditText.class);
        target.etVillageHouseArea = Utils.findRequiredViewAsType(source, R.id.etVillageHouseArea, "field 'etVillageHouseArea'", EditText.class);
        target.etVillageHousePrice = Utils.findRequiredViewAsType(source, R.id.etVillageHousePrice, "field 'etVillageHousePrice'", EditText.class);
        target.etCityHouseArea = Utils.findRequiredViewAsType(source, R.id.etCityHouseArea, "field 'etCityHouseArea'", EditText.class);
        target.etCityHousePrice = Utils.findRequiredViewAsType(source, R.id.etCityHousePrice, "field 'etCityHousePrice'", EditText.class);
        target.etCarNum = Utils.findRequiredViewAsType(source, R.id.etCarNum, "field 'etCarNum'", EditText.class);
        target.etCarPrice = Utils.findRequiredViewAsType(source, R.id.etCarPrice, "field 'etCarPrice'", EditText.class);
        target.etPlanting = Utils.findRequiredViewAsType(source, R.id.etPlanting, "field 'etPlanting'", EditText.class);
        target.etFoster = Utils.findRequiredViewAsType(source, R.id.etFoster, "field 'etFoster'", EditText.class);
        target.etYearIncome = Utils.findRequiredViewAsType(source, R.id.etYearIncome, "field 'etYearIncome'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
        // The list and the add icon next to it are bound like any other view. Setting up the
        // adapter is left to the activity.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        // The resource id (lySave_and_cancel) and the field name (lySaveAndCancel) differ. The
        // lookup uses only the id, so renaming one does not require renaming the other, but both
        // must exist.
        target.lySaveAndCancel = Utils.findRequiredViewAsType(source, R.id.lySave_and_cancel, "field 'lySaveAndCancel'", LinearLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        // Last lookup. If any earlier lookup throws, the fields after it stay unassigned and the
        // constructor does not finish.
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
    }

    /**
     * Releases the view references so the activity no longer holds views from a destroyed layout.
     * Call it once per binding; a second call throws.
     */
    @Override
    public void unbind() {
        // Copying the field to a local first lets the field be cleared before the views are
        // nulled, while the local keeps the activity reachable for the rest of this method.
        FarmingEditActivity target = this.target;
        // A null target means unbind already ran. The method throws instead of silently doing
        // nothing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first ensures any later unbind call reaches the exception above.
        this.target = null;

        // Each field assigned in the constructor is reset here. A field added to the constructor
        // but left out of this list would keep its view after unbind.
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
        // The five member slots are cleared in the same order they were bound.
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

        // The base unbind runs last, after this class's fields are released, which mirrors the
        // constructor calling super first.
        super.unbind();
    }
}
