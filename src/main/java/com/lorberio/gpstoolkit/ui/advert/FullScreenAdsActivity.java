/*
 * Loads one full-screen video ad for the slot in AppConstants.partnerIdFive as soon as the
 * activity is created, and shows it only once the video is cached. The activity finishes on a load
 * error or when the ad is closed.
 */
package com.lorberio.gpstoolkit.ui.advert;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lorberio.gpstoolkit.ads.AdManager;
import com.lorberio.gpstoolkit.util.AppConstants;

/**
 * Opened on unlock (BannerAdHelper) to show one full-screen video ad; it has no view of its own and
 * closes when the ad closes or none is served.
 */
public class FullScreenAdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSlot slot = new AdSlot.Builder().setCodeId(AppConstants.partnerIdFive).build();
        AdManager.getInstance().createAdNative(getApplicationContext()).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Without this the activity would stay open with nothing to show, since it sets no
                // content view.
                finish();
            }

            // Nothing is shown here; showing waits for onFullScreenVideoCached(ad) below, which
            // receives the ad to show.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The listener is set before showFullScreenVideoAd so that onAdClose can finish
                // this activity; the other events are ignored.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override public void onAdShow() {}
                    @Override public void onAdVideoBarClick() {}
                    @Override public void onAdClose() { finish(); }
                    @Override public void onVideoComplete() {}
                    @Override public void onSkippedVideo() {}
                });
                ad.showFullScreenVideoAd(FullScreenAdsActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        });
    }
}
