/*
 * Writes measurement records as KML files using dom4j. exportAll builds documents with
 * createKmlDocument, adds one Placemark per record through addPlacemark and a line style through
 * addStyle, writes them with saveKmlFile, and then shows the resulting paths in a dialog. Export
 * type 0 writes one file per record; any other value merges every record into a single file named
 * after the prefix. Each record's points are stored as a JSON array of latitude/longitude objects
 * and become a LineString.
 */
package com.lorberio.gpstoolkit.export;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lorberio.gpstoolkit.bean.KmlDocumentBean;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class KmlExporter {
    /**
     * Builds a kml root carrying the KML 2.2 and extension namespace attributes, with a Document
     * child that holds the given name. Both the Document and the Document element are returned:
     * placemarks and styles are appended to the element, while the whole Document is what gets
     * written.
     */
    private static KmlDocumentBean createKmlDocument(String documentName) {
        Document document;
        Element kmlElement;
        Element documentElement;

        kmlElement = DocumentHelper.createElement("kml");
        document = DocumentHelper.createDocument(kmlElement);

        kmlElement.addAttribute("xmlns", "http://www.opengis.net/kml/2.2")
                .addAttribute("xmlns:gx", "http://www.google.com/kml/ext/2.2")
                .addAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")
                .addAttribute("xsi:schemaLocation", "http://www.opengis.net/kml/2.2 http://schemas.opengis.net/kml/2.2.0/ogckml22.xsd http://www.google.com/kml/ext/2.2 http://code.google.com/apis/kml/schema/kml22gx.xsd");

        documentElement = kmlElement.addElement("Document");
        Element nameElement = documentElement.addElement("name");
        nameElement.addText(documentName);

        return new KmlDocumentBean(document, documentElement);
    }

    /**
     * Writes the document pretty-printed as UTF-8 to a GPS subfolder of the export directory,
     * named fileName plus .kml, and creates the folder first. It returns the full path, or null if
     * anything during writing throws. FileOutputStream overwrites an existing file of the same
     * name.
     */
    private static String saveKmlFile(Document kmlDocument, String fileName) {
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding("utf-8");
        RecordExporter.createDirectories(new File(RecordExporter.getExportDirectory() + "/GPS"));
        String kmlFilePath = RecordExporter.getExportDirectory() + "/GPS";
        kmlFilePath = kmlFilePath + "/" + fileName + ".kml";

        try {
            // 使用 FileOutputStream 写入文件
            FileOutputStream fos = new FileOutputStream(kmlFilePath);
            XMLWriter writer = new XMLWriter(fos, format);
            writer.write(kmlDocument);
            writer.close();
            return kmlFilePath;
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> boolean exportAll(BaseActivity context, List<T> list, String fileName, int exportType) {
        // An empty list stops here with a toast and a false result, and nothing is written.
        if (list.size() == 0) {
            context.showToast("\u6ca1\u6709\u53ef\u4ee5\u5bfc\u51fa\u7684\u6570\u636e~");
            return false;
        }

        // Each record gets its own document and file, named prefix_recordName. For example, prefix
        // "Track" and a record named "A" give Track_A.kml, while the document's name element keeps
        // the bare prefix.
        if (exportType == 0) {//全部分别导出
            List<String> exportFiles = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String name = "";
                if (list.get(i) instanceof LineTestModel) {//测线
                    LineTestModel lineTest = (LineTestModel) list.get(i);
                    name = fileName + "_" + lineTest.getName();
                } else if (list.get(i) instanceof AreaTestModel) {//测面
                    AreaTestModel areaTest = (AreaTestModel) list.get(i);
                    name = fileName + "_" + areaTest.getName();
                } else if (list.get(i) instanceof LineFollowModel) {//跟线
                    LineFollowModel lineFollowTest = (LineFollowModel) list.get(i);
                    name = fileName + "_" + lineFollowTest.getName();
                } else if (list.get(i) instanceof HeightTestModel) {//测高
                    HeightTestModel heightTestModel = (HeightTestModel) list.get(i);
                    name = fileName + "_" + heightTestModel.getName();
                } else if (list.get(i) instanceof LocMarkModel) {//标记点
                }

                KmlDocumentBean documentBean = KmlExporter.createKmlDocument(fileName);

                KmlExporter.addPlacemark(documentBean.getDocumentElement(), name, list.get(i));
                KmlExporter.addStyle(documentBean.getDocumentElement());


                String exportPath = KmlExporter.saveKmlFile(documentBean.getDocument(), name);

                // Paths are collected in record order, including null for any file that failed to
                // save, and the dialog receives only this list.
                exportFiles.add(exportPath);

            }
            DialogHelper.showExportSuccessDialog(context, null,exportFiles);

        } else {//全部合并导出
            // One document holds every record, and each placemark inside it is named
            // prefix_recordName.
            KmlDocumentBean documentBean = KmlExporter.createKmlDocument(fileName);
            for (int i = 0; i < list.size(); i++) {
                String name = null;
                if (list.get(i) instanceof LineTestModel) {//测线
                    LineTestModel lineTest = (LineTestModel) list.get(i);
                    name = lineTest.getName();
                } else if (list.get(i) instanceof AreaTestModel) {//测面
                    AreaTestModel areaTest = (AreaTestModel) list.get(i);
                    name = areaTest.getName();
                } else if (list.get(i) instanceof LineFollowModel) {//跟线
                    LineFollowModel lineFollowTest = (LineFollowModel) list.get(i);
                    name = lineFollowTest.getName();
                } else if (list.get(i) instanceof HeightTestModel) {//测高
                    HeightTestModel heightTestModel = (HeightTestModel) list.get(i);
                    name = heightTestModel.getName();
                } else if (list.get(i) instanceof LocMarkModel) {//标记点
                }

                String placemarkName = fileName + "_" + name;
                KmlExporter.addPlacemark(documentBean.getDocumentElement(), placemarkName, list.get(i));
            }
            // The style is added once, after all placemarks, so it ends up as the last child of
            // Document.
            KmlExporter.addStyle(documentBean.getDocumentElement());

            String exportPath = KmlExporter.saveKmlFile(documentBean.getDocument(), fileName);
            // The single path, or null if saving failed, is passed as the dialog's path argument,
            // with the list argument null.
            DialogHelper.showExportSuccessDialog(context, exportPath,null);

        }


        return true;
    }

    /**
     * Appends a Placemark with the given name, an empty description, a LineString of the record's
     * points and ExtendedData holding start_time, end_time and remark. Only the four measured
     * model types supply these values; end_time is taken from the record's create time.
     */
    private static <T> void addPlacemark(Element documentElement, String name, T tModel) {
        Element placemarkElement = documentElement.addElement("Placemark");

        Element nameElement = placemarkElement.addElement("name");
        nameElement.addText(name);

        Element descriptionElement = placemarkElement.addElement("description");
        descriptionElement.addText("");

        Element lineStringElement = placemarkElement.addElement("LineString");

        String points = "";
        Date startTime = null;
        Date endTime = null;
        String remark = "";
        if (tModel instanceof LineTestModel) {
            LineTestModel lineTest = (LineTestModel) tModel;
            points = lineTest.getPoints();
            startTime = lineTest.getStartTime();
            endTime = lineTest.getCreateTime();
            remark = lineTest.getRemark();
        } else if (tModel instanceof AreaTestModel) {
            AreaTestModel areaTestModel = (AreaTestModel) tModel;
            points = areaTestModel.getPoints();
            startTime = areaTestModel.getStartTime();
            endTime = areaTestModel.getCreateTime();
            remark = areaTestModel.getRemark();

        } else if (tModel instanceof LineFollowModel) {
            LineFollowModel lineFollowModel = (LineFollowModel) tModel;
            points = lineFollowModel.getPoints();
            startTime = lineFollowModel.getStartTime();
            endTime = lineFollowModel.getCreateTime();
            remark = lineFollowModel.getRemark();
        } else if (tModel instanceof HeightTestModel) {
            HeightTestModel heightTestModel = (HeightTestModel) tModel;
            points = heightTestModel.getPoints();
            startTime = heightTestModel.getStartTime();
            endTime = heightTestModel.getCreateTime();
            remark = heightTestModel.getRemark();
        } else if (tModel instanceof LocMarkModel) {

        }

        String coordinatesText = "";
        // The points string is parsed into a generic array, serialised again and parsed a second
        // time into LatLngDto objects, which yields the same coordinates as typed objects.
        JSONArray jsonArray = JSON.parseArray(points);
        String json1 = jsonArray.toJSONString();
        List<LatLngDto> latLngDtos = JSON.parseArray(json1, LatLngDto.class);

        for (LatLngDto latLngDto : latLngDtos) {
            // KML coordinates put longitude before latitude, with altitude third and one tuple per
            // line. For example, latitude 30.5 and longitude 114.3 give "114.3,30.5,0.0". Altitude
            // is always written as zero.
            coordinatesText = coordinatesText + latLngDto.getLongitude() + ","+ latLngDto.getLatitude() + ","+ "0.0\n";
        }
        Element coordinatesElement = lineStringElement.addElement("coordinates");
        coordinatesElement.addText(coordinatesText);

        Element extendedDataElement = placemarkElement.addElement("ExtendedData");
        // 添加 ExtendedData 下的 Data 元素
        Element dataElement1 = extendedDataElement.addElement("Data");
        dataElement1.addAttribute("name", "start_time");
        Element valueElement1 = dataElement1.addElement("value");
        // Both times are formatted by DateUtils.formatDateTime.
        valueElement1.addText(DateUtils.formatDateTime(startTime));

        Element dataElement2 = extendedDataElement.addElement("Data");
        dataElement2.addAttribute("name", "end_time");
        Element valueElement2 = dataElement2.addElement("value");
        valueElement2.addText(DateUtils.formatDateTime(endTime));

        Element dataElement3 = extendedDataElement.addElement("Data");
        dataElement3.addAttribute("name", "remark");
        Element valueElement3 = dataElement3.addElement("value");
        // A null remark is written as an empty value rather than the text null.
        valueElement3.addText(remark != null ? remark : "");
    }

    /**
     * Adds one Style with id MyStyle, holding a LineStyle with a fixed colour and a width of 4.
     */
    private static void addStyle(Element documentElement) {
        Element styleElement = documentElement.addElement("Style");
        styleElement.addAttribute("id", "MyStyle");

        Element lineStyleElement = styleElement.addElement("LineStyle");
        Element colorElement = lineStyleElement.addElement("color");
        colorElement.addText("7f00ffff");

        Element widthElement = lineStyleElement.addElement("width");
        widthElement.addText("4");
    }
}
