/*
 * Opens the location map from the tools tab after a Home fix is set, and counts graphics across
 * all of the map's overlays. It expects one marker at the fix, no new marker for an empty search,
 * and one more per place the local backend returns for a keyword. The backend starts once for the
 * class and stops after it.
 */
package com.lorberio.gpstoolkit.basic;

import static com.lorberio.gpstoolkit.basic.BasicTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.tools.basic.locmap.LocMapActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coordinates on the map, with the location from Home, and the place search around it. */
@RunWith(RobolectricTestRunner.class)
public class LocMapTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void mapShowsHomeFixAndOneMarkerPerPlaceFound() throws Exception {
        loggedIn(12);
        View tools = tools();
        homeFix(39.515, 116.315, 30);
        LocMapActivity map = tapAndOpen(tools.findViewById(R.id.ly_locmap), LocMapActivity.class);
        MapView mapView = map.findViewById(R.id.mMapView);
        assertEquals(1, graphics(mapView));
        // The marker's x is the longitude and its y the latitude: 116.315 and 39.515 for the fix
        // above.
        Point marker = (Point) mapView.getGraphicsOverlays().get(0).getGraphics().get(0).getGeometry();
        assertEquals(116.315, marker.getX(), 1e-4);
        assertEquals(39.515, marker.getY(), 1e-4);

        // an empty keyword sends nothing
        map.findViewById(R.id.tv_search).performClick();
        idle();
        assertEquals(1, graphics(mapView));

        // the replacement holds three places named 固安 inside the box around the fix
        ((EditText) map.findViewById(R.id.et_search)).setText("固安");
        map.findViewById(R.id.tv_search).performClick();
        // Four is the fix marker plus the three places found; the search answer comes in
        // asynchronously, so the test polls instead of asserting at once.
        waitFor(() -> graphics(mapView) == 4);
        assertEquals(4, mapView.getGraphicsOverlays().size());
    }

    /**
     * Sums the graphics in every overlay, so a count holds however the markers are spread over
     * overlays.
     */
    private static int graphics(MapView mapView) {
        return mapView.getGraphicsOverlays().stream().mapToInt((GraphicsOverlay o) -> o.getGraphics().size()).sum();
    }
}
