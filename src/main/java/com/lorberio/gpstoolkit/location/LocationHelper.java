/*
 * Manages location access for a hosting Fragment or Activity. start() checks permission and
 * network, then registers a GPS location listener and a GNSS status callback. The location
 * listener forwards fixes to a GpsLocationListener, and the GNSS callback forwards satellites to a
 * SatelliteStatusListener. Without permission it first shows a delayed rationale dialog. The host
 * must pass its permission results to onRequestPermissionsResult, which restarts location on
 * success or offers the app settings screen. Both callbacks should be set before start(), and
 * stop() unregisters everything so that start() can run again.
 */
package com.lorberio.gpstoolkit.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;
import com.lorberio.gpstoolkit.ui.view.QQMsgPopup;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.GeneralUtils;

import java.util.List;

public class LocationHelper {

    private Context context;

    private BaseActivity activity;

    private BaseFragment fragment;

    private GpsLocationListener gpsListener;
    LocationManager locationManager;
    private LocationListener updatesListener;
    private SatelliteStatusListener gnssCallback;

    private LocationCallback locationCallback;

    private SatelliteListener satelliteCallback;

    /**
     * Any value other than 0 is treated as an Activity host.
     */
    private int hostType = 0; // 调用方是Fragment:0， Activity:1

    private Handler handler = new Handler();

    /**
     * For hostType 0 the fragment must be non-null and attached, since its context and activity
     * are used. Otherwise only the activity is used.
     */
    public LocationHelper(int hostType, BaseFragment fragment, BaseActivity activity) {
        this.hostType = hostType;
        if (hostType == 0) {
            this.context = fragment.getContext();
            this.fragment = fragment;
        } else {
            this.context = activity;
            this.activity = activity;
        }
    }

    /**
     * 定义一个回调任务，最终返回一个LocationInfo对象
     *
     */
    public interface LocationCallback {
        void onLocationUpdate(LocationInfo locationInfo);
    }

    public interface SatelliteListener {
        void onSatellitesUpdate(List<SatelliteInfo> list);
    }

