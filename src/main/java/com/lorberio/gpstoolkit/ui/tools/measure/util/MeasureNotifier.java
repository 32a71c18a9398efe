/*
 * Keeps a single foreground notification up to date during a GPS measurement of distance, enclosed
 * area or altitude. All state is static. init() stores the context, notification manager and
 * builder and resets the point lists, so it must run before showNotification(), updateLocation()
 * or cancelNotification(). showNotification() creates the channel and starts the context, which
 * must be a Service, in the foreground with zero values. Each updateLocation() call then adds a
 * point, recomputes the totals, reposts the notification under the same id, and passes the totals
 * to the callback. measureType picks the label and which screen a tap opens.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.util.AreaCalculator;
import com.lorberio.gpstoolkit.util.DistanceCalculator;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.ui.tools.measure.area.AreaMeasureActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.area.AreaMeasureMapActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.follow.LineFollowActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.follow.LineFollowMapActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.height.HeightTestActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureMapActivity;

import java.util.ArrayList;
import java.util.List;

public class MeasureNotifier {
    private static Context context;
    public static MeasureNotifier instance;
    static NotificationManager notificationManager;
    static NotificationCompat.Builder builder;
    /**
     * The same id is used to create the channel and to set up the builder; from Android 8 on, a
     * notification shows only on an existing channel.
     */
    static String channelId = "com.lorberio.gps";

    /**
     * locations and latLngs grow together, one entry per update.
     */
    static List<Location> locations = new ArrayList<>();
    static Location lastLocation;
    static double totalDistance;
    static double totalArea;

    static String lengthText;
    static String altitudeText;

    // 0/10 线路测量, 1/11 面积测量, 2/12 线路跟踪, 3 海拔测量（10 以上为地图页面）
    static int measureType;
    static List<LatLngDto> latLngs = new ArrayList<>();

    /**
     * startForeground and notify share this id, so each update replaces the foreground
     * notification instead of adding a new one.
     */
    private static int NOTIFY_ID = 100;

    public static void cancelNotification() {
        // Throws if init() has not run, because notificationManager is set only there.
        notificationManager.cancel(NOTIFY_ID);
    }

    public static Bitmap drawableToBitmap(Context context, int  id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        // The bitmap takes the drawable's intrinsic size, and createBitmap throws if that width or
        // height is not positive, as with a plain color drawable.
        Bitmap bitmap = Bitmap
                .createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; otherwise the drawable paints into an empty rectangle.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static PendingIntent createPendingIntent(int flag, Context context) {
        PendingIntent pdIntent = null;

        Intent pdintent = new Intent();
        // Wraps an empty Intent with request code 1; FLAG_IMMUTABLE is added because Android 12
        // and later require a mutability flag.
        pdIntent = PendingIntent.getActivity(context, 1, pdintent, flag | PendingIntent.FLAG_IMMUTABLE);

        return pdIntent;
    }

    public static MeasureNotifier init(Context context, int type) {
        measureType = type;
        // Clears the previous session's points so the totals start again from zero.
        locations.clear(); latLngs.clear(); lastLocation = null;
        instance = new MeasureNotifier();
        MeasureNotifier.context = context;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建一个Builder
        builder = new NotificationCompat.Builder(MeasureNotifier.context).setChannelId(channelId);

        return instance;
    }

    public static void showNotification() {
        String title = null;
        String content = null;

        // Channels exist only from API 26 on; creating one again with the same id keeps the
        // importance set the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notifyChannel = new NotificationChannel(channelId,
                    "Channel One", NotificationManager.IMPORTANCE_HIGH);
            notifyChannel.enableLights(true);
            notifyChannel.setLightColor(Color.RED); // 定义通道的颜色
            notifyChannel.setShowBadge(true); // 是否在应用图标中显示通知点
            notifyChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); // 是否显示在锁屏(公开通知)
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(notifyChannel);
        }

        // Types 0/10, 1/11 and 2/12 share the same text; only the screen a tap opens differs,
        // later in updateLocation. Any other value leaves title and content null.
        switch (measureType) {
            case 0:
            case 10:
                title = "线路测量";
                content = "长度：0米";
                break;
            case 1:
            case 11:
                title = "面积测量";
                content = "面积：0㎡";
                break;
            case 3:
                title = "海拔测量";
                content = "高度：0米";
                break;
            case 2:
            case 12:
                title = "线路跟踪";
                content = "长度：0米";
                break;
            default:
                break;
        }

        // The tap intent here is an empty one; updateLocation replaces it with an intent for the
        // measuring screen.
        builder
                .setContentTitle(title)   //通知首行标题
                .setContentText(content) //通知内容，文字过长时后面的内容显示成省略号
                .setContentIntent(createPendingIntent(Notification.FLAG_AUTO_CANCEL, context)) //当我们点击通知时显示的内容
                .setWhen(System.currentTimeMillis())  //通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setPriority(0)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.logo) //设置通知小ICON
                .setLargeIcon(drawableToBitmap(context, R.mipmap.logo))
                .setOngoing(true);

        //生成Notification对象
        Notification notification = builder.build();
        // 以前台服务的方式显示通知
        ((Service)context).startForeground(NOTIFY_ID, notification);
    }

    public static void updateLocation(Location location,MeasureUpdateCallback callback) {
        // Points add up within a session; init() clears the static lists and lastLocation.
        locations.add(location);
        latLngs.add(new LatLngDto(location.getLatitude(), location.getLongitude()));

        // The first point only resets the totals, because a single point has no distance or area
        // yet.
        if (lastLocation == null) {
            totalDistance = 0;
            totalArea = 0;
        } else {
            // Adds the leg from the previous fix to this one, so the total is the path length, not
            // the straight line from the start.
            totalDistance += DistanceCalculator.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude());

            // Area is recomputed over all points so far, not added step by step.
            totalArea = AreaCalculator.calculateArea(latLngs);

            // NaN and negative values are shown as 0.
            if (("" + totalArea).contains("NaN") || totalArea < 0) {
                totalArea = 0;
            }
            totalArea =  MathUtils.roundTo(totalArea, 2) ;
        }
        lastLocation = location;

        // Example: a total of 1500 m is over 1000, so 1500 / 1000 = 1.5 is passed through roundTo
        // with 2 places and shown with 千米; 999.5 stays as 999.5米.
        double totalDistance1 = MathUtils.roundTo(totalDistance, 2);
        if (totalDistance1 > 1000) {
            lengthText =  MathUtils.roundTo((float) totalDistance1 / 1000.0F, 2) + "千米";
        } else {
            lengthText = totalDistance1 + "米";
        }

        // Altitude uses the same rule for metres and kilometres.
        double accuracy1 = MathUtils.roundTo(location.getAltitude(), 2);
        if (accuracy1 > 1000) {
            altitudeText = MathUtils.roundTo((float) accuracy1 / 1000.0F, 2) + "千米";
        } else {
            altitudeText = accuracy1 + "米";
        }


        String title = null;
        String content = null;
        Intent intent = null;
        // There is no default case: measureType must be one of the seven codes listed, because
        // intent is set only in them and is used right after.
        switch (measureType) {
            case 0:
                title = "线路测量";
                content = "长度：" + lengthText;
                intent = new Intent(context, LineMeasureActivity.class);
                break;
            case 10:
                title = "线路测量";
                content = "长度：" +  lengthText;
                intent = new Intent(context, LineMeasureMapActivity.class);
                break;
            case 1:
                title = "面积测量";
                content = "面积：" + totalArea + "㎡";
                intent = new Intent(context, AreaMeasureActivity.class);
                break;
            case 11:
                title = "面积测量";
                content = "面积：" + totalArea + "㎡";
                intent = new Intent(context, AreaMeasureMapActivity.class);
                break;
            case 2:
                title = "线路跟踪";
                content = "长度：" +   lengthText;
                intent = new Intent(context, LineFollowActivity.class);
                break;
            case 12:
                title = "线路跟踪";
                content = "长度：" +   lengthText;
                intent = new Intent(context, LineFollowMapActivity.class);
                break;
            case 3:
                title = "海拔测量";
                content = "高度：" +  altitudeText;
                intent = new Intent(context, HeightTestActivity.class);
                break;
        }



        intent.putExtra("from", "notice");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each update; the one from showNotification uses request code 1.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder
                .setContentTitle(title)   //通知首行标题
                .setContentText(content) //通知内容，文字过长时后面的内容显示成省略号
                .setPriority(0)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.logo) //设置通知小ICON
                .setLargeIcon(drawableToBitmap(context, R.mipmap.logo))
                .setOngoing(true)
                .setContentIntent(pi);

        //生成Notification对象并发送通知
        Notification notification = builder.build();
        // The builder is reused, so values set in showNotification and not set again here, such as
        // setWhen, carry over.
        notificationManager.notify(NOTIFY_ID, notification);

        if (callback != null) {
            // The callback may be null. It runs after the notification is posted and receives the
            // unrounded totalDistance but the already rounded totalArea.
            callback.onMeasureUpdate(location,totalDistance,totalArea);
        }
    }
}
