/*
 * Builds the account page: it shows the user's name, avatar, membership and usage figures, and
 * launches the measuring and industry tool lists. initView makes this fragment the click listener
 * for every row, and onClick maps each row id to an activity. Most rows open LoginActivity instead
 * while FeatureGate.isActivated() is false. onResume redraws the header from the AppSettings
 * singleton each time the page becomes visible. For vip type 2 it fetches membership data once,
 * stores it in AppSettings, sets an init flag, and then updateUserInfo reads those stored values
 * back; a banner ad fills the express container only when two FeatureGate checks pass.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.User;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;
import com.lorberio.gpstoolkit.ui.tools.basic.compass.CompassListActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.LocCameraListActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmark.LocMarkListActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.speed.SpeedChartActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.farming.FarmingListActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.fmcg.FmcgListActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryCollectListActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryFellListActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.highway.HighwayListActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.area.AreaMeasureListActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.follow.LineFollowListActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.height.HeightTestListActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureListActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.ShareUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdUtil;
import com.lorberio.gpstoolkit.license.FeatureGate;

public class MeFragment extends BaseFragment {



    /**
     * Its navigation icon is removed in loadData, so this page shows no back arrow.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Header row; a tap opens account details when activated and the login page otherwise.
     */
    @BindView(R.id.ly_user)
    LinearLayout lyUser;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;

    /**
     * Holds the point and storage lines; the not-activated path hides it and updateUserInfo shows
     * it.
     */
    @BindView(R.id.ly_point)
    LinearLayout lyPoint;
    @BindView(R.id.tv_point_used)
    TextView tvPointUsed;
    @BindView(R.id.tv_space_used)
    TextView tvSpaceUsed;

    /**
     * Filled from the stored vip name in updateUserInfo, after the server values have been saved.
     */
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;

    /**
     * The not-activated path in onResume shows this block and hides lyVipIn, while updateUserInfo
     * does the opposite.
     */
    @BindView(R.id.ly_vip_ads)
    LinearLayout lyVipAndAds;


    @BindView(R.id.ly_vip)
    LinearLayout lyVip;
    @BindView(R.id.ly_advert)
    LinearLayout lyAdvert;

    /**
     * Shares a click branch with ly_vip, so both rows open the same page.
     */
    @BindView(R.id.ly_vip_in)
    LinearLayout lyVipIn;


    //        广告
    @BindView(R.id.tv_ads_endtime)
    TextView tvAdsEndtime;
    //        会员
    @BindView(R.id.tv_vipendtime)
    TextView tvVipendtime;

    @BindView(R.id.ly_help)
    LinearLayout lyHelp;
    @BindView(R.id.ly_suggest)
    LinearLayout lySuggest;
    @BindView(R.id.ly_share)
    LinearLayout lyShare;
    @BindView(R.id.ly_about)
    LinearLayout lyAbout;
    @BindView(R.id.ly_settings)
    LinearLayout lySettings;

    /**
     * Tapping this row expands or collapses lyRecordBottom and relabels tvShowall to match.
     */
    @BindView(R.id.ly_record_showall)
    LinearLayout lyRecordShowall;
    @BindView(R.id.tv_showall)
    TextView tvShowall;
    /**
     * Second group of tool rows, whose visibility is switched by the show-all toggle.
     */
    @BindView(R.id.ly_record_bottom)
    LinearLayout lyRecordBottom;
    @BindView(R.id.ly_speed)
    LinearLayout lySpeed;
    //        测量类
    @BindView(R.id.ly_compass)
    LinearLayout lyCompass;
    @BindView(R.id.ly_locmark)
    LinearLayout lyLocmark;
    @BindView(R.id.ly_loccamera)
    LinearLayout lyLoccamera;
    @BindView(R.id.ly_linetest)
    LinearLayout lyLinetest;
    @BindView(R.id.ly_areatest)
    LinearLayout lyAreatest;
    @BindView(R.id.ly_linefollow)
    LinearLayout lyLinefollow;
    @BindView(R.id.ly_height)
    LinearLayout lyHeight;

    //        行业类
    @BindView(R.id.ly_farming)
    LinearLayout lyFarming;
    @BindView(R.id.ly_forestry)
    LinearLayout lyForestry;
    @BindView(R.id.ly_fmcg)
    LinearLayout lyFmcg;
    @BindView(R.id.ly_highway)
    LinearLayout lyHighway;

    /**
     * Host for the banner ad; it is set to GONE when either FeatureGate check in onResume fails.
     */
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;



    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Runs after super.loadData, so this setting is applied after the base class has set up
        // its own data loading.
        toolbar.setNavigationIcon(null);
    }

    /**
     * Registers this fragment as the listener; only ids handled in onClick's switch do anything
     * beyond BaseFragment.onClick.
     */
    @Override
    protected void initView() {
        super.initView();

        lyUser.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        lyVip.setOnClickListener(this);
        lyVipIn.setOnClickListener(this);
        lyAdvert.setOnClickListener(this);
        lyHelp.setOnClickListener(this);
        lySuggest.setOnClickListener(this);
        lyShare.setOnClickListener(this);
        lyAbout.setOnClickListener(this);
        lySettings.setOnClickListener(this);
        lyRecordShowall.setOnClickListener(this);

        lySpeed.setOnClickListener(this);
        lyCompass.setOnClickListener(this);
        lyLocmark.setOnClickListener(this);
        lyLoccamera.setOnClickListener(this);
        lyLinetest.setOnClickListener(this);
        lyAreatest.setOnClickListener(this);
        lyLinefollow.setOnClickListener(this);
        lyHeight.setOnClickListener(this);
        lyFarming.setOnClickListener(this);
        lyForestry.setOnClickListener(this);
        lyFmcg.setOnClickListener(this);
        lyHighway.setOnClickListener(this);

    }

    /**
     * super.onClick runs first for every view. Activation is checked with
     * FeatureGate.isActivated() at tap time rather than taken from onResume, so a change in
     * activation takes effect on the next tap.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_user:
                // 查看账号信息
                if(FeatureGate.isActivated()) {
                    openActivity(SelfInfoActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_vip:
            // Falls through from ly_vip, so both ids reach the same check.
            case R.id.ly_vip_in:
                // 查看会员信息
                if(FeatureGate.isActivated()) {
                    openActivity(VipActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_advert:
                // 开通免广告
                if(FeatureGate.isActivated()) {
                    openActivity(RmadvertActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_help:
                // 查看帮助
                openActivity(FaqActivity.class);
                break;
            case R.id.ly_suggest:
                // 查看意见反馈
                openActivity(FeedbackActivity.class);
                break;
            case R.id.ly_share:
                // 查看分享应用
                ShareUtils.share(getActivity(),getString(R.string.market_qr_code),getString(R.string.app_name));
                break;
            case R.id.ly_about:
                // 关于应用
                openActivity(AboutActivity.class);
                break;
            case R.id.ly_settings:
                // 应用设置
                openActivity(SettingsActivity.class);
                break;
            case R.id.ly_record_showall:
                // isShown is read at tap time and is also false when an ancestor is hidden. For
                // example, while the group is GONE the first tap makes it VISIBLE and swaps the
                // label to the collapse text.
                if(lyRecordBottom.isShown()) {
                    tvShowall.setText("全部记录");
                    lyRecordBottom.setVisibility(View.GONE);
                } else {
                    tvShowall.setText("收起全部");
                    lyRecordBottom.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ly_speed:
                // 测速
                if(FeatureGate.isActivated()) {
                    openActivity(SpeedChartActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_compass:
                // 指南针
                if(FeatureGate.isActivated()) {
                    openActivity(CompassListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_locmark:
                // 位置标注
                if(FeatureGate.isActivated()) {
                    openActivity(LocMarkListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_loccamera:
                // 相机位置
                if(FeatureGate.isActivated()) {
                    openActivity(LocCameraListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_linetest:
                if(FeatureGate.isActivated()) {
                    openActivity(LineMeasureListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_areatest:
                // 面积测量
                if(FeatureGate.isActivated()) {
                    openActivity(AreaMeasureListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_linefollow:
                if(FeatureGate.isActivated()) {
                    // 沿途测量
                    openActivity(LineFollowListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_height:
                // 高度测量
                if(FeatureGate.isActivated()) {
                    openActivity(HeightTestListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_farming:
                // 农田
                if(FeatureGate.isActivated()) {
                    openActivity(FarmingListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_forestry:
                // 林场
                if(FeatureGate.isActivated()) {
                    // isDestroyOnDismiss(true) frees the popup when it closes, so a fresh one is
                    // built on each tap. The list has no icons and no preselected entry.
                    new XPopup.Builder(getActivity())
                            .isDestroyOnDismiss(true)
                            .asCenterList("请选择", new String[]{"林场采集", "林场砍伐"},
                                    null, -1, new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            // Position 0 is the first label and opens the
                                            // collection list; any other position opens the
                                            // felling list.
                                            if (position==0) {
                                                openActivity(ForestryCollectListActivity.class);
                                            } else {
                                                openActivity(ForestryFellListActivity.class);
                                            }
                                        }
                                    })
                            .show();
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_fmcg:
                // 快消
                if(FeatureGate.isActivated()) {
                    openActivity(FmcgListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_highway:
                // 高速
                if(FeatureGate.isActivated()) {
                    openActivity(HighwayListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * The refresh runs before super.onResume and repeats on every return to this page, for example
     * after coming back from LoginActivity or VipActivity.
     */
    @Override
    public void onResume() {


        if(FeatureGate.isActivated()) {
            // 昵称优先，昵称为空时使用用户名
            String nickName = AppSettings.getInstance(getActivity()).getNickName();
            if (StringUtils.isEmpty(nickName)) {
                tvUsername.setText(AppSettings.getInstance(getActivity()).getUserName());
            } else {
                tvUsername.setText(nickName);
            }

            // For register type 1 the stored avatar value goes to Glide as it is. updateUserInfo
            // adds AppConstants.imageBaseUrl in front of the same value, and for vip type 2 it
            // loads again into the same view.
            if(AppSettings.getInstance(getActivity()).getRegisterType()==1) {
                Glide.with(getActivity())
                        .load(AppSettings.getInstance(GpsApplication.getAppContext()).getAvatar())
                        .placeholder(R.mipmap.ic_userphoto)
                        .error(R.mipmap.ic_userphoto)
                        .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                        .centerCrop()
                        .into(ivHead);
            }

            // 会员到期日
            if(AppSettings.getInstance(getActivity()).getVipType()==1) {
                tvAdsEndtime.setText(DateUtils.toDateString(AppSettings.getInstance(getActivity()).getVipEndTime()) + "到期");
            } else {
                tvVipendtime.setText(DateUtils.toDateString(AppSettings.getInstance(getActivity()).getVipEndTime()) + "到期");
            }

            // Only vip type 2 reaches the server call or updateUserInfo. For other activated users
            // the point and member rows keep whatever visibility they already have.
            if(AppSettings.getInstance(getContext()).getVipType()==2) {
                // The flag is set to true only after a successful fetch, so later resumes skip the
                // network and redraw from the stored values.
                if(! AppSettings.getInstance(getContext()).getIsVipInit()){
                    // Dismissed in onSuccess; onError hands over to handleOkGoError.
                    loadingPopup.show();

                    String url = AppConstants.apiBaseUrl + "/api/gps/user/getVipInfo";

                    // Tagged with this fragment so that OkGo can find the request by tag. NO_CACHE
                    // makes every call go to the server.
                    OkGo.<String>post(url)
                            .tag(this)
                            .cacheKey("cachePostKey")
                            .cacheMode(CacheMode.NO_CACHE)
                            .params("uid", AppSettings.getInstance(getContext()).getUid())
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Response<String> result) {
                                    super.onError(result);
                                    // The init flag stays false on error, so the next onResume
                                    // tries the request again.
                                    handleOkGoError(result);
                                }

                                @Override
                                public void onSuccess(Response<String> response) {
                                    loadingPopup.dismiss();
                                    Log.i("api",response.body());
                                    // The body is parsed into OkGoResponse, and only code 0 counts
                                    // as success. The data field is turned back into a string and
                                    // parsed as a User.
                                    OkGoResponse ajaxResponse = JSON.parseObject(response.body(), OkGoResponse.class);

                                    if(ajaxResponse.getCode()==0) {
                                        User user = JSON.parseObject(ajaxResponse.getData().toString(), User.class);

                                        // All seven values are stored before the init flag is set,
                                        // so any resume that sees the flag also finds the values
                                        // in place.
                                        AppSettings.getInstance(getContext()).setVipType(user.getVipType());
                                        AppSettings.getInstance(getContext()).setVipEndTime(user.getVipEndTime());
                                        AppSettings.getInstance(getContext()).setVipName(user.getVipName());
                                        AppSettings.getInstance(getContext()).setPointTotalNum(user.getPointTotalNum());
                                        AppSettings.getInstance(getContext()).setPointUsedNum(user.getPointUsedNum());
                                        AppSettings.getInstance(getContext()).setTotalSpace(user.getTotalSpace());
                                        AppSettings.getInstance(getContext()).setUsedSpace(user.getUsedSpace());

                                        AppSettings.getInstance(getContext()).setIsVipInit(true);

                                        // Reads the values back from AppSettings rather than from
                                        // user, so the first run and later cached runs draw the
                                        // same way.
                                        updateUserInfo();

                                    } else {
                                        // A nonzero code shows the server's message and leaves the
                                        // flag unset, so the fetch is tried again on the next
                                        // resume.
                                        showToast(ajaxResponse.getMsg());
                                    }
                                }
                            });
                } else {
                    updateUserInfo();
                }
            }
        } else {
            // The not-activated state resets the avatar, the name text and the offer line, and
            // switches the offer, member and usage blocks.
            ivHead.setImageResource(R.mipmap.ic_userphoto);
            tvUsername.setText("登录");
            tvAdsEndtime.setText("应用免广告，体验佳");

            lyVipAndAds.setVisibility(View.VISIBLE);
            lyVipIn.setVisibility(View.GONE);
            lyPoint.setVisibility(View.GONE);

        }

        // 广告
        if(FeatureGate.isWithinValidPeriod() && FeatureGate.canUseFeature(getActivity(),"me")) {
            // The same "me" key goes to both the permission check and BannerAdUtil. If either
            // check fails, the container is hidden instead.
            BannerAdUtil.showBannerIfAllowed(getFragment(), "me", mExpressContainer);
        } else {
            mExpressContainer.setVisibility(View.GONE);
        }


        // Called last, after all the views for this resume have been updated.
        super.onResume();
    }

    /**
     * Draws everything from AppSettings, so it assumes the fetch in onResume or an earlier session
     * has already stored the values.
     */
    private void updateUserInfo() {
        Glide.with(getActivity())
                .load(AppConstants.imageBaseUrl + AppSettings.getInstance(GpsApplication.getAppContext()).getAvatar())
                .placeholder(R.mipmap.ic_userphoto)
                .error(R.mipmap.ic_userphoto)
                .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .centerCrop()
                .into(ivHead);

        // 广告、会员变动
        lyVipAndAds.setVisibility(View.GONE);
        // With lyVipAndAds hidden just above, the member row and the usage block take its place.
        lyVipIn.setVisibility(View.VISIBLE);
        lyPoint.setVisibility(View.VISIBLE);

        int pointUsed = AppSettings.getInstance(getActivity()).getPointUsedNum();
        int pointTotal = AppSettings.getInstance(getActivity()).getPointTotalNum();

        tvVipName.setText(AppSettings.getInstance(getActivity()).getVipName());
        // The two counts are joined into a single line. For example, 12 used of 100 gives "点位
        // 12/100".
        tvPointUsed.setText("点位 "+pointUsed+"/"+pointTotal);

        float spaceUsed = AppSettings.getInstance(getActivity()).getUsedSpace();
        float spaceTotal = AppSettings.getInstance(getActivity()).getTotalSpace();

        // Both values are floats, so whole numbers print with ".0". For example, 3.5 used of 50
        // gives "容量 3.5/50.0 MB".
        tvSpaceUsed.setText("容量 "+spaceUsed+"/"+spaceTotal+" MB");

    }

}
