/*
 * Drives the home screen: loadData starts a LocationHelper and a MagneticSensor, and their
 * callbacks write into the bound views. onLocationUpdate fills speed, weather, the converted and
 * formatted coordinates, altitude, address and time. onSatellitesUpdate counts tracked and used
 * satellites for each constellation, feeds the compass view and sets the signal icon.
 * onLocationUpdate then reads tvAll, the text onSatellitesUpdate writes, and passes it to an
 * AddressListener. The tool buttons are gated by FeatureGate and by free uses per day, and a
 * main-looper Handler handed to AdvertApi.requestAdverts picks a membership dialog from the
 * messages it receives.
 */
package com.lorberio.gpstoolkit.ui.home;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.sensor.MagneticSensor;
import com.lorberio.gpstoolkit.sensor.view.CompassView3;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;
import com.lorberio.gpstoolkit.ui.me.LoginActivity;
import com.lorberio.gpstoolkit.ui.me.SettingsActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.EletextReceiveActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.SignalDetectionActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.StarAnalyseActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.common.VipFuncUsage;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.ScreenUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdUtil;
import com.lorberio.gpstoolkit.advert.AdvertApi;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.List;
import java.util.Locale;

/**
 * Implements five listener interfaces so the fragment itself is the callback target for
 * magnetic-sensor, location, satellite, click and compass-drawer events; each one is wired up in
 * loadData or initView.
 */
public class HomeFragment extends BaseFragment implements MagneticSensor.MfieldValueListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener, View.OnClickListener, CompassView3.OnActionListener {


    /**
     * Set through setAddressListener; onLocationUpdate calls it with the new LocationInfo and the
     * text of tvAll before its first slash, which onSatellitesUpdate has set to the used-satellite
     * count.
     */
    public interface AddressListener {
        void onAddressResolved(LocationInfo locationInfo, String address);
    }

