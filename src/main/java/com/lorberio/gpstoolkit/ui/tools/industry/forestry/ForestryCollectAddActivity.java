/*
 * Form for recording one forestry collection entry: site names, licence, tree and soil data, a
 * position and a list of photos. The location fields are prefilled from the "loc" extra when the
 * caller sends a nonzero status, and photos are added through DialogHelper into imagePaths, which
 * the grid adapter also holds. On save, the required fields are checked in order and the numeric
 * fields are parsed. A ForestryCollectModel is then inserted through DatabaseManager, this screen
 * closes and the saved-records list opens. The toolbar's history item opens that list too.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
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

public class ForestryCollectAddActivity extends BaseActivity implements ImageAdapter.ItemClickListener {
    @BindView(R.id.et_addr_forestryBureau)
    EditText et_addr_forestryBureau;
    @BindView(R.id.et_addr_forestryStation)
    EditText et_addr_forestryStation;
    @BindView(R.id.et_loggingLicense)
    EditText et_loggingLicense;

    @BindView(R.id.et_treeType)
    EditText et_treeType;
    @BindView(R.id.et_treeHeight)
    EditText et_treeHeight;
    @BindView(R.id.et_averageDBH)
    EditText et_averageDBH;

    @BindView(R.id.et_storageCapacity)
    EditText et_storageCapacity;
    @BindView(R.id.et_soilType)
    EditText et_soilType;
    @BindView(R.id.et_area)
    EditText et_area;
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

    @BindView(R.id.rv)
    RecyclerView rv;
    //图片适配器
    ImageAdapter imageAdapter;
    /**
     * The same list object is handed to the adapter and to the pick dialog. On save it is written
     * as a JSON array, for example ["/a.jpg","/b.jpg"]; with no photos it becomes [].
     */
    List<String> imagePaths = new ArrayList<>();
    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;


    //广告条
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_forestry_collect_add;
    }

    @Override
    protected String initTitle() {
        return "林场采集";
    }


    @Override
    protected void initData() {
        super.initData();

        //图片
        imageAdapter = new ImageAdapter(getBaseActivity(), imagePaths, false);
        imageAdapter.setItemClickListener(this);
        // Nested scrolling is switched off, so the RecyclerView does not run its own nested scroll
        // inside the page.
        rv.setNestedScrollingEnabled(false);
        new LinearLayoutManager(this);
        // GridLayoutManager extends LinearLayoutManager, so it can be held in that type; the 2
        // gives two columns laid out vertically.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(imageAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // The add icon and both buttons all route to onClick below.
        ivAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        // The history menu is inflated straight into the toolbar, and its listener returns false
        // for every item, the history item included.
        toolbar.inflateMenu(R.menu.menu_history);
        //设置每个按钮的点击事件
        toolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.action_history) {
                            Intent intent = new Intent(getBaseActivity(), ForestryCollectListActivity.class);
                            startActivityForResult(intent, 1);
                        }
                        return false;
                    }
                });

        //接收位置传值
        int status = getIntent().getIntExtra("status", 0);
        if (status == 0) {
            showToast("未获取到位置信息，请手动填写~~");
        } else {
            // Any other status expects a LocationInfo under "loc". Latitude and longitude are
            // turned into text by concatenating with "", and the altitude goes through
            // MathUtils.roundTo with 2 first.
            LocationInfo loc = (LocationInfo) getIntent().getSerializableExtra("loc");
            et_addr.setText(loc.getAddressLine());
            et_lat.setText("" + loc.getLatitude());
            et_lng.setText("" + loc.getLongitude());
            et_height.setText("" + MathUtils.roundTo(loc.getAltitude(), 2));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivAdd:
                // The dialog gets the shared list and the adapter; the last argument is null.
                DialogHelper.showPickSourceDialog(getBaseActivity(), imagePaths, imageAdapter, null);
                break;
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:
                // All fields are read before validation, so optional fields left blank are kept as
                // empty strings.
                String addr_forestryBureau = et_addr_forestryBureau.getText().toString();
                String addr_forestryStation = et_addr_forestryStation.getText().toString();
                String loggingLicense = et_loggingLicense.getText().toString();

                String treeType = et_treeType.getText().toString();
                String treeHeight = et_treeHeight.getText().toString();
                String averageDBH = et_averageDBH.getText().toString();

                String storageCapacity = et_storageCapacity.getText().toString();
                String soilType = et_soilType.getText().toString();
                String area = et_area.getText().toString();
                String remark = et_remark.getText().toString();

                // Among the first fields only the station and the tree type are required; the
                // bureau and the licence may stay empty. Checks stop at the first empty field, so
                // each tap shows at most one toast.
                if (StringUtils.isEmpty(addr_forestryStation)) {
                    showToast("林场不可为空～");
                    return;
                }
                if (StringUtils.isEmpty(treeType)) {
                    showToast("树种不可为空～");
                    return;
                }
                // All four position fields must be non-empty, whether typed or filled from the
                // location extra. They are stored as text, so a latitude such as 30.5 is never
                // checked as a number.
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

                //验证通过，数据库添加数据
                ForestryCollectModel bean = new ForestryCollectModel();
                // The record gets a fresh id from TrackStatistics, and the user id from
                // AppSettings is stored as a string.
                bean.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                bean.setUid(AppSettings.getInstance(getContext()).getUid() + "");
                bean.setForestryBureau(addr_forestryBureau);
                bean.setForestryStation(addr_forestryStation);
                bean.setLoggingLicense(loggingLicense);

                bean.setTreeType(treeType);
                // Numeric fields are set only when they are non-empty; text that is not a number
                // shows a message and the form stays open.
                try {
                // For example "12.5" sets 12.5, while "12,5" throws. The message then shows and
                // the method returns before anything is inserted.
                if (StringUtils.isNotEmpty(treeHeight))
                    bean.setTreeHeight(Float.parseFloat(treeHeight));
                if (StringUtils.isNotEmpty(averageDBH))
                    bean.setAverageDBH(Float.parseFloat(averageDBH));

                if (StringUtils.isNotEmpty(storageCapacity))
                    bean.setStorageCapacity(Float.parseFloat(storageCapacity));
                bean.setSoilType(soilType);
                if (StringUtils.isNotEmpty(area))
                    bean.setArea(Float.parseFloat(area));
                } catch (NumberFormatException e) {
                    showToast("数值格式不正确～");
                    return;
                }
                bean.setRemark(remark);

                bean.setAddr(addr);
                bean.setLng(lng);
                bean.setLat(lat);
                bean.setHeight(height);

                String localImages = JSON.toJSONString(imagePaths);
                bean.setLocalImages(localImages);

                // The creation time is taken at save, not when the form opened.
                bean.setCreateTime(new Date());

                // The insert is called before the toast and finish(), so both happen only after it
                // returns.
                DatabaseManager.getInstance().insert(bean);

                showToast("保存成功");
                // finish() only marks this screen to close. The startActivity below still runs, so
                // the list opens in place of the form.
                finish();

                startActivity(new Intent(getBaseActivity(), ForestryCollectListActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //显示广告条
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    /**
     * Photo taps do nothing on this screen.
     */
    @Override
    public void onItemClick(View view, int position) {

    }
}
