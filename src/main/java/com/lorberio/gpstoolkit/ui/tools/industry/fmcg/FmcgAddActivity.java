/*
 * A form screen that records a fast-moving consumer goods point: name, phone, remark, address,
 * latitude, longitude, height and picked images. initView may prefill the location fields from the
 * launching intent, and initData sets up the image grid over localImages. onClick checks the form,
 * inserts an FmcgModel through DatabaseManager, then closes the screen and opens FmcgListActivity.
 * localImages is handed to both the adapter and the picker dialog, and at save time it is turned
 * into a JSON string.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新增
 */
public class FmcgAddActivity extends BaseActivity implements ImageAdapter.ItemClickListener {


    /**
     * The same list object goes to the adapter and to the picker dialog, and Save serialises it,
     * so keep this reference in place rather than assigning a new list.
     */
    List<String> localImages = new ArrayList<>();
    ImageAdapter adapter;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.et_addr)
    EditText et_addr;
    @BindView(R.id.et_lat)
    EditText et_lat;
    @BindView(R.id.et_lng)
    EditText et_lng;
    @BindView(R.id.et_height)
    EditText et_height;


    @Override
    protected void initData() {
        super.initData();
        adapter = new ImageAdapter(getBaseActivity(), localImages, false);
        adapter.setItemClickListener(this);


        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Only this two-column grid, scrolling vertically, is installed on the RecyclerView.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself listens for all three buttons, and onClick tells them apart by view
        // id.
        ivAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        toolbar.inflateMenu(R.menu.menu_farming);
        // The group menu item opens the list screen for a result with request code 1. Returning
        // false leaves the click unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {//设置menu
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_farming_group:
                        Intent intent = new Intent(getBaseActivity(), FmcgListActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        // A status of 0, which is also the default when the extra is absent, means no location was
        // passed, so the user is asked to type it in. Any other value requires a LocationInfo
        // stored under "loc".
        int status = getIntent().getIntExtra("status", 0);
        if (status == 0) {
            showToast("未获取到位置信息，请手动填写~~");
        } else {
            LocationInfo location = (LocationInfo) getIntent().getSerializableExtra("loc");
            et_addr.setText(location.getAddressLine());
            et_lat.setText("" + location.getLatitude());
            et_lng.setText("" + location.getLongitude());
            // Altitude is rounded to two decimal places before it is shown.
            et_height.setText(MathUtils.roundTo(location.getAltitude(), 2) + "");
        }
    }


    @Override
    public void onClick(View view) {
        // super.onClick runs first so the base activity can handle its own views before the ids
        // below are checked.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:

                String name = et_name.getText().toString();
                String phone = et_phone.getText().toString();
                String remark = et_remark.getText().toString();

                // The checks run in form order and return at the first empty field, so each press
                // shows at most one toast. Phone and remark are optional.
                if (StringUtils.isEmpty(name)) {
                    showToast("名称不能为空～");
                    return;
                }

                String addr = et_addr.getText().toString();
                String lat = et_lat.getText().toString();
                String lng = et_lng.getText().toString();
                String height = et_height.getText().toString();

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


                FmcgModel bean = new FmcgModel();
                // Each record gets a fresh id from TrackStatistics.generateUniqueId, plus the
                // current user id from AppSettings turned into a string.
                bean.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                bean.setUid(AppSettings.getInstance(getContext()).getUid() + "");

                bean.setName(name);
                // Blank optional fields are left unset on the model instead of being stored as
                // empty strings.
                if (StringUtils.isNotEmpty(phone))
                    bean.setPhone(phone);
                if (StringUtils.isNotEmpty(remark))
                    bean.setRemark(remark);

                bean.setAddr(addr);
                bean.setLng(lng);
                bean.setLat(lat);
                bean.setHeight(height);

                // The images are stored as one JSON array string, for example ["a.jpg","b.jpg"],
                // or [] when none were picked.
                bean.setLocalImages(JSON.toJSONString(localImages));
                bean.setCreateTime(new Date());
                DatabaseManager.getInstance().insert(bean);

                showToast("保存成功");
                // finish does not end this method, so the list screen below is still started and
                // takes this screen's place.
                finish();

                Intent intent = new Intent(getBaseActivity(), FmcgListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_add:
                // Passes this screen's ImageAdapter in the third slot. The bottom pop-up passes
                // its ImagePickerAdapter in the fourth slot instead.
                DialogHelper.showPickSourceDialog(getBaseActivity(), localImages, adapter, null);
                break;
        }
    }

    @Override
    protected String initTitle() {
        return "快消管理";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_fmcg_add;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //展示Banner广告
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    public void onItemClick(View v, int position) {
    }
}
