/*
 * Shows the stored settings as text or switch state and stores each change the moment the user
 * makes it. Value rows open a popup whose save callback writes the new value and then calls
 * showValues, so the labels are reread from storage rather than taken from the popup; switches
 * write straight from their listeners. The alarm tone goes through the system ringtone picker and
 * comes back in onActivityResult, and logout clears the login flag before closing.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lxj.xpopup.XPopup;

/**
 * 设置: the GPS fix interval, coordinate system and format, the remembered tool modes, satellites in use,
 * the over-speed value, sound, alarm tone and screen-on, the daily step target, and logout. Every change
 * is stored at once.
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Request code that ties the ringtone picker's result back to this screen.
     */
    private static final int REQUEST_WARN_SOUND = 1;
    /** Index = the stored ucs / lngLatFormat value. */
    private static final String[] UCS = {"WGS84", "GCJ-02", "BD-09"};
    /**
     * Both arrays have three entries, so stored ucs and lngLatFormat values must lie in 0 to 2 for
     * showValues to index them.
     */
    private static final String[] FORMATS = {"度分秒", "十进制度", "度分"};

    TextView tvGpsRate, tvUcs, tvLngLatFormat, tvSpeedWarn, tvStepDay, tvLogout;
    Switch swStarInUse, swSpeedWarnSound, swSpeedScreen;

    @Override
    protected String initTitle() {
        return "设置";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        tvGpsRate = findViewById(R.id.tv_gps_rate);
        tvUcs = findViewById(R.id.tv_ucs);
        tvLngLatFormat = findViewById(R.id.tv_lnglat_format);
        tvSpeedWarn = findViewById(R.id.tv_speed_warn);
        tvStepDay = findViewById(R.id.tv_step_day);
        tvLogout = findViewById(R.id.tv_logout);
        swStarInUse = findViewById(R.id.sw_star_in_use);
        swSpeedWarnSound = findViewById(R.id.sw_speed_warn_sound);
        swSpeedScreen = findViewById(R.id.sw_speed_screen);
    }

    @Override
    protected void initData() {
        // Runs showValues for the text rows, then copies the three boolean settings into the
        // switches.
        super.initData();
        AppSettings settings = AppSettings.getInstance(this);
        showValues();
        swStarInUse.setChecked(settings.getIsStarShowInUse());
        swSpeedWarnSound.setChecked(settings.getIsSpeedWarnSound());
        swSpeedScreen.setChecked(settings.getIsSpeedScreenOnoff());
        // The logout row appears only for a signed-in user.
        tvLogout.setVisibility(settings.getIsLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        AppSettings settings = AppSettings.getInstance(this);
        findViewById(R.id.ly_gps_rate).setOnClickListener(this);
        findViewById(R.id.ly_ucs).setOnClickListener(this);
        findViewById(R.id.ly_lnglat_format).setOnClickListener(this);
        findViewById(R.id.ly_speed_warn).setOnClickListener(this);
        findViewById(R.id.ly_step_day).setOnClickListener(this);
        findViewById(R.id.ly_func_model).setOnClickListener(this);
        findViewById(R.id.ly_speed_warn_sound).setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        // Each switch saves its new state directly, with no refresh needed since the switch itself
        // shows it.
        swStarInUse.setOnCheckedChangeListener((b, checked) -> settings.setIsStarShowInUse(checked));
        swSpeedWarnSound.setOnCheckedChangeListener((b, checked) -> settings.setIsSpeedWarnSound(checked));
        swSpeedScreen.setOnCheckedChangeListener((b, checked) -> settings.setIsSpeedScreenOnoff(checked));
    }

    private void showValues() {
        AppSettings settings = AppSettings.getInstance(this);
        // Units are appended here, e.g. a stored rate 5 reads "5秒" and a speed value 60 reads
        // "60km/h".
        tvGpsRate.setText(settings.getGpsLocTimeRate() + "秒");
        tvUcs.setText(UCS[settings.getUcs()]);
        tvLngLatFormat.setText(FORMATS[settings.getLngLatFormat()]);
        tvSpeedWarn.setText(settings.getSpeedWarnValue() + "km/h");
        tvStepDay.setText(settings.getStepDayStepValue() + "步");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read once per click; the callbacks below capture it and run later, when the popup saves.
        AppSettings settings = AppSettings.getInstance(this);
        switch (v.getId()) {
            case R.id.ly_gps_rate:
                SettingsGpsLocTimeRatePop ratePop = new SettingsGpsLocTimeRatePop(this);
                ratePop.setOnPopSaveRateListener(value -> {
                    settings.setGpsLocTimeRate(value);
                    showValues();
                });
                new XPopup.Builder(this).asCustom(ratePop).show();
                break;
            case R.id.ly_ucs:
                // The list opens with the stored index preselected, and the tapped position is
                // stored as the new index, matching UCS.
                new XPopup.Builder(this).asCenterList("坐标系", UCS, null, settings.getUcs(), (position, text) -> {
                    settings.setUcs(position);
                    showValues();
                }).show();
                break;
            case R.id.ly_lnglat_format:
                new XPopup.Builder(this).asCenterList("经纬度格式", FORMATS, null, settings.getLngLatFormat(), (position, text) -> {
                    settings.setLngLatFormat(position);
                    showValues();
                }).show();
                break;
            case R.id.ly_speed_warn:
                SettingsSpeedWarnValuePop warnPop = new SettingsSpeedWarnValuePop(this);
                warnPop.setOnPopSaveListener(value -> {
                    // This popup hands back the value as text, so it is parsed to an int before
                    // storing.
                    settings.setSpeedWarnValue(Integer.parseInt(value));
                    showValues();
                });
                new XPopup.Builder(this).asCustom(warnPop).show();
                break;
            case R.id.ly_step_day:
                SettingsStepDayStepValuePop stepPop = new SettingsStepDayStepValuePop(this);
                stepPop.setOnPopSaveListener(value -> {
                    settings.setStepDayStepValue(value);
                    showValues();
                });
                new XPopup.Builder(this).asCustom(stepPop).show();
                break;
            case R.id.ly_func_model:
                // No save callback: the mode popup stores each tick itself.
                new XPopup.Builder(this).asCustom(new SettingsFuncModelPop(this)).show();
                break;
            case R.id.ly_speed_warn_sound:
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                // Only alarm tones are listed, the silent entry is hidden, and the current tone is
                // preselected; an empty stored uri preselects nothing.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                String uri = settings.getSpeedWarnSoundUri();
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, StringUtils.isEmpty(uri) ? null : Uri.parse(uri));
                // The result arrives in onActivityResult under REQUEST_WARN_SOUND.
                startActivityForResult(intent, REQUEST_WARN_SOUND);
                break;
            case R.id.tv_logout:
                // Only the login flag is cleared; the stored user id and profile stay. Cancel just
                // closes the dialog.
                new XPopup.Builder(this).asConfirm("提示", "确定退出当前账号吗？", "取消", "退出", () -> {
                    settings.setIsLogin(false);
                    finish();
                }, null, false).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the stored tone as is.
        if (requestCode == REQUEST_WARN_SOUND && resultCode == RESULT_OK) {
            Uri picked = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked uri is ignored, so the previous tone is kept.
            if (picked != null) AppSettings.getInstance(this).setSpeedWarnSoundUri(picked.toString());
        }
    }
}
