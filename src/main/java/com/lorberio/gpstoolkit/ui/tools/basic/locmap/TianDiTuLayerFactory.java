package com.lorberio.gpstoolkit.ui.tools.basic.locmap;

import com.esri.arcgisruntime.layers.WebTiledLayer;

import java.util.Arrays;

/**
 * TianDiTu (天地图) tile layers for ArcGIS: vector or satellite base tiles and their Chinese
 * annotation, from the Web Mercator WMTS services t0..t7.tianditu.gov.cn.
 */
public class TianDiTuLayerFactory {
    /** TianDiTu developer key, like the ArcGIS licence a placeholder to fill in. */
    private static final String KEY = "YOUR_TIANDITU_KEY";

    public enum LayerType {
        TIANDITU_VECTOR_2000("vec"),
        TIANDITU_VECTOR_ANNOTATION_CHINESE_2000("cva"),
        TIANDITU_IMAGE_2000("img"),
        TIANDITU_IMAGE_ANNOTATION_CHINESE_2000("cia");

        final String layer;

        LayerType(String layer) {
            this.layer = layer;
        }
    }

    public static WebTiledLayer createLayer(LayerType type) {
        // WebTiledLayer fills in {subDomain}, {level}, {row} and {col}. The _w path and
        // TILEMATRIXSET=w select the Web Mercator tiles.
        String url = "http://t{subDomain}.tianditu.gov.cn/" + type.layer + "_w/wmts?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0"
                + "&LAYER=" + type.layer + "&STYLE=default&TILEMATRIXSET=w&FORMAT=tiles"
                + "&TILEMATRIX={level}&TILEROW={row}&TILECOL={col}&tk=" + KEY;
        // Requests are spread over t0 to t7, one for each listed subdomain.
        return new WebTiledLayer(url, Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7"));
    }
}
