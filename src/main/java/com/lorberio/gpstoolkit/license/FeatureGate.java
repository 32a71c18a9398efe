/*
 * Answers licensing questions from values held in the application object and in AppSettings:
 * whether a named feature is unlocked, whether the app is activated, and whether the paid or trial
 * period has ended. The period checks format the current local time as a fourteen-digit
 * yyyyMMddHHmmss string and compare it with the stored VIP end time through DateUtils.
 */
package com.lorberio.gpstoolkit.license;

import android.app.Activity;

import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeatureGate {

    /**
     * With defaultEnabled off, every feature is allowed. With it on, a feature is allowed only
     * when the application holds a non-empty extra under that feature's key.
     */
    public static boolean canUseFeature(Activity context, String feature) {
        if (AppConstants.defaultEnabled){
            GpsApplication app = (GpsApplication) context.getApplication();
            Object number = app.getExtra(feature);
            return !StringUtils.isEmpty(number);
        }
        return true;
    }

    /**
     * true 已激活、false 未激活
     */
    public static boolean isActivated() {
        return AppSettings.getInstance(GpsApplication.getGlobalContext()).getIsLogin();
    }

    /**
     * 激活状态下是否在有效期内
     * @return true 无效（未激活、会员类型不符或已过期）、false 有效
     */
    public static boolean isWithinValidPeriod() {
        // Starts as invalid and becomes valid only when the app is activated, the VIP type is 1 or
        // 2, and comparing now with the end time gives a negative result.
        boolean isInvalidPeriod = true;
        if (isActivated()){
            int vipType = AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipType();
            if (vipType == 1 || vipType == 2){
                String nowTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                int compareResult = DateUtils.compareTimestamps(nowTime, AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipEndTime());
                if (compareResult < 0){
                    isInvalidPeriod = false;
                }
            }
        }
        return isInvalidPeriod;
    }

    public static boolean isTrialExpired() {
        boolean isTrialExpired = false;
        int vipType = AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipType();
        if (vipType == 2){
            String nowTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            int compareResult = DateUtils.compareTimestamps(nowTime, AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipEndTime());
            // Only VIP type 2 can count as expired here. Any comparison result other than exactly
            // 1, including 0, counts as expired.
            if (compareResult != 1){
                isTrialExpired = true;
            }
        }
        return isTrialExpired;
    }
}
