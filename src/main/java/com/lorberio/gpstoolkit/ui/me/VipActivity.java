/*
 * Screen for buying a VIP plan. initData shows the loading popup and posts a request for the
 * product and benefit lists, whose reply fills two RecyclerViews. A product tap reported through
 * onRenewClick fetches a deduction amount and opens VipBuyBottomPop with it. That popup's onBuy
 * callback builds a PayOrder and passes it, with the WeChat API object, to UserPayApi.createOrder.
 * The IsPaySucc flag is reset to false on entry, and onResume asks UserPayApi for the payment
 * result whenever the IsSubmitPay flag is set.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.VipAuthAdapter;
import com.lorberio.gpstoolkit.adapter.VipProductAdapter;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.VipAuthDto;
import com.lorberio.gpstoolkit.bean.VipAuthResponseDto;
import com.lorberio.gpstoolkit.bean.VipProductDto;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.me.pay.PayOrder;
import com.lorberio.gpstoolkit.ui.me.pay.UserPayApi;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VipActivity extends BaseActivity implements VipProductAdapter.OnRenewClickListener, VipBuyBottomPop.OnBuyListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Set only in the product request's success callback. onRenewClick indexes it by adapter
     * position, and the adapter exists only after that same callback.
     */
    VipProductAdapter productAdapter;
    List<VipProductDto> productList;
    @BindView(R.id.rv_auth)
    RecyclerView rvAuth;

    VipAuthAdapter authAdapter;
    List<VipAuthDto> authList;
    /**
     * Chosen in onRenewClick and read later in onBuy for the plan's name, point count and space
     * total.
     */
    VipProductDto selectedProduct;

    private IWXAPI wxApi;
    String startTime, endTime;//vip生效时间
    /**
     * price becomes amount times 100 in onBuy. deductPrice is whatever the deduction request
     * returned, and it goes into the order unchanged.
     */
    double price = 0;
    double deductPrice = 0;

    private int selectedTab = 0;
    /**
     * The default of 6 is always overwritten in onBuy before an order is built.
     */
    String vipPeriod = "6";//开通vip时间,以月为单位

    /**
     * 获取初始化标题元素
     */
    @Override
    protected String initTitle() {
        return "开通VIP";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        //支持toolbar
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回键
                finish();
            }
        });
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initData() {
        super.initData();

        // Only the success callbacks in this class dismiss it.
        loadingPopup.show();

        //获取vip后台数据
        loadVipProducts();

        // The same app id is passed both to create the API object and to register the app.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将应用的appID注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Cleared on every entry to the screen, so a success flag left from an earlier payment
        // does not carry over.
        AppSettings.getInstance(getContext()).setIsPaySucc(false);//未支付成功
    }

    /**
     * 获取 VIP商品属性
     */
    private void loadVipProducts(){
        // Caching is disabled so each visit fetches current products, and the request is tagged
        // with this activity.
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest)
                OkGo.post(AppConstants.apiBaseUrl + "/api/gps/vipproduct/list")
                        .tag(this))
                .cacheKey("cachePostKey"))
                .cacheMode(CacheMode.NO_CACHE))
                .params("uid", AppSettings.getInstance(getContext()).getUid());
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                handleOkGoError(response);

            }

            @Override
            public void onSuccess(Response<String> response) {
                loadingPopup.dismiss();

                Log.i("api", response.body());
                // 设置数据
                OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                // A code of 0 means success. Any other code leaves both lists and adapters unset
                // and shows no message.
                if (okGoResponse.getCode() == 0) {
                    // The string form of the data field is parsed a second time into
                    // VipAuthResponseDto, which carries both the product list and the benefit
                    // list.
                    VipAuthResponseDto dto = JSON.parseObject(okGoResponse.getData().toString(), VipAuthResponseDto.class);
                    productList = dto.getGpsVipProductList();
                    authList = dto.getGpsVipAuthList();
                    productAdapter = new VipProductAdapter(VipActivity.this, productList,false);
                    productAdapter.setOnRenewClickListener(VipActivity.this);
                    rv.setNestedScrollingEnabled(false);//防止卡顿
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(VipActivity.this);
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//需要设置一下有滑动的方向
                    rv.setLayoutManager(mLayoutManager);
                    rv.setAdapter(productAdapter);

                    authAdapter = new VipAuthAdapter(VipActivity.this, authList, false);
                    rvAuth.setNestedScrollingEnabled(false);//防止卡顿
                    rvAuth.setLayoutManager(new LinearLayoutManager(VipActivity.this));
                    rvAuth.setAdapter(authAdapter);
                }
            }
        });
    }

    /**
     * 点击续订VIP 事件 购买VIP
     * @param view
     * @param position
     */
    @Override
    public void onRenewClick(View view, int position) {
        // position comes from the product adapter built on this same productList, so it stays in
        // range while the list is unchanged.
        selectedProduct = productList.get(position);
        //先获取到抵扣信息
        loadingPopup.show();
        // This request sends the user id as user_id, whereas the product list request names it
        // uid.
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest)
                OkGo.post(AppConstants.apiBaseUrl + "/api/gps/order/noAdvertLeftMoney")
                        .tag(this))
                .cacheKey("cachePostKey"))
                .cacheMode(CacheMode.NO_CACHE))
                .params("user_id", AppSettings.getInstance(getContext()).getUid());
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                handleOkGoError(response);

            }

            @Override
            public void onSuccess(Response<String> response) {
                loadingPopup.dismiss();

                Log.i("api", response.body());
                // 设置数据
                OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                if (okGoResponse.getCode() == 0) {
                    //有数据，获取抵扣金额
                    deductPrice = Double.parseDouble(okGoResponse.getData().toString());
                    //使用底部弹窗
                    VipBuyBottomPop vipPop = new VipBuyBottomPop(VipActivity.this, selectedProduct, deductPrice);
                    vipPop.setOnPopSaveListener(VipActivity.this);
                    // The back key does not dismiss this bottom sheet.
                    new com.lxj.xpopup.XPopup.Builder(VipActivity.this.getContext())
                            .dismissOnBackPressed(false)
                            .asCustom(vipPop)
                            .show();
                } else {
                    showToast(okGoResponse.getMsg());
                }
            }
        });
    }


    /**
     * 回调监听底部弹窗的支付按钮
     * @param tabIndex
     * @param vipNum
     * @param amount
     * @param deductPrice
     */
    @Override
    public void onBuy(int tabIndex,  Integer vipNum,double amount, double deductPrice) {
        // tabIndex 0 counts quarters and any other index counts years. For example, 2 quarters
        // give vipPeriod "6" and 2 years give "24".
        if (tabIndex == 0) { //如果选择是季度，就代表购买vip多少季度
           vipPeriod = "" + 3 * vipNum;//将选中的数量乘以3，换算为月数
        } else { //如果选择是年
            vipPeriod = "" + 12 * vipNum;
        }

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        startTime = sDateFormat.format(new Date());
        // addMonths takes the yyyyMMddHHmmss start and the month count and returns endTime.
        endTime = DateUtils.addMonths(startTime,Integer.parseInt(vipPeriod));


        // The result stays a double, so an amount of 20.5 gives 2050.0.
        this.price = amount*100;//按分算

        SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyyMMddHHmmss");
        startTime = sDateFormat2.format(new Date());
        endTime = DateUtils.addMonths(startTime,Integer.parseInt(vipPeriod));

        // The order combines the user id, the month count, the start and end times, the product's
        // points, name and space, and the deduction fetched in onRenewClick.
        PayOrder payOrder = new PayOrder();
        payOrder.setUid(AppSettings.getInstance(getContext()).getUid());

        payOrder.setPayType("1");
        payOrder.setPrice(price);
        payOrder.setProductType("2");
        payOrder.setVperiod(vipPeriod);
        payOrder.setStartTime(startTime);
        payOrder.setEndTime(endTime);
        payOrder.setTotalNum(selectedProduct.getPointNum());
        payOrder.setVipName(selectedProduct.getName());


        // intValue truncates toward zero, so a space total of 10.8 is sent as 10.
        payOrder.setTotalSpace(selectedProduct.getSpaceTotal().intValue());//double 转成 int
        payOrder.setDeductPrice(this.deductPrice);
        payOrder.setBodyTag("会员套餐" + selectedProduct.getName());
        // createOrder receives the order together with the wxApi registered in initData.
        UserPayApi.createOrder(getBaseActivity(),payOrder,wxApi);
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //如果支付已经提交，就检查是否已经付款成功
        if (AppSettings.getInstance(getContext()).getIsSubmitPay()) {
            // This runs on every resume while the submit flag is set, so a payment started from
            // this screen is checked once the user comes back to it.
            UserPayApi.queryPayResult(this,null);
        }
    }

    private Handler uiHandler = new Handler();


}
