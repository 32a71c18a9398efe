/*
 * Measures sound level from the microphone: a background thread reads audio in a loop, turns each
 * buffer into a decibel value and posts it to the UI thread, where showLevel updates the labels,
 * gauge and chart. The thread starts from onResume or from a granted permission result and runs
 * only while it is the thread stored in recordThread; onPause clears that field, after which the
 * loop ends and releases the recorder. Minimum, maximum and the chart's sample index are touched
 * only on the UI thread.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.decibelmeter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;

import de.nitri.gauge.Gauge;

/**
 * 分贝仪: reads the microphone while the screen is in front and shows the level ten times a second
 * in the text, the gauge and the chart, with the lowest and highest level since the screen opened.
 */
public class DecibelMeterActivity extends BaseActivity {
    @BindView(R.id.decibelTextView)
    TextView decibelTextView;
    @BindView(R.id.soundLoudnessMaxLabel)
    TextView soundLoudnessMaxLabel;
    @BindView(R.id.soundLoudnessLabel)
    TextView soundLoudnessLabel;
    @BindView(R.id.soundLoudnessMinLabel)
    TextView soundLoudnessMinLabel;
    @BindView(R.id.decibelMinTextView)
    TextView decibelMinTextView;
    @BindView(R.id.decibelMaxTextView)
    TextView decibelMaxTextView;
    @BindView(R.id.gauge)
    Gauge gauge;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    /**
     * Sample rate in Hz for mono 16-bit audio, used for both the buffer size and the recorder.
     */
    private static final int SAMPLE_RATE = 8000;
    /** The running reader; cleared in onPause, which ends its loop. */
    private volatile Thread recordThread;
    /**
     * Counts shown levels; it is the chart's x value, and 0 marks that min and max have no value
     * yet.
     */
    private int sampleCount;
    private float minValue;
    private float maxValue;

    @Override
    protected String initTitle() {
        return "分贝仪";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_decibel_meter;
    }

    @Override
    protected void initView() {
        soundLoudnessLabel.setText("当前(dB)");
        soundLoudnessMinLabel.setText("最小(dB)");
        soundLoudnessMaxLabel.setText("最大(dB)");
        // An empty data set is installed up front so showLevel can append to data set 0 without a
        // null check.
        chart.setData(new LineData(new LineDataSet(new ArrayList<>(), "分贝")));
        // Without permission, recording starts later in onRequestPermissionsResult.
        if (!hasAudioPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
        if (hasAudioPermission()) {
            startRecording();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else {
            showToast("没有获得录音权限，无法测量分贝");
        }
    }

    @Override
    protected void onPause() {
        // Clearing the field is the stop signal; the thread notices at its next loop check, stops
        // and releases the recorder itself.
        recordThread = null;
        super.onPause();
    }

    /**
     * The level is 10·log10 of the mean square of a buffer of 16-bit samples, as phone sound meters
     * show it (silence 0).
     */
    private void startRecording() {
        // Guards against a second thread when both onResume and the permission result call this.
        if (recordThread != null) {
            return;
        }
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // A non-positive size is an error code from getMinBufferSize, so recording is not
        // attempted.
        if (size <= 0) {
            return;
        }
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // A recorder that failed to initialise is released and no thread is started.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return;
        }
        audioRecord.startRecording();
        recordThread = new Thread(() -> {
            short[] buffer = new short[size];
            // The loop continues only while this thread is still the registered one, so a cleared
            // or replaced field ends it.
            while (recordThread == Thread.currentThread()) {
                int read = audioRecord.read(buffer, 0, size);
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    // Each product is at most 32768², about 1.07e9, which fits an int; the sum is
                    // kept in a double.
                    sum += buffer[i] * buffer[i];
                }
                if (read > 0) {
                    // Example: samples all ±100 give a mean square of 10000 and 10·log10 = 40 dB.
                    // All-zero samples give log10(0) = −∞, clamped to 0.
                    float db = (float) Math.max(0, 10 * Math.log10(sum / read));
                    runOnUiThread(() -> showLevel(db));
                }
                // Sleeping 100 ms between reads sets the update pace.
                SystemClock.sleep(100);
            }
            audioRecord.stop();
            audioRecord.release();
        });
        recordThread.start();
    }

    private void showLevel(float db) {
        // The first sample seeds both min and max.
        if (sampleCount == 0 || db < minValue) {
            minValue = db;
        }
        if (sampleCount == 0 || db > maxValue) {
            maxValue = db;
        }
        decibelTextView.setText(String.format("%.1f", db));
        decibelMinTextView.setText(String.format("%.1f", minValue));
        decibelMaxTextView.setText(String.format("%.1f", maxValue));
        gauge.moveToValue(db);
        LineData data = chart.getData();
        data.addEntry(new Entry(sampleCount++, db), 0);
        data.notifyDataChanged();
        chart.notifyDataSetChanged();
    }
}
