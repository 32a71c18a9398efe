/*
 * Lets a logged-in user buy an ad-removal plan of 6, 12, 24 or 36 months and pay through WeChat.
 * Tapping one of the four plan rows sets the price, label and month count and highlights that row.
 * The pay button turns the current choice and the present time into a PayOrder and passes it to
 * UserPayApi.createOrder. On each resume, a submitted-payment flag in AppSettings triggers a query
 * for the payment result, and permission request code 1 leads to binding the device's identifier
 * to the user.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.me.pay.PayOrder;
import com.lorberio.gpstoolkit.ui.me.pay.UserPayApi;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.PermissionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RmadvertActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ly_half)
    LinearLayout lyHalf;
    @BindView(R.id.ly_one)
    LinearLayout lyOne;
    @BindView(R.id.ly_two)
    LinearLayout lyTwo;
    @BindView(R.id.ly_three)
    LinearLayout lyThree;
    @BindView(R.id.btn_wxpay)
    Button btnWxpay;

    /**
     * Created and registered in initData, then passed to UserPayApi each time an order is created.
     */
    private IWXAPI wxApi;
    double price = 0;//实际价格，用于订单
    String periodLabel = "半年";

    private int selectedIndex = 0;
    /**
     * The month count is kept as a string because the order takes it as one; the pay branch parses
     * it to compute the end time.
     */
    String periodMonths = "6";
    /**
     * Both use the yyyyMMddHHmmss format and are filled again on each pay tap.
     */
    String startTime, endTime;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_rm_ad;
    }

    @Override
    protected String initTitle() {
        return "去广告";
    }

    @Override
    protected void initData() {
        super.initData();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Clears any earlier pay-success flag whenever the screen is set up.
        AppSettings.getInstance(getContext()).setIsPaySucc(false);

        // 默认选中半年套餐
        price = 600;
        // These defaults match the half-year values the fields start with, so paying without
        // tapping a row orders 6 months at 600.
        lyHalf.setBackgroundResource(R.drawable.shape_selected);
        lyOne.setBackgroundResource(R.drawable.shape_noselected);
        lyTwo.setBackgroundResource(R.drawable.shape_noselected);
        lyThree.setBackgroundResource(R.drawable.shape_noselected);

    }

    @Override
    protected void initListener() {
        super.initListener();
        lyHalf.setOnClickListener(this);
        lyOne.setOnClickListener(this);
        lyTwo.setOnClickListener(this);
        lyThree.setOnClickListener(this);
        btnWxpay.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_wxpay:
                //微信支付
                //计算开始结束时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                startTime = formatter.format(curDate);
                endTime = DateUtils.addMonths(startTime, Integer.parseInt(periodMonths));

                PayOrder order = new PayOrder();
                order.setUid(AppSettings.getInstance(getContext()).getUid());
                // The order is sent with pay type "1" and product type "1".
                order.setPayType("1");//微信
                order.setPrice(price);
                order.setProductType("1");
                order.setVperiod(periodMonths);
                order.setStartTime(startTime);
                order.setEndTime(endTime);
                // The body text joins a fixed prefix with the plan label, so the one-year plan
                // sends the prefix followed by "一年".
                order.setBodyTag("去广告套餐" + periodLabel);
                UserPayApi.createOrder(getBaseActivity(), order, wxApi);
                break;
            case R.id.ly_half:
                //半年
                price = 600;
                periodLabel = "半年";
                periodMonths = "6";
                lyHalf.setBackgroundResource(R.drawable.shape_selected);
                lyOne.setBackgroundResource(R.drawable.shape_noselected);
                lyTwo.setBackgroundResource(R.drawable.shape_noselected);
                lyThree.setBackgroundResource(R.drawable.shape_noselected);
                break;
            case R.id.ly_one:
                //一年
                price = 1000;
                periodLabel = "一年";
                periodMonths = "12";
                lyHalf.setBackgroundResource(R.drawable.shape_noselected);
                lyOne.setBackgroundResource(R.drawable.shape_selected);
                lyTwo.setBackgroundResource(R.drawable.shape_noselected);
                lyThree.setBackgroundResource(R.drawable.shape_noselected);
                break;
            case R.id.ly_two:
                //二年
                price = 1800;
                periodLabel = "两年";
                periodMonths = "24";
                lyHalf.setBackgroundResource(R.drawable.shape_noselected);
                lyOne.setBackgroundResource(R.drawable.shape_noselected);
                lyTwo.setBackgroundResource(R.drawable.shape_selected);
                lyThree.setBackgroundResource(R.drawable.shape_noselected);
                break;
            case R.id.ly_three:
                //三年
                price = 2600;
                periodLabel = "三年";
                periodMonths = "36";
                lyHalf.setBackgroundResource(R.drawable.shape_noselected);
                lyOne.setBackgroundResource(R.drawable.shape_noselected);
                lyTwo.setBackgroundResource(R.drawable.shape_noselected);
                lyThree.setBackgroundResource(R.drawable.shape_selected);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A denied first result shows a toast and skips binding. READ_PHONE_STATE is then
                // checked again, and binding goes ahead only if it is granted.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "去广告需要绑定设备哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                bindDevice();
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    void bindDevice() {
        loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/binddevice")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", AppSettings.getInstance(getContext()).getUid())
                .params("imei", PermissionUtils.getDeviceId(getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("api", response.body());
                        OkGoResponse resp = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (resp.getCode() == 0) {
                            //绑定成功后，imei存起来
                            AppSettings.getInstance(getContext()).setImei(PermissionUtils.getDeviceId(getContext()));
                        } else {
                            showToast(resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleOkGoError(response);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs whenever the screen comes back to the front. If a payment was submitted, its result
        // is queried with no extra callback.
        if (AppSettings.getInstance(getContext()).getIsSubmitPay()) {
            UserPayApi.queryPayResult(RmadvertActivity.this, null);
        }
    }

}
