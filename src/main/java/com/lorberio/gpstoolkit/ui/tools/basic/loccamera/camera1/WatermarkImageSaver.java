/*
 * Builds watermarked photos for the location camera. saveAndNotify writes the captured bytes to a
 * file, decodes that file and passes the bitmap to createWatermarkBitmap. That method rotates the
 * image (and mirrors it for the front camera), darkens a band along the bottom and draws six text
 * rows into it through drawLabel. The finished bitmap goes to the listener set with
 * setOnBitmapCompleteListener, so register the listener before calling saveAndNotify or the result
 * is dropped. getPictureFile and saveBitmap are separate helpers for choosing a destination under
 * the public Pictures directory and writing a bitmap there as JPEG.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LocCameraModel;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WatermarkImageSaver {
    private Context context;

    public interface OnBitmapCompleteListener {
        void onBitmapComplete(Bitmap bitmap);
    }

    public WatermarkImageSaver(Context context) {
        this.context = context;
    }


    // 创建 Bitmap 对象
    public Bitmap createWatermarkBitmap(Bitmap originalBitmap, int cameraId,int rotation, LocCameraModel model) {
        // 创建Matrix对象，将原始图像旋转rotation角度
        Matrix matrix = new Matrix();
        // For the front camera at 90 degrees, the extra 180 below makes a total turn of 270
        // degrees.
        matrix.postRotate((float) rotation);
        // 前置摄像头旋转90度时，上下颠倒，故做如下调整
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT && rotation == 90) {
            matrix.postRotate(180);
        }
        // A 90 or 270 degree turn swaps width and height, so every later size is read from this
        // new bitmap, not the raw capture.
        originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);

        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 前置摄像头，镜像翻转
            Matrix matrix_mirror = new Matrix();
            // A scale of -1 on x only flips the image left to right, so the front-camera photo
            // matches what the user saw.
            matrix_mirror.postScale(-1, 1);
            // 创建镜像图像
            originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix_mirror, true);
        }

        // 创建一个和原始图像大小相同的空白图像
        Bitmap watermarkBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // 创建Canvas对象，通过该对象在watermarkBitmap上绘制水印图像
        Canvas canvas = new Canvas(watermarkBitmap);
        // The rotated photo is the base layer; the background band and every label are painted
        // over it on the same canvas.
        canvas.drawBitmap(originalBitmap, 0, 0, null);

        // 水印文字格式
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE); // 设置文字颜色为白色
        textPaint.setTextSize(DisplayUtils.dpToPx(context, 40)); // 设置文字大小

        //是否水平方向显示
        boolean isHorizontal = rotation == 0 || rotation == 90;

        // 添加背景矩形
        // 创建矩形区域
        RectF rect = new RectF(
                DisplayUtils.dpToPx(context, 0), // 左上角 x 坐标为原始图像最左边
                originalBitmap.getHeight() - DisplayUtils.dpToPx(context, isHorizontal ? 120 : 90), // 左上角 y 坐标为原始图像底部上方
                originalBitmap.getWidth()-DisplayUtils.dpToPx(context, 50), // 右下角 x 坐标为原始图像最右边左侧 50dp
                originalBitmap.getHeight() // 右下角 y 坐标为原始图像底部
        );

        // 创建画笔对象
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL); // 设置填充样式
        // The band is 120dp tall when rotation is 0 or 90 and 90dp otherwise, which sets the room
        // available for the six rows below.
        paint.setColor(context.getResources().getColor(R.color.black_50)); // 设置背景颜色

        // 绘制矩形
        canvas.drawRect(rect, paint);


        //更新时间
        long currentTime=System.currentTimeMillis();
        // The timestamp is taken when the watermark is drawn, not read from the image data.
        String str = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(currentTime));
        // Each row starts 20dp from the left. The first row sits at the top of the band, and all
        // rows use icon type 1 with the same drawable.
        drawLabel(originalBitmap,canvas, str, R.drawable.loc_camera_icon_time, DisplayUtils.dpToPx(context, 20), watermarkBitmap.getHeight() - DisplayUtils.dpToPx(context, isHorizontal ? 120 : 90), 1);

        //名称
        drawLabel(originalBitmap,canvas, "名称: "+model.getName(), R.drawable.loc_camera_icon_time, DisplayUtils.dpToPx(context, 20), watermarkBitmap.getHeight() - DisplayUtils.dpToPx(context, isHorizontal ? 100 : 75), 1);

        //地址位置
        String location = "位置: " + model.getAddr();
        // When not horizontal, the lines are spaced 15dp apart to fit inside the 90dp background.
        drawLabel(originalBitmap,canvas, location, R.drawable.loc_camera_icon_time, (int) (DisplayUtils.dpToPx(context, 20)), watermarkBitmap.getHeight() - DisplayUtils.dpToPx(context, isHorizontal ? 80 : 60), 1);

        //数据
        String loc = "经纬度: " + model.getLng() + "," + model.getLat();
        // Longitude is written before latitude, separated by a comma.
        drawLabel(originalBitmap,canvas, loc, R.drawable.loc_camera_icon_time, (int) (DisplayUtils.dpToPx(context, 20)), watermarkBitmap.getHeight() - DisplayUtils.dpToPx(context, isHorizontal ? 60: 45), 1);

        String height= model.getHeight();
        drawLabel(originalBitmap,canvas, "海拔: " + height+" m", R.drawable.loc_camera_icon_time, (int) (DisplayUtils.dpToPx(context, 20)), watermarkBitmap.getHeight() - DisplayUtils.dpToPx(context, isHorizontal ? 40 : 30), 1);

        //备注
        String remark = StringUtils.isEmpty(model.getRemark())?"":model.getRemark();
        // An empty remark still yields a non-empty label, so the remark row is always drawn.
        remark="备注: " + remark;
        drawLabel(originalBitmap,canvas,remark, R.drawable.loc_camera_icon_time, (int) (DisplayUtils.dpToPx(context, 20)), watermarkBitmap.getHeight() - DisplayUtils.dpToPx(context, isHorizontal ? 20 : 15), 1);

        canvas.save();
        canvas.restore();
        // The returned bitmap is a new ARGB_8888 image; the decoded input is not modified.
        return watermarkBitmap;
    }


    // 定义保存照片的方法
    public File getPictureFile(String fileName, String packageName) {
        // 获取外部存储目录
        String packName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile() + File.separator + packageName;
        // Only the directory chain is created here; the file itself is created later, when
        // something opens a stream on it.
        File directory = new File(packName);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory.getAbsolutePath(), fileName);
        return file;
    }


    /**
     * Draws one label row. It decodes the icon, scales it to a size picked by iconType and draws
     * it at (dpToPx + x, dpToPx1 + y). It then wraps the text in a StaticLayout as wide as the
     * image minus 100dp and draws it starting at x = 2 * dpToPx, with its top at dpToPx1.
     */
    public void drawLabel(Bitmap originalBitmap, Canvas canvas, String label, int iconId, int dpToPx, int dpToPx1, int iconType) {
        // Empty or null labels draw neither icon nor text.
        if (TextUtils.isEmpty(label)) {
            return;
        }
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconId);
        //宽高
        int w = icon.getWidth(), h = icon.getHeight();
        int newWidth = 0, newHeight = 0;
        int x = 0, y = 0;

        // Only types 0, 1 and 2 set a size; any other value leaves the target width and height at
        // zero.
        switch (iconType){
            case 0:
                newWidth = DisplayUtils.dpToPx(context, 2);
                newHeight = DisplayUtils.dpToPx(context, 12);
                x = DisplayUtils.dpToPx(context, 4);
                y = DisplayUtils.dpToPx(context, 5);
                break;
            case 1:
                newWidth = DisplayUtils.dpToPx(context, 10);
                newHeight = DisplayUtils.dpToPx(context, 10);
                x = DisplayUtils.dpToPx(context, 0);
                y = DisplayUtils.dpToPx(context, 4);
                break;
            case 2:
                newWidth = DisplayUtils.dpToPx(context, 3);
                newHeight = DisplayUtils.dpToPx(context, 3);
                x = DisplayUtils.dpToPx(context, 3.5f);
                y = DisplayUtils.dpToPx(context, 5);
                break;
        }

        //计算缩放比例
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        icon = Bitmap.createBitmap(icon, 0, 0, w, h, matrix, true);

        // With type 1, the icon sits at the row's x and 4dp below the row's top.
        canvas.drawBitmap(icon, dpToPx + x, dpToPx1 + y, null);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE); // 设置文字颜色为白色
        // Type 0 uses 16dp text; types 1 and 2 use 12dp.
        float textSize = iconType == 0 ? DisplayUtils.dpToPx(context, 16) : DisplayUtils.dpToPx(context, 12);
        textPaint.setTextSize(textSize); // 设置文字大小

        int iconW = DisplayUtils.dpToPx(context, 100);
        // For example, a 1080px-wide photo at density 3 gives a wrap width of 1080 - 300 = 780px,
        // so long addresses wrap onto more lines.
        iconW = originalBitmap.getWidth() - iconW;

        // 绘制文字（其中：maxWidth为文本框宽度；spacingMult为行间距；spacingAdd为间距附加值);
        StaticLayout labelText = new StaticLayout(label, textPaint, iconW, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        // Saving and restoring keeps this translation from shifting the rows drawn after this one.
        canvas.save();
        // 将原点移动到画笔的坐标
        canvas.translate(dpToPx*2, dpToPx1);
        labelText.draw(canvas);
        canvas.restore();

    }

    /**
     * Read by saveAndNotify after decoding; if it is null, the watermarked bitmap is discarded.
     */
    public OnBitmapCompleteListener bitmapCompleteListener;

    // 保存照片
    public void saveAndNotify(File pictureFile, final byte[] data, int cameraId, int rotation, LocCameraModel model) {
        // 将图片数据写入文件
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            // The bytes are written unchanged; watermarking happens on a copy decoded from this
            // file afterwards.
            fos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    // This block runs in finally whenever the stream was opened, so decoding and
                    // the callback follow even when the write threw.
                    fos.close();
                    //原照片
                    Bitmap originalBitmap = BitmapFactory.decodeFile(pictureFile.getPath());
                    // 创建水印图像
                    Bitmap bitmap = createWatermarkBitmap(originalBitmap, cameraId, rotation, model);
                    //回调
                    if (bitmapCompleteListener != null) {
                        // The callback runs synchronously on the thread that called saveAndNotify.
                        bitmapCompleteListener.onBitmapComplete(bitmap);
                    }
                } catch (IOException e) {
                    // If closing throws, both decoding and the callback are skipped.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves a Bitmap to disk.
     */
    public void saveBitmap(File file, Bitmap bitmap) {
        // A null bitmap leaves the file untouched.
        if (bitmap == null) {
            return;
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps the most detail and gives the largest JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置回调监听器
     */
    public void setOnBitmapCompleteListener(OnBitmapCompleteListener listener) {
        // This replaces any earlier listener; passing null turns the callback off.
        bitmapCompleteListener = listener;
    }
}
