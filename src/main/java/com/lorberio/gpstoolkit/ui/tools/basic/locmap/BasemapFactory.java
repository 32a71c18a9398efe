/*
 * Builds ArcGISMap objects whose basemap is two stacked web tiled layers from
 * TianDiTuLayerFactory: a base layer (imagery or vector) with an annotation layer over it. Both
 * methods follow the same steps. They create the two layers, give both one RequestConfiguration
 * carrying a referer header, and start loading them. They then add the layers to a fresh Basemap
 * in order and build a map centred on the given location, with its zoom chosen by showMarker. The
 * map's initial TOPOGRAPHIC basemap is then replaced by the custom one.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmap;

import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.WebTiledLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.lorberio.gpstoolkit.location.address.LocationInfo;

import java.util.List;

public class BasemapFactory {
    public static ArcGISMap satelliteMap(LocationInfo location,boolean showMarker){

        WebTiledLayer tiledLayer = TianDiTuLayerFactory.createLayer(TianDiTuLayerFactory.LayerType.TIANDITU_IMAGE_2000);
        WebTiledLayer tiledLayer0  = TianDiTuLayerFactory.createLayer(TianDiTuLayerFactory.LayerType.TIANDITU_IMAGE_ANNOTATION_CHINESE_2000);

        final RequestConfiguration tRequestConfiguration = new RequestConfiguration();
        // The single configuration object is set on both layers, so every tile request from either
        // layer sends this referer header.
        tRequestConfiguration.getHeaders().put("referer", "http://www.arcgis.com");
        tiledLayer.setRequestConfiguration(tRequestConfiguration);
        tiledLayer0.setRequestConfiguration(tRequestConfiguration);
        tiledLayer.loadAsync();
        tiledLayer0.loadAsync();
        Basemap basemap = new Basemap();
        final List<Layer> baseLayers = basemap.getBaseLayers();
        // Base layers draw in list order, so the annotation layer added second renders above the
        // imagery.
        baseLayers.add(tiledLayer);
        baseLayers.add(tiledLayer0);

        // The arguments are latitude, longitude and level of detail: showMarker true gives level
        // 17 for a close view, false gives level 5 for a wide one. The TOPOGRAPHIC type only seeds
        // the map until setBasemap replaces it.
        ArcGISMap map = new ArcGISMap(Basemap.Type.TOPOGRAPHIC,  location.getLatitude(), location.getLongitude(),
                showMarker ? 17 : 5);

        map.setBasemap(basemap);

        return map;
    }

    public static ArcGISMap vectorMap(LocationInfo location,boolean showMarker){

        // Same pipeline as satelliteMap; only the two layer types differ.
        WebTiledLayer tiledLayer = TianDiTuLayerFactory.createLayer(TianDiTuLayerFactory.LayerType.TIANDITU_VECTOR_2000);
        WebTiledLayer tiledLayer0  = TianDiTuLayerFactory.createLayer(TianDiTuLayerFactory.LayerType.TIANDITU_VECTOR_ANNOTATION_CHINESE_2000);

        final RequestConfiguration tRequestConfiguration = new RequestConfiguration();
        tRequestConfiguration.getHeaders().put("referer", "http://www.arcgis.com");
        tiledLayer.setRequestConfiguration(tRequestConfiguration);
        tiledLayer0.setRequestConfiguration(tRequestConfiguration);
        tiledLayer.loadAsync();
        tiledLayer0.loadAsync();
        Basemap basemap = new Basemap();
        final List<Layer> baseLayers = basemap.getBaseLayers();
        baseLayers.add(tiledLayer);
        baseLayers.add(tiledLayer0);

        ArcGISMap map = new ArcGISMap(Basemap.Type.TOPOGRAPHIC, location.getLatitude(), location.getLongitude(),
                showMarker ? 17 : 5);

        map.setBasemap(basemap);

        return map;
    }

}
