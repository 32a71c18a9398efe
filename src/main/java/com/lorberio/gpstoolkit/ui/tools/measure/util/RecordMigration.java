/*
 * Backfills the uid and uuid fields of locally stored measurement records, with one method per
 * record type. Each method reads two dot-separated flag strings from AppSettings, getDataBind and
 * getDataBindUUID, and owns one fixed position in both: 1 location marks, 2 line tests, 3 areas, 4
 * line follows and 5 heights, with position 0 never read and only copied through. When a type is
 * not yet marked, the version code is above 8 and the table has rows, records with an empty uid
 * get the current user id and records with an empty uuid get a generated id. Each record is saved,
 * then that position is set to "1" in both strings. The methods share only these settings, so they
 * can run in any order.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 本地数据迁移
 */
public class RecordMigration {

    /**
     * 本地迁移
     */
    public static void migrateLineTestRecords() {
        // Both strings are split on literal dots and position 2 is read, so each needs at least
        // three parts or the index throws ArrayIndexOutOfBoundsException.
        String dataBind = AppSettings.getInstance(GpsApplication.getGlobalContext()).getDataBind();
        String[] databindArrays = dataBind.split("\\.");
        String dataBindUUID = AppSettings.getInstance(GpsApplication.getGlobalContext()).getDataBindUUID();
        String[] bindUUIDArrays = dataBindUUID.split("\\.");
        // Skips only when position 2 is "1" in both strings; if just one is set, the whole pass
        // runs again, which changes no finished record because the filters below pick only records
        // whose field is still empty.
        if(databindArrays[2].equals("1") && bindUUIDArrays[2].equals("1")){
            return;
        }
        // With version code 8 or lower, or no saved line tests, nothing is written and the flags
        // stay unset, so this check repeats on every later call.
        if(PermissionUtils.getVersionCode(GpsApplication.getGlobalContext())>8&&DatabaseManager.getInstance().count(LineTestModel.class)>0){
            // The id is stored as text, e.g. uid 42 is written as "42".
            int uid = AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid();
            List<LineTestModel> all = DatabaseManager.getInstance().findAll(LineTestModel.class);
            // A record missing both uid and uuid sits in both lists as the same object, so it is
            // updated twice and the second update sees both new values.
            List<LineTestModel> collect0 = all.stream().filter(record -> StringUtils.isEmpty(record.getUid())).collect(Collectors.toList());
            collect0.forEach(record -> {
                record.setUid(""+uid);
                DatabaseManager.getInstance().update(record);
            });
            List<LineTestModel> collect1 = all.stream().filter(record -> StringUtils.isEmpty(record.getUuid())).collect(Collectors.toList());
            collect1.forEach(record -> {
                // Each record gets its own generateUniqueId call.
                record.setUuid(TrackStatistics.generateUniqueId(GpsApplication.getGlobalContext()));
                DatabaseManager.getInstance().update(record);
            });
            // Rejoin trace: "0.0.0.0.0.0" splits to six parts and becomes [0,0,1,0,0,0]. The loop
            // builds "0.0.1.0.0.0." and the substring drops the trailing dot.
            databindArrays[2] = "1";
            String dataBindNew = "";
            for (int i = 0; i < databindArrays.length; i++) {
                dataBindNew =dataBindNew+ databindArrays[i] + ".";
            }
            dataBindNew = dataBindNew.substring(0, dataBindNew.length() - 1);
            // Flags are saved only after every record update, so a pass stopped midway leaves the
            // type unmarked and the next call picks up the records still empty.
            AppSettings.getInstance(GpsApplication.getGlobalContext()).setDataBind(dataBindNew);

            // The uuid flag string gets the same position set and the same rejoin, independently
            // of the first string's other parts.
            bindUUIDArrays[2] = "1";
            String dataBindUUIDNew = "";
            for (int i = 0; i < bindUUIDArrays.length; i++) {
                dataBindUUIDNew =dataBindUUIDNew+ bindUUIDArrays[i] + ".";
            }
            dataBindUUIDNew = dataBindUUIDNew.substring(0, dataBindUUIDNew.length() - 1);
            AppSettings.getInstance(GpsApplication.getGlobalContext()).setDataBindUUID(dataBindUUIDNew);
        }
    }

