/*
 * Hosts the tools grid; every tile tap goes through onClick, which checks FeatureGate and then
 * opens the tool's activity, sends the user to LoginActivity, or shows a membership or advert
 * dialog. The measuring and FMCG tiles go through openToolByType instead. It either launches at
 * once with a mode stored in AppSettings or shows FuncModelSelectPop, whose answer flows to
 * saveDefaultAndLaunch, which may store it, and then to launchToolActivity. A location and a
 * number given through setLocationInfo are kept in fields and copied into intent extras at launch
 * time. The handler receives advert results and turns them into dialogs.
 */
package com.lorberio.gpstoolkit.ui.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;
import com.lorberio.gpstoolkit.ui.me.LoginActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.EletextReceiveActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.SignalDetectionActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.StarAnalyseActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.common.VipFuncUsage;
import com.lorberio.gpstoolkit.ui.tools.assist.decibelmeter.DecibelMeterActivity;
import com.lorberio.gpstoolkit.ui.tools.assist.mfield.MfieldActivity;
import com.lorberio.gpstoolkit.ui.tools.assist.step.StepActivity;
import com.lorberio.gpstoolkit.ui.tools.assist.wlevel.WlevelActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.compass.CompassActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmap.LocMapActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmark.LocMarkActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.speed.SpeedActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.farming.FarmingActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.fmcg.FmcgAddActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.fmcg.FmcgMapActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.highway.HighwayAddActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.area.AreaMeasureActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.area.AreaMeasureMapActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.follow.LineFollowActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.follow.LineFollowMapActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.height.HeightTestActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.illustration.IllustrationActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureMapActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.protractor.ProtractorActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.ruler.RulerActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.advert.AdvertApi;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

public class ToolsFragment extends BaseFragment {

    /**
     * Tool type codes passed through openToolByType, saveDefaultAndLaunch and launchToolActivity;
     * each code selects both the AppSettings entry for a remembered mode and the activity to open.
     */
    private static int TYPE_LINE=0;
    private static int TYPE_AREA=1;
    private static int TYPE_FOLLOW=2;
    /**
     * TYPE_FMCG_ADD reads its remembered mode through getFuncModelHighway and opens
     * FmcgAddActivity in mode 0; saveDefaultAndLaunch stores no choice for it.
     */
    private static int TYPE_FMCG=12;
    private static int TYPE_FMCG_ADD=13;


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Each tile id bound here matches one case in onClick.
     */
    @BindView(R.id.ly_linetest)
    LinearLayout lyLinetest;
    @BindView(R.id.ly_areatest)
    LinearLayout lyAreatest;
    @BindView(R.id.ly_linefollow)
    LinearLayout lyLinefollow;


    @BindView(R.id.ly_locmap)
    LinearLayout lyLocmap;
    @BindView(R.id.ly_locmark)
    LinearLayout lyLocmark;
    @BindView(R.id.ly_compass)
    LinearLayout lyCompass;
    @BindView(R.id.ly_height)
    LinearLayout lyHeight;
    @BindView(R.id.ly_speed)
    LinearLayout lySpeed;
    @BindView(R.id.ly_ruler)
    LinearLayout lyRuler;
    @BindView(R.id.ly_protractor)
    LinearLayout lyProtractor;

    @BindView(R.id.ly_staranalyse)
    LinearLayout lyStaranalyse;
    @BindView(R.id.ly_signal_detection)
    LinearLayout lySignalDetection;
    @BindView(R.id.ly_eletreceive)
    LinearLayout lyEletreceive;

    @BindView(R.id.ly_wlevel)
    LinearLayout lyWlevel;
    @BindView(R.id.ly_step)
    LinearLayout lyStep;
    @BindView(R.id.ly_mfield)
    LinearLayout lyMfield;
    @BindView(R.id.ly_decibel_meter)
    LinearLayout lyDecibelMeter;
    @BindView(R.id.ly_highway)
    LinearLayout lyHighway;
    @BindView(R.id.ly_fmcg)
    LinearLayout lyFmcg;
    @BindView(R.id.ly_forestry)
    LinearLayout lyForestry;
    @BindView(R.id.ly_farming)
    LinearLayout lyFarming;
    @BindView(R.id.ly_loccamera)
    LinearLayout lyLoccamera;
    @BindView(R.id.ly_illustartion)
    LinearLayout lyIllustartion;

