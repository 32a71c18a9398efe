/*
 * Static helpers that draw measurement results on an ArcGIS MapView and read positions back from
 * it. Each add method builds symbols and graphics, puts them in a new GraphicsOverlay and attaches
 * that overlay to the map. A returned overlay is what a caller later passes to removeOverlay.
 * addPolygon and addPolyline can also move the map to a vertex picked by centerOf, using a scale
 * derived from the measured area or length. getCenter turns the view's middle pixel into WGS84
 * latitude and longitude.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.LatLngDto;

public class MapGraphics {

    /**
     * The overlay is returned even for a null point, but only a non-null point gets its overlay
     * added to the map, so the null case yields an empty, unattached overlay.
     */
    public static GraphicsOverlay addMarker(Context context, MapView mMapView, LatLngDto pointLatLngDto) {
        GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
        if (pointLatLngDto != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_dw_point);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            PictureMarkerSymbol pictureMarkerSymbol = new PictureMarkerSymbol(drawable);
            // Longitude goes in as x and latitude as y, both in WGS84.
            Point pointGeometry = new Point(pointLatLngDto.getLongitude(),
                    pointLatLngDto.getLatitude(), SpatialReferences.getWgs84());
            Graphic pointGraphic = new Graphic(pointGeometry, pictureMarkerSymbol);
            // Starts loading the picture symbol's image; the graphic already holds the symbol and
            // is added to the overlay right after.
            pictureMarkerSymbol.loadAsync();
            graphicsOverlay.getGraphics().add(pointGraphic);
            mMapView.getGraphicsOverlays().add(graphicsOverlay);
        }
        return graphicsOverlay;
    }

    /**
     * Start and end markers each get their own overlay, and neither overlay is returned, so
     * callers cannot hand them to removeOverlay; a null point is skipped.
     */
    public static void addMarkers(Context context, MapView mMapView, LatLngDto uploadPointLatLngDto, LatLngDto downPointLatLngDto) {
        if (uploadPointLatLngDto != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_point_start);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            PictureMarkerSymbol pictureMarkerSymbol = new PictureMarkerSymbol(drawable);
            Point point = new Point(uploadPointLatLngDto.getLongitude(),
                    uploadPointLatLngDto.getLatitude(), SpatialReferences.getWgs84());
            Graphic pointGraphic = new Graphic(point, pictureMarkerSymbol);
            pictureMarkerSymbol.loadAsync();
            GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
            graphicsOverlay.getGraphics().add(pointGraphic);
            mMapView.getGraphicsOverlays().add(graphicsOverlay);
        }

        if (downPointLatLngDto != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_point_end);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            PictureMarkerSymbol pictureMarkerSymbol = new PictureMarkerSymbol(drawable);
            Point point = new Point(downPointLatLngDto.getLongitude(),
                    downPointLatLngDto.getLatitude(), SpatialReferences.getWgs84());
            Graphic pointGraphic = new Graphic(point, pictureMarkerSymbol);
            pictureMarkerSymbol.loadAsync();

            GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
            graphicsOverlay.getGraphics().add(pointGraphic);
            mMapView.getGraphicsOverlays().add(graphicsOverlay);
        }
    }

    public static GraphicsOverlay addPolygon(Context context, MapView mMapView, PointCollection points, float gpsArea, int color, boolean focus) {
        Polygon polygon = new Polygon(points);

        GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
        // The overlay is attached to the map before any graphic is added to it.
        mMapView.getGraphicsOverlays().add(graphicsOverlay);

        // A single vertex encloses no area, so a red dot keeps it visible; the green polygon
        // graphic is still added afterwards.
        if (points.size() == 1) {
            SimpleMarkerSymbol simpleMarkerSymbol =
                    new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.RED, 10);

            Graphic pointGraphic = new Graphic(points.get(0), simpleMarkerSymbol);
            graphicsOverlay.getGraphics().add(pointGraphic);
        }
        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.GREEN, 3f);
        SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.GREEN, lineSymbol);

        Graphic polygonGraphic = new Graphic(polygon, fillSymbol);
        graphicsOverlay.getGraphics().add(polygonGraphic);

        // 默认跳转
        if (focus) {
            // Area times 10, then times 2/3, is used as the viewpoint scale: an area of 300 gives
            // 2000, and an area of 0 falls back to 9000.
            double altitude = (gpsArea * 10) * 2 / 3;
            altitude = altitude == 0 ? 9000d : altitude;
            Viewpoint viewpoint = new Viewpoint(centerOf(points), altitude);
            mMapView.setViewpoint(viewpoint);
        }
        return graphicsOverlay;
    }

    public static GraphicsOverlay addPolyline(Context context, MapView mMapView, PointCollection points, float gpsLength, int colorRes, boolean focus) {
        Polyline polyline = new Polyline(points);
        GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(graphicsOverlay);

        // Unlike addPolygon, the line color here is resolved from the colorRes resource, and the
        // line width is 2.
        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID,
                ContextCompat.getColor(context, colorRes), 2f);
        Graphic polylineGraphic = new Graphic(polyline, lineSymbol);
        graphicsOverlay.getGraphics().add(polylineGraphic);

        // 默认跳转
        if (focus) {
            // Same rule as addPolygon but with the length: 60 gives 400, and 0 falls back to 9000.
            double altitude = (gpsLength * 10) * 2 / 3;
            altitude = altitude == 0 ? 9000d : altitude;
            Viewpoint viewpoint = new Viewpoint(centerOf(points), altitude);
            mMapView.setViewpoint(viewpoint);
        }
        return graphicsOverlay;
    }

    public static com.esri.arcgisruntime.geometry.Point centerOf(PointCollection points) {
        // Picks the vertex at index size/2 rather than a geometric centre: 5 points give index 2,
        // and 4 points also give index 2. Its x and y are wrapped as WGS84 without any projection.
        int position = (int) (points.size() / 2f);
        com.esri.arcgisruntime.geometry.Point point = new com.esri.arcgisruntime.geometry.Point(
                points.get(position).getX(),
                points.get(position).getY(), SpatialReferences.getWgs84());
        return point;
    }

    public static LatLngDto getCenter(MapView mapView) {
        // Integer division halves the width and height, so odd sizes round down; the point is
        // relative to the map view itself, not to its parent.
        float centerX = (mapView.getWidth() / 2);
        float centerY = (mapView.getHeight() / 2);
        final android.graphics.Point screenPnt = new android.graphics.Point(
                Math.round(centerX),
                Math.round(centerY));
        // screenToLocation returns a point in the map's own spatial reference; projecting it to
        // WGS84 makes y the latitude and x the longitude.
        final Point mapPointSR = (Point) GeometryEngine.project(
                mapView.screenToLocation(screenPnt), SpatialReferences.getWgs84());
        double lat = mapPointSR.getY(), lng = mapPointSR.getX();
        LatLngDto latLngDto = new LatLngDto();
        latLngDto.setLongitude(lng);
        latLngDto.setLatitude(lat);
        return latLngDto;
    }

    public static void removeOverlay(MapView mMapView, GraphicsOverlay graphicsOverlay) {
        // A null overlay is ignored, so the detached overlay from addMarker or a missing one can
        // be passed without a check.
        if (graphicsOverlay != null) {
            mMapView.getGraphicsOverlays().remove(graphicsOverlay);
        }
    }
}
