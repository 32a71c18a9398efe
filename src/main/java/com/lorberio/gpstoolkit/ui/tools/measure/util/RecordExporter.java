/*
 * Exports a list of saved measurement records to an .xls file in a GPS folder under the app's
 * documents directory. exportRecords picks the sheet name and header row from the type of the
 * list's first element. It builds the path from getExportDirectory and creates the folder with
 * createDirectories. ExcelUtil then creates the workbook with its headers before the rows are
 * written.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.os.Environment;

import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.ExcelUtil;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.io.File;
import java.util.Date;
import java.util.List;

public class RecordExporter {

    /**
     * Indexed in step with columnHeaders by the flag set in exportRecords: 0 line test, 1 area
     * test, 2 line follow, 3 height test, 4 location mark.
     */
    private static String[] sheetNames = {
            "线路测量",
            "面积测量",
            "线路跟踪",
            "海拔测量",
            "位置标记"
    };
    private static final String WHOLE_EXPORT_DEF_NAME = "批量导出_";

    /**
     * Rows differ in width: 7, 8, 9, 10 and 8 columns.
     */
    private static String[][] columnHeaders = {
            {
                    "编号","线路名称", "线路长度", "点位详情", "开始时间","结束时间","备注"
            },{
            "编号","面积名称","周长","面积","点位详情", "开始时间","结束时间","备注"
            },{
            "编号","线路跟踪名称","线路长度","点位详情","最低海拔","最高海拔","开始时间","结束时间","备注"
            },{
            "编号","海拔名称","最低气压","最高气压","点位详情","最低海拔","最高海拔","开始时间","结束时间","备注"
             },{
            "编号","位置名称","海拔","经度","纬度","校准卫星数量","时间","备注"
    }
    };

    /**
     * 批量导出
     */
    public static <T> void exportRecords(BaseActivity context, List<T> list,String sheetName) {
        // An empty list only shows a toast and writes no file.
        if(list.size()==0){
            context.showToast("没有可以导出的数据~");
            return;
        }

        // Only the first element is checked, so the list should hold one record type; if it
        // matches none of the five, flag stays 0 and the line test layout is used.
        int flag=0;
        if(list.get(0) instanceof LineTestModel){
            flag=0;
        }else if(list.get(0) instanceof AreaTestModel){
            flag=1;
        }else if(list.get(0) instanceof LineFollowModel){
            flag=2;
        }else if(list.get(0) instanceof HeightTestModel){
            flag=3;
        }else if(list.get(0) instanceof LocMarkModel){
            flag=4;
        }
        String excelPath = getExportDirectory()+"/GPS";
        createDirectories(new File(excelPath));

        String dirPathRoot = getExportDirectory()+"/GPS";
        String fileName = null;
        // A null sheetName gives the fixed prefix plus a compact timestamp of now; otherwise
        // sheetName itself is the file name, e.g. "walk" gives <dir>/GPS/walk.xls.
        if(sheetName==null){
            fileName = WHOLE_EXPORT_DEF_NAME+DateUtils.formatCompactTimestamp(new Date());
        }else {
            fileName = sheetName;
        }
        String filePathName = "/"+ fileName +".xls";
        String[] columnName = columnHeaders[flag];
        String sheetNamel = sheetNames[flag];
        String filePath = dirPathRoot + filePathName;
        // The workbook and header row must exist before writeToExcel adds the records at the same
        // path.
        ExcelUtil.createExcel(filePath, sheetNamel, columnName);
        ExcelUtil.writeToExcel(list,filePath,context); //数据导入
    }


    public static String getExportDirectory() {
        String status = Environment.getExternalStorageState();
        File parentFile = null;
        // Falls back to internal storage when the card is not mounted or getExternalFilesDir
        // returns null.
        if (status.equals(Environment.MEDIA_MOUNTED)) {//判断sdcard是否存在
            parentFile = GpsApplication.getGlobalContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);//获取文档目录
        }
        return parentFile != null ? parentFile.toString() : GpsApplication.getGlobalContext().getFilesDir().toString();
    }

    /**
     * Creates missing ancestors first, then this folder; the mkdir result is ignored, so an
     * existing folder passes silently.
     */
    public static void createDirectories (File file) {
        if (!file.getParentFile().exists()) {
            RecordExporter.createDirectories(file.getParentFile());
        }
        file.mkdir();
    }

}