    private boolean hasLocationPermission() {
        // Both fine and coarse permission must be granted; either one alone counts as missing.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // 请求位置权限
    private void requestLocationPermission() {
        // Below Android M permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hostType == 0) {
                if (fragment != null) {
                    // Request code 1111: the host's result handler must forward this request to
                    // onRequestPermissionsResult, otherwise location never starts after the user
                    // grants permission.
                    fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1111);
                }
            } else {
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1111);
            }
        }
    }

    public void start() {
        AppLog.logDebug("LocationHelper", 
        "onCreate() called");
        if(!hasLocationPermission()){
            // The rationale dialog is posted 5 × 1000 = 5000 ms later; stop() removes it if it is
            // still pending.
            handler.postDelayed(permissionRationaleTask , 5*1000);
            return;
        }
        // With no network, nothing is registered and start() returns without notice.
        if (!GeneralUtils.isNetworkAvailable(context)) {
            return;
        }
        // 获取LocationManager对象
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        gpsListener = new GpsLocationListener(context);
        // The callback is copied into the new listener here. If setLocationCallback is called
        // later, it updates this listener too.
        gpsListener.setCallback(locationCallback);
        // 注册LocationListener，使用GPS作为定位提供者
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, AppSettings.getInstance(context).getGpsLocTimeRate() * 1000, 0, updatesListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // stop() sets locationManager to null, so a fix delivered after stop() is ignored.
                if (location != null && locationManager != null) {
                    gpsListener.onLocationChanged(location);
                }
            }

            // provider状态改变时调用
            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            // provider被enable时调用
            @Override
            public void onProviderEnabled(String s) {
            }

            // provider被disable时调用
            @Override
            public void onProviderDisabled(String s) {
            }
        });

        // 注册GnssStatus.Callback，使用GPS作为卫星状态提供者
        gnssCallback = new SatelliteStatusListener(context);
        // Unlike the location callback, the satellite listener is only read here;
        // setSatelliteCallback after start() does not reach this instance.
        gnssCallback.setListener(satelliteCallback);
        // GnssStatus callbacks need Android N, so older devices get no satellite updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.registerGnssStatusCallback(gnssCallback);
        }

    }

    /**
     * Delayed prompt shown when permission is missing. If the user has not declined before, it
     * explains the request in a confirm dialog. If the stored flag says they already declined, it
     * only shows a toast.
     */
    Runnable permissionRationaleTask = new Runnable() {
        @Override
        public void run() {
            if (!AppSettings.getInstance(context).getIsRejectLocPermi()) {
                new XPopup.Builder(hostType == 0 ? fragment.getActivity() : activity)
                        .isDestroyOnDismiss(true)
                        .isViewMode(true)
                        .asConfirm("提示", "卫星雷达数据展示需要请求您的位置权限，是否同意？", "不同意", "同意", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (AppConstants.pushEnabled) {
                                    // Kept in a field so that onRequestPermissionsResult can
                                    // dismiss this banner once the system dialog returns.
                                    permissionPopup = new XPopup.Builder(hostType == 0 ? fragment.getActivity() : activity)
                                            .offsetY(300).hasShadowBg(false)
                                            .hasBlurBg(true)
                                            .isCenterHorizontal(true)
                                            .popupAnimation(PopupAnimation.TranslateFromTop)
                                            .asCustom(new QQMsgPopup(hostType == 0 ? fragment.getActivity() : activity))
                                            .show();
                                }
                                requestLocationPermission();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Storing the refusal means later runs skip the dialog and only
                                // toast. When vipEnabled is off, the host activity is also closed.
                                AppSettings.getInstance(context).setIsRejectLocPermi(true);
                                if(!AppConstants.vipEnabled) {
                                    if (hostType == 0) {
                                        fragment.getActivity().finish();
                                    } else {
                                        activity.finish();
                                    }
                                }
                            }
                        }, false)
                        .show();
            } else {
                Toast.makeText(context, "温馨提示：您没有获取到位置权限，请至系统设置中授权~", Toast.LENGTH_LONG).show();
            }
        }
    };
    BasePopupView permissionPopup;

    /**
     * 判断是否同意/拒绝过权限申请，并做出对应的处理
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty results array comes back when the request is interrupted, so nothing is done.
        if (grantResults.length == 0) {
            return;
        }
        if (permissionPopup != null) {
            permissionPopup.dismiss();
        }
        // Indexes follow the request order: 0 is fine location and 1 is coarse location. start()
        // runs again and now passes the permission check.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // 如果用户同意了首次定位授权
            start();
            return;
        }
        // The refusal is stored only when defaultEnabled is set, which decides whether a later
        // start() shows the rationale again.
        if (AppConstants.defaultEnabled) {
            AppSettings.getInstance(context).setIsRejectLocPermi(true);
        }
        new XPopup.Builder(hostType == 0 ? fragment.getActivity() : activity)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("提示", "定位权限不可用，是否立即开启？", "取消", "立即开启", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 通过对话框返回系统的授权界面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Uses a package: URI so that ACTION_APPLICATION_DETAILS_SETTINGS opens
                        // this app's own details page; request code 1002 is returned to the host.
                        intent.setData(Uri.fromParts("package", hostType == 0 ? fragment.getActivity().getPackageName() : activity.getPackageName(), null));
                        if (hostType == 0) {
                            fragment.startActivityForResult(intent, 1002);// 打开app详情界面
                        } else {
                            activity.startActivityForResult(intent, 1002);
                        }
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Toast.makeText(context, "您将无法使用定位相关功能", Toast.LENGTH_SHORT).show();
                    }
                }, false)
                .show();
    }

    public void setSatelliteCallback(SatelliteListener satelliteCallback){
        this.satelliteCallback = satelliteCallback;
    }

    /**
     * Also pushes the callback into an existing GpsLocationListener, so it can be called before or
     * after start().
     */
    public void setLocationCallback(LocationCallback callback) {
        this.locationCallback = callback;
        if (gpsListener != null) {
            gpsListener.setCallback(callback);
        }
    }

    public void stop() {
        // 停止定位，释放资源
        handler.removeCallbacks(permissionRationaleTask);
        if (locationManager != null) {
            // Both the GpsLocationListener instance and the anonymous listener passed in start
            // are removed here.
            locationManager.removeUpdates(gpsListener);
            if (updatesListener != null) {
                locationManager.removeUpdates(updatesListener);
                updatesListener = null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Matches the registration in start(), which only happens on N and later.
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            }
            // Clearing the manager makes late fixes to the anonymous listener be ignored and marks
            // location as stopped, so start() can register again.
            locationManager = null;
        }
        if (gpsListener != null) {
            gpsListener = null;
        }
    }
}
