/*
 * Loads a farm household record from the intent, lets the user edit it, and writes the changes
 * back. initData seeds the picker indexes from the stored record, fills the form through
 * FarmingFormBinder and sets up a two-column photo list. initListener sends every clickable view
 * to onClick. onClick opens list pickers, reveals extra member rows and opens the photo source
 * dialog; on save it checks the required fields, copies the form onto the same model object and
 * passes it to FarmingActions.updateRecord. Picker choices are stored as indexes, not as the shown
 * text, and photos are deleted through onItemClick.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.farming;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.dto.FarmingHomeMemberDto;
import com.lorberio.gpstoolkit.bean.model.FarmingModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.FarmingActions;
import com.lorberio.gpstoolkit.ui.tools.common.form.binder.FarmingFormBinder;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/*
编辑农户
 */
public class FarmingEditActivity extends BaseActivity implements ImageAdapter.ItemClickListener {

    /**
     * Each index points into the option array of the matching picker in onClick. It is preselected
     * when that picker opens and is the value save writes to the model. initData replaces these
     * zero defaults with the stored values before any picker can open.
     */
    int sexIndex = 0; //性别索引
    int typeIndex = 0; //类型索引
    int eduIndex = 0; //学历索引
    int marriageIndex = 0; //婚姻状况索引
    int relation1Index = 0; //成员关系1
    int relation2Index = 0; //成员关系2
    int relation3Index = 0; //成员关系3
    int relation4Index = 0; //成员关系4
    int relation5Index = 0; //成员关系5

    /**
     * This holds the photo paths that save serializes into the model's localImages. initData
     * replaces this object after the adapter is built, so from then on it is not the list the
     * adapter was created with.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * The adapter is built in initData, given this activity as its click listener, and shared with
     * the photo pick dialog and with onItemClick.
     */
    ImageAdapter imageAdapter;

