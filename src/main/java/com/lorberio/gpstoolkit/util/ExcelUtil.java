/*
 * Builds a SpreadsheetML workbook text file in two passes. createExcel writes the XML prolog, one
 * worksheet and a header row, followed by the closing tags. writeToExcel reads the file back and
 * splices data rows in front of those closing tags. END is the shared marker, so writeToExcel
 * needs a file made by createExcel with its tail unchanged. Each record type maps to an ordered
 * cell array, and each cell is typed Number or String with markup characters escaped.
 */
package com.lorberio.gpstoolkit.util;

import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Writes the record exports as an Excel 2003 XML workbook (SpreadsheetML) under the .xls name, which
 * Excel, WPS and LibreOffice open as a sheet. Row columns follow RecordExporter.columnHeaders.
 */
public class ExcelUtil {
    /**
     * Must match the tail that createExcel writes exactly, because writeToExcel locates it by
     * plain text replacement.
     */
    private static final String END = "</Table></Worksheet></Workbook>";

    /**
     * A workbook with one sheet holding only the header row; writeToExcel adds the records.
     */
    public static void createExcel(String filePath, String sheetName, String[] colName) {
        // Each call rewrites the whole file. The sheet name is escaped because it sits inside an
        // attribute. The cast makes colName the varargs array itself instead of a single cell.
        write(filePath, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
                + " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
                + "<Worksheet ss:Name=\"" + escape(sheetName) + "\"><Table>\n" + row((Object[]) colName) + END);
    }

    /**
     * Appends one row per record, numbered from 1, then shows the export dialog with the path.
     */
    public static <T> void writeToExcel(List<T> objList, String filePath, BaseActivity activity) {
        // All rows are built in memory before the file is touched, so an exception while mapping
        // records leaves the file as it was.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < objList.size(); i++) {
            // i + 1 puts 1 in the leading column of the first record.
            rows.append(row(columns(objList.get(i), i + 1)));
        }
        try {
            // The file is read and rewritten whole. An I/O failure is rethrown unchecked and the
            // dialog is not shown.
            String text = new String(Files.readAllBytes(Paths.get(filePath)), StandardCharsets.UTF_8);
            // Inserting just before END keeps the header row first and the closing tags last.
            write(filePath, text.replace(END, rows + END));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        DialogHelper.showExportSuccessDialog(activity, filePath, null);
    }

    private static Object[] columns(Object o, int no) {
        // Each type's cell order must match its header row. Times go through date(), so a null
        // time yields an empty cell.
        if (o instanceof AreaTestModel) {
            AreaTestModel m = (AreaTestModel) o;
            return new Object[]{no, m.getName(), m.getDistance(), m.getArea(), m.getPoints(), date(m.getStartTime()), date(m.getEndTime()), m.getRemark()};
        } else if (o instanceof LineFollowModel) {
            LineFollowModel m = (LineFollowModel) o;
            return new Object[]{no, m.getName(), m.getDistance(), m.getPoints(), m.getHeightMin(), m.getHeightMax(), date(m.getStartTime()), date(m.getEndTime()), m.getRemark()};
        } else if (o instanceof HeightTestModel) {
            HeightTestModel m = (HeightTestModel) o;
            return new Object[]{no, m.getName(), m.getPressureMin(), m.getPressureMax(), m.getPoints(), m.getHeightMin(), m.getHeightMax(), date(m.getStartTime()), date(m.getEndTime()), m.getRemark()};
        } else if (o instanceof LocMarkModel) {
            LocMarkModel m = (LocMarkModel) o;
            return new Object[]{no, m.getName(), m.getHeight(), m.getLng(), m.getLat(), m.getSatellite(), date(m.getCreateTime()), m.getRemark()};
        } else if (o instanceof LineTestModel) {
            LineTestModel m = (LineTestModel) o;
            return new Object[]{no, m.getName(), m.getDistance(), m.getPoints(), date(m.getStartTime()), date(m.getEndTime()), m.getRemark()};
        }
        // Other record types get the line sheet's header and only their number.
        return new Object[]{no};
    }

    private static String row(Object... cells) {
        StringBuilder sb = new StringBuilder("<Row>");
        for (Object cell : cells) {
            // Only Number instances get the Number type. Date texts and other values are written
            // as String, and a null cell becomes an empty String cell.
            sb.append("<Cell><Data ss:Type=\"").append(cell instanceof Number ? "Number" : "String").append("\">")
                    .append(cell == null ? "" : escape(cell.toString())).append("</Data></Cell>");
        }
        return sb.append("</Row>\n").toString();
    }

    private static String date(Date d) {
        // Uses the default time zone and the same pattern as the other date columns.
        return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    private static String escape(String s) {
        // & is replaced first so the entities added by the later replacements are not escaped
        // twice. For example, a<b&c becomes a&lt;b&amp;c.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void write(String filePath, String text) {
        try {
            // Files.write creates a missing file or truncates an existing one before writing.
            Files.write(Paths.get(filePath), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
