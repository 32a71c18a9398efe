// Stand-in for the Pangle/CSJ ads SDK (com.bytedance.sdk.openadsdk, not served by the registry): plain stand-in, no ad ever loads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setDislikeDialog(TTDislikeDialogAbstract dialog);

    DislikeInfo getDislikeInfo();

    void setDownloadListener(TTAppDownloadListener listener);

    int getInteractionType();

    void setSlideIntervalTime(int intervalMs);

    void render();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
