/*
 * Runs a compass screen. MagneticSensor callbacks push orientation and field strength into the
 * CompassView3's sensor value and a μT label, and LocationHelper callbacks fill in the address,
 * coordinates in the user's chosen format, altitude and update time. The shared `locked` flag,
 * toggled by the clock label, freezes all of these updates and reveals the share button. Sensor
 * and location updates start in onStart and stop in onStop, using objects built in initData.
 * Saving copies the current readings into a CompassModel and opens CompassAddBottomPop to edit it;
 * the popup's callback then stamps ids and a creation time, inserts the record and opens the list.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.compass;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.CompassModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.sensor.MagneticSensor;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.sensor.view.CompassView3;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.ShareUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//指南针
public class CompassActivity extends BaseActivity implements MagneticSensor.MfieldValueListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener, CompassAddBottomPop.OnPopSaveListener {
    @BindView(R.id.ly_bg)
    LinearLayout lyBg;
    @BindView(R.id.mCompassView)
    CompassView3 mCompassView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_lng)
    TextView tvLng;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    @BindView(R.id.tv_mfield)
    TextView tvMfield;
    /**
     * When true, the sensor and location callbacks return without touching the views or the stored
     * position, so what is shown, shared and saved stays frozen.
     */
    Boolean locked = false;
    private MagneticSensor sensor;
    private LocationHelper mLocationHelper;
    /**
     * This is the last received position, written by onLocationUpdate and read when saving; it
     * stays 0 until the first location arrives.
     */
    float longitude = 0;
    float latitude = 0;
    double altitude = 0;

    @Override
    protected void initData() {
        super.initData();
        sensor = new MagneticSensor(this);
        sensor.setOnValueChangedListener(this);
        // Location updates, like the magnetic sensor, are started in onStart and stopped in onStop.
        mLocationHelper = new LocationHelper(1, null, CompassActivity.this);
        mLocationHelper.setLocationCallback(this);
        mLocationHelper.setSatelliteCallback(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivBg.setOnClickListener(this);
        tvClock.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        toolbar.inflateMenu(R.menu.compass);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_list:
                        Intent intent = new Intent(getContext(), CompassListActivity.class);
                        // The list is started for a result with request code 1; returning false
                        // leaves the menu click reported as not consumed.
                        CompassActivity.this.startActivityForResult(intent, 1);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_bg) {
            // The background index cycles 0→1→2→0, and any other stored value, such as 5, resets
            // to 0. The new value is persisted before the layout is repainted.
            int i1 = AppSettings.getInstance(this).getMainBg();
            if (i1 == 0) {
                i1 = 1;
            } else if (i1 == 1) {
                i1 = 2;
            } else {
                i1 = 0;
            }
            AppSettings.getInstance(this).setMainBg(i1);
            setBgColor(lyBg, i1);
        } else if (i == R.id.tv_clock) {
            // Locking swaps the label style and text and shows the share icon; unlocking reverses
            // each of these changes.
            if (!locked) {
                locked = true;
                tvClock.setBackgroundResource(R.mipmap.bg_compass_solid);
                tvClock.setText("解锁");
                ivShare.setVisibility(View.VISIBLE);
                tvClock.setTextColor(getResources().getColor(R.color.white));
                //插屏广告
                FullScreenAdHelper.showFullScreenAd(getBaseActivity(),90);
            } else {
                locked = false;
                tvClock.setBackgroundResource(R.mipmap.bg_compass_hollow);
                tvClock.setText("锁定");
                ivShare.setVisibility(View.INVISIBLE);
                tvClock.setTextColor(getResources().getColor(R.color.color_6e00ff));
            }
        } else if (i == R.id.iv_share) {
            // The shared text holds the direction string the compass view currently shows.
            ShareUtils.share(this, "方向：" + mCompassView.getDirectStr(), "GPS万能工具");
        } else if (i == R.id.btn_save) {
            // Takes a snapshot for the popup. longitude + "" uses Float.toString, so 116.4f gives
            // "116.4", and the long cast truncates altitude, so 45.9 gives "45". Locale.US keeps
            // the digits ASCII.
            CompassModel model = new CompassModel();
            model.setDirection(mCompassView.getDirectStr());
            model.setMagneticField(mCompassView.getSensorValue().getMagneticField()+"");
            model.setLng(longitude + "");
            model.setLat(latitude + "");
            model.setHeight(String.format(Locale.US, "%d", ((long) altitude)));
            model.setAddr(tvAddr.getText().toString());
            CompassAddBottomPop c = new CompassAddBottomPop(this, model);
            c.setOnPopSaveListener(this);
            // Back-press dismissal is disabled, so only the popup's own buttons close it.
            new XPopup.Builder(getContext())
                    .dismissOnBackPressed(false)
                    .asCustom(c).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The null checks guard a start before initData has created the helpers; both are stopped
        // again in onStop before super.onStop.
        if (sensor != null) {
            sensor.register();
        }
        if (mLocationHelper != null) {
            mLocationHelper.start();
        }
    }

    @Override
    public void onStop() {
        if (sensor != null) {
            sensor.unregister();
        }
        if (mLocationHelper != null) {
            mLocationHelper.stop();
        }
        super.onStop();
    }


    //方向的
    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        if (!locked) {
            // The arguments go in (azimuth, roll, pitch) order, swapping the callback's pitch and
            // roll positions.
            mCompassView.getSensorValue().setOrientation(azimuth, roll, pitch);
        }
    }

    //地磁场
    @Override
    public void onMagneticFieldChanged(float vectorSum, float maxRange, float currentAccuracy, float step) {
        if (!locked) {
            mCompassView.getSensorValue().setMagneticField(vectorSum);
            // The cast truncates the field strength, so 47.8 shows "47 μt".
            tvMfield.setText((int) vectorSum + " μt");
        }
    }


    @Override
    public void onLocationUpdate(LocationInfo info) {
        // A null info or a locked screen drops the whole update, so the saved coordinates match
        // what is on screen.
        if (info == null || locked) {
            return;
        }
        if (tvAddr != null) {
            tvAddr.setText(info.getAddressLine());
        }
        longitude = info.getLongitude();
        latitude = info.getLatitude();
        String lng = "";
        String lat = "";
        // Format 0 uses GeneralUtils.formatDms, format 1 uses the plain float text, and any other
        // value uses formatDecimalMinutes. The setting is read once per branch test.
        if (AppSettings.getInstance(getBaseActivity()).getLngLatFormat() == 0) {
            lng = GeneralUtils.formatDms(longitude);
            lat = GeneralUtils.formatDms(latitude);
        } else if (AppSettings.getInstance(getBaseActivity()).getLngLatFormat() == 1) {
            lng = String.valueOf(longitude);
            lat = String.valueOf(latitude);
        } else {
            lng = GeneralUtils.formatDecimalMinutes(longitude);
            lat = GeneralUtils.formatDecimalMinutes(latitude);
        }
        // The coordinate labels change only when both strings are non-empty; otherwise they keep
        // their old text while altitude and time still update.
        if (StringUtils.isNotEmpty(lng) && StringUtils.isNotEmpty(lat)) {
            if (tvLat != null) {
                tvLat.setText(lat);
            }
            if (tvLng != null) {
                tvLng.setText(lng);
            }
        }
        altitude = info.getAltitude();
        if (tvHeight != null) {
            tvHeight.setText(String.format(Locale.US, "%d m", ((long) altitude)));
        }
        if (tvTime!=null){
            // The label shows the local clock time when this callback ran, formatted with the
            // default locale.
            tvTime.setText(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
        }

    }


    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> satelliteInfoList) {
        //卫星信号
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_compass;
    }

    @Override
    protected String initTitle() {
        return "指南针";
    }


    @Override
    public void onSave(CompassModel compassModel) {
        // The edited model from the popup gets a generated uuid, the stored uid, the current time
        // and upload flag "0" before insertion. A toast is then shown and the list is opened.
        compassModel.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
        compassModel.setUid(AppSettings.getInstance(getContext()).getUid() + "");
        compassModel.setCreateTime(new Date());
        compassModel.setIsUpload("0");
        DatabaseManager.getInstance().insert(compassModel);
        showToast("保存成功~");
        startActivity(CompassListActivity.class);
    }
}
