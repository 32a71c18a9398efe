/*
 * Loads a rewarded video for a fragment, shows it as soon as it is cached, and records usageId
 * through VipFuncUsage when the first playthrough completes. showRewardVideoIfEnabled checks
 * FeatureGate, initRewardVideo creates the ad client on the fragment, and loadRewardVideo requests
 * the ad. Its load callback attaches listeners for the main play, the play-again round, the
 * play-again controller and app downloads. All state lives on the BaseFragment (adNative,
 * rewardVideoAd, helper, pageIndex, retryCount, isVisible), and adNative must be set before
 * loadRewardVideo is called.
 */
package com.lorberio.gpstoolkit.ads;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lorberio.gpstoolkit.ads.AdManager;
import com.lorberio.gpstoolkit.core.ToastUtil;
import com.lorberio.gpstoolkit.core.reward.RewardBundle;
import com.lorberio.gpstoolkit.core.reward.RewardTracker;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;
import com.lorberio.gpstoolkit.ui.tools.advanced.common.VipFuncUsage;
import com.lorberio.gpstoolkit.util.AppConstants;

public class RewardVideoAdHelper {

    /**
     * The client is built from the fragment's host activity and stored before loading, because
     * loadRewardVideo reads baseFragment.adNative. Each call replaces the previous client, and
     * usageId passes through untouched to the completion listener.
     */
    public static void initRewardVideo(BaseFragment baseFragment,int usageId) {
        baseFragment.adNative = AdManager.getInstance().createAdNative(baseFragment.getActivity());

        String partnerId = AppConstants.partnerIdSix;
        //创建广告
        loadRewardVideo(baseFragment, partnerId,usageId);
    }

