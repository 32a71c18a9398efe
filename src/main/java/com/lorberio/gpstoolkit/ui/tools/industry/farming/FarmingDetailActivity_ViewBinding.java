/*
 * Binds the views of the farming detail screen to fields of a FarmingDetailActivity, and later
 * releases them. The constructor first lets the base binding bind its own views, then looks up
 * each required view by id in the given root view, casts it to the expected widget type, and
 * stores it in the activity's field of the same name. unbind reverses this: it clears the stored
 * activity reference, sets every bound field back to null, and then hands off to the base class.
 * The two methods must list the same fields, and unbind may run only once per binding.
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
 * Holds one activity's bindings. The base binding covers the views declared by the shared base
 * activity, and this subclass covers the fields specific to the farming detail form.
 */
public class FarmingDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind. Null means the bindings were already
     * released, and unbind relies on that to reject a second call.
     */
    private FarmingDetailActivity target;

    /**
     * Each lookup is required, so the source view hierarchy must contain every id below with a
     * compatible widget type. If one is missing or mistyped, ButterKnife's Utils throws an
     * IllegalStateException and the constructor stops at that line.
     */
    public FarmingDetailActivity_ViewBinding(FarmingDetailActivity target, View source) {
        // Java requires the super call first, and it binds the base activity's fields from the
        // same source before this class adds its own.
        super(target, source);

        // Kept so that unbind can reach the activity's fields without being passed the activity
        // again.
        this.target = target;

        // The quoted field description only appears in the exception message when the lookup or
        // cast fails, so it should match the field name to keep errors readable.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        // The sex, type, education and marriage selectors each bind three separate views: a
        // LinearLayout container, a TextView for the value and an ImageView arrow. All three ids
        // must therefore exist in the layout.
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
        // Latitude and longitude are bound as plain EditText fields, so any parsing or validation
        // of their text happens in the activity, not here.
        target.etLat = Utils.findRequiredViewAsType(source, R.id.etLat, "field 'etLat'", EditText.class);
        target.etLng = Utils.findRequiredViewAsType(source, R.id.etLng, "field 'etLng'", EditText.class);
        target.etHeight = Utils.findRequiredViewAsType(source, R.id.etHeight, "field 'etHeight'", EditText.class);
        // Family member rows 1 to 5 each bind a container, a name field, a relation container, a
        // relation TextView and an ID number field, so all five rows must exist in the layout.
        // Adding a sixth row means adding matching lines here, in the arrow group below and in
        // unbind.
        target.lyMember1 = Utils.findRequiredViewAsType(source, R.id.lyMember1, "field 'lyMember1'", LinearLayout.class);
        target.etMemberName1 = Utils.findRequiredViewAsType(source, R.id.etMemberName1, "field 'etMemberName1'", EditText.class);
        target.lyMemberRelation1 = Utils.findRequiredViewAsType(source, R.id.lyMemberRelation1, "field 'lyMemberRelation1'", LinearLayout.class);
        target.tvMemberRelation1 = Utils.findRequiredViewAsType(source, R.id.tvMemberRelation1, "field 'tvMemberRelation1'", TextView.class);
        target.etMemberIdcardNum1 = Utils.findRequiredViewAsType(source, R.id.etMemberIdcardNum1, "field 'etMemberIdcardNum1'", EditText.class);
        // The add button sits between rows 1 and 2 in this list. Its position does not matter,
        // because each lookup is independent of the others.
        target.btnMemberAdd = Utils.findRequiredViewAsType(source, R.id.btnMemberAdd, "field 'btnMemberAdd'", Button.class);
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
        // The relation arrows for all five member rows are bound together after the rows, and each
        // is numbered to match its row.
        target.ivMemberRelation1Arrow = Utils.findRequiredViewAsType(source, R.id.ivMemberRelation1Arrow, "field 'ivMemberRelation1Arrow'", ImageView.class);
        target.ivMemberRelation2Arrow = Utils.findRequiredViewAsType(source, R.id.ivMemberRelation2Arrow, "field 'ivMemberRelation2Arrow'", ImageView.class);
        target.ivMemberRelation3Arrow = Utils.findRequiredViewAsType(source, R.id.ivMemberRelation3Arrow, "field 'ivMemberRelation3Arrow'", ImageView.class);
        target.ivMemberRelation4Arrow = Utils.findRequiredViewAsType(source, R.id.ivMemberRelation4Arrow, "field 'ivMemberRelation4Arrow'", ImageView.class);
        target.ivMemberRelation5Arrow = Utils.findRequiredViewAsType(source, R.id.ivMemberRelation5Arrow, "field 'ivMemberRelation5Arrow'", ImageView.class);
        // The remaining EditText fields cover land, housing, vehicle, income and remark data. They
        // are bound only as text inputs, so any numeric conversion is left to the activity.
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
        // The cast to androidx RecyclerView succeeds only if the layout declares that class or a
        // subclass under this id. The older support-library RecyclerView would fail the type
        // check.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // ivAdd is bound only as an ImageView, and nothing in this class attaches a click listener
        // to it or to any other view here.
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        target.lySaveAndCancel = Utils.findRequiredViewAsType(source, R.id.lySaveAndCancel, "field 'lySaveAndCancel'", LinearLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        // The last lookup. If an earlier lookup threw, this field and the ones between stay unset
        // on the activity.
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
    }

    /**
     * Must be called at most once, after the constructor has completed. A second call throws
     * instead of silently doing nothing.
     */
    @Override
    public void unbind() {
        // A local copy is needed because the field is cleared on the next lines while the
        // activity's own fields still have to be nulled through it.
        FarmingDetailActivity target = this.target;
        // A null reference means an earlier unbind already ran, so repeating the cleanup is
        // refused with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so that, even if a later step throws, the binding
        // already counts as released.
        this.target = null;

        // Each field set in the constructor is set back to null here, so the activity stops
        // holding references to its views. A field added to the constructor without a matching
        // line here keeps its view after unbind.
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
        // The RecyclerView reference is released like the others, and nothing here detaches its
        // adapter or layout manager.
        target.rv = null;
        target.ivAdd = null;
        target.lySaveAndCancel = null;
        target.btnCancel = null;
        target.btnSave = null;
        target.flAdvert = null;

        // The base class clears its own fields last, mirroring the constructor, where it bound
        // them first.
        super.unbind();
    }
}
