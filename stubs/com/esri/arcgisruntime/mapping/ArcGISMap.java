// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.loadable.LoadStatus;

public class ArcGISMap {
  private Basemap basemap;
  private Viewpoint initialViewpoint;
  // levelOfDetail -> scale of the standard Web Mercator tiling scheme (level 0 = 1:591657527.59).
  public ArcGISMap(Basemap.Type type, double latitude, double longitude, int levelOfDetail) {
    // Type is ignored, leaving basemap null; the SDK builds that basemap.
    initialViewpoint = new Viewpoint(new Point(longitude, latitude, SpatialReferences.getWgs84()), 591657527.591555 / Math.pow(2, levelOfDetail));
  }
  public LoadStatus getLoadStatus() { return LoadStatus.LOADED; }
  public Viewpoint getInitialViewpoint() { return initialViewpoint; }
  public void setInitialViewpoint(Viewpoint viewpoint) { initialViewpoint = viewpoint; }
  public SpatialReference getSpatialReference() { return SpatialReferences.getWebMercator(); }
  public Object getInternal() { return null; }
  public Basemap getBasemap() { return basemap; }
  public void setBasemap(Basemap basemap) { this.basemap = basemap; }
}
