/*
 * Keeps one stored usage row per user id and function type in the database. recordUsage either
 * refreshes the first matching row, setting its count to 1 and its time to now, or inserts a new
 * row with those values. hasFreeUsageToday reads the same first row and passes only when its count
 * is positive and DateUtils accepts the gap between now and the stored time. Both build the same
 * query from the uid held in AppSettings, turned into a string, so a record only matches while
 * that uid stays the same.
 */
package com.lorberio.gpstoolkit.ui.tools.advanced.common;

import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.bean.model.VipFuncUsageModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.data.query.VipFuncUsageQuery;
import com.lorberio.gpstoolkit.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 记录并查询当前用户对VIP功能的使用情况
 */
public class VipFuncUsage {

    // true when the stored record counts a usage and its time check against now passes
    public static boolean hasFreeUsageToday(int funcType){

        List<VipFuncUsageModel> vipFuncUsageModels = DatabaseManager
                .getInstance()
                .query(VipFuncUsageQuery.forUidAndFuncType(AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid() + "", funcType));
        boolean enableUsage = false;
        // An empty result means no usage was ever recorded for this uid and function, so the
        // answer stays false.
        if (vipFuncUsageModels.size() > 0) {
            VipFuncUsageModel vipFuncUsageModel = vipFuncUsageModels.get(0);
            int todayFuncUsage = vipFuncUsageModel.getCount();
            Date createTime = vipFuncUsageModel.getCreateTime();
            Date dateNow = new Date(System.currentTimeMillis());
            if (DateUtils.isWithinThreeMinutes(dateNow,createTime) && todayFuncUsage > 0) {
                enableUsage = true;
            }
        }
        return enableUsage;
    }

    public static void recordUsage(int funcType){
        List<VipFuncUsageModel> vipFuncUsageModels = DatabaseManager
                .getInstance()
                .query(VipFuncUsageQuery.forUidAndFuncType(AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid() + "", funcType));
        if (vipFuncUsageModels.size() > 0) {
            VipFuncUsageModel vipFuncUsageModel = vipFuncUsageModels.get(0);
            // The count is set to 1 rather than incremented, so repeated calls only move the
            // stored time forward.
            vipFuncUsageModel.setCount(1);
            vipFuncUsageModel.setCreateTime(new Date(System.currentTimeMillis()));
            DatabaseManager.getInstance().update(vipFuncUsageModel);
        } else {
            VipFuncUsageModel vipFuncUsageModel = new VipFuncUsageModel();
            vipFuncUsageModel.setUid(AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid() + "");
            vipFuncUsageModel.setFuncType(funcType);
            vipFuncUsageModel.setCount(1);
            vipFuncUsageModel.setCreateTime(new Date(System.currentTimeMillis()));
            DatabaseManager.getInstance().insert(vipFuncUsageModel);
        }
    }

}
