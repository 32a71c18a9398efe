package com.lorberio.gpstoolkit.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lorberio.gpstoolkit.ads.AdManager;
import com.lorberio.gpstoolkit.core.ToastUtil;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AppConstants;

import java.util.Random;

/**
 * Static helper that loads one full-screen video ad and shows it as soon as it is cached; there is
 * no separate show step.
 */
public class FullScreenAdHelper {

    private static TTFullScreenVideoAd fullScreenAd;
    private static boolean isDownloading = false;

    /** Returns true when a random roll in [0, 100) is at most {@code percent}. */
    public static boolean rollPercent(int percent) {
        // nextInt(100) yields 0..99 and the test is inclusive, so the true-rate is
        // (percent+1)/100: 0 gives 1%, 50 gives 51%, and any value of 99 or more always passes.
        return new Random().nextInt(100) <= percent;
    }

    /**
     * Loads the full-screen ad and shows it as soon as it is cached.
     */
    private static void loadFullScreenAd(final BaseActivity activity, String adUnitId) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // Errors are ignored, so a failed load simply shows nothing and leaves fullScreenAd as it
        // was.
        activity.mTTAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // no-op
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is held in a static, so it outlives the activity and is shared by every
                // caller of this helper.
                fullScreenAd = ad;

                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override public void onAdShow() {}
                    @Override public void onAdVideoBarClick() {}
                    @Override public void onAdClose() {}
                    @Override public void onVideoComplete() {}
                    @Override public void onSkippedVideo() {}
                });

                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override public void onIdle() { isDownloading = false; }
                    @Override public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML","onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                        // isDownloading keeps the "downloading" toast to once per download run;
                        // onIdle resets it so the next run shows it again.
                        if (!isDownloading) {
                            isDownloading = true;
                            ToastUtil.showToast(activity,"下载中，点击下载区域暂停",1);
                        }
                    }
                    @Override public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML","onDownloadPaused===totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                        ToastUtil.showToast(activity,"下载暂停，点击下载区域继续",1);
                    }
                    @Override public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML","onDownloadFailed==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                        ToastUtil.showToast(activity,"下载失败，点击下载区域重新下载",1);
                    }
                    @Override public void onInstalled(String fileName, String appName) {
                        Log.d("DML","onInstalled==,fileName="+fileName+",appName="+appName);
                    }
                    @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML","onDownloadFinished==totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName);
                        ToastUtil.showToast(activity,"下载完成，点击下载区域重新下载",1);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // no-op
            }

            // Shows the ad argument, falling back to the static field when the argument is null;
            // nothing is shown when neither is set.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // Show the loaded ad as soon as it is cached, then drop the reference.
                TTFullScreenVideoAd toShow = ad != null ? ad : fullScreenAd;
                if (toShow != null) {
                    toShow.showFullScreenVideoAd(
                            activity,
                            TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                            null
                    );
                }
                // Nulling the static here means only one ad is held at a time; each cache
                // callback shows the ad it was given.
                fullScreenAd = null;
            }
        });
    }

    /**
     * Entry point: attempt to show a full-screen ad based on `percentChance`.
     * If rollPercent fails, ad is never loaded at all.
     */
    public static void showFullScreenAd(BaseActivity activity, int percentChance) {
        // All three must hold; the random roll is evaluated last, so no roll happens when the flag
        // or permission check fails.
        if (!AppConstants.defaultEnabled &&
                FeatureGate.isWithinValidPeriod() &&
                rollPercent(percentChance)) {

            // Create the ad network wrapper
            activity.mTTAdNative = AdManager.getInstance()
                    .createAdNative(activity.getApplicationContext());

            // Load the ad; it is shown once cached
            loadFullScreenAd(activity, AppConstants.partnerIdFive);
        }
    }
}