    /**
     * Both stay null until setLocationInfo is called. A non-null location switches the launch
     * intents to status 1 with a loc extra; otherwise status 0 is sent alone. num is added only
     * for the location mark and the three map measuring screens.
     */
    LocationInfo location=null;
    String num=null;

    /**
     * Bound to the main looper, so the dialogs it opens run on the UI thread whatever thread posts
     * the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){//获取广告后回调
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 0 needs an Integer in obj, which is passed on as the feature index for the
            // member-or-video dialog; any other obj type makes the cast throw ClassCastException.
            // Any other what opens the member-only dialog.
            if(msg.what==0) {
                 DialogHelper.showMemberOrVideoDialog(getFragment(), (Integer) msg.obj);
            }
            else
            {
                //展示开通套餐对话框
                DialogHelper.showMemberOnlyContextDialog(getFragment().getActivity());
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        toolbar.setNavigationIcon(null);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Registers the fragment itself for every tile, so all taps arrive in onClick below, where
        // the view id picks the action.
        lySpeed.setOnClickListener(this);
        lyLocmap.setOnClickListener(this);
        lyCompass.setOnClickListener(this);
        lyStep.setOnClickListener(this);
        lyStaranalyse.setOnClickListener(this);
        lySignalDetection.setOnClickListener(this);
        lyEletreceive.setOnClickListener(this);
        lyLinetest.setOnClickListener(this);
        lyAreatest.setOnClickListener(this);
        lyLinefollow.setOnClickListener(this);
        lyMfield.setOnClickListener(this);
        lyWlevel.setOnClickListener(this);
        lyHeight.setOnClickListener(this);
        lyRuler.setOnClickListener(this);
        lyProtractor.setOnClickListener(this);
        lyIllustartion.setOnClickListener(this);
        lyLocmark.setOnClickListener(this);
        lyLoccamera.setOnClickListener(this);
        lyFarming.setOnClickListener(this);
        lyForestry.setOnClickListener(this);
        lyFmcg.setOnClickListener(this);
        lyHighway.setOnClickListener(this);
        lyDecibelMeter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {//跳转到对应的测量页面
        // super.onClick runs first for every tap; an id that matches no case below does nothing
        // further here.
        super.onClick(v);
        switch(v.getId())
        {
            // Access ladder shared by the three advanced tools. If not activated, LoginActivity
            // opens. If activated and isTrialExpired() is true, the tool opens directly.
            // Otherwise, with AppConstants.defaultEnabled set, the request goes to AdvertApi with
            // this tool's index (0 here) and the handler. Without that flag,
            // VipFuncUsage.hasFreeUsageToday(index) decides between opening the tool and showing
            // the member-or-video dialog for the same index.
            case R.id.ly_staranalyse: {//卫星分析
                if(FeatureGate.isActivated())//已经激活
                {
                    if (!FeatureGate.isTrialExpired()) {
                        // On this branch the tool is not opened here; what follows depends on
                        // AdvertApi and the messages the handler receives.
                        if (AppConstants.defaultEnabled) {
                            AdvertApi.requestAdverts(handler, getFragment(), 2, 0);
                        } else {
                            if (VipFuncUsage.hasFreeUsageToday(0)) {
                                openActivity(StarAnalyseActivity.class);
                            } else {                                //展示开通套餐对话框
                                DialogHelper.showMemberOrVideoDialog(getFragment(),0);
                            }
                        }
                    } else {
                        openActivity(StarAnalyseActivity.class);
                    }
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            // Same ladder as the satellite entry, with index 1 for both the advert request and the
            // free-use check.
            case R.id.ly_signal_detection: {//信号检测
                if(FeatureGate.isActivated())//已经激活
                {
                    if (!FeatureGate.isTrialExpired()) {
                        if (AppConstants.defaultEnabled) {
                            AdvertApi.requestAdverts(handler, getFragment(), 2, 1);
                        } else {
                            if (VipFuncUsage.hasFreeUsageToday(1)) {
                                openActivity(SignalDetectionActivity.class);
                            } else {                                //展示开通套餐对话框
                                DialogHelper.showMemberOrVideoDialog(getFragment(),1);
                            }
                        }
                    } else {
                        // With isTrialExpired() true, the tool opens with no advert request and no
                        // daily-use check.
                        openActivity(SignalDetectionActivity.class);
                    }
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break; }
            case R.id.ly_eletreceive: {
                if(FeatureGate.isActivated())//已经激活
                {
                    if (!FeatureGate.isTrialExpired()) {
                        if (AppConstants.defaultEnabled) {
                            // Uses index 1 just like ly_signal_detection, both for the advert request
                            // and for the free-use check.
                            AdvertApi.requestAdverts(handler, getFragment(), 2, 1);
                        } else {
                            if (VipFuncUsage.hasFreeUsageToday(1)) {
                                openActivity(EletextReceiveActivity.class);
                            } else {                                //展示开通套餐对话框
                                DialogHelper.showMemberOrVideoDialog(getFragment(),1);
                            }
                        }
                    } else {
                        openActivity(EletextReceiveActivity.class);
                    }
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            // The sensor and simple tools from here on need only activation: activated users get
            // the tool, and everyone else gets LoginActivity.
            case R.id.ly_compass: {//指南针
                if(FeatureGate.isActivated())//已经激活
                {
                    openActivity(CompassActivity.class);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_wlevel: {//水平尺
                if(FeatureGate.isActivated())//已经激活
                {
                    openActivity(WlevelActivity.class);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_step: {//计步器
                if(FeatureGate.isActivated())//已经激活
                {
                    openActivity(StepActivity.class);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_mfield: {//地磁场
                if(FeatureGate.isActivated())//已经激活
                {
                    openActivity(MfieldActivity.class);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_decibel_meter: {//分贝仪
                if(FeatureGate.isActivated())//已经激活
                {
                    openActivity(DecibelMeterActivity.class);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            // The measuring tiles defer to openToolByType, which may show a mode popup instead of
            // opening an activity.
            case R.id.ly_linetest://测量工具
                openToolByType(TYPE_LINE);
                break;
            case R.id.ly_areatest:
                openToolByType(TYPE_AREA);
                break;
            case R.id.ly_linefollow://测量工具
                openToolByType(TYPE_FOLLOW);
                break;
            case R.id.ly_speed: {//速度
                if(FeatureGate.isActivated())//已经激活
                {
                    openActivity(SpeedActivity.class);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_height: {//高度测试
                if(FeatureGate.isActivated())//已经激活
                {
                    openActivity(HeightTestActivity.class);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_ruler: {//直尺
                if(FeatureGate.isActivated())//已经激活
                {
                    openActivity(RulerActivity.class);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_protractor: {//量角器
                if(FeatureGate.isActivated())//已经激活
                {
                    openActivity(ProtractorActivity.class);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_illustartion: {//绘制
                if(FeatureGate.isActivated())//已经激活
                {
                    openActivity(IllustrationActivity.class);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_locmark:
            {
                if(FeatureGate.isActivated())//已经激活
                {
                    // The location mark screen gets status 1 plus loc and num when a location is
                    // known, and status 0 alone otherwise.
                    Intent intent =new Intent(getActivity(), LocMarkActivity.class);
                    if(location!=null)
                    {
                        intent.putExtra("status",1);
                        intent.putExtra("loc",location);
                        intent.putExtra("num",num);
                    }else
                    {
                        intent.putExtra("status",0);
                    }
                    startActivity(intent);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_locmap://经纬查询
            {
                if(FeatureGate.isActivated())//已经激活
                {
                    // Unlike the location mark, this screen gets no num extra.
                    Intent intent =new Intent(getActivity(), LocMapActivity.class);
                    if(location!=null)
                    {
                        intent.putExtra("status",1);
                        intent.putExtra("loc",location);
                    }else
                    {
                        intent.putExtra("status",0);
                    }
                    startActivity(intent);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_loccamera://经纬相机
            {
                if(FeatureGate.isActivated())//已经激活
                {
                    // The camera gets no location extras.
                    startActivity(new Intent(getActivity(), CameraActivity.class));
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_farming:
            {
                if(FeatureGate.isActivated())//已经激活
                {
                    // Farming, and forestry below, pass status and loc but not num.
                    Intent intent =new Intent(getActivity(), FarmingActivity.class);
                    if(location!=null)
                    {
                        intent.putExtra("status",1);
                        intent.putExtra("loc",location);
                    }else
                    {
                        intent.putExtra("status",0);
                    }
                    startActivity(intent);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_forestry:
            {
                if(FeatureGate.isActivated())//已经激活
                {
                    Intent intent =new Intent(getActivity(), ForestryActivity.class);
                    if(location!=null)
                    {
                        intent.putExtra("status",1);
                        intent.putExtra("loc",location);
                    }else
                    {
                        intent.putExtra("status",0);
                    }
                    startActivity(intent);
                }
                else {
                    openActivity(LoginActivity.class);
                }
                break;
            }
            case R.id.ly_fmcg:
                // FMCG follows the same mode-selection path as the measuring tools, using
                // TYPE_FMCG.
                openToolByType(TYPE_FMCG);
                break;
            case R.id.ly_highway:
            {
                // Unlike the other tiles, this case opens HighwayAddActivity without checking
                // FeatureGate.isActivated(); it passes status and loc.
                Intent intent =new Intent(getActivity(), HighwayAddActivity.class);
                if(location!=null)
                {
                    intent.putExtra("status",1);
                    intent.putExtra("loc",location);
                }else
                {
                    intent.putExtra("status",0);
                }
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Requires activation; otherwise LoginActivity opens. With isTrialExpired() true, the mode
     * stored in AppSettings for the type is read, and any value other than -1 launches immediately
     * without the popup. With isTrialExpired() false, stored modes are ignored and the popup
     * always appears. Example: TYPE_AREA with a stored 1 calls launchToolActivity(1, 1), which
     * opens AreaMeasureMapActivity.
     */
    private void openToolByType(int type) {//打开对应工具
        if(FeatureGate.isActivated())//已经激活
        {
            // -1 means no remembered mode; it also stays -1 if type matches none of the branches
            // below, which leads to the popup.
            int model=-1;
            if (FeatureGate.isTrialExpired()) {
                if(type==TYPE_LINE)//线测量
                {
                    model=AppSettings.getInstance(getActivity()).getFuncModelLineTest();
                }
                else if(type==TYPE_AREA)
                {
                    model=AppSettings.getInstance(getActivity()).getFuncModelAreaTest();
                }//面积测量
                else if(type==TYPE_FOLLOW)
                {
                    model=AppSettings.getInstance(getActivity()).getFuncModelLineFollow();
                }//线跟随
                else if(type==TYPE_FMCG)
                {
                    model=AppSettings.getInstance(getActivity()).getFuncModelFmcg();
                }//快消品
                else if(type==TYPE_FMCG_ADD)
                {
                    model=AppSettings.getInstance(getActivity()).getFuncModelHighway();
                }//公路监理
                if(model!=-1)//快速打开
                {
                    launchToolActivity(type, model);
                }
                else {
                    showModelSelectPop(type);
                }
            }else {
                //弹出选择地图或普通
                showModelSelectPop(type);
            }
        }
        else {
            openActivity(LoginActivity.class);
        }
    }

