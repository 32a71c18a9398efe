/*
 * Lets the user switch the location camera's watermark and each of its detail items on or off,
 * storing every flag through AppSettings. initData loads the stored flags into the bound switches
 * and mirrors the watermark switch onto lyChild's visibility. initListener routes every switch to
 * onCheckedChanged, which writes the new value back. The detail switches sit in lyChild, which is
 * shown only while the watermark is on, and onResume places a banner in flAdvert.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

/**
 * 定位拍照设置
 */
public class LocCameraSettingActivity  extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.s_watermark)
    Switch sWatermark;
    @BindView(R.id.s_time)
    Switch sTime;
    @BindView(R.id.s_name)
    Switch sName;
    @BindView(R.id.s_loc)
    Switch sLoc;
    @BindView(R.id.s_lnglat)
    Switch sLnglat;
    @BindView(R.id.s_height)
    Switch sHeight;
    @BindView(R.id.s_remark)
    Switch sRemark;
    /**
     * Container of the detail switches; visible only while sWatermark is checked.
     */
    @BindView(R.id.ly_child)
    LinearLayout lyChild;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    @Override
    protected String initTitle() {
        return"相机设置";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_camera_set;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        // setChecked calls onCheckedChanged when a listener is already attached, which would only
        // store the same value again.
        sWatermark.setChecked(AppSettings.getInstance(getBaseContext()).getIsWaterMarkOpen());
        // Read after the setChecked above, so lyChild matches the stored watermark flag; false
        // hides it with GONE, which also frees its layout space.
        lyChild.setVisibility(sWatermark.isChecked() ? View.VISIBLE : View.GONE);
        sTime.setChecked(AppSettings.getInstance(getBaseContext()).getIsTimeOpen());
        sName.setChecked(AppSettings.getInstance(getBaseContext()).getIsNameOpen());
        sLoc.setChecked(AppSettings.getInstance(getBaseContext()).getIsLocOpen());
        sLnglat.setChecked(AppSettings.getInstance(getBaseContext()).getIsLnglatOpen());
        sHeight.setChecked(AppSettings.getInstance(getBaseContext()).getIsHeightOpen());
        sRemark.setChecked(AppSettings.getInstance(getBaseContext()).getIsRemarkOpen());

        // The toolbar's navigation button closes the screen; each change was stored when its
        // switch moved, so nothing is saved here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        sWatermark.setOnCheckedChangeListener(this);
        sTime.setOnCheckedChangeListener(this);
        sName.setOnCheckedChangeListener(this);
        sLoc.setOnCheckedChangeListener(this);
        sLnglat.setOnCheckedChangeListener(this);
        sHeight.setOnCheckedChangeListener(this);
        sRemark.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // One listener serves all seven switches; the id picks which AppSettings flag receives b,
        // and an id not listed changes nothing.
        switch (compoundButton.getId()){
            case R.id.s_watermark:
                AppSettings.getInstance(getBaseContext()).setIsWaterMarkOpen(b);
                // Only the watermark case also updates lyChild; turning it off hides the detail
                // switches but leaves their stored flags as they were.
                if (b){
                    lyChild.setVisibility(View.VISIBLE);
                }else {
                    lyChild.setVisibility(View.GONE);
                }
                break;
            case R.id.s_time:
                AppSettings.getInstance(getBaseContext()).setIsTimeOpen(b);
                break;
            case R.id.s_name:
                AppSettings.getInstance(getBaseContext()).setIsNameOpen(b);
                break;
            case R.id.s_loc:
                AppSettings.getInstance(getBaseContext()).setIsLocOpen(b);
                break;
            case R.id.s_lnglat:
                AppSettings.getInstance(getBaseContext()).setIsLnglatOpen(b);
                break;
            case R.id.s_height:
                AppSettings.getInstance(getBaseContext()).setIsHeightOpen(b);
                break;
            case R.id.s_remark:
                AppSettings.getInstance(getBaseContext()).setIsRemarkOpen(b);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so the banner is requested again each time.
        super.onResume();
        //展示广告
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(),flAdvert);
    }
}
