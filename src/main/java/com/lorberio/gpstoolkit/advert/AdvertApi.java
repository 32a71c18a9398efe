/*
 * Requests advert data for one app type from the backend with OkGo and reports the outcome to the
 * caller's Handler as a Message. A loading popup on the given fragment is shown before the POST
 * and dismissed on success. Transport errors go to the fragment's own error handler, and the
 * Handler hears nothing in that case.
 */
package com.lorberio.gpstoolkit.advert;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.bean.AdvertDto;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;
import com.lorberio.gpstoolkit.util.AppConstants;

public class AdvertApi {

    /**
     * 获取广告
     */
    public static void requestAdverts(Handler handler, BaseFragment baseFragment, int type, int advertType) {
        baseFragment.loadingPopup.show();
        // The fragment is the request tag, so OkGo can cancel this fragment's requests by that
        // tag; caching is switched off, so every call reaches the network.
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/app/getAdvert")
                .tag(baseFragment)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("appType", type)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        baseFragment.handleOkGoError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        baseFragment.loadingPopup.dismiss();
                        Log.i("api", response.body());

                        OkGoResponse resData = JSON.parseObject(response.body(), OkGoResponse.class);
                        Message message = new Message();
                        // Message.what 0 means the server answered with code 0, and obj then
                        // carries the advertType passed in; what 1 covers any other code.
                        if (resData.getCode() == 0) {
                            AdvertDto advertDto = JSON.parseObject(resData.getData().toString(), AdvertDto.class);
                            message.obj = advertType;
                            message.what = 0;
                        } else {
                            message.what = 1;
                        }
                        handler.sendMessage(message);
                    }
                });
    }

}
