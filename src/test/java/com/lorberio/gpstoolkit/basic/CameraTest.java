/*
 * Runs the geotagged camera flow end to end for a logged-in user, with native graphics so that
 * bitmaps hold real pixels that can be checked. The main test takes a fix, names the point, fires
 * the camera's JPEG callback by hand with a blue frame, saves, and checks the database row and the
 * drawn watermark. It then walks the list, detail and edit screens, handing each finished screen's
 * result back by hand. After the user becomes a member, it uploads, wipes the local rows, pulls
 * the list from the backend, edits and deletes there. Two short tests cover a record without
 * photos and the shutter before any fix.
 */
package com.lorberio.gpstoolkit.basic;

import static com.lorberio.gpstoolkit.basic.BasicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LocCameraModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.LocCameraDetailActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.LocCameraEditActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.LocCameraListActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.Camera1BasicFragment;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.List;

/** A geotagged watermarked photo and its record: open, edit, upload, re-import, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void watermarkedPhotoRecordIsEditedUploadedReimportedAndDeleted() throws Exception {
        AppSettings s = loggedIn(14);
        // as on a phone, the public Pictures folder lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        CameraActivity cameraScreen = tile(R.id.ly_loccamera, CameraActivity.class);
        // The fragment is fetched so that its private camera field can be read at the shutter
        // step.
        Camera1BasicFragment camera = (Camera1BasicFragment) cameraScreen.getSupportFragmentManager().findFragmentById(R.id.container);
        fix(39.515, 116.315, 30.6, 0);
        // The coordinate line shows the longitude once the fix reaches the screen.
        assertTrue(text(cameraScreen, R.id.stvLnglat).contains("116"));

        cameraScreen.findViewById(R.id.ivEdit).performClick();
        idle();
        typeInPopup(R.id.et_name, "北门");
        typeInPopup(R.id.et_remark, "东侧");
        // Saving the popup gives the name and remark that the stored record later carries.
        inPopup(R.id.btn_save).performClick();
        idle();

        // the shutter: the camera hands its JPEG frame (a plain blue picture) to the code's own callback
        cameraScreen.findViewById(R.id.iv_capture).performClick();
        Camera device = ReflectionHelpers.getField(camera, "camera");
        Camera.PictureCallback jpeg = ReflectionHelpers.getField(device, "mJpegCallback");
        // The JPEG callback that the shutter click registered on the camera is read by reflection
        // and called with the frame, as the device would after exposure.
        jpeg.onPictureTaken(frame(), device);
        idle();
        cameraScreen.findViewById(R.id.iv_save).performClick();
        idle();

        List<LocCameraModel> rows = DatabaseManager.getInstance().findAll(LocCameraModel.class);
        assertEquals(1, rows.size());
        LocCameraModel row = rows.get(0);
        assertEquals("北门", row.getName());
        assertEquals("116.315", row.getLng());
        assertEquals("39.515", row.getLat());
        // The altitude 30.6 is stored as "30", cut to a whole number.
        assertEquals("30", row.getHeight());
        File photo = new File(row.getPhotoPath());
        // The photo lands in a Camera2Basic folder under the Pictures directory set above.
        assertTrue(photo.getParentFile().getPath().endsWith("Camera2Basic"));
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The frame's blue is far from white, so near-white pixels in the bottom 120 rows come
        // from the watermark text; more than 50 are required.
        assertTrue("no watermark text at the bottom", whitePixels(saved, saved.getHeight() - 120, saved.getHeight()) > 50);
        // The upper half must hold none, which keeps the watermark in the lower part of the
        // picture.
        assertEquals(0, whitePixels(saved, 0, saved.getHeight() / 2));

        LocCameraListActivity list = open(LocCameraListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        LocCameraDetailActivity detail = open(LocCameraDetailActivity.class);
        // Longitude comes first, joined to the latitude by a full-width comma.
        assertEquals("116.315，39.515", text(detail, R.id.tv_latlng));
        assertEquals("东侧", text(detail, R.id.tv_remark));
        menu(detail, R.id.other);
        LocCameraEditActivity edit = open(LocCameraEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_lat)).setText("");
        edit.findViewById(R.id.btn_save).performClick();
        // An empty latitude makes the save fail with a toast, and the fields can then be
        // corrected.
        assertEquals("纬度不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_lat)).setText("39.515");
        ((EditText) edit.findViewById(R.id.et_remark)).setText("西侧");
        edit.findViewById(R.id.btn_save).performClick();
        // The edit screen's result is handed to the detail screen by hand; after it, the detail
        // shows the new remark.
        returnResult(detail, edit);
        assertEquals("西侧", text(detail, R.id.tv_remark));
        back(detail);
        // Back on the detail finishes it, and its result goes to the list the same way.
        returnResult(list, detail);

        // a member uploads; on a new phone (no local rows) pulling the list brings it back with its photo
        vip(s);
        menu(list, R.id.menu_upload);
        // The toast carries the count of uploaded records, here 1.
        waitFor(() -> "上传成功:1".equals(ShadowToast.getTextOfLatestToast()));
        DatabaseManager.getInstance().deleteAll(LocCameraModel.class);
        CameraActivity again = tile(R.id.ly_loccamera, CameraActivity.class);
        again.findViewById(R.id.ivHistory).performClick();
        idle();
        list = open(LocCameraListActivity.class);
        RecyclerView rv2 = list.findViewById(R.id.rv);
        // The list is refilled from the backend after the local rows were deleted, so its size is
        // polled.
        waitFor(() -> rv2.getAdapter().getItemCount() == 1);
        LocCameraModel back = DatabaseManager.getInstance().findAll(LocCameraModel.class).get(0);
        assertEquals("北门", back.getName());
        assertEquals("西侧", back.getRemark());
        assertEquals("1", back.getIsUpload());
        String filePath = JSON.parseArray(back.getImgList()).getJSONObject(0).getString("filePath");
        try (InputStream in = new URL(server.getImageBaseUrl() + filePath).openStream()) {
            // The stored file path is relative to the server's image address; a download with the
            // same length as the local photo shows the photo itself was uploaded.
            assertEquals(photo.length(), in.readAllBytes().length);
        }

        // an edit of the uploaded record drops its photo from the screen and sends its remark to the backend
        rv2.findViewHolderForAdapterPosition(0).itemView.performClick();
        menu(open(LocCameraDetailActivity.class), R.id.other);
        LocCameraEditActivity edit2 = open(LocCameraEditActivity.class);
        RecyclerView photos = edit2.findViewById(R.id.rv);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        clickInPopup("确定");
        // Tapping the photo and confirming in the popup removes it from the edit screen's list.
        assertEquals(0, photos.getAdapter().getItemCount());
        ((EditText) edit2.findViewById(R.id.et_remark)).setText("南侧");
        ShadowToast.reset();
        edit2.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend's list for user 14 is read directly to check that the remark reached it.
        try (InputStream in = new URL(server.getBaseUrl() + "/api/gps/loccamera/listAll?uid=14").openStream()) {
            assertEquals("南侧", JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("data").getJSONObject(0).getString("remark"));
        }

        // delete it in select mode: gone here and on the backend
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_add).getActionView().performClick();
        // The entry text, spaces included, must equal the menu item exactly.
        clickInList(" 编辑 ");
        CheckBox box = rv2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box);
        // a row checked and unchecked again is not counted; checked once more, it is
        box.setChecked(true);
        box.setChecked(false);
        assertEquals("删除(0)", text(list, R.id.tv_del));
        box.setChecked(true);
        assertEquals("删除(1)", text(list, R.id.tv_del));
        list.findViewById(R.id.tv_del).performClick();
        waitFor(() -> rv2.getAdapter().getItemCount() == 0);
        // The local table is empty too, not only the screen's list.
        assertEquals(0, DatabaseManager.getInstance().findAll(LocCameraModel.class).size());
    }

    @Test
    public void recordWithAllItsPhotosRemovedIsStillListed() throws Exception {
        loggedIn(115);
        LocCameraModel row = new LocCameraModel();
        row.setUid("115");
        row.setName("北门");
        row.setPhotoPath(""); // what the edit screen stores once its last photo is removed
        row.setCreateTime(new Date());
        DatabaseManager.getInstance().insert(row);
        // The list screen is built directly rather than through the tiles, and the looper is
        // drained so its rows load.
        RecyclerView rv = Robolectric.buildActivity(LocCameraListActivity.class).setup().get().findViewById(R.id.rv);
        idle();
        // The record still shows by name although its photo path is empty.
        assertEquals("北门", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void noPictureBeforeTheFirstFix() throws Exception {
        loggedIn(114);
        CameraActivity cameraScreen = tile(R.id.ly_loccamera, CameraActivity.class);
        cameraScreen.findViewById(R.id.iv_capture).performClick();
        // Before the first fix, the shutter only shows a waiting toast.
        assertEquals("正在定位，请稍后", ShadowToast.getTextOfLatestToast());
        Camera1BasicFragment camera = (Camera1BasicFragment) cameraScreen.getSupportFragmentManager().findFragmentById(R.id.container);
        // No JPEG callback was registered on the camera, so no picture was taken.
        assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "camera"), "mJpegCallback"));
    }

    /** A 640×480 JPEG of plain blue, as the camera would deliver it. */
    private static byte[] frame() {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // The fill's blue channel is 160, below the 200 limit of whitePixels, so the plain frame
        // counts no white pixels.
        new Canvas(b).drawColor(Color.rgb(20, 40, 160));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /**
     * Counts pixels in rows fromY up to but not including toY whose red, green and blue all exceed
     * 200; white counts, while the frame's blue (20, 40, 160) does not.
     */
    private static int whitePixels(Bitmap b, int fromY, int toY) {
        int n = 0;
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200) n++;
            }
        }
        return n;
    }
}