    @BindView(R.id.lySave_and_cancel)
    LinearLayout lySaveAndCancel;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * This is the record received through the intent. It is edited in place: save writes the form
     * onto this same object before handing it to updateRecord, and photo deletion updates its
     * localImages right away.
     */
    FarmingModel farmingModel;

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.lySex)
    LinearLayout lySex;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.ivSexArrow)
    ImageView ivSexArrow;
    @BindView(R.id.etAge)
    EditText etAge;
    @BindView(R.id.lyType)
    LinearLayout lyType;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.ivTypeArrow)
    ImageView ivTypeArrow;
    @BindView(R.id.etHouseNum)
    EditText etHouseNum;
    @BindView(R.id.lyEdu)
    LinearLayout lyEdu;
    @BindView(R.id.tvEdu)
    TextView tvEdu;
    @BindView(R.id.ivEduArrow)
    ImageView ivEduArrow;
    @BindView(R.id.etNationality)
    EditText etNationality;
    @BindView(R.id.lyMarry)
    LinearLayout lyMarry;
    @BindView(R.id.tvMarriage)
    TextView tvMarriage;
    @BindView(R.id.ivMarriageArrow)
    ImageView ivMarriageArrow;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etIdcardNum)
    EditText etIdcardNum;


    @BindView(R.id.etTownShip)
    EditText etTownShip;
    @BindView(R.id.etVillageCommittee)
    EditText etVillageCommittee;
    @BindView(R.id.etAddr)
    EditText etAddr;
    @BindView(R.id.etLng)
    EditText etLng;
    @BindView(R.id.etLat)
    EditText etLat;
    @BindView(R.id.etHeight)
    EditText etHeight;

    @BindView(R.id.etMemberName1)
    EditText etMemberName1;
    @BindView(R.id.lyMemberRelation1)
    LinearLayout lyMemberRelation1;
    @BindView(R.id.tvMemberRelation1)
    TextView tvMemberRelation1;
    @BindView(R.id.ivMemberRelation1Arrow)
    ImageView ivMemberRelation1Arrow;
    @BindView(R.id.etMemberIdcardNum1)
    EditText etMemberIdcardNum1;
    @BindView(R.id.etMemberName2)
    EditText etMemberName2;
    @BindView(R.id.lyMemberRelation2)
    LinearLayout lyMemberRelation2;
    @BindView(R.id.tvMemberRelation2)
    TextView tvMemberRelation2;
    @BindView(R.id.ivMemberRelation2Arrow)
    ImageView ivMemberRelation2Arrow;
    @BindView(R.id.etMemberIdcardNum2)
    EditText etMemberIdcardNum2;
    @BindView(R.id.etMemberName3)
    EditText etMemberName3;
    @BindView(R.id.lyMemberRelation3)
    LinearLayout lyMemberRelation3;
    @BindView(R.id.tvMemberRelation3)
    TextView tvMemberRelation3;
    @BindView(R.id.ivMemberRelation3Arrow)
    ImageView ivMemberRelation3Arrow;
    @BindView(R.id.etMemberIdcardNum3)
    EditText etMemberIdcardNum3;
    @BindView(R.id.etMemberName4)
    EditText etMemberName4;
    @BindView(R.id.lyMemberRelation4)
    LinearLayout lyMemberRelation4;
    @BindView(R.id.tvMemberRelation4)
    TextView tvMemberRelation4;
    @BindView(R.id.ivMemberRelation4Arrow)
    ImageView ivMemberRelation4Arrow;
    @BindView(R.id.etMemberIdcardNum4)
    EditText etMemberIdcardNum4;
    @BindView(R.id.etMemberName5)
    EditText etMemberName5;
    @BindView(R.id.lyMemberRelation5)
    LinearLayout lyMemberRelation5;
    @BindView(R.id.tvMemberRelation5)
    TextView tvMemberRelation5;
    @BindView(R.id.ivMemberRelation5Arrow)
    ImageView ivMemberRelation5Arrow;
    @BindView(R.id.etMemberIdcardNum5)
    EditText etMemberIdcardNum5;

    @BindView(R.id.lyMember1)
    LinearLayout lyMember1;
    @BindView(R.id.lyMember2)
    LinearLayout lyMember2;
    @BindView(R.id.lyMember3)
    LinearLayout lyMember3;
    @BindView(R.id.lyMember4)
    LinearLayout lyMember4;
    @BindView(R.id.lyMember5)
    LinearLayout lyMember5;
    @BindView(R.id.btnMemberAdd)
    Button btnMemberAdd;

    @BindView(R.id.etSelfArea)
    EditText etSelfArea;
    @BindView(R.id.etContractedFarmlandArea)
    EditText etContractedFarmlandArea;
    @BindView(R.id.etVillageHouseArea)
    EditText etVillageHouseArea;
    @BindView(R.id.etVillageHousePrice)
    EditText etVillageHousePrice;
    @BindView(R.id.etCityHouseArea)
    EditText etCityHouseArea;
    @BindView(R.id.etCityHousePrice)
    EditText etCityHousePrice;
    @BindView(R.id.etCarNum)
    EditText etCarNum;
    @BindView(R.id.etCarPrice)
    EditText etCarPrice;

    @BindView(R.id.etPlanting)
    EditText etPlanting;
    @BindView(R.id.etFoster)
    EditText etFoster;
    @BindView(R.id.etYearIncome)
    EditText etYearIncome;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;


    /**
     * Returns the fixed title string for this screen.
     */
    @Override
    protected String initTitle() {
        return "农户编辑";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_farming_edit;
    }

    /**
     * Runs once to prepare the form. The indexes and the form are filled before listeners can
     * fire, and the photo list is loaded only after the adapter and layout manager exist.
     */
    @Override
    protected void initData() {
        super.initData();

        // The caller must put a FarmingModel under the key "bean". Without it farmingModel is null
        // and the getSex call below throws.
        farmingModel = (FarmingModel) getIntent().getSerializableExtra("bean");
        // The pickers start on the stored choices, so a save without touching them keeps them.
        sexIndex = farmingModel.getSex();
        typeIndex = farmingModel.getType();
        eduIndex = farmingModel.getEdu();
        marriageIndex = farmingModel.getMarriage();
        // fastjson returns null for null or empty text, which the loop guard below handles.
        List<FarmingHomeMemberDto> members = JSON.parseArray(farmingModel.getMembers(), FarmingHomeMemberDto.class);
        // The five slots default to 0, so any member slot with no stored member starts its
        // relation picker on the first option.
        int[] relations = new int[5];
        // Stored members map to relation indexes by list position, and at most five are read. For
        // example, members with relations 2, 0 and 7 give relation1Index=2, relation2Index=0,
        // relation3Index=7, and the last two stay 0.
        for (int i = 0; members != null && i < members.size() && i < 5; i++) relations[i] = members.get(i).getRelation();
        relation1Index = relations[0];
        relation2Index = relations[1];
        relation3Index = relations[2];
        relation4Index = relations[3];
        relation5Index = relations[4];

        // The four fill calls put the stored values into the form sections: person, location,
        // members, and property and living details.
        FarmingFormBinder.fillPerson(true, farmingModel, etName, tvSex, etAge, tvType, etHouseNum, tvEdu, etNationality, tvMarriage, etPhone, etIdcardNum);
        FarmingFormBinder.fillLocation(true, farmingModel, etTownShip, etVillageCommittee, etAddr, etLng, etLat, etHeight);
        FarmingFormBinder.fillMembers(true, farmingModel, lyMember1, etMemberName1, tvMemberRelation1, etMemberIdcardNum1, lyMember2, etMemberName2, tvMemberRelation2, etMemberIdcardNum2, lyMember3, etMemberName3, tvMemberRelation3, etMemberIdcardNum3, lyMember4, etMemberName4, tvMemberRelation4, etMemberIdcardNum4, lyMember5, etMemberName5, tvMemberRelation5, etMemberIdcardNum5);
        FarmingFormBinder.fillProperty(true, farmingModel, etSelfArea, etContractedFarmlandArea, etVillageHouseArea, etVillageHousePrice, etCityHouseArea, etCityHousePrice, etCarNum,
                etCarPrice, etPlanting, etFoster, etYearIncome, etRemark);

        // The adapter is created over the current, still empty imagePaths list.
        imageAdapter = new ImageAdapter(getBaseActivity(), imagePaths, false);
        imageAdapter.setItemClickListener(this);

        // Nested scrolling is off so the photo list does not take scroll gestures for itself
        // inside the page.
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        // The LinearLayoutManager made on the line above is discarded; the grid with two columns
        // is what the list uses, and setOrientation(1) is applied to that grid.
        lm = new GridLayoutManager(this, 2);
        lm.setOrientation(1);
        rv.setLayoutManager(lm);
        rv.setAdapter(imageAdapter);

        // The adapter was built around the earlier empty list, so this reassignment leaves the
        // adapter holding a different list object than imagePaths; deletes in onItemClick re-sync
        // it through setImagePaths. A null or empty getLocalImages() value leaves imagePaths as
        // a new empty list.
        imagePaths = JSON.parseArray(farmingModel.getLocalImages(), String.class);
        if (imagePaths == null) imagePaths = new ArrayList<>();
        // Photos are filled only after imagePaths has been loaded from the same localImages text,
        // so both start from the stored record.
        FarmingFormBinder.fillImages(true, farmingModel, imageAdapter);
    }

    @Override
    protected void initView() {

    }

    /**
     * Every listener here is this activity, so every tap reaches onClick, which picks the action
     * by view id. super runs first so the base class can register its own listeners.
     */
    @Override
    protected void initListener() {
        super.initListener();

        lySex.setOnClickListener(this);
        lyType.setOnClickListener(this);

        lyEdu.setOnClickListener(this);
        lyMarry.setOnClickListener(this);

        lyMemberRelation1.setOnClickListener(this);
        lyMemberRelation2.setOnClickListener(this);
        lyMemberRelation3.setOnClickListener(this);
        lyMemberRelation4.setOnClickListener(this);
        lyMemberRelation5.setOnClickListener(this);

        ivAdd.setOnClickListener(this);
        btnMemberAdd.setOnClickListener(this);

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Picker taps change only in-memory indexes and labels; nothing is
     * saved until the save button runs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The base handler has already run for every id, including ones that match no branch here.
        int id = v.getId();
        if (id == R.id.lySex) {
            // The current index is passed as the checked position, so the popup opens on the
            // current choice. isDestroyOnDismiss(true) builds a new popup on every tap. Picking
            // the second entry sets sexIndex to 1 and shows that entry's text.
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCenterList("请选择性别", new String[]{"男", "女"}, null, sexIndex,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int i, String text) {
                                    sexIndex = i;
                                    tvSex.setText(text);
                                }
                            })
                    .show();
        } else if (id == R.id.lyType) {
            // There are eight type options, so the index stays within 0 to 7. The chosen position
            // is stored as typeIndex, and the label shows the entry's text.
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCenterList("请选择类型", new String[]{"正常", "务工", "五保", "低保", "贫困", "高龄", "搬离", "其他"}, null, typeIndex,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int i, String text) {
                                    typeIndex = i;
                                    tvType.setText(text);
                                }
                            })
                    .show();
        } else if (id == R.id.lyEdu) {
            // There are eight education options, so the index ranges from 0 to 7. Picking the
            // fifth option, for example, stores eduIndex = 4.
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCenterList("请选择学历", new String[]{"小学", "初中", "高中", "中专", "大专", "本科", "研究生", "文盲"}, null, eduIndex,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int i, String text) {
                                    eduIndex = i;
                                    tvEdu.setText(text);
                                }
                            })
                    .show();
        } else if (id == R.id.lyMarry) {
            // There are four marriage options, so the index ranges from 0 to 3. This works the
            // same way as the pickers above.
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCenterList("请选择婚姻状况", new String[]{"未婚", "已婚", "离异", "丧偶"}, null, marriageIndex,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int i, String text) {
                                    marriageIndex = i;
                                    tvMarriage.setText(text);
                                }
                            })
                    .show();
        } else if (id == R.id.lyMemberRelation1) {
            // The five relation pickers share the same eight options and differ only in which
            // index and label they update. Picking the third option for member 1 sets
            // relation1Index to 2.
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCenterList("请选择关系", new String[]{"配偶", "父母", "子女", "兄弟", "姐妹", "祖父祖母", "孙子孙女", "其他"}, null, relation1Index,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int i, String text) {
                                    relation1Index = i;
                                    tvMemberRelation1.setText(text);
                                }
                            })
                    .show();
        } else if (id == R.id.lyMemberRelation2) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCenterList("请选择关系", new String[]{"配偶", "父母", "子女", "兄弟", "姐妹", "祖父祖母", "孙子孙女", "其他"}, null, relation2Index,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int i, String text) {
                                    relation2Index = i;
                                    tvMemberRelation2.setText(text);
                                }
                            })
                    .show();
        } else if (id == R.id.lyMemberRelation3) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCenterList("请选择关系", new String[]{"配偶", "父母", "子女", "兄弟", "姐妹", "祖父祖母", "孙子孙女", "其他"}, null, relation3Index,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int i, String text) {
                                    relation3Index = i;
                                    tvMemberRelation3.setText(text);
                                }
                            })
                    .show();
        } else if (id == R.id.lyMemberRelation4) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCenterList("请选择关系", new String[]{"配偶", "父母", "子女", "兄弟", "姐妹", "祖父祖母", "孙子孙女", "其他"}, null, relation4Index,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int i, String text) {
                                    relation4Index = i;
                                    tvMemberRelation4.setText(text);
                                }
                            })
                    .show();
        } else if (id == R.id.lyMemberRelation5) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCenterList("请选择关系", new String[]{"配偶", "父母", "子女", "兄弟", "姐妹", "祖父祖母", "孙子孙女", "其他"}, null, relation5Index,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int i, String text) {
                                    relation5Index = i;
                                    tvMemberRelation5.setText(text);
                                }
                            })
                    .show();
        } else if (id == R.id.ivAdd) {
            // The dialog receives both the activity's path list and the adapter, so it can reach
            // the same list that save serializes.
            DialogHelper.showPickSourceDialog(getBaseActivity(), imagePaths, imageAdapter, null);
        } else if (id == R.id.btnMemberAdd) {
            // Rows 2 to 5 are revealed one per tap, always the first hidden one in order. Row 1 is
            // never checked here. isShown also requires every parent to be visible.
            if (!lyMember2.isShown()) {
                lyMember2.setVisibility(View.VISIBLE);
            } else if (!lyMember3.isShown()) {
                lyMember3.setVisibility(View.VISIBLE);
            } else if (!lyMember4.isShown()) {
                lyMember4.setVisibility(View.VISIBLE);
            } else if (!lyMember5.isShown()) {
                lyMember5.setVisibility(View.VISIBLE);
                // Once row 5 is visible there is nothing left to reveal, so the add button is
                // hidden. Before that, any tap while all four rows show would do nothing.
                btnMemberAdd.setVisibility(View.GONE);
            }
        } else if (id == R.id.btnCancel) {
            // Closing here discards all edits. Nothing was written to farmingModel, because the
            // model is only changed on save.
            finish();
        } else if (id == R.id.btnSave) {

            //农户界面数据
            String name = etName.getText().toString();
            String age = etAge.getText().toString();
            String houseNum = etHouseNum.getText().toString();
            String nationality = etNationality.getText().toString();
            String phone = etPhone.getText().toString();
            String idCardNum = etIdcardNum.getText().toString();

            // The checks run in order: name, phone present, phone format, address, latitude,
            // longitude, height. The first failure shows a message and returns before any field of
            // farmingModel is changed.
            if (StringUtils.isEmpty(name)) {
                showToast("姓名不能为空");
                return;
            }

            if (StringUtils.isEmpty(phone)) {
                showToast("手机不能为空");
                return;
            }
            if (!StringUtils.isMobile(phone)) {
                showToast("手机号码格式错误");
                return;
            }


            //位置信息
            String townShip = etTownShip.getText().toString();
            String villageCommittee = etVillageCommittee.getText().toString();
            String addr = etAddr.getText().toString();
            String lat = etLat.getText().toString();
            String lng = etLng.getText().toString();
            String height = etHeight.getText().toString();

            if (StringUtils.isEmpty(addr)) {
                showToast("位置不能为空");
                return;
            }
            if (StringUtils.isEmpty(lat)) {
                showToast("纬度不能为空");
                return;
            }
            if (StringUtils.isEmpty(lng)) {
                showToast("经度不能为空");
                return;
            }
            if (StringUtils.isEmpty(height)) {
                showToast("高度不能为空");
                return;
            }


            //家庭主要成员
            String memberName1 = etMemberName1.getText().toString();
            String memberIdcardNum1 = etMemberIdcardNum1.getText().toString();
            String memberName2 = etMemberName2.getText().toString();
            String memberIdcardNum2 = etMemberIdcardNum2.getText().toString();
            String memberName3 = etMemberName3.getText().toString();
            String memberIdcardNum3 = etMemberIdcardNum3.getText().toString();
            String memberName4 = etMemberName4.getText().toString();
            String memberIdcardNum4 = etMemberIdcardNum4.getText().toString();
            String memberName5 = etMemberName5.getText().toString();
            String memberIdcardNum5 = etMemberIdcardNum5.getText().toString();
            // Members are built only from rows whose name is non-empty, so the list is packed. If
            // rows 1 and 3 are filled, the list has two entries, and row 3's relation sits at
            // position 1. On the next edit, initData reads that relation into relation2Index.
            List<FarmingHomeMemberDto> memberDtos = new ArrayList<>();
            // A row with an empty name is skipped even if its ID number or relation was set. The
            // relation index always comes from that row's own picker.
            if (StringUtils.isNotEmpty(memberName1)) {
                FarmingHomeMemberDto farmingHomeMemberDto = new FarmingHomeMemberDto();
                farmingHomeMemberDto.setName(memberName1);
                farmingHomeMemberDto.setRelation(relation1Index);
                farmingHomeMemberDto.setIdCardNum(memberIdcardNum1);
                memberDtos.add(farmingHomeMemberDto);
            }
            if (StringUtils.isNotEmpty(memberName2)) {
                FarmingHomeMemberDto farmingHomeMemberDto = new FarmingHomeMemberDto();
                farmingHomeMemberDto.setName(memberName2);
                farmingHomeMemberDto.setRelation(relation2Index);
                farmingHomeMemberDto.setIdCardNum(memberIdcardNum2);
                memberDtos.add(farmingHomeMemberDto);
            }

            if (StringUtils.isNotEmpty(memberName3)) {
                FarmingHomeMemberDto farmingHomeMemberDto = new FarmingHomeMemberDto();
                farmingHomeMemberDto.setName(memberName3);
                farmingHomeMemberDto.setRelation(relation3Index);
                farmingHomeMemberDto.setIdCardNum(memberIdcardNum3);
                memberDtos.add(farmingHomeMemberDto);
            }

            if (StringUtils.isNotEmpty(memberName4)) {
                FarmingHomeMemberDto farmingHomeMemberDto = new FarmingHomeMemberDto();
                farmingHomeMemberDto.setName(memberName4);
                farmingHomeMemberDto.setRelation(relation4Index);
                farmingHomeMemberDto.setIdCardNum(memberIdcardNum4);
                memberDtos.add(farmingHomeMemberDto);
            }

            if (StringUtils.isNotEmpty(memberName5)) {
                FarmingHomeMemberDto farmingHomeMemberDto = new FarmingHomeMemberDto();
                farmingHomeMemberDto.setName(memberName5);
                farmingHomeMemberDto.setRelation(relation5Index);
                farmingHomeMemberDto.setIdCardNum(memberIdcardNum5);
                memberDtos.add(farmingHomeMemberDto);
            }

            //家庭房地产及其他
            String selfArea = etSelfArea.getText().toString();
            String contractedFarmlandArea = etContractedFarmlandArea.getText().toString();
            String villageHouseArea = etVillageHouseArea.getText().toString();
            String villageHousePrice = etVillageHousePrice.getText().toString();
            String cityHouseArea = etCityHouseArea.getText().toString();
            String cityHousePrice = etCityHousePrice.getText().toString();
            String carNum = etCarNum.getText().toString();
            String carPrice = etCarPrice.getText().toString();

            //生产生活信息
            String planting = etPlanting.getText().toString();
            String foster = etFoster.getText().toString();
            String yearIncome = etYearIncome.getText().toString();
            String remark = etRemark.getText().toString();


            // Writes start here, after all validation. A parse failure in the try block returns
            // after earlier setters have already run on the in-memory model, but updateRecord is
            // not called.
            farmingModel.setName(name);
            // Sex, type, education and marriage are also stored as picker indexes, not text; each
            // index starts at the stored value, so untouched pickers keep it.
            farmingModel.setSex(sexIndex);
            // Age is only written when entered; a non-numeric value shows a message and the form
            // stays open, and an empty one keeps the previous age.
            try {
            if (StringUtils.isNotEmpty(age)) {
                farmingModel.setAge(Integer.parseInt(age));
            }
            farmingModel.setType(typeIndex);
            farmingModel.setHouseNum(houseNum);
            farmingModel.setEdu(eduIndex);
            farmingModel.setNationality(nationality);
            farmingModel.setMarriage(marriageIndex);
            farmingModel.setPhone(phone);
            farmingModel.setIdCardNum(idCardNum);
            farmingModel.setAddr(addr);
            farmingModel.setLng(lng);
            farmingModel.setLat(lat);
            farmingModel.setHeight(height);
            farmingModel.setTownShip(townShip);
            farmingModel.setVillageCommittee(villageCommittee);

            // The member list replaces the stored JSON only when it has entries. If every name is
            // empty, the previously stored members remain.
            if (StringUtils.isNotEmpty(memberDtos)) {
                farmingModel.setMembers(JSON.toJSONString(memberDtos));
            }
            // Each numeric field is written only when non-empty, so clearing a field keeps the
            // previously stored value. Text that is not a number is caught below, ending the
            // save.
            if (StringUtils.isNotEmpty(selfArea))
                farmingModel.setSelfFarmlandArea(Float.parseFloat(selfArea));
            if (StringUtils.isNotEmpty(contractedFarmlandArea))
                farmingModel.setContractedFarmlandArea(StringUtils.isNotEmpty(contractedFarmlandArea) ? Float.parseFloat(contractedFarmlandArea) : null);
            if (StringUtils.isNotEmpty(villageHouseArea))
                farmingModel.setVillageHouseArea(Float.parseFloat(villageHouseArea));
            if (StringUtils.isNotEmpty(villageHousePrice))
                farmingModel.setVillageHousePrice(Float.parseFloat(villageHousePrice));
            if (StringUtils.isNotEmpty(cityHouseArea))
                farmingModel.setCityHouseArea(Float.parseFloat(cityHouseArea));
            if (StringUtils.isNotEmpty(cityHousePrice))
                farmingModel.setCityHousePrice(Float.parseFloat(cityHousePrice));
            if (StringUtils.isNotEmpty(carNum))
                farmingModel.setCarNum(Integer.parseInt(carNum));
            if (StringUtils.isNotEmpty(carPrice))
                farmingModel.setCarPrice(Float.parseFloat(carPrice));
            if (StringUtils.isNotEmpty(planting))
                farmingModel.setPlanting(planting);
            if (StringUtils.isNotEmpty(foster))
                farmingModel.setFoster(foster);
            if (StringUtils.isNotEmpty(yearIncome))
                farmingModel.setYearIncome(Float.parseFloat(yearIncome));
            } catch (NumberFormatException e) {
                showToast("请输入正确的数字");
                return;
            }
            // Remark is outside the number try block and, like planting and foster, is only
            // written when non-empty. Clearing it keeps the old text.
            if (StringUtils.isNotEmpty(remark))
                farmingModel.setRemark(remark);

            // This serializes whatever list imagePaths currently refers to, including additions
            // made through the pick dialog and deletions from onItemClick.
            farmingModel.setLocalImages(JSON.toJSONString(imagePaths));

            // The updated model object is handed over as a whole; the activity does not close
            // itself here.
            FarmingActions.updateRecord(getBaseActivity(), farmingModel);
        }
    }

    /**
     * A tap on a photo asks for confirmation before deleting it. The position is captured when the
     * tap happens and used when the confirmation is accepted.
     */
    @Override
    public void onItemClick(View view, int position) {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("提示", "确认要删除该张照片吗？", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // A photo is removed only when isUpload is not "1". A null isUpload also
                        // allows removal, because "1".equals(null) is false.
                        if (!"1".equals(farmingModel.getIsUpload())) {
                            // Removing the photo also rewrites localImages on the in-memory model.
                            // The record itself is only persisted when save calls updateRecord.
                            imagePaths.remove(position);
                            farmingModel.setLocalImages(JSON.toJSONString(imagePaths));
                            imageAdapter.setImagePaths(imagePaths);
                        }
                        // The list is refreshed on every confirmation, even when the upload check
                        // blocked the removal and the data did not change.
                        imageAdapter.notifyDataSetChanged();
                    }
                }, null, false)
                .show();
    }

    /**
     * The banner helper is asked to fill flAdvert each time the screen resumes, not only when it
     * is first created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
 }
