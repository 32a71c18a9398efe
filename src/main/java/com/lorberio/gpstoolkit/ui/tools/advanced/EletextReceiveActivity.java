/*
 * Shows the raw NMEA sentences from the GPS receiver in a text box. initData registers the
 * location and NMEA listeners, asking for permission first if needed, and starts a worker thread.
 * NMEA callbacks push sentences onto a queue. About once a second the worker empties the queue,
 * appends the sentences to receivedText and sends a message to uiHandler, which copies the text
 * into the EditText. updatesEnabled, switched by the control button, decides whether text is added
 * and shown. onDestroy interrupts the worker and removes the listeners.
 */
package com.lorberio.gpstoolkit.ui.tools.advanced;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Implements both listener interfaces so the activity itself can be passed to
 * requestLocationUpdates and addNmeaListener.
 */
public class EletextReceiveActivity extends BaseActivity implements LocationListener, OnNmeaMessageListener {
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.btn_control)
    Button btnControl;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * Set in initData and set to null in onDestroy. The null check in onRequestPermissionsResult
     * keeps a late permission result from registering listeners after destroy.
     */
    LocationManager locationManager;
    /**
     * The whole array is requested at once, but only ACCESS_FINE_LOCATION is checked before and
     * after the request.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };
    /**
     * Written on the UI thread by the control button, and read by both the worker thread and
     * uiHandler.
     */
    boolean updatesEnabled = true;    //标记是否更新

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_eletext_receive;
    }

    @Override
    protected String initTitle() {
        return "电文接收";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        updatesEnabled = true;
        et = findViewById(R.id.et);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);    //获取LocationManager对象
        // Listeners are registered only if the GPS provider is on at this moment. If it is off,
        // nothing is registered, and the worker still starts and waits on an empty queue.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 10 must match the check in onRequestPermissionsResult.
                requestPermissions(permissions, 10);
            } else {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);    //获取LocationManager对象
                addListeners();
            }
        }
        // The worker starts whether or not listeners were registered.
        startNmeaThread();   //启动线程
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnControl.setOnClickListener(this);    //控制按钮
        btnClear.setOnClickListener(this);      //清屏按钮
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current permission state rather than grantResults, so registration depends
        // only on whether fine location is now granted.
        if (requestCode == 10 && locationManager != null
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            addListeners();
        }
    }

    private void addListeners() {
        // Asks for updates at most every 1000 ms and every 1 m. The fixes themselves are only
        // logged in onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
        // On API 24 and later the OnNmeaMessageListener overload is used. Earlier versions go
        // through the older GpsStatus.NmeaListener overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.addNmeaListener(this);
        } else {
            locationManager.addNmeaListener((GpsStatus.NmeaListener) this);
        }
    }

    //nmea字符串
    String receivedText = "";
    /**
     * Filled on the thread that delivers NMEA callbacks, emptied by the worker and cleared from
     * the UI thread. LinkedBlockingQueue allows these calls from different threads at once.
     */
    private final Queue<String> nmeaQueue = new LinkedBlockingQueue<>();
    private long lastUpdateTime = 0;

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Skips the refresh while paused or after the view field has been cleared.
            if (updatesEnabled && et != null) {
                // Replaces the whole text with everything received so far, not just the newest
                // part.
                et.setText(receivedText);   //更新文本
                //移动光标到末尾
                try {
                    String ss = et.getText().toString();
                    if (!ss.equals("") && ss.length() > 0) {
                        // Moves the caret after the last character, so the newest sentences stay
                        // in view.
                        et.setSelection(ss.length());
                    }
                } catch (Exception e) {
                    Log.i("err", "err: " + receivedText + "," + receivedText.length());
                }

            }
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_control:                     //暂停/继续按钮
                // The label and colour show what the next tap will do: yellow "continue" while
                // paused, blue "pause" while updating.
                if (updatesEnabled) {  //原来是更新状态
                    updatesEnabled = false;
                    btnControl.setText("继续更新");
                    btnControl.setBackgroundResource(R.drawable.btn_yellow);
                } else {
                    updatesEnabled = true;
                    btnControl.setText("暂停更新");
                    btnControl.setBackgroundResource(R.drawable.btn_blue);
                }
                break;
            case R.id.btn_clear:                     //清理按钮
                receivedText = "";
                et.setText("");
                // Emptying the queue too keeps sentences that arrived before the tap from
                // reappearing on the worker's next pass.
                nmeaQueue.clear();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops refresh messages that are still queued, so none run against the destroyed
        // activity.
        uiHandler.removeCallbacksAndMessages(null);  //移除所有待处理的消息
        if (workerThread != null) {
            // The interrupt wakes the worker from sleep. Its InterruptedException handlers then
            // leave the loop.
            workerThread.interrupt();    //停止读取线程
        }
        if (locationManager != null) { //不为空才进行移除
            locationManager.removeUpdates(this);    //移除GPS相关的东西
            locationManager.removeNmeaListener(this);
            locationManager = null;
        }
    }

    /**
     * 位置变化
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
        Log.i("log3", "onLocationChanged: " + location);
    }

    /**
     * NMEA消息回调
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onNmeaMessage(String nmea, long timestamp) {
        Log.i("log2", "onNmeaMessage: " + nmea);
        // Offering to this unbounded queue never blocks. The sentence waits there until the
        // worker's next pass.
        nmeaQueue.offer(nmea);
    }

    private Thread workerThread;
    private void startNmeaThread() {
        // Keeps a reference to the thread so onDestroy can interrupt it.
        workerThread = new Thread(() -> pumpNmeaQueue());
        workerThread.start();
    }

    /**
     * Takes all queued sentences on each pass, so the display keeps up with the receiver.
     */
    private void pumpNmeaQueue() {
        // Each pass sleeps 1 s, then empties the queue into one string. For example, if five
        // sentences arrive during that second, poll takes one, the inner loop appends the other
        // four and a single message is sent. If the queue is empty, the worker sleeps another 100
        // ms before the next pass.
        while (true) {
            try {
                Thread.sleep(1000);   //每一秒刷新一次
            } catch (InterruptedException e) {
                break;
            }

            String n = nmeaQueue.poll();
            if (n == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            StringBuilder sb = new StringBuilder(n);
            String next;
            while ((next = nmeaQueue.poll()) != null) {
                sb.append(next);
            }
            n = sb.toString();

            // While paused, the sentences just drained are thrown away, not kept. After resuming,
            // only sentences received from then on appear.
            if (updatesEnabled) {
                // 存数据
                receivedText += n;
                // 发消息
                uiHandler.sendEmptyMessage(0);
            }
        }
        // Catching InterruptedException cleared the thread's interrupt flag, so this sets it again
        // before the thread ends.
        Thread.currentThread().interrupt();
    }

    /**
     * These provider and status callbacks only pass through to the interface defaults.
     */
    @Override
    public void onProviderDisabled(@NonNull String provider) {
        LocationListener.super.onProviderDisabled(provider);
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        LocationListener.super.onProviderEnabled(provider);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner in flAdvert is shown again each time the screen
        // returns to the foreground.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LocationListener.super.onStatusChanged(provider, status, extras);
    }
}
