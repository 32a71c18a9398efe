/*
 * Displays a FarmingModel in the farming form with the picker arrows, add controls and save/cancel
 * row hidden. initData reads the model from the intent's "bean" extra and calls fillForm. fillForm
 * passes the views to FarmingFormBinder's fill methods with false as the first argument and sets
 * up a two-column image grid. The toolbar's edit item starts FarmingEditActivity with request code
 * 1. When that returns result code 1, onActivityResult takes the changed model, sets edited,
 * reports the model back as result 1 under "bean" and refills the form. Tapping an image opens
 * ImageBrowerActivity on localImages at the tapped position.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.farming;

import android.content.Intent;
import android.view.Menu;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;
import com.lorberio.gpstoolkit.bean.model.FarmingModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.ImageBrowerActivity;
import com.lorberio.gpstoolkit.ui.tools.common.form.binder.FarmingFormBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing ImageAdapter.ItemClickListener routes taps on the image grid to onItemClick.
 */
public class FarmingDetailActivity extends BaseActivity implements ImageAdapter.ItemClickListener{
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ly_sex)
    LinearLayout lySex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * The arrow images are used in this class only to be hidden in initData, like btnMemberAdd and
     * ivAdd.
     */
    @BindView(R.id.iv_sex_arrow)
    ImageView ivSexArrow;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.ly_type)
    LinearLayout lyType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type_arrow)
    ImageView ivTypeArrow;
    @BindView(R.id.et_house_num)
    EditText etHouseNum;
    @BindView(R.id.ly_edu)
    LinearLayout lyEdu;
    @BindView(R.id.tv_edu)
    TextView tvEdu;
    @BindView(R.id.iv_edu_arrow)
    ImageView ivEduArrow;
    @BindView(R.id.et_nationality)
    EditText etNationality;
    @BindView(R.id.ly_marry)
    LinearLayout lyMarry;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;
    @BindView(R.id.iv_marriage_arrow)
    ImageView ivMarriageArrow;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_idcard_num)
    EditText etIdcardNum;
    @BindView(R.id.et_township)
    EditText etTownShip;
    @BindView(R.id.et_village_committee)
    EditText etVillageCommittee;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.et_lat)
    EditText etLat;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.et_height)
    EditText etHeight;
    /**
     * lyMember1 to lyMember5 are passed to FarmingFormBinder.fillMembers together with each slot's
     * name, relation and id-number views.
     */
    @BindView(R.id.ly_member1)
    LinearLayout lyMember1;
    @BindView(R.id.et_member_name1)
    EditText etMemberName1;
    @BindView(R.id.ly_member_relation1)
    LinearLayout lyMemberRelation1;
    @BindView(R.id.tv_member_relation1)
    TextView tvMemberRelation1;
    @BindView(R.id.iv_member_relation1_arrow)
    ImageView ivMemberRelation1Arrow;
    @BindView(R.id.et_member_idcard_num1)
    EditText etMemberIdcardNum1;
    @BindView(R.id.btn_member_add)
    Button btnMemberAdd;
    @BindView(R.id.ly_member2)
    LinearLayout lyMember2;
    @BindView(R.id.et_member_name2)
    EditText etMemberName2;
    @BindView(R.id.ly_member_relation2)
    LinearLayout lyMemberRelation2;
    @BindView(R.id.tv_member_relation2)
    TextView tvMemberRelation2;
    @BindView(R.id.iv_member_relation2_arrow)
    ImageView ivMemberRelation2Arrow;
    @BindView(R.id.et_member_idcard_num2)
    EditText etMemberIdcardNum2;
    @BindView(R.id.ly_member3)
    LinearLayout lyMember3;
    @BindView(R.id.et_member_name3)
    EditText etMemberName3;
    @BindView(R.id.ly_member_relation3)
    LinearLayout lyMemberRelation3;
    @BindView(R.id.tv_member_relation3)
    TextView tvMemberRelation3;
    @BindView(R.id.iv_member_relation3_arrow)
    ImageView ivMemberRelation3Arrow;
    @BindView(R.id.et_member_idcard_num3)
    EditText etMemberIdcardNum3;
    @BindView(R.id.ly_member4)
    LinearLayout lyMember4;
    @BindView(R.id.et_member_name4)
    EditText etMemberName4;
    @BindView(R.id.ly_member_relation4)
    LinearLayout lyMemberRelation4;
    @BindView(R.id.tv_member_relation4)
    TextView tvMemberRelation4;
    @BindView(R.id.iv_member_relation4_arrow)
    ImageView ivMemberRelation4Arrow;
    @BindView(R.id.et_member_idcard_num4)
    EditText etMemberIdcardNum4;
    @BindView(R.id.ly_member5)
    LinearLayout lyMember5;
    @BindView(R.id.et_member_name5)
    EditText etMemberName5;
    @BindView(R.id.ly_member_relation5)
    LinearLayout lyMemberRelation5;
    @BindView(R.id.tv_member_relation5)
    TextView tvMemberRelation5;
    @BindView(R.id.iv_member_relation5_arrow)
    ImageView ivMemberRelation5Arrow;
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
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ly_save_and_cancel)
    LinearLayout lySaveAndCancel;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /**
     * Rebuilt on every fillForm call and passed to FarmingFormBinder.fillImages.
     */
    ImageAdapter adapter;
    /**
     * Becomes true once an edit comes back with result code 1. The navigation click then sets that
     * result again before finishing.
     */
    boolean edited;
    int spareA = 0;
    int spareB = 0;
    int spareC = 0;
    int spareD = 0;
    int spareE = 0;
    int spareF = 0;
    int spareG = 0;
    int spareH = 0;
    int spareI = 0;
    /**
     * Starts empty. fillForm replaces it with the list parsed from the model, and onItemClick
     * sends whatever it holds at that moment to the image browser.
     */
    List<String> localImages = new ArrayList<String>();
    FarmingModel farmingModel;
    /**
     * Every control that would change the record is hidden before the form is filled.
     */
    @Override
    protected void initData() {
        super.initData();
        ivSexArrow.setVisibility(View.GONE);
        ivTypeArrow.setVisibility(View.GONE);
        ivEduArrow.setVisibility(View.GONE);
        ivMarriageArrow.setVisibility(View.GONE);
        btnMemberAdd.setVisibility(View.GONE);
        ivMemberRelation1Arrow.setVisibility(View.GONE);
        ivMemberRelation2Arrow.setVisibility(View.GONE);
        ivMemberRelation3Arrow.setVisibility(View.GONE);
        ivMemberRelation4Arrow.setVisibility(View.GONE);
        ivMemberRelation5Arrow.setVisibility(View.GONE);
        ivAdd.setVisibility(View.GONE);
        // fillForm dereferences farmingModel, so the starting intent must carry a FarmingModel
        // under "bean".
        farmingModel = (FarmingModel) getIntent().getSerializableExtra("bean");
        fillForm();

    }

    /**
     * Rebuilds the whole screen from farmingModel. It runs at start and again after each accepted
     * edit, so each call creates a fresh adapter and layout manager.
     */
    private void fillForm() {
        // Each fill call takes false first and then the views of one section. The sections are
        // filled in order: person, location, members, property, and images last.
        FarmingFormBinder.fillPerson(false, farmingModel, etName, tvSex, etAge, tvType, etHouseNum, tvEdu, etNationality, tvMarriage, etPhone, etIdcardNum);
        FarmingFormBinder.fillLocation(false,farmingModel, etTownShip, etVillageCommittee, etAddr, etLng, etLat, etHeight);
        FarmingFormBinder.fillMembers(false, farmingModel, lyMember1, etMemberName1, tvMemberRelation1, etMemberIdcardNum1, lyMember2, etMemberName2, tvMemberRelation2, etMemberIdcardNum2, lyMember3, etMemberName3, tvMemberRelation3, etMemberIdcardNum3, lyMember4, etMemberName4, tvMemberRelation4, etMemberIdcardNum4, lyMember5, etMemberName5, tvMemberRelation5, etMemberIdcardNum5);
        FarmingFormBinder.fillProperty(false, farmingModel, etSelfArea, etContractedFarmlandArea, etVillageHouseArea, etVillageHousePrice, etCityHouseArea, etCityHousePrice, etCarNum, etCarPrice, etPlanting, etFoster, etYearIncome, etRemark);

        // The adapter gets the list object localImages refers to at this point. The reassignment
        // below makes the field refer to the parsed list instead, and that list is the one
        // onItemClick sends.
        adapter = new ImageAdapter(getBaseActivity(),localImages,false);
        adapter.setItemClickListener(this);  //设置回调监听事件

        // With nested scrolling off, the grid does not dispatch nested scroll events to a
        // scrolling parent.
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        GridLayoutManager gm = new GridLayoutManager(this, 2);
        // 1 is the vertical orientation constant, so the two-column grid grows downward row by
        // row; for example, five images take three rows.
        gm.setOrientation(1);
        rv.setLayoutManager(gm);
        rv.setAdapter(adapter);
        // fastjson's parseArray can return null, for example when no image list was stored, so an
        // empty list is used below.
        localImages = JSON.parseArray(farmingModel.getLocalImages(),String.class);
        if (localImages == null) {
            localImages = new ArrayList<String>();
        }

        // Images are filled only after the adapter is attached to rv.
        FarmingFormBinder.fillImages(false, farmingModel, adapter);
    }
    @Override
    protected void initListener() {
        super.initListener();


    }

    /**
     * The navigation arrow returns the model only after an edit has come back; otherwise it
     * finishes without setting a result here.
     */
    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edited) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", farmingModel);
                    setResult(1, intent);
                }
                finish();
            }
        });
        // With the save and cancel row hidden, the toolbar's edit item is the way this screen
        // leads to changing the record.
        lySaveAndCancel.setVisibility(View.GONE);

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_farming_detail;
    }

    @Override
    protected String initTitle() {
        return "农户详情";
    }
    /**
     * Acts only on request code 1 with result code 1, the pair used by the edit menu item. Any
     * other result leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            edited = true;
            farmingModel = (FarmingModel) data.getSerializableExtra("bean");
            // Reported now as well, so leaving by the system back key also returns the edit.
            setResult(1, new Intent().putExtra("bean", farmingModel));
            // The current list is emptied first; fillForm then rebuilds the adapter and the list
            // from the returned model.
            localImages.clear();
            fillForm();
            // A full-screen ad is requested after each accepted edit, once the form has been
            // refilled.
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
        }
    }

    /**
     * Handles only btn_cancel, which finishes without touching the result; other ids get only the
     * handling super already applied.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
                case R.id.btn_cancel:
                    finish();
                    break;
                default:
                    break;
            }
    }

    /**
     * The edit item starts FarmingEditActivity with the current model and request code 1, which
     * onActivityResult matches. The listener returns false for every item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_edit) {
                    Intent intent = new Intent(getBaseActivity(), FarmingEditActivity.class);
                    intent.putExtra("bean", farmingModel);
                    startActivityForResult(intent, 1);


                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The banner is requested on every resume, not only on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 加载和显示banner广告
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    /**
     * position is the tapped grid index, and imgList is the current localImages cast to
     * Serializable for the extra.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getBaseActivity(),ImageBrowerActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("imgList",(Serializable)localImages);
        startActivity(intent);

    }

}