    /**
     * HomeFragment_ViewBinding fills these fields from fragment_home and nulls them again in
     * unbind, so they are usable only while the bound view exists.
     */
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.rl_gps)
    RelativeLayout rlGps;

    @BindView(R.id.v)
    View v;

    @BindView(R.id.ivSign)
    ImageView ivSign;

    @BindView(R.id.ivQuestion)
    ImageView ivQuestion;

    @BindView(R.id.ivAnalyse)
    ImageView ivAnalyse;

    @BindView(R.id.ivEletext)
    ImageView ivEletext;

    @BindView(R.id.ivCompass_bg)
    ImageView ivCompassBg;

    @BindView(R.id.mCompassView)
    com.lorberio.gpstoolkit.sensor.view.CompassView3 mCompassView;

    @BindView(R.id.ivBg)
    ImageView ivBg;

    @BindView(R.id.tvCn)
    TextView tvCn;
    @BindView(R.id.tvUs)
    TextView tvUs;

    @BindView(R.id.tvRu)
    TextView tvRu;
    @BindView(R.id.tvEu)
    TextView tvEu;
    @BindView(R.id.tvJp)
    TextView tvJp;
    @BindView(R.id.tvXx)
    TextView tvXx;

    @BindView(R.id.tvLat)
    TextView tvLat;
    @BindView(R.id.tvTime)
    TextView tvTime;


    @BindView(R.id.tvLng)
    TextView tvLng;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvHeight_unit)
    TextView tvHeightUnit;

    @BindView(R.id.tvAddr)
    TextView tvAddr;

    @BindView(R.id.tvMfield)
    TextView tvMfield;
    @BindView(R.id.tvMfield_unit)
    TextView tvMfieldUnit;
    @BindView(R.id.tvAll)
    TextView tvAll;


    @BindView(R.id.img_weather)
    ImageView mImgWeather;

    @BindView(R.id.tvWeather)
    TextView tvWeather;
    @BindView(R.id.tvTemp)
    TextView tvTemp;

    @BindView(R.id.tvTemp_unit)
    TextView tvTempUnit;

    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvSpeed_unit)
    TextView tvSpeedUnit;

    @BindView(R.id.tvSunUp)
    TextView tvSunUp;
    @BindView(R.id.tvSunDown)
    TextView tvSunDown;

    @BindView(R.id.tvSunShow)
    ImageView tvSunShow;


    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;


    /**
     * Only loadData assigns this, so it stays null until then; the null checks in onStart and
     * onStop rely on that.
     */
    private MagneticSensor sensorManager;


    /**
     * Created and started in loadData; onActivityResult restarts it, and
     * onRequestPermissionsResult forwards permission results to it.
     */
    private LocationHelper locationHelper;

    /**
     * Stays null until setAddressListener is called, and while it is empty onLocationUpdate skips
     * the callback.
     */
    private AddressListener addressListener;


    /**
     * Uses the main looper so dialogs open on the UI thread whichever thread posts. A message with
     * what 0 opens the member-or-video dialog with msg.obj as the feature index, and that obj must
     * be an Integer or the cast throws; any other what opens the member-only dialog.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if(msg.what == 0 ){

                DialogHelper.showMemberOrVideoDialog( HomeFragment.this.getFragment(), (Integer) msg.obj);

            }else{

                DialogHelper.showMemberOnlyContextDialog( HomeFragment.this.getFragment().getActivity());

            }
        }
    };


    /**
     * 地磁传感器改变
     */
    @Override
    public void onMagneticFieldChanged(float x_val, float y_val, float z_val, float mfield) {

        tvMfield.setText((int) x_val + "");
        tvMfieldUnit.setText(" μT");

    }

    @Override
    public void onLocationUpdate(LocationInfo info) {
        // Everything below runs only for a location that StringUtils accepts; for a rejected one
        // every view keeps its last value.
        if (!StringUtils.isInvalidLocation(info)) {
            tvSpeed.setText(MathUtils.roundTo(info.getSpeed(), 1) + "");
            tvSpeedUnit.setText(" km/h");

            // weatherIconRes returns -1 when nothing matches, and in that case the previous icon
            // stays in place.
            int imgResId = GeneralUtils.weatherIconRes(info.getId());
            if (imgResId != -1) {
                mImgWeather.setImageResource(imgResId);
            }



            // Weather and temperature are written only when a description exists. The temperatures
            // are truncated to int, so 12.7 and 25.2 show as 12~25.
            if (StringUtils.isNotBlank(info.getWeatherDesc())){
                tvWeather.setText(info.getWeatherDesc() +"");
                tvTemp.setText((int)(info.getTempMin()) + "~" + (int)(info.getTempMax()));
                tvTempUnit.setText(" ℃");
            }


            float longitude = info.getLongitude(); //经度
            float latitude = info.getLatitude(); //纬度


            // UCS setting 1 converts with toGcj02 and 2 with toBd09; any other value keeps the raw
            // coordinates. The converters return doubles in latitude, longitude order, and these
            // are narrowed back to float.
            if (AppSettings.getInstance(getActivity()).getUcs() == 1) {
                double[] latLng = CoordinateConverter.toGcj02(latitude, longitude);
                latitude = (float) latLng[0];
                longitude = (float) latLng[1];
            }else if (AppSettings.getInstance(getActivity()).getUcs() == 2) {
                double[] latLng = CoordinateConverter.toBd09(latitude, longitude);
                latitude = (float) latLng[0];
                longitude = (float) latLng[1];
            }

            String lng = "";
            String lat = "";
            // Format 0 gives degrees-minutes-seconds and 1 gives the plain float text; any other
            // value falls through to decimal minutes.
            if (AppSettings.getInstance(getActivity()).getLngLatFormat() == 0) {
                lng = GeneralUtils.formatDms(longitude);
                lat = GeneralUtils.formatDms(latitude);
            }else if (AppSettings.getInstance(getActivity()).getLngLatFormat() == 1) {
                lng = String.valueOf(longitude);
                lat = String.valueOf(latitude);
            }else  {
                lng = GeneralUtils.formatDecimalMinutes(longitude);
                lat = GeneralUtils.formatDecimalMinutes(latitude);
            }


            tvLat.setText(lat);
            tvLng.setText(lng);

            AppLog.logDebug("lat  lng", String.format("%s\n%s", lng, lat));
            // The cast to long drops the fraction, so an altitude of 123.9 m shows as 123.
            double altitude = info.getAltitude();
            tvHeight.setText(String.format(Locale.US, "%d", (long) altitude));
            tvHeightUnit.setText(" m");

            AppLog.logDebug("mTxtAltitude", String.format(Locale.US, "%d m", (long) altitude));


            // Address and time are replaced only when present, so an update without them keeps the
            // earlier text.
            if (info.getAddressLine() != null) {
                tvAddr.setText(info.getAddressLine());
                AppLog.logDebug("address", info.getAddressLine());
            }

            if(StringUtils.isNotEmpty(info.getTimeStr())){
                tvTime.setText(info.getTimeStr());
            }




            // tvAll holds used/total from onSatellitesUpdate, for example 8/23, so the split
            // passes 8. The callback fires only when tvAll is non-empty and a listener is set.
            if(StringUtils.isNotEmpty(tvAll.getText().toString())
            && StringUtils.isNotEmpty(addressListener)){
                addressListener.onAddressResolved(info,    tvAll.getText().toString().split("/")[0]);
            }



        }
    }


    @Override
    public void onAction() {

        // A compass-drawer action always opens the member-or-video dialog with feature index 2.
        DialogHelper.showMemberOrVideoDialog(HomeFragment.this, 2);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The navigation icon is swapped for the home menu. Only the settings item is handled, and
        // returning false leaves the click unconsumed.
        toolbar.setNavigationIcon(null);
        toolbar.inflateMenu(R.menu.menu_home);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.option_home_setting) {
                    openActivity(SettingsActivity.class);

                }

                return false;
            }
        });


        // 将大小重置

        //修改绘制的gps的大小
        ViewGroup.LayoutParams layoutParams = rlGps.getLayoutParams();
        // The GPS panel is sized to 95% of the activity width, so a width of 1080 px gives a
        // height of 1026 px; the compass background becomes a square of that side.
        layoutParams.height = (int) (ScreenUtils.getActivityWidth(getActivity()) * 0.95);
        rlGps.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = ivCompassBg.getLayoutParams();
        layoutParams1.width = (int) (ScreenUtils.getActivityWidth(getActivity()) * 0.95);
        layoutParams1.height = layoutParams1.width;
        ivCompassBg.setLayoutParams(layoutParams1);

        layoutParams1.height =  (int)(layoutParams1.width * 0.8);
        layoutParams1.height =  layoutParams1.width;
        v.setLayoutParams(layoutParams1);

        // register() runs from onStart behind a null check, not here.
        sensorManager = new MagneticSensor(getActivity());
        sensorManager.setOnValueChangedListener(this);


        // Callbacks are set before start() so that the first location and satellite updates
        // already reach this fragment.
        locationHelper = new LocationHelper(0, this, null);
        locationHelper.setLocationCallback(this);
        locationHelper.setSatelliteCallback(this);
        locationHelper.start();
        // With no network only a toast is shown. The GPS-provider check and its dialog run only
        // when a network is available.
        if (!GeneralUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        }else{
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

            //如果GPS模块没有打开，则弹窗提示
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                DialogHelper.showGpsDisabledDialog(getActivity());

            }
        }


    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        super.initView();

        // All five views share onClick, which dispatches on the view id.
        ivSign.setOnClickListener(this);   //信号
        ivAnalyse.setOnClickListener(this);  //分析
        ivQuestion.setOnClickListener(this);  //帮助
        ivEletext.setOnClickListener(this);
        ivBg.setOnClickListener(this);   //换背景图

        // Routes compass-drawer actions to onAction.
        mCompassView.getCompassDrawer().setListener(this);


    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public  void   setAddressListener(AddressListener addressListener){

        this.addressListener = addressListener;
    }


    /**
     * 卫星定位搜索数量
     */
    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> satList) {


        // The compass gets the whole list before any counting, so satellites not used in the fix
        // are drawn as well.
        mCompassView.setStatellites(satList);


        int used_cn = 0;
        int used_us = 0;
        int used_ru = 0;
        int used_eu = 0;
        int used_jp = 0;
        int used_xx = 0;

        int all_cn = 0;
        int all_us = 0;
        int all_ru = 0;
        int all_eu = 0;
        int all_jp = 0;
        int all_xx = 0;
        // Constellation codes 1 to 6 map to the cn, us, ru, eu, jp and xx counters, and a
        // satellite with any other code is left out of every label and total. Each satellite adds
        // to its all_ counter, and also to its used_ counter if it is used in the fix.
        for (SatelliteInfo info : satList) {

            if (info.getConstellation() == 1) {
                all_cn++;
                if (info.isUsedInFix()) {
                    used_cn++;
                }
            } else if (info.getConstellation() == 2) {
                all_us++;
                if (info.isUsedInFix()) {
                    used_us++;
                }
            } else if (info.getConstellation() == 3) {
                all_ru++;
                if (info.isUsedInFix()) {
                    used_ru++;
                }
            } else if (info.getConstellation() == 4) {
                all_eu++;
                if (info.isUsedInFix()) {
                    used_eu++;
                }
            } else if (info.getConstellation() == 5) {
                all_jp++;
                if (info.isUsedInFix()) {
                    used_jp++;
                }
            } else if (info.getConstellation() == 6) {
                all_xx++;
                if (info.isUsedInFix()) {
                    used_xx++;
                }
            }




        }

        // count is the number of used satellites across all six groups; tvAll shows it over the
        // total tracked, so 3+5 used out of 10+12 tracked gives 8/22.
        int count = used_cn + used_us + used_ru + used_eu + used_jp + used_xx;
        tvCn.setText(used_cn + "/" + all_cn);
        tvUs.setText(used_us + "/" + all_us);
        tvRu.setText(used_ru + "/" + all_ru);
        tvEu.setText(used_eu + "/" + all_eu);
        tvJp.setText(used_jp + "/" + all_jp);
        tvXx.setText(used_xx + "/" + all_xx);

        tvAll.setText(count + "/" + (all_cn + all_us + all_ru + all_eu + all_jp + all_xx));


        // The signal icon is chosen from count: 0 gives ic_sign_0, and 1 to 9 give ic_sign_1, so 7
        // used satellites show ic_sign_1.
        if(  count ==0 ){
            ivSign.setImageResource(R.mipmap.ic_sign_0);
        }else    if(  count > 0 && count < 10 ){
            ivSign.setImageResource(R.mipmap.ic_sign_1);
        }else    if(  count > 10 && count < 20 ){
            ivSign.setImageResource(R.mipmap.ic_sign_2);
        }else    if(  count > 20 && count < 30 ){
            ivSign.setImageResource(R.mipmap.ic_sign_3);
        }else    if(  count > 40 ){
            ivSign.setImageResource(R.mipmap.ic_sign_4);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1002 restarts location updates; any other code is ignored
        // here.
        if (requestCode == 1002) {
            locationHelper.start();

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // An id not listed here gets no action beyond BaseFragment's onClick.
        switch (v.getId()){

            case R.id.ivBg:

                //换背景图
                int bg = AppSettings.getInstance(getActivity()).getMainBg();
                // Cycles the background through 0, 1, 2 and back to 0, and any other stored value
                // resets to 0. The choice is saved before MainActivity applies it, and that cast
                // needs the host activity to be MainActivity.
                if( bg == 0){
                    bg =1;
                }else if( bg == 1){
                    bg =2;
                }else{
                    bg =0;
                }

                AppSettings.getInstance(getActivity()).setMainBg(bg);
                ((MainActivity) getActivity()).setBackgroundForTab(bg);
                break;

            case R.id.ivQuestion:

                // Pressing back does not dismiss the help popup; only its own buttons close it.
                HomeQuestionPop closePop = new HomeQuestionPop(((MainActivity)getActivity()));
                new XPopup.Builder(getContext())
                         .dismissOnBackPressed(false)
                        .asCustom(closePop)
                        .show();
                break;



            case R.id.ivEletext:

                // All three tool buttons use the same gate. If not activated, LoginActivity opens;
                // if activated and isTrialExpired is true, the tool opens directly. Otherwise
                // defaultEnabled requests adverts through the handler, and when it is off, a free
                // use left today opens the tool, or else the member-or-video dialog appears.
                if (FeatureGate.isActivated()) {
                    if( !FeatureGate.isTrialExpired()){

                        if( AppConstants.defaultEnabled){
                            AdvertApi.requestAdverts( handler, getFragment() , 2, 0  );
                        }else{
                            // Eletext and Analyse share usage index 0, while Sign uses index 1.
                            if ( VipFuncUsage.hasFreeUsageToday(0 )) {
                                openActivity(EletextReceiveActivity.class);
                            } else {
                                DialogHelper.showMemberOrVideoDialog( getFragment(), 0);
                            }
                        }

                    }else{
                        openActivity(EletextReceiveActivity.class);
                    }


                }else {
                    openActivity(LoginActivity.class);
                }

                break;

            case R.id.ivAnalyse:
                if (FeatureGate.isActivated()) {
                    if( !FeatureGate.isTrialExpired()){

                        if( AppConstants.defaultEnabled){
                            AdvertApi.requestAdverts(handler, getFragment(), 2, 0);
                        }else {

                            if ( VipFuncUsage.hasFreeUsageToday(0)) {
                                openActivity(StarAnalyseActivity.class);
                            } else {
                                DialogHelper.showMemberOrVideoDialog(getFragment(), 0);
                            }
                        }

                    }else{
                        openActivity(StarAnalyseActivity.class);
                    }



                }else {
                    openActivity(LoginActivity.class);
                }

                break;

            case R.id.ivSign:

                if (FeatureGate.isActivated()) {
                    if( !FeatureGate.isTrialExpired()){

                        if( AppConstants.defaultEnabled){
                            // The last argument, 1, matches the index given to hasFreeUsageToday
                            // and to the dialog in this branch.
                            AdvertApi.requestAdverts(handler, getFragment() , 2, 1  );
                        }else{
                            if ( VipFuncUsage.hasFreeUsageToday(1)) {
                                openActivity(SignalDetectionActivity.class);
                            } else {
                                DialogHelper.showMemberOrVideoDialog(getFragment(), 1);
                            }
                        }

                    }else{
                        openActivity(SignalDetectionActivity.class);
                    }


                }else {
                    openActivity(LoginActivity.class);
                }


                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded unchanged to LocationHelper.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The banner is requested on every resume, with placement key "home", into flAdvert.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 广告
        BannerAdUtil.showBannerIfAllowed(getFragment(), "home", flAdvert);



    }
    @Override
    public void onStart() {
        // Registers the sensor each time the fragment starts, and onStop unregisters it again.
        super.onStart();
        //传感器
        if (sensorManager != null) {   // 添加
            sensorManager.register();
        }
    }
    @Override
    public void onStop() {

        // Unregistered before super.onStop so that no magnetic callbacks write to the views after
        // the fragment has stopped.
        if (sensorManager != null) {    // 关闭
            sensorManager.unregister();
        }
        super.onStop();


    }


    /**
     * Orientation values go straight into the compass view's sensor value holder.
     */
    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        mCompassView.getSensorValue().setValues(azimuth, roll, pitch);

    }
}