    /**
     * The slot carries only the ad unit id and the LOAD type. A failed request is only logged, so
     * nothing is shown and no usage is recorded.
     */
    public static void loadRewardVideo(final BaseFragment baseFragment, String advertId,int usageId) {
        AdSlot slot = new AdSlot.Builder()
                //广告位id
                .setCodeId(advertId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // The callbacks below read baseFragment and its getActivity() when they fire, not at
        // request time.
        baseFragment.adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // String.valueOf keeps a null message printable as null.
                Log.e("AdvertFragmentRewardVideoUtil", "Callback --> onError: " + code + ", " + String.valueOf(message));
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                Log.e("AdvertFragmentRewardVideoUtil", "Callback --> onRewardVideoAdLoad");
                // Each successful load overwrites the fragment's ad and gives it a fresh
                // RewardTracker, so the listeners below attach to the newest ad.
                baseFragment.rewardVideoAd = ad;
                //此方法可选
                baseFragment.helper = new RewardTracker();
                // This is the first-playthrough listener, and it is the only place usage is
                // recorded.
                baseFragment.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("AdvertFragmentRewardVideoUtil", "Callback --> rewardVideoAd show");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("AdvertFragmentRewardVideoUtil", "Callback --> rewardVideoAd bar click");

                    }

                    @Override
                    public void onAdClose() {
                        Log.d("AdvertFragmentRewardVideoUtil", "Callback --> rewardVideoAd close");

                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("AdvertFragmentRewardVideoUtil", "Callback --> rewardVideoAd complete");
                        // Usage is recorded on completion alone, independent of the reward check
                        // in onRewardArrived. onSkippedVideo and onVideoError record nothing.
                        VipFuncUsage.recordUsage(usageId);
                        // The toast uses the activity the fragment holds when completion fires.
                        ToastUtil.showToast(baseFragment.getActivity(),"奖励已发放～");

                    }

                    @Override
                    public void onVideoError() {
                        Log.e("AdvertFragmentRewardVideoUtil", "Callback --> rewardVideoAd error");

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String verifyMsg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                        " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e("AdvertFragmentRewardVideoUtil", "Callback --> " + verifyMsg);

                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // RewardBundle wraps the extra info so its name, amount, suggested
                        // percent, code and msg can be read.
                        RewardBundle rewardBundle = new RewardBundle(extraInfo);
                        Log.e("AdvertFragmentRewardVideoUtil", "Callback --> rewardVideoAd has onRewardArrived " +
                                "\n奖励是否有效：" + isRewardValid +
                                "\n奖励类型：" + rewardType +
                                "\n奖励名称：" + rewardBundle.getName() + "\n奖励数量：" + rewardBundle.getAmount() + "\n建议奖励百分比：" + rewardBundle.getSuggestedPercent());

                        // An invalid reward logs the bundle's code and msg and stops before the
                        // type check.
                        if (!isRewardValid) {
                            Log.d("AdvertFragmentRewardVideoUtil", "发送奖励失败 code：" + rewardBundle.getCode() + "\n msg：" + rewardBundle.getMsg());
                            return;
                        }
                        // reward type 0: normal reward
                        if (rewardType == 0) {
                            // Reward types other than 0 get no log beyond the one above.
                            Log.d("AdvertFragmentRewardVideoUtil", "普通奖励发放，name:" + rewardBundle.getName() + "\namount:" + rewardBundle.getAmount());
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("AdvertFragmentRewardVideoUtil", "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // This is the play-again listener, which only logs, so play-again completions
                // record no usage and show no toast.
                baseFragment.rewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // retryCount copies whatever pageIndex holds when this round shows.
                        // pageIndex is written only in getPlayAgainCondition, so the logged round
                        // number is the last totalPlayAgainCount given to the controller.
                        baseFragment.retryCount = baseFragment.pageIndex;
                        Log.d("AdvertFragmentRewardVideoUtil", "Callback --> 第 " + baseFragment.retryCount + " 次再看 rewardPlayAgain show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("AdvertFragmentRewardVideoUtil", "Callback --> 第 " + baseFragment.retryCount + " 次再看 rewardPlayAgain bar click");

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("AdvertFragmentRewardVideoUtil", "Callback --> 第 " + baseFragment.retryCount + " 次再看 rewardPlayAgain complete");

                    }

                    @Override
                    public void onVideoError() {
                        Log.e("AdvertFragmentRewardVideoUtil", "Callback --> 第 " + baseFragment.retryCount + " 次再看 rewardPlayAgain error");

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String verifyMsg =  "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;

                        Log.e("AdvertFragmentRewardVideoUtil", "Callback --> 第 " + baseFragment.retryCount + " 次再看 " + verifyMsg);


                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Unlike the first-play listener, there is no isRewardValid check here, so
                        // every arrival is logged the same way.
                        RewardBundle rewardBundle = new RewardBundle(extraInfo);
                        Log.e("AdvertFragmentRewardVideoUtil", "Callback --> 第 " + baseFragment.retryCount + " 次再看 rewardPlayAgain has onRewardArrived " +
                                "\n奖励是否有效：" + isRewardValid +
                                "\n奖励类型：" + rewardType +
                                "\n奖励名称：" + rewardBundle.getName() + "\n奖励数量：" + rewardBundle.getAmount() + "\n建议奖励百分比：" + rewardBundle.getSuggestedPercent());
                        // reward type 0: normal reward
                        if (rewardType == 0) {

                            Log.d("AdvertFragmentRewardVideoUtil", "再看一个普通奖励发放，name:" + rewardBundle.getName() + "\namount:" + rewardBundle.getAmount());
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("AdvertFragmentRewardVideoUtil", "Callback --> 第 " + baseFragment.retryCount + " 次再看 rewardPlayAgain has onSkippedVideo");
                    }
                });


                // Every play-again request is granted: play_again_allow is always true. The amount
                // label is the count followed by 个, so a totalPlayAgainCount of 2 yields "2个".
                baseFragment.rewardVideoAd.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {
                    @Override
                    public void getPlayAgainCondition(int totalPlayAgainCount, TTRewardVideoAd.RewardAdPlayAgainController.Callback callback) {
                        //设置是否满足再看一次条件
                        Bundle bundle = new Bundle();
                        //是否允许再看一个
                        bundle.putBoolean("play_again_allow", true);
                        //再看一次奖励名称
                        bundle.putString("play_again_reward_name", "金币");
                        //再看一次奖励数量
                        bundle.putString("play_again_reward_amount", totalPlayAgainCount + "个");
                        // Stored before the callback so later play-again callbacks can copy it
                        // into retryCount.
                        baseFragment.pageIndex = totalPlayAgainCount;
                        // The bundle reaches the SDK only through this call.
                        callback.onConditionReturn(bundle);
                    }
                });

                // The fragment's isVisible field serves as a download-active flag: onIdle sets it
                // false, and the first onDownloadActive sets it true, after which later progress
                // events leave it alone. The other download events only log.
                baseFragment.rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        baseFragment.isVisible=false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML","onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                        if (!baseFragment.isVisible) {
                            baseFragment.isVisible = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML","onDownloadPaused===totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML","onDownloadFailed==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML","onDownloadFinished==totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML","onInstalled==,fileName="+fileName+",appName="+appName);
                    }
                });
            }

            // The no-argument overload only logs; showing happens in the overload that receives
            // the ad.
            @Override
            public void onRewardVideoCached() {
                Log.e("AdvertFragmentRewardVideoUtil", "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // The cached ad is shown at once in the activity getActivity() returns at that
                // moment, using CUSTOMIZE_SCENES with the scene name scenes_test.
                Log.e("AdvertFragmentRewardVideoUtil", "Callback --> onRewardVideoCached");
                //若不比价直接show,则使用此方式
                ttRewardVideoAd.showRewardVideoAd(baseFragment.getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });

    }









    /**
     * Outside the valid period nothing is created, loaded or recorded.
     */
    public static void showRewardVideoIfEnabled(BaseFragment baseFragment, int usageId) {
        if (FeatureGate.isWithinValidPeriod()) {
            initRewardVideo(baseFragment,usageId);
        }
    }


}