    /**
     * A model of 0 opens the plain activity for the type, and any other model value takes the map
     * branch. Example: TYPE_LINE with model 0 opens LineMeasureActivity; with model 1 it opens
     * LineMeasureMapActivity carrying status, loc and num.
     */
    private void launchToolActivity(int type, int model) {
        if(model==0)
        {
            if(type==TYPE_LINE)
            {
                openActivity(LineMeasureActivity.class);
            }
            else if(type==TYPE_AREA)
            {
                openActivity(AreaMeasureActivity.class);
            }
            else if(type==TYPE_FOLLOW)
            {
                openActivity(LineFollowActivity.class);
            }
            else if(type==TYPE_FMCG)
            {
                // FMCG in mode 0 opens FmcgAddActivity with status and loc; the TYPE_FMCG_ADD
                // branch below opens the same activity in the same way.
                Intent intent =new Intent(getActivity(), FmcgAddActivity.class);
                if(location!=null)
                {
                    intent.putExtra("status",1);
                    intent.putExtra("loc",location);
                }else
                {
                    intent.putExtra("status",0);
                }
                startActivity(intent);
            }
            else if(type==TYPE_FMCG_ADD)
            {
                Intent intent =new Intent(getActivity(), FmcgAddActivity.class);
                if(location!=null)
                {
                    intent.putExtra("status",1);
                    intent.putExtra("loc",location);
                }else
                {
                    intent.putExtra("status",0);
                }
                startActivity(intent);
            }
        }
        else
        {
            // Assigned by the branch for line, area, follow or FMCG below, then started once after
            // the branches.
            Intent intent=null;
            if(type==TYPE_LINE)
            {
                // The line, area and follow map screens all receive num when a location is known;
                // the FMCG map screen does not.
                intent =new Intent(getActivity(), LineMeasureMapActivity.class);
                if(location!=null)
                {
                    intent.putExtra("status",1);
                    intent.putExtra("loc",location);
                    intent.putExtra("num",num);
                }else
                {
                    intent.putExtra("status",0);
                }
            }else if(type==TYPE_AREA)
            {
                intent =new Intent(getActivity(), AreaMeasureMapActivity.class);
                if(location!=null)
                {
                    intent.putExtra("status",1);
                    intent.putExtra("loc",location);
                    intent.putExtra("num",num);
                }else
                {
                    intent.putExtra("status",0);
                }
            }else if(type==TYPE_FOLLOW)
            {
                intent =new Intent(getActivity(), LineFollowMapActivity.class);
                if(location!=null)
                {
                    intent.putExtra("status",1);
                    intent.putExtra("loc",location);
                    intent.putExtra("num",num);
                }else
                {
                    intent.putExtra("status",0);
                }
            }
            else if(type==TYPE_FMCG)
            {
                // The FMCG map screen gets status and loc but no num.
                intent =new Intent(getActivity(), FmcgMapActivity.class);
                if(location!=null)
                {
                    intent.putExtra("status",1);
                    intent.putExtra("loc",location);
                }else
                {
                    intent.putExtra("status",0);
                }
            }
            startActivity(intent);
        }
    }