    public static void migrateAreaRecords() {
        // Same pass as for line tests, keyed on position 3, so both strings need at least four
        // parts.
        String dataBind = AppSettings.getInstance(GpsApplication.getGlobalContext()).getDataBind();
        String[] databindArrays = dataBind.split("\\.");
        String dataBindUUID = AppSettings.getInstance(GpsApplication.getGlobalContext()).getDataBindUUID();
        String[] bindUUIDArrays = dataBindUUID.split("\\.");
        if(databindArrays[3].equals("1") && bindUUIDArrays[3].equals("1")){
            return;
        }
        // No area rows, or version code 8 or lower, leaves position 3 unset for a retry on the
        // next call.
        if(PermissionUtils.getVersionCode(GpsApplication.getGlobalContext())>8&&DatabaseManager.getInstance().count(AreaTestModel.class)>0){
            int uid = AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid();
            List<AreaTestModel> all = DatabaseManager.getInstance().findAll(AreaTestModel.class);
            List<AreaTestModel> collect0 = all.stream().filter(record -> StringUtils.isEmpty(record.getUid())).collect(Collectors.toList());
            collect0.forEach(record -> {
                record.setUid(""+uid);
                DatabaseManager.getInstance().update(record);
            });
            // Runs over the full list again rather than collect0, so records just given a uid are
            // still checked for an empty uuid.
            List<AreaTestModel> collect1 = all.stream().filter(record -> StringUtils.isEmpty(record.getUuid())).collect(Collectors.toList());
            collect1.forEach(record -> {
                record.setUuid(TrackStatistics.generateUniqueId(GpsApplication.getGlobalContext()));
                DatabaseManager.getInstance().update(record);
            });
            // Trace at position 3: "1.0.1.0.0.0" becomes "1.0.1.1.0.0", with the other parts
            // copied through unchanged.
            databindArrays[3] = "1";
            String dataBindNew = "";
            for (int i = 0; i < databindArrays.length; i++) {
                dataBindNew =dataBindNew+ databindArrays[i] + ".";
            }
            dataBindNew = dataBindNew.substring(0, dataBindNew.length() - 1);
            AppSettings.getInstance(GpsApplication.getGlobalContext()).setDataBind(dataBindNew);

            bindUUIDArrays[3] = "1";
            String dataBindUUIDNew = "";
            for (int i = 0; i < bindUUIDArrays.length; i++) {
                dataBindUUIDNew =dataBindUUIDNew+ bindUUIDArrays[i] + ".";
            }
            dataBindUUIDNew = dataBindUUIDNew.substring(0, dataBindUUIDNew.length() - 1);
            AppSettings.getInstance(GpsApplication.getGlobalContext()).setDataBindUUID(dataBindUUIDNew);
        }
    }

    public static void migrateLocMarkRecords() {
        // Location marks use position 1, the lowest index read here, so two parts per string are
        // enough for this method.
        String dataBind = AppSettings.getInstance(GpsApplication.getGlobalContext()).getDataBind();
        String[] databindArrays = dataBind.split("\\.");
        String dataBindUUID = AppSettings.getInstance(GpsApplication.getGlobalContext()).getDataBindUUID();
        String[] bindUUIDArrays = dataBindUUID.split("\\.");
        // Both strings must show "1" at position 1 to skip; one alone reruns the fill, which
        // leaves already filled marks untouched.
        if(databindArrays[1].equals("1") && bindUUIDArrays[1].equals("1")){
            return;
        }
        // An empty mark table keeps position 1 unset, so the pass is retried on each call until
        // marks exist.
        if(PermissionUtils.getVersionCode(GpsApplication.getGlobalContext())>8&&DatabaseManager.getInstance().count(LocMarkModel.class)>0){
            int uid = AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid();
            List<LocMarkModel> all = DatabaseManager.getInstance().findAll(LocMarkModel.class);
            List<LocMarkModel> collect0 = all.stream().filter(record -> StringUtils.isEmpty(record.getUid())).collect(Collectors.toList());
            collect0.forEach(record -> {
                record.setUid(""+uid);
                DatabaseManager.getInstance().update(record);
            });
            List<LocMarkModel> collect1 = all.stream().filter(record -> StringUtils.isEmpty(record.getUuid())).collect(Collectors.toList());
            collect1.forEach(record -> {
                record.setUuid(TrackStatistics.generateUniqueId(GpsApplication.getGlobalContext()));
                DatabaseManager.getInstance().update(record);
            });
            // Trace at position 1: "0.0.1.1.0.0" becomes "0.1.1.1.0.0".
            databindArrays[1] = "1";
            String dataBindNew = "";
            for (int i = 0; i < databindArrays.length; i++) {
                dataBindNew =dataBindNew+ databindArrays[i] + ".";
            }
            dataBindNew = dataBindNew.substring(0, dataBindNew.length() - 1);
            AppSettings.getInstance(GpsApplication.getGlobalContext()).setDataBind(dataBindNew);

            bindUUIDArrays[1] = "1";
            String dataBindUUIDNew = "";
            for (int i = 0; i < bindUUIDArrays.length; i++) {
                dataBindUUIDNew =dataBindUUIDNew+ bindUUIDArrays[i] + ".";
            }
            dataBindUUIDNew = dataBindUUIDNew.substring(0, dataBindUUIDNew.length() - 1);
            AppSettings.getInstance(GpsApplication.getGlobalContext()).setDataBindUUID(dataBindUUIDNew);
        }
    }

