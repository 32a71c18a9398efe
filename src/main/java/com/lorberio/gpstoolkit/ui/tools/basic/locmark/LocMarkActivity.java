/*
 * Collects a location record from a form and writes it to the local database. When the launching
 * intent carries a nonzero "status", the form is prefilled from the LocationInfo under "loc" and
 * the satellite count under "num"; otherwise the user is told to type everything by hand. Text
 * watchers on the two coordinate fields keep longitudeText and latitudeText in step with what is
 * typed and show a formatted preview beside each field. The save handler validates those strings,
 * builds a LocMarkModel, inserts it and opens the saved-location list, which the toolbar menu can
 * also open directly.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmark;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.CoordinateUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.util.Date;

/**
 * 保存位置
 */
public class LocMarkActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.et_lat)
    EditText etLat;
    /**
     * tvLng and tvLat show the formatted preview of the coordinate text and are emptied whenever
     * that text fails validation.
     */
    @BindView(R.id.tv_lng)
    TextView tvLng;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.et_satellite)
    EditText etSatellite;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * Set only on the prefilled path; it stays null when status is 0 and is read nowhere else.
     */
    LocationInfo location;
    /**
     * Raw coordinate text that save writes. It is seeded from location and then overwritten by the
     * watchers on each edit, so save uses these strings rather than reading etLng and etLat.
     */
    String longitudeText, latitudeText;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        toolbar.inflateMenu(R.menu.menu_activity_loc_mark);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the saved-location list with request code 1; returning false leaves the
                // click unconsumed.
                if (item.getItemId() == R.id.menu_loc_mark_list){
                    Intent intent = new Intent(getContext(), LocMarkListActivity.class);
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });

        // A missing "status" extra reads as 0, the manual-entry path. Any other value requires a
        // LocationInfo under "loc", because its getters are called without a null check.
        int status = getIntent().getIntExtra("status", 0);
        if (status == 0){
            showToast("未获取到位置信息，请手动填写，请注意经纬度格式~~");
        }else {
            location = (LocationInfo) getIntent().getSerializableExtra("loc");
            // Coordinates become text by string concatenation, so they keep Java's default number
            // formatting: a longitude of 116.4 becomes "116.4".
            longitudeText = location.getLongitude() +"";
            latitudeText = location.getLatitude()+ "";
            // getStringExtra returns null when "num" is absent, and the null + "" below then puts
            // the literal text null in the field.
            String satellite = getIntent().getStringExtra("num");

            etName.setText(location.getAddressLine());
            // These setText calls run before the watchers are attached further down, so prefilling
            // raises no validation toasts.
            etLng.setText(longitudeText);
            tvLng.setText(CoordinateUtils.formatCoordinate(location.getLongitude()));
            etLat.setText(latitudeText);
            tvLat.setText(CoordinateUtils.formatCoordinate(location.getLatitude()));
            etHeight.setText( MathUtils.roundTo(location.getAltitude(),2) + "");
            etSatellite.setText(satellite+ "");

        }

        // Runs on every keystroke in the longitude field. Text that fails isValidLongitude shows a
        // toast and clears the preview; only text that passes is parsed for the preview.
        etLng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                longitudeText = s.toString();

                if (!CoordinateUtils.isValidLongitude(longitudeText)){
                    showToast("经度范围不正确，请重新输入~");
                    tvLng.setText("");

                }else {

                    // Parsed as a float for display only; longitudeText keeps the exact typed
                    // string.
                    tvLng.setText(CoordinateUtils.formatCoordinate(Float.parseFloat(longitudeText)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the longitude watcher for latitude, using isValidLatitude.
        etLat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                latitudeText = s.toString();

                if (!CoordinateUtils.isValidLatitude(latitudeText)){
                    showToast("纬度范围不正确，请重新输入~");
                    tvLat.setText("");

                }else {

                    tvLat.setText(CoordinateUtils.formatCoordinate(Float.parseFloat(latitudeText)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Cancel just closes the screen. Save checks name, longitude, latitude and height in that
     * order and stops at the first failure with a toast; satellite and remark may be empty.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                String name = etName.getText().toString();
                String height = etHeight.getText().toString();
                String satellite = etSatellite.getText().toString();
                String remark = etRemark.getText().toString();

                if (StringUtils.isEmpty(name)){
                    showToast("位置不能为空");
                    return;
                }

                // Coordinates are checked again here because the watchers only warn; they do not
                // stop invalid text from reaching save.
                if (StringUtils.isEmpty(longitudeText)){
                    showToast("经度不能为空");
                    return;
                }else {
                    if (!CoordinateUtils.isValidLongitude(longitudeText)){
                        showToast("经度范围不正确，请重新输入~");
                        return;
                    }
                }

                if (StringUtils.isEmpty(latitudeText)){
                    showToast("纬度不能为空");
                    return;
                }else {
                    if (!CoordinateUtils.isValidLatitude(latitudeText)){
                        showToast("纬度范围不正确，请重新输入~");
                        return;
                    }
                }

                if (StringUtils.isEmpty(height)){
                    showToast("高度不能为空");
                    return;
                }


                LocMarkModel model = new LocMarkModel();
                // Each record gets a new id from TrackStatistics.generateUniqueId, and uid is
                // stored as the text form of the uid in the app settings.
                model.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                model.setUid(AppSettings.getInstance(getContext()).getUid()+"");
                model.setName(name);
                model.setLng(longitudeText);
                model.setLat(latitudeText);
                model.setHeight(height);
                model.setSatellite(satellite);
                model.setCreateTime(new Date());
                model.setRemark(remark);
                // The success toast follows as soon as insert returns; no result from insert is
                // checked.
                DatabaseManager.getInstance().insert(model);
                showToast("保存成功~");

                // Opens the list without finishing, so this form stays on the back stack beneath
                // it with its fields still filled.
                startActivity(LocMarkListActivity.class);
                break;
        }
    }

    /**
     * The banner is requested on every resume, including each return from the list screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_loc_mark;
    }

    @Override
    protected String initTitle() {
        return "位置记录";
    }
}
