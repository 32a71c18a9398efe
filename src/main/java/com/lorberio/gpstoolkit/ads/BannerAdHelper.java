/*
 * Loads a template banner ad into a FrameLayout and, separately, may open a full-screen ad screen
 * when the user unlocks the device. showBannerIfEnabled checks FeatureGate, showBanner creates the
 * ad client on the activity, sizes the slot and calls loadBannerAd, whose load callback keeps the
 * first ad, binds its listeners through bindExpressAd and renders it. State lives on the
 * BaseActivity (mTTAdNative, mTTAd, startTimeCsj, mHasShowDownloadActive), and mTTAdNative must be
 * set before loadBannerAd runs.
 */
package com.lorberio.gpstoolkit.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lorberio.gpstoolkit.ads.AdManager;
import com.lorberio.gpstoolkit.advert.DislikeDialog;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.advert.FullScreenAdsActivity;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.ScreenStateMonitor;
import com.lorberio.gpstoolkit.util.ScreenUtils;

import java.util.List;
import java.util.Random;

public class BannerAdHelper {


    /**
     * The ad's view enters the container only on render success, so a failed render leaves the
     * container empty, as loadBannerAd cleared it before the request.
     */
    public static void bindExpressAd(final BaseActivity activity, final FrameLayout bannerContainer, final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, final int type) {

            }

            @Override
            public void onAdShow(View view, final int type) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // startTimeCsj is set in the load callback just before render(), so this logs the
                // render time in milliseconds.
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - activity.startTimeCsj));
                // Clearing first keeps at most one ad view in the container across repeated
                // successful renders.
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", ("render fail:" + (System.currentTimeMillis() - activity.startTimeCsj)));
            }
        });
        // Passing false always selects the SDK dislike-callback path in setDislike.
        BannerAdHelper.setDislike(activity, bannerContainer, ad, false);
        // Ads that are not download-type return here and get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag is set once, on the first progress event, and this listener never
                // resets it.
                if (!activity.mHasShowDownloadActive) {
                    activity.mHasShowDownloadActive = true;

                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }

    /**
     * With customStyle, a DislikeDialog is attached only when the ad supplies at least one filter
     * word; otherwise nothing is attached. Without customStyle, an SDK dislike callback is
     * registered instead. On either path, picking a reason empties the container, which removes
     * the banner.
     */
    public static void setDislike(final BaseActivity activity, final FrameLayout bannerContainer, TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // A null info, a null list and an empty list all return without a dialog.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
            dislikeDialog.setFilterListener(new DislikeDialog.DislikeFilterListener() {
                @Override
                public void onSelected(FilterWord filterWord) {
                    bannerContainer.removeAllViews();
                }
            });
            dislikeDialog.setPromptListener(new DislikeDialog.DislikePromptListener() {
                @Override
                public void onPromptSelected(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                bannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * nextInt(100) yields 0 to 99, so the values 0 through 80 return true, which is 81 of the 100
     * outcomes.
     */
    public static boolean rollEightyPercent() {
        return new Random().nextInt(100) <= 80;
    }


    /**
     * The ad height is a quarter of the width: a width of 300 gives 75, and 350 gives 87.5, which
     * the int cast cuts to 87.
     */
    public static void showBanner(final BaseActivity activity, FrameLayout bannerLayout) {
        // This must run first, because loadBannerAd reads activity.mTTAdNative.
        createAdNative2(activity);

        int activityWidth = ScreenUtils.getActivityWidth(activity);

        int adWidth = PermissionUtils.calculateBannerWidth(activity.getContext(), activityWidth);
        int adHeight = (int) (adWidth * 75f / 300);
        String partnerId = AppConstants.partnerIdThree;
        loadBannerAd(activity, bannerLayout, partnerId, adWidth, adHeight);

    }

    /**
     * Each call replaces any client already stored on the activity.
     */
    public static void createAdNative2(BaseActivity activity) {
        //链接广告
        activity.mTTAdNative = AdManager.getInstance().createAdNative(activity);
    }

    /**
     * The container is emptied before the request. The slot asks for up to three ads, but only the
     * first is used. A null or empty list returns early and leaves the container empty.
     */
    public static void loadBannerAd(final BaseActivity baseActivity,final FrameLayout bannerContainer, String partnerId, int adWidth, int adHeight) {
        bannerContainer.removeAllViews();
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(partnerId) //广告位id
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(adWidth, adHeight)//期望模板广告view的size,单位dp
                .build();
        //请求广告，对请求回调的广告作渲染处理
        baseActivity.mTTAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error the container stays empty but keeps its current visibility.
                bannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // This overwrites the activity's previous ad reference.
                baseActivity.mTTAd = ads.get(0);
                // 30 * 1000 = 30000 ms, a 30-second rotation interval.
                baseActivity.mTTAd.setSlideIntervalTime(30 * 1000);//设置轮播时间
                bannerContainer.setVisibility(View.VISIBLE);
                bindExpressAd(baseActivity, bannerContainer, baseActivity.mTTAd);//绑定广告
                // The timestamp is taken after binding and right before render, so the render
                // callbacks measure rendering alone.
                baseActivity.startTimeCsj = System.currentTimeMillis();
                renderBanner(baseActivity);
            }
        });
    }

    /**
     * Does nothing when no ad has loaded yet.
     */
    public static void renderBanner(BaseActivity baseActivity) {
        if (baseActivity.mTTAd != null) {
            baseActivity.mTTAd.render();
        }
    }


    /**
     * Outside the valid period the container is hidden, and no client is created and no ad is
     * requested.
     */
    public static void showBannerIfEnabled(final BaseActivity activity, FrameLayout bannerLayout) {

        if (FeatureGate.isWithinValidPeriod()) {
            showBanner(activity, bannerLayout);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Registers a listener on the given monitor. Each onUserPresent checks the gate and an
     * 81-in-100 roll, and when both pass it starts FullScreenAdsActivity from the given activity.
     * Screen on and off events are ignored.
     */
    public static void showFullScreenAfterDialog( ScreenStateMonitor screenStateMonitor, Activity activity) {
        ScreenStateMonitor.ScreenStateListener screenStateListener=new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onUserPresent() {
                // The && short-circuits, so the roll runs only inside the valid period.
                if (FeatureGate.isWithinValidPeriod() && BannerAdHelper.rollEightyPercent()) {
                    activity.startActivity(new Intent(activity, FullScreenAdsActivity.class));
                }
            }

            @Override
            public void onScreenOff() {

            }
        };
        // The passed-in monitor is used, so its owner can stop it with the activity.
        screenStateMonitor.startMonitoring(screenStateListener);
    }

}
