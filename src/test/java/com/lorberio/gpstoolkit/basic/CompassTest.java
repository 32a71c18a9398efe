/*
 * Drives the compass screen with shadow accelerometer and magnetometer sensors and checks the
 * heading text and field strength their readings give. It then saves a direction record through a
 * popup and follows that record into the list, detail and edit screens. Each step acts on what the
 * one before left behind: the sensors are registered before the screen opens, and the one saved
 * record is the row the list shows, the detail opens and the edit changes. The last assertion
 * reads the database, so the edit is checked as stored and not only as displayed.
 */
package com.lorberio.gpstoolkit.basic;

import static com.lorberio.gpstoolkit.basic.BasicTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.CompassModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.sensor.view.CompassView3;
import com.lorberio.gpstoolkit.ui.tools.basic.compass.CompassActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.compass.CompassDetailActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.compass.CompassEditActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.compass.CompassListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/** Compass heading and field from the sensors, a saved direction record, its list, detail and edit. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    @Test
    public void headingFromSensorsIsSavedListedAndEdited() throws Exception {
        loggedIn(15);
        // Both sensors go into the sensor manager before the tile opens the activity, so they are
        // already present when the activity looks them up.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors().addSensor(acc);
        sensors().addSensor(mag);

        CompassActivity compass = tile(R.id.ly_compass, CompassActivity.class);
        CompassView3 view = compass.findViewById(R.id.mCompassView);
        // flat, the field's horizontal part along the top edge: north; along the left edge: east
        send(acc, 0, 0, 9.81f);
        // The gravity vector lies along z, so the device is flat, and the field's horizontal part
        // lies along +y; per the comment above this reads as north, shown as 0°.
        send(mag, 0, 30, -40);
        assertEquals("北 0°", view.getDirectStr());
        send(mag, -30, 0, -40);
        assertEquals("东 90°", view.getDirectStr());
        // The field strength is the length of the last vector sent: sqrt(30² + 0² + 40²) = 50,
        // shown without decimals.
        assertEquals("50 μt", text(compass, R.id.tv_mfield));
        // The fix height of 30.6 shows as "30 m" rather than 31, so the fraction is dropped, not
        // rounded.
        fix(39.515, 116.315, 30.6, 0);
        assertEquals("30 m", text(compass, R.id.tv_height));

        compass.findViewById(R.id.btn_save).performClick();
        // Runs the queued UI work, so the save popup is showing before its fields are typed into.
        idle();
        // no address from the geocoder here: the user types one
        typeInPopup(R.id.et_name, "北门");
        typeInPopup(R.id.et_addr, "固安县");
        inPopup(R.id.btn_save).performClick();
        idle();
        CompassListActivity list = open(CompassListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        CompassDetailActivity detail = open(CompassDetailActivity.class);
        assertEquals("北门", text(detail, R.id.tv_name));
        assertEquals("东 90°", text(detail, R.id.tv_direction));
        // The stored field shows with one decimal ("50.0") and the height without a space ("30m"),
        // unlike the live screen's "50 μt" and "30 m".
        assertEquals("50.0", text(detail, R.id.tv_mfield));
        assertEquals("30m", text(detail, R.id.tv_height));

        menu(detail, R.id.action_modify);
        CompassEditActivity edit = open(CompassEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("南门");
        edit.findViewById(R.id.btn_save).performClick();
        // Hands the edit screen's result back to the detail screen, which must happen before the
        // detail can show the new name.
        returnResult(detail, edit);
        assertEquals("南门", text(detail, R.id.tv_name));
        // Checks the stored row as well, so a change shown on screen but never saved fails here.
        assertEquals("南门", DatabaseManager.getInstance().findAll(CompassModel.class).get(0).getName());
    }
}
