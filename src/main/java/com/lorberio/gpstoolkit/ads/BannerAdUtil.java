/*
 * Loads an express banner ad into a FrameLayout owned by a BaseFragment and keeps its state in
 * that fragment's fields (adNative, nativeExpressAd, startTime, isVisible). showBannerIfAllowed
 * checks FeatureGate and then calls loadBanner. loadBanner sizes the view, creates the loader with
 * createAdNative3 and calls requestBannerAd. requestBannerAd stores the first loaded ad, binds its
 * listeners through bindExpressAd, stamps startTime and calls renderAd. The rendered view reaches
 * the container only in onRenderSuccess, so createAdNative3 must run before requestBannerAd, which
 * reads fragment.adNative.
 */
package com.lorberio.gpstoolkit.ads;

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
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.ads.AdManager;
import com.lorberio.gpstoolkit.advert.DislikeDialog;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.ScreenUtils;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;

import java.util.List;

/**
 * Banner广告加载与渲染工具类
 * 封装穿山甲Banner广告的创建、加载、渲染与交互监听逻辑
 */
public class BannerAdUtil {

    /**
     * 绑定Banner广告交互监听、不感兴趣回调及下载监听。
     *
     * @param fragment        宿主 Fragment（提供 Activity 引用和全局状态）
     * @param placementId     广告位 ID，用于移除广告时判断是否为固定位
     * @param container       广告展示容器
     * @param nativeExpressAd 已加载的 Banner 广告对象
     */
    public static void bindExpressAd(final BaseFragment fragment, final String placementId, final FrameLayout container, final TTNativeExpressAd nativeExpressAd) {
        // Both render callbacks subtract fragment.startTime, which requestBannerAd sets just
        // before render(), so the logged duration covers rendering only.
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                long duration = System.currentTimeMillis() - fragment.startTime;    //计算广告渲染所用时间
                Log.e("ExpressView", "render fail:" + duration);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                long duration = System.currentTimeMillis() - fragment.startTime;    //计算广告渲染所用时间
                Log.e("ExpressView", "render suc:" + duration);
                // Clearing first keeps at most one banner view in the container, so a later
                // successful render replaces the old view instead of stacking a second one.
                container.removeAllViews();
                container.addView(view);
            }
        });
        //dislike设置
        setupDislike(fragment, placementId, container, nativeExpressAd, false);
        // Only download-type ads get a download listener. Other ads return here with just the
        // render and dislike handling bound.
        if (nativeExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        nativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first active-download callback changes the flag. Later progress
                // callbacks leave fragment.isVisible true.
                if (!fragment.isVisible) {
                    fragment.isVisible = true;
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onIdle() {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * 设置广告不感兴趣回调。
     *
     * @param useDialog true 使用自定义弹窗，false 使用默认对话框
     */
    public static void setupDislike(final BaseFragment fragment, final String placementId, final FrameLayout container, final TTNativeExpressAd nativeExpressAd, boolean useDialog) {
        // The custom dialog path is used only when the ad supplies filter words. Otherwise the
        // method returns and binds no dislike handling at all. bindExpressAd always passes false
        // and takes the default-dialog branch.
        if (useDialog) {
            DislikeInfo dislikeInfo = nativeExpressAd.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog mDislikeDialog = new DislikeDialog(fragment.getActivity(), dislikeInfo);
            mDislikeDialog.setFilterListener(new DislikeDialog.DislikeFilterListener() {
                @Override
                public void onSelected(FilterWord word) {
                    // Picking any filter word removes the banner. The prompt listener below
                    // ignores its selection.
                    container.removeAllViews();
                }
            });
            mDislikeDialog.setPromptListener(new DislikeDialog.DislikePromptListener() {
                @Override
                public void onPromptSelected(PersonalizationPrompt selected) {
                }
            });
            nativeExpressAd.setDislikeDialog(mDislikeDialog);
        } else {
            //使用默认对话框
            nativeExpressAd.setDislikeCallback(fragment.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSelected(int position, String value, boolean isClose) {
                    //用户选择不喜欢原因后，移除广告展示
                    container.removeAllViews();
                    // When AppConstants.defaultEnabled is set, it records "close" under the
                    // placement ID in the application object, keyed per placement.
                    if (AppConstants.defaultEnabled) {
                        ((GpsApplication) fragment.getActivity().getApplication()).putExtra(placementId, "close");
                    }
                }

                @Override
                public void onShow() {
                }
            });
        }
    }


    /**
     * Requests with AppConstants.partnerIdFour as the code ID. placementId is used only by the
     * dislike handling, not by the ad request.
     */
    public static void loadBanner(BaseFragment fragment, String placementId, FrameLayout container) {
        createAdNative3(fragment);
        //广告宽度为屏幕宽度，高度按 300:45 的比例计算
        float screenWidthDp = PermissionUtils.calculateBannerWidth(fragment.getContext(), ScreenUtils.getActivityWidth(fragment.getActivity()));
        // The cast drops the fractional dp, and the height below is derived from this truncated
        // width.
        int expressViewWidth = (int) screenWidthDp;
        // Height keeps a 300:45 ratio to the width, e.g. a 360 dp wide view gives 360 * 45 / 300
        // = 54 dp; the cast truncates any fraction.
        int expressViewHeight = (int) (((float) expressViewWidth * 45f / 300f));
        // The requested size is the largest the ad may render at. Any ad received is shown by
        // bindExpressAd's render callback.
        requestBannerAd(fragment, placementId, container, AppConstants.partnerIdFour, expressViewWidth, expressViewHeight);

    }

    /**
     * Each call replaces fragment.adNative, so every loadBanner uses a fresh loader from
     * AdManager.
     */
    public static void createAdNative3(BaseFragment fragment) {
        // 获取TTAdNative对象，用于请求广告
        fragment.adNative = AdManager.getInstance().createAdNative(fragment.getActivity());
    }

    //请求Banner广告
    public static void requestBannerAd(BaseFragment fragment, String placementId, FrameLayout container, String codeId, int width, int height) {
        // Clearing before the request means the old banner disappears even if this load fails or
        // returns nothing.
        container.removeAllViews();
        // 创建AdSlot对象，用于配置广告请求参数
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1)
                .setExpressViewAcceptedSize(width, height).build();
        // 请求广告，设置广告加载监听
        fragment.adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error the container stays empty, but its visibility is not changed.
                container.removeAllViews();
                AppLog.logError("advert", code + "-" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the container empty and leaves
                // fragment.nativeExpressAd unchanged.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The slot asks for one ad, so only the first element is used.
                fragment.nativeExpressAd = ads.get(0);
                // 30 * 1000 = 30000 ms is the interval passed to the SDK for rotating the banner.
                fragment.nativeExpressAd.setSlideIntervalTime(30 * 1000);
                container.setVisibility(View.VISIBLE);
                BannerAdUtil.bindExpressAd(fragment, placementId, container, fragment.nativeExpressAd);
                // The timestamp is taken after the listeners are bound and just before render(),
                // which is the start point the render callbacks measure from.
                fragment.startTime = System.currentTimeMillis();
                renderAd(fragment);
            }
        });
    }

    /**
     * This does nothing when no ad has loaded yet.
     */
    public static void renderAd(BaseFragment fragment) {
        if (fragment.nativeExpressAd != null) {
            // 渲染广告
            fragment.nativeExpressAd.render();
        }
    }

    /**
     * 根据权限控制（有效期与位权限）加载或隐藏 Banner 广告。
     *
     * @param placementId 广告位 ID，用于权限判断
     * @param container   广告展示容器
     */
    public static void showBannerIfAllowed(BaseFragment fragment, String placementId, FrameLayout container) {
        // Both the validity period and the per-placement permission must pass. Otherwise the
        // container is hidden with GONE and no request is made.
        if (FeatureGate.isWithinValidPeriod() && FeatureGate.canUseFeature(fragment.getActivity(), placementId)) {
            loadBanner(fragment, placementId, container);
        } else {
            container.setVisibility(View.GONE);
        }
    }

}