    /**
     * 根据用户选择打开对应的测量工具
     */
    private void saveDefaultAndLaunch(int type,boolean remember, int isOnline) {
        // isOnline is the value from the popup: 0 for the checkBox row and 1 for the rememer row.
        // When remember is true, the value is saved as the type's default, so later taps skip the
        // popup while isTrialExpired() is true. Only line, area, follow and FMCG choices are
        // stored.
        if(remember)//保存选择
        {
            if(type==TYPE_LINE)
            {
                AppSettings.getInstance(getActivity()).setFuncModelLineTest(isOnline);
            }
            else if(type==TYPE_AREA)
            {
                AppSettings.getInstance(getActivity()).setFuncModelAreaTest(isOnline);
            }
            else if(type==TYPE_FOLLOW)
            {
                AppSettings.getInstance(getActivity()).setFuncModelLineFollow(isOnline);
            }
            else if(type==TYPE_FMCG)
            {
                AppSettings.getInstance(getActivity()).setFuncModelFmcg(isOnline);
            }
        }
        // The tool opens with the chosen value whether or not it was saved.
        launchToolActivity(type, isOnline);
    }

    private void showModelSelectPop(int type) {
        // A new popup is built for each tap, and the listener captures type so that the answer
        // reaches saveDefaultAndLaunch for the right tool.
        FuncModelSelectPop funcModelSelectPop=new FuncModelSelectPop(getActivity());
        funcModelSelectPop.setOnPopSelectListener(new FuncModelSelectPop.OnPopSelectListener() {
            @Override
            public void onPopSelect(boolean remember, int isOnline) {
                saveDefaultAndLaunch(type,remember, isOnline);
            }
        });
        // Back does not close this popup; tapping a row calls the listener and then dismisses it.
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .dismissOnBackPressed(Boolean.FALSE)
                .asCustom(funcModelSelectPop)
                .show();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_tools;
    }

    /**
     * Keeps the latest location and number for later taps; intents already started keep the extras
     * they were given. Passing a null data makes later launches send status 0.
     */
    public void setLocationInfo(LocationInfo data,String num) {
        location=data;
        this.num=num;
    }

}
