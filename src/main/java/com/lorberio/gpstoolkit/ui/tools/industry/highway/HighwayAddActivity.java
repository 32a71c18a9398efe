/*
 * Collects a new highway record from a form and saves it to the local database. initView pre-fills
 * the start latitude, longitude and altitude from a LocationInfo in the intent when the "status"
 * extra is nonzero; otherwise a toast asks for manual entry. The imagePaths list and its grid
 * adapter are handed to the picker dialog, and on save the list is stored as a JSON string in the
 * model. Saving requires only a non-empty name; it builds a HighwayModel, inserts it, closes this
 * screen and opens the highway list.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.highway;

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
import com.lorberio.gpstoolkit.bean.model.HighwayModel;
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

public class HighwayAddActivity extends BaseActivity implements ImageAdapter.ItemClickListener {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_lenth)
    EditText et_lenth;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.et_lat)
    EditText et_lat;
    @BindView(R.id.et_lng)
    EditText et_lng;
    @BindView(R.id.et_height)
    EditText et_height;
    @BindView(R.id.et_end_lat)
    EditText et_end_lat;
    @BindView(R.id.et_end_lng)
    EditText et_end_lng;
    @BindView(R.id.et_end_height)
    EditText et_end_height;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    ImageAdapter adapter;
    /**
     * The same list instance is shown by the adapter, passed to the picker dialog and serialized
     * on save, so all three see one set of paths; with no images it is saved as "[]".
     */
    List<String> imagePaths = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_highway_add;
    }

    @Override
    protected void initData() {
        super.initData();

        adapter = new ImageAdapter(getBaseActivity(), imagePaths, false);
        adapter.setItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // This replaces the LinearLayoutManager made on the line before, so the grid of two
        // columns is what the list uses; GridLayoutManager extends LinearLayoutManager, so the
        // variable can hold it.
        layoutManager = new GridLayoutManager(this, 2);
        // 1 is the value of RecyclerView.VERTICAL, so rows stack downward with two images per row.
        layoutManager.setOrientation(1);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        super.initListener();

        // The activity itself is the listener, and onClick tells the three views apart by id.
        ivAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:

                String name = et_name.getText().toString();
                String length = et_lenth.getText().toString();
                String remark = et_remark.getText().toString();
                // The name is the only required field; break leaves the switch before anything is
                // saved, so the form stays open with its input.
                if (StringUtils.isEmpty(name)) {
                    showToast("名称不能为空～");
                    break;
                }
                String lat = et_lat.getText().toString();
                String lng = et_lng.getText().toString();
                String height = et_height.getText().toString();
                String endLat = et_end_lat.getText().toString();
                String endLng = et_end_lng.getText().toString();
                String endHeight = et_end_height.getText().toString();

                HighwayModel model = new HighwayModel();
                model.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                // Concatenating with "" turns the uid into the string the model stores.
                model.setUid("" + AppSettings.getInstance(getContext()).getUid());
                model.setName(name);
                // Length and remark are set only when typed, so they otherwise keep the model's
                // defaults, while the coordinates and heights are stored as typed, even when
                // empty.
                if (StringUtils.isNotEmpty(length)) {
                    model.setLength(length);
                }
                if (StringUtils.isNotEmpty(remark)) {
                    model.setRemark(remark);
                }
                model.setLng(lng);
                model.setLat(lat);
                model.setHeight(height);
                model.setEndLng(endLng);
                model.setEndLat(endLat);
                model.setEndHeight(endHeight);
                model.setLocalImages(JSON.toJSONString(imagePaths));
                model.setCreateTime(new Date());

                DatabaseManager.getInstance().insert(model);
                showToast("保存成功");
                // The form is finished before the list opens, so the back key from the list does
                // not return to it.
                finish();
                startActivity(new Intent(getBaseActivity(), HighwayListActivity.class));
                break;
            case R.id.iv_add:
                DialogHelper.showPickSourceDialog(getBaseActivity(), imagePaths, adapter, null);
                break;
        }
    }

    @Override
    protected void initView() {
        toolbar.inflateMenu(R.menu.menu_driveline);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.droute) {
                    Intent intent = new Intent(getBaseActivity(), HighwayListActivity.class);
                    // Request code 1 is sent, but this class does not override onActivityResult;
                    // returning false reports the menu click as not consumed.
                    startActivityForResult(intent, 1);
                }

                return false;
            }
        });

        int status = getIntent().getIntExtra("status", 0);
        // A missing "status" extra reads as 0. Callers passing any nonzero status must also pass a
        // LocationInfo under "loc", because the else branch reads it without a null check.
        if (status == 0) {
            showToast("未获取到位置信息，请手动填写~~");
        } else {
            LocationInfo locationInfo = (LocationInfo) getIntent().getSerializableExtra("loc");
            et_lat.setText(locationInfo.getLatitude() + "");
            et_lng.setText(locationInfo.getLongitude() + "");
            // The altitude goes through MathUtils.roundTo with 2 before being shown as text.
            et_height.setText(MathUtils.roundTo(locationInfo.getAltitude(), 2) + "");
        }
    }

    @Override
    protected String initTitle() {
        return "公路管理";
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner container is filled again on each resume.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
