/*
 * Collects one household record on a single form and saves it to the local database. The launching
 * intent can pre-fill the address, coordinates and height. Pop-up lists store integer choices in
 * fields, a button reveals up to four more member rows, and picked images go into a list the grid
 * adapter also shows. On save, onClick checks the required fields in a fixed order and builds a
 * FarmingModel, with the members and image paths as JSON strings. It then inserts the model and
 * moves to the list screen, which the toolbar search item also opens.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.farming;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.bean.dto.FarmingHomeMemberDto;
import com.lorberio.gpstoolkit.bean.model.FarmingModel;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FarmingActivity extends BaseActivity {
    @BindView(R.id.et_addr)
    EditText etAddr;

    /**
     * Built in initData over imagePaths and also handed to DialogHelper, so images picked from the
     * dialog appear in the two-column grid.
     */
    ImageAdapter imageAdapter;

    @BindView(R.id.tv_edu)
    TextView tvEdu;

    @BindView(R.id.ly_edu)
    LinearLayout lyEdu;
    @BindView(R.id.ly_sex)
    LinearLayout lySex;
    @BindView(R.id.ly_type)
    LinearLayout lyType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Each index starts at 0, the first entry of its pop-up's array, so a record saved without
     * opening that pop-up stores 0. Only the index is saved, never the shown text, so reordering
     * an array changes what stored numbers mean.
     */
    int sexIndex = 0;
    int typeIndex = 0;
    int eduIndex = 0;
    int marriageIndex = 0;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;
    @BindView(R.id.ly_marry)
    LinearLayout lyMarry;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;
    @BindView(R.id.tv_member_relation1)
    TextView tvMemberRelation1;
    @BindView(R.id.ly_member_relation1)
    LinearLayout lyMemberRelation1;
    @BindView(R.id.tv_member_relation2)
    TextView tvMemberRelation2;
    @BindView(R.id.ly_member_relation2)
    LinearLayout lyMemberRelation2;
    @BindView(R.id.tv_member_relation3)
    TextView tvMemberRelation3;
    @BindView(R.id.ly_member_relation3)
    LinearLayout lyMemberRelation3;
    @BindView(R.id.tv_member_relation4)
    TextView tvMemberRelation4;
    @BindView(R.id.ly_member_relation4)
    LinearLayout lyMemberRelation4;
    @BindView(R.id.tv_member_relation5)
    TextView tvMemberRelation5;
    @BindView(R.id.ly_member_relation5)
    LinearLayout lyMemberRelation5;
    @BindView(R.id.btn_member_add)
    Button btnMemberAdd;

    /**
     * One relation index per member row, matching the relation pop-up array. A named member whose
     * relation was never chosen is saved with 0, the first entry.
     */
    int memberRelation1 = 0;
    int memberRelation2 = 0;
    int memberRelation3 = 0;
    int memberRelation4 = 0;
    int memberRelation5 = 0;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ly_member2)
    LinearLayout lyMember2;
    @BindView(R.id.ly_member3)
    LinearLayout lyMember3;
    @BindView(R.id.ly_member4)
    LinearLayout lyMember4;
    @BindView(R.id.ly_member5)
    LinearLayout lyMember5;

    /**
     * The same list object is given to the adapter and to DialogHelper, and save serializes this
     * field. Picks therefore reach the record only through this list.
     */
    List<String> imagePaths = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        // Every @BindView id in this class must exist in this layout.
        return R.layout.activity_farming_add;
    }

    @Override
    protected void initData() {
        super.initData();
        // The third argument is passed as false; its meaning lies inside ImageAdapter.
        imageAdapter = new ImageAdapter(getBaseActivity(), imagePaths, false);
        // Turns off nested scrolling for the grid so it does not handle nested scroll on its own.
        rv.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager editLayoutManager = new LinearLayoutManager(this);
        // Two columns laid out vertically; this grid manager, not the linear one above, is the one
        // attached to the list.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 2);
        gridLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(gridLayoutManager1);//创建布局管理
        rv.setAdapter(imageAdapter);
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Every clickable view routes to this activity's onClick, which dispatches on view id. A
        // new clickable view needs both a listener here and a case there.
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

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_house_num)
    EditText etHouseNum;
    @BindView(R.id.et_nationality)
    EditText etNationality;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_idcard_num)
    EditText etIdcardNum;
    @BindView(R.id.et_lat)
    EditText etLat;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_town_ship)
    EditText etTownShip;
    @BindView(R.id.et_village_committee)
    EditText etVillageCommittee;
    @BindView(R.id.et_member_name1)
    EditText etMemberName1;
    @BindView(R.id.et_member_idcard_num1)
    EditText etMemberIdcardNum1;
    @BindView(R.id.et_member_name2)
    EditText etMemberName2;
    @BindView(R.id.et_member_idcard_num2)
    EditText etMemberIdcardNum2;
    @BindView(R.id.et_member_name3)
    EditText etMemberName3;
    @BindView(R.id.et_member_idcard_num3)
    EditText etMemberIdcardNum3;
    @BindView(R.id.et_member_name4)
    EditText etMemberName4;
    @BindView(R.id.et_member_idcard_num4)
    EditText etMemberIdcardNum4;
    @BindView(R.id.et_member_name5)
    EditText etMemberName5;
    @BindView(R.id.et_member_idcard_num5)
    EditText etMemberIdcardNum5;
    @BindView(R.id.et_self_area)
    EditText etSelfArea;
    @BindView(R.id.et_contracted_farmland_area)
    EditText etContractedFarmlandArea;
    @BindView(R.id.et_village_house_area)
    EditText etVillageHouseArea;
    @BindView(R.id.et_village_house_price)
    EditText etVillageHousePrice;
    @BindView(R.id.et_city_house_area)
    EditText etCityHouseArea;
    @BindView(R.id.et_city_house_price)
    EditText etCityHousePrice;
    @BindView(R.id.et_car_num)
    EditText etCarNum;
    @BindView(R.id.et_car_price)
    EditText etCarPrice;
    @BindView(R.id.et_planting)
    EditText etPlanting;
    @BindView(R.id.et_foster)
    EditText etFoster;
    @BindView(R.id.et_year_income)
    EditText etYearIncome;
    @BindView(R.id.et_remark)
    EditText etRemark;

    @Override
    protected void initView() {
        // Adds the list menu; only the search item is handled below, and other items do nothing.
        toolbar.inflateMenu(R.menu.toolbar_list);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.itemSearch) {
                    Intent intent = new Intent(getContext(), FarmingListActivity.class);
                    // Opens the saved-records list with request code 1.
                    FarmingActivity.this.startActivityForResult(intent, 1);
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        Intent intent = getIntent();
        // A missing extra also reads as 0, which leaves the location fields empty for manual
        // entry. Any non-zero status requires a LocationInfo under "loc", since its getters are
        // called without a null check.
        int status = intent.getIntExtra("status", 0);
        if (status == 0) {
            showToast("未获取到位置信息，请手动填写~~");
        } else {
            LocationInfo locationInfo = (LocationInfo) intent.getSerializableExtra("loc");
            etAddr.setText(locationInfo.getAddressLine());
            // Numbers become text through string concatenation; latitude and longitude keep full
            // precision.
            etLat.setText(locationInfo.getLatitude() + "");
            etLng.setText(locationInfo.getLongitude() + "");
            // Only the height goes through MathUtils.roundTo with 2 as the place count.
            etHeight.setText(MathUtils.roundTo(locationInfo.getAltitude(), 2) + "");
        }
    }


    @Override
    public void onClick(View v) {
        // The base class's click handling runs before the id dispatch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Closes the form without reading any field, so nothing is persisted.
                finish();
                break;
            case R.id.btn_save:

                // Checks run in order (name, phone present, phone format, then address, latitude,
                // longitude, height). The first failure shows its message and returns, so later
                // fields are not checked and nothing is saved.
                String name = etName.getText().toString();
                String age = etAge.getText().toString();
                String houseNum = etHouseNum.getText().toString();
                String nationality = etNationality.getText().toString();
                String phone = etPhone.getText().toString();
                String idcardNum = etIdcardNum.getText().toString();
                // Name and phone are tested with isEmpty, while the location fields below use
                // isBlank.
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
                // Township and village committee are optional and stored as typed, even when
                // empty.
                String townShip = etTownShip.getText().toString();
                String villageCommittee = etVillageCommittee.getText().toString();
                String addr = etAddr.getText().toString();
                String lat = etLat.getText().toString();
                String lng = etLng.getText().toString();
                String height = etHeight.getText().toString();
                if (StringUtils.isBlank(addr)) {
                    showToast("位置不能为空");
                    return;
                }
                if (StringUtils.isBlank(lat)) {
                    showToast("纬度不能为空");
                    return;
                }
                if (StringUtils.isBlank(lng)) {
                    showToast("经度不能为空");
                    return;
                }
                if (StringUtils.isBlank(height)) {
                    showToast("高度不能为空");
                    return;
                }
                // All five rows are read whether or not they are visible, so text left in a row
                // that was never revealed still counts.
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

                // A row joins the list only when its name is non-empty; its ID number may be
                // empty. For example, names in rows 1 and 3 only give a two-entry list, the second
                // carrying memberRelation3.
                List<FarmingHomeMemberDto> memberList = new ArrayList<>();

                if (StringUtils.isNotEmpty(memberName1)) {
                    FarmingHomeMemberDto member = new FarmingHomeMemberDto();
                    member.setName(memberName1);
                    member.setRelation(memberRelation1);
                    member.setIdCardNum(memberIdcardNum1);
                    memberList.add(member);
                }
                if (StringUtils.isNotEmpty(memberName2)) {
                    FarmingHomeMemberDto member = new FarmingHomeMemberDto();
                    member.setName(memberName2);
                    member.setRelation(memberRelation2);
                    member.setIdCardNum(memberIdcardNum2);
                    memberList.add(member);
                }
                if (StringUtils.isNotEmpty(memberName3)) {
                    FarmingHomeMemberDto member = new FarmingHomeMemberDto();
                    member.setName(memberName3);
                    member.setRelation(memberRelation3);
                    member.setIdCardNum(memberIdcardNum3);
                    memberList.add(member);
                }
                if (StringUtils.isNotEmpty(memberName4)) {
                    FarmingHomeMemberDto member = new FarmingHomeMemberDto();
                    member.setName(memberName4);
                    member.setRelation(memberRelation4);
                    member.setIdCardNum(memberIdcardNum4);
                    memberList.add(member);
                }
                if (StringUtils.isNotEmpty(memberName5)) {
                    FarmingHomeMemberDto member = new FarmingHomeMemberDto();
                    member.setName(memberName5);
                    member.setRelation(memberRelation5);
                    member.setIdCardNum(memberIdcardNum5);
                    memberList.add(member);
                }
                // These optional fields are read as text and converted, if at all, inside the try
                // block below.
                String selfArea = etSelfArea.getText().toString();
                String contractedFarmlandArea = etContractedFarmlandArea.getText().toString();
                String villageHouseArea = etVillageHouseArea.getText().toString();
                String villageHousePrice = etVillageHousePrice.getText().toString();
                String cityHouseArea = etCityHouseArea.getText().toString();
                String cityHousePrice = etCityHousePrice.getText().toString();
                String carNum = etCarNum.getText().toString();
                String carPrice = etCarPrice.getText().toString();
                String planting = etPlanting.getText().toString();
                String foster = etFoster.getText().toString();
                String yearIncome = etYearIncome.getText().toString();
                String remark = etRemark.getText().toString();

                FarmingModel farmingModel = new FarmingModel();
                // A fresh identifier is generated for each save, so saving the same data twice
                // creates two records.
                farmingModel.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                // Appending an empty string turns whatever getUid returns into its text form.
                farmingModel.setUid(AppSettings.getInstance(getContext()).getUid() + "");
                farmingModel.setName(name);
                farmingModel.setSex(sexIndex);
                // Age is parsed only when the field is non-empty. Text that is not an integer
                // shows a message and the form stays open, unsaved.
                try {
                // For example, "25" sets age 25, while "25.5" throws and jumps to the catch with
                // the age left unset.
                if (StringUtils.isNotEmpty(age)) {
                    farmingModel.setAge(Integer.parseInt(age));
                }

                farmingModel.setType(typeIndex);
                farmingModel.setHouseNum(houseNum);

                farmingModel.setEdu(eduIndex);
                farmingModel.setNationality(nationality);

                farmingModel.setMarriage(marriageIndex);
                farmingModel.setPhone(phone);
                farmingModel.setIdCardNum(idcardNum);
                farmingModel.setAddr(addr);
                // Latitude, longitude and height are stored as the exact text in the fields, not
                // as numbers.
                farmingModel.setLng(lng);
                farmingModel.setLat(lat);

                farmingModel.setHeight(height);
                farmingModel.setTownShip(townShip);
                farmingModel.setVillageCommittee(villageCommittee);

                // With no named members, setMembers is not called and the model keeps its default
                // for that field.
                if (StringUtils.isNotEmpty(memberList)) {
                    farmingModel.setMembers(JSON.toJSONString(memberList));
                }
                // Each numeric field is set only when non-empty, so blank fields keep the model's
                // default. Non-numeric text is caught below, before the insert.
                if (StringUtils.isNotEmpty(selfArea)) {
                    farmingModel.setSelfFarmlandArea(Float.parseFloat(selfArea));
                }
                if (StringUtils.isNotEmpty(contractedFarmlandArea)) {
                    // The condition repeats the enclosing check, so this branch always parses and
                    // never passes null.
                    farmingModel.setContractedFarmlandArea(StringUtils.isNotEmpty(contractedFarmlandArea) ? Float.parseFloat(contractedFarmlandArea) : null);
                }

                if (StringUtils.isNotEmpty(villageHouseArea)) {
                    farmingModel.setVillageHouseArea(Float.parseFloat(villageHouseArea));
                }
                if (StringUtils.isNotEmpty(villageHousePrice)) {
                    farmingModel.setVillageHousePrice(Float.parseFloat(villageHousePrice));
                }

                if (StringUtils.isNotEmpty(cityHouseArea)) {
                    farmingModel.setCityHouseArea(Float.parseFloat(cityHouseArea));
                }
                if (StringUtils.isNotEmpty(cityHousePrice)) {
                    farmingModel.setCityHousePrice(Float.parseFloat(cityHousePrice));
                }

                if (StringUtils.isNotEmpty(carNum)) {
                    // The vehicle count uses Integer.parseInt, so an entry like "2.0" fails and
                    // shows the number message.
                    farmingModel.setCarNum(Integer.parseInt(carNum));
                }
                if (StringUtils.isNotEmpty(carPrice)) {
                    farmingModel.setCarPrice(Float.parseFloat(carPrice));
                }

                if (StringUtils.isNotEmpty(planting)) {
                    // Planting and foster are free text and are set only when non-empty.
                    farmingModel.setPlanting(planting);
                }
                if (StringUtils.isNotEmpty(foster)) {
                    farmingModel.setFoster(foster);
                }

                if (StringUtils.isNotEmpty(yearIncome)) {
                    // Yearly income is parsed as a float like the areas and prices.
                    farmingModel.setYearIncome(Float.parseFloat(yearIncome));
                }
                } catch (NumberFormatException e) {
                    // The first field that fails to parse stops the save; the partly filled model
                    // is discarded before any insert.
                    showToast("请输入正确的数字");
                    return;
                }

                if (StringUtils.isNotEmpty(remark)) {
                    // The remark is outside the try because it needs no parsing.
                    farmingModel.setRemark(remark);
                }

                // Always set; fastjson writes an empty list as "[]", so a record with no images
                // still has a JSON array here.
                farmingModel.setLocalImages(JSON.toJSONString(imagePaths));

                // The creation time is the moment save is pressed, not when the form was opened.
                farmingModel.setCreateTime(new Date());

                // Insert, confirmation message, finish and list start all happen in the same call,
                // so the form closes while the list screen opens.
                DatabaseManager.getInstance().insert(farmingModel);
                showToast("保存成功");
                finish();
                startActivity(FarmingListActivity.class);

                break;

            case R.id.ly_sex:
                // Each pop-up opens with the current index preselected. Choosing an entry stores
                // its position in the field and shows its text, and dismissing without a choice
                // leaves both unchanged.
                new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCenterList("请选择性别", new String[]{"男", "女"},
                                null, sexIndex, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        sexIndex = position;
                                        tvSex.setText(text);
                                    }
                                }).show();
                break;
            case R.id.ly_type:
                // The type index saved is the position in this eight-entry array.
                new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCenterList("请选择类型", new String[]{"正常", "务工", "五保", "低保", "贫困", "高龄", "搬离", "其他"},
                                null, typeIndex, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        typeIndex = position;
                                        tvType.setText(text);
                                    }
                                }).show();
                break;
            case R.id.ly_edu:
                // The education index is the position in this array; the last entry is position 7.
                new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCenterList("请选择学历",
                                new String[]{"小学", "初中", "高中", "中专", "大专", "本科", "研究生", "文盲"},
                                null, eduIndex, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        eduIndex = position;
                                        tvEdu.setText(text);
                                    }
                                }).show();
                break;
            case R.id.ly_marry:
                // The marriage index ranges over the four entries here, 0 through 3.
                new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCenterList("请选择婚姻状况",
                                new String[]{"未婚", "已婚", "离异", "丧偶"},
                                null, marriageIndex, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        marriageIndex = position;
                                        tvMarriage.setText(text);
                                    }
                                }).show();
                break;
            case R.id.ly_member_relation1:
                // All five relation pop-ups share the same eight-entry array; row n reads and
                // writes memberRelation n and its own label.
                new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCenterList("请选择关系",
                                new String[]{"配偶", "父母", "子女", "兄弟", "姐妹", "祖父祖母", "孙子孙女", "其他"},
                                null, memberRelation1, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        memberRelation1 = position;
                                        tvMemberRelation1.setText(text);
                                    }
                                }).show();
                break;
            case R.id.ly_member_relation2:
                new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCenterList("请选择关系",
                                new String[]{"配偶", "父母", "子女", "兄弟", "姐妹", "祖父祖母", "孙子孙女", "其他"},
                                null, memberRelation2, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        memberRelation2 = position;
                                        tvMemberRelation2.setText(text);
                                    }
                                }).show();
                break;
            case R.id.ly_member_relation3:
                new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCenterList("请选择关系",
                                new String[]{"配偶", "父母", "子女", "兄弟", "姐妹", "祖父祖母", "孙子孙女", "其他"},
                                null, memberRelation3, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        memberRelation3 = position;
                                        tvMemberRelation3.setText(text);
                                    }
                                }).show();
                break;
            case R.id.ly_member_relation4:
                new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCenterList("请选择关系",
                                new String[]{"配偶", "父母", "子女", "兄弟", "姐妹", "祖父祖母", "孙子孙女", "其他"},
                                null, memberRelation4, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        memberRelation4 = position;
                                        tvMemberRelation4.setText(text);
                                    }
                                }).show();
                break;
            case R.id.ly_member_relation5:
                new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCenterList("请选择关系",
                                new String[]{"配偶", "父母", "子女", "兄弟", "姐妹", "祖父祖母", "孙子孙女", "其他"},
                                null, memberRelation5, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        memberRelation5 = position;
                                        tvMemberRelation5.setText(text);
                                    }
                                }).show();
                break;
            case R.id.btn_member_add:
                // Reveal the next hidden member row; hide the button once all rows are shown
                if (!lyMember2.isShown()) {
                    // isShown also needs every ancestor to be visible, and rows are tried from 2
                    // to 5, so each press reveals the lowest row not yet shown.
                    lyMember2.setVisibility(View.VISIBLE);
                } else if (!lyMember3.isShown()) {
                    lyMember3.setVisibility(View.VISIBLE);
                } else if (!lyMember4.isShown()) {
                    lyMember4.setVisibility(View.VISIBLE);
                } else if (!lyMember5.isShown()) {
                    lyMember5.setVisibility(View.VISIBLE);
                    // The button disappears only after row 5 is revealed, so no press can reach
                    // this case again on this screen.
                    btnMemberAdd.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_add:
                // The dialog gets the shared list and adapter, so the images it adds are the ones
                // save serializes.
                DialogHelper.showPickSourceDialog(getBaseActivity(), imagePaths, imageAdapter, null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the list screen or an image picker repeats the
        // banner check into flAdvert.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected String initTitle() {
        // Title text that initTitle hands to the base activity.
        return "农户采集";
    }

}