    public static void migrateLineFollowRecords() {
        // Line follow records use position 4, so both strings need at least five parts.
        String dataBind = AppSettings.getInstance(GpsApplication.getGlobalContext()).getDataBind();
        String[] databindArrays = dataBind.split("\\.");
        String dataBindUUID = AppSettings.getInstance(GpsApplication.getGlobalContext()).getDataBindUUID();
        String[] bindUUIDArrays = dataBindUUID.split("\\.");
        if(databindArrays[4].equals("1") && bindUUIDArrays[4].equals("1")){
            return;
        }
        // The version and row-count gate is the same as in the other methods; failing it writes
        // nothing.
        if(PermissionUtils.getVersionCode(GpsApplication.getGlobalContext())>8&&DatabaseManager.getInstance().count(LineFollowModel.class)>0){
            int uid = AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid();
            List<LineFollowModel> all = DatabaseManager.getInstance().findAll(LineFollowModel.class);
            List<LineFollowModel> collect0 = all.stream().filter(record -> StringUtils.isEmpty(record.getUid())).collect(Collectors.toList());
            collect0.forEach(record -> {
                record.setUid(""+uid);
                DatabaseManager.getInstance().update(record);
            });
            List<LineFollowModel> collect1 = all.stream().filter(record -> StringUtils.isEmpty(record.getUuid())).collect(Collectors.toList());
            collect1.forEach(record -> {
                record.setUuid(TrackStatistics.generateUniqueId(GpsApplication.getGlobalContext()));
                DatabaseManager.getInstance().update(record);
            });
            // Trace at position 4: "0.1.1.1.0.0" becomes "0.1.1.1.1.0".
            databindArrays[4] = "1";
            String dataBindNew = "";
            for (int i = 0; i < databindArrays.length; i++) {
                dataBindNew =dataBindNew+ databindArrays[i] + ".";
            }
            dataBindNew = dataBindNew.substring(0, dataBindNew.length() - 1);
            AppSettings.getInstance(GpsApplication.getGlobalContext()).setDataBind(dataBindNew);

            bindUUIDArrays[4] = "1";
            String dataBindUUIDNew = "";
            for (int i = 0; i < bindUUIDArrays.length; i++) {
                dataBindUUIDNew =dataBindUUIDNew+ bindUUIDArrays[i] + ".";
            }
            dataBindUUIDNew = dataBindUUIDNew.substring(0, dataBindUUIDNew.length() - 1);
            AppSettings.getInstance(GpsApplication.getGlobalContext()).setDataBindUUID(dataBindUUIDNew);
        }
    }

    public static void migrateHeightRecords() {
        // Heights use position 5, the highest index read in this class, so six parts per string
        // covers every method here.
        String dataBind = AppSettings.getInstance(GpsApplication.getGlobalContext()).getDataBind();
        String[] databindArrays = dataBind.split("\\.");
        String dataBindUUID = AppSettings.getInstance(GpsApplication.getGlobalContext()).getDataBindUUID();
        String[] bindUUIDArrays = dataBindUUID.split("\\.");
        if(databindArrays[5].equals("1") && bindUUIDArrays[5].equals("1")){
            return;
        }
        // Gate as in the other methods; a height table with no rows leaves position 5 pending.
        if(PermissionUtils.getVersionCode(GpsApplication.getGlobalContext())>8&&DatabaseManager.getInstance().count(HeightTestModel.class)>0){
            int uid = AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid();
            List<HeightTestModel> all = DatabaseManager.getInstance().findAll(HeightTestModel.class);
            List<HeightTestModel> collect0 = all.stream().filter(record -> StringUtils.isEmpty(record.getUid())).collect(Collectors.toList());
            collect0.forEach(record -> {
                record.setUid(""+uid);
                DatabaseManager.getInstance().update(record);
            });
            // A record given a uid above but still lacking a uuid is updated a second time here.
            List<HeightTestModel> collect1 = all.stream().filter(record -> StringUtils.isEmpty(record.getUuid())).collect(Collectors.toList());
            collect1.forEach(record -> {
                record.setUuid(TrackStatistics.generateUniqueId(GpsApplication.getGlobalContext()));
                DatabaseManager.getInstance().update(record);
            });
            // Trace at position 5: "0.1.1.1.1.0" becomes "0.1.1.1.1.1", which is every position a
            // method here sets.
            databindArrays[5] = "1";
            String dataBindNew = "";
            for (int i = 0; i < databindArrays.length; i++) {
                dataBindNew =dataBindNew+ databindArrays[i] + ".";
            }
            dataBindNew = dataBindNew.substring(0, dataBindNew.length() - 1);
            AppSettings.getInstance(GpsApplication.getGlobalContext()).setDataBind(dataBindNew);

            bindUUIDArrays[5] = "1";
            String dataBindUUIDNew = "";
            for (int i = 0; i < bindUUIDArrays.length; i++) {
                dataBindUUIDNew =dataBindUUIDNew+ bindUUIDArrays[i] + ".";
            }
            dataBindUUIDNew = dataBindUUIDNew.substring(0, dataBindUUIDNew.length() - 1);
            AppSettings.getInstance(GpsApplication.getGlobalContext()).setDataBindUUID(dataBindUUIDNew);
        }
    }


}
