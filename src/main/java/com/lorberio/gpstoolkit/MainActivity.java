/*
 * Hosts three tab pages under a bottom navigation bar and runs startup checks. onCreate either
 * recovers the fragments tagged tab0 to tab2 after a state restore or creates new ones, adds them
 * all hidden in one transaction, then shows index 0. Each tab selection calls showFragment, which
 * hides only the current tab and shows the chosen one; currentTab tracks which one is visible.
 * HomeFragment's address callback is forwarded to the tools page at index 1, so the list order is
 * fixed. onCreate also checks for a newer version, asks for phone-state permission from the third
 * open on, and back needs two presses to exit.
 */
package com.lorberio.gpstoolkit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.open.hule.library.downloadmanager.UpdateManager;
import com.open.hule.library.entity.AppUpdate;
import com.lorberio.gpstoolkit.ads.AdManager;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.model.VersionModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.ScreenStateMonitor;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.home.HomeFragment;
import com.lorberio.gpstoolkit.ui.me.MeFragment;
import com.lorberio.gpstoolkit.ui.tools.ToolsFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页
 * 三个页面通过 BottomNavigationView 实现切换
 * 三个页面分别为
 * HomeFragment   首页
 * ToolsFragment  工具
 * MeFragment     我的
 */
public class MainActivity extends BaseActivity {
    /**
     * Assigned by MainActivity_ViewBinding; the fields are null until binding runs and again after
     * unbind.
     */
    @BindView(R.id.statusBarMain)
    View statusBarMain;
    // 修改整体背景色
    @BindView(R.id.ly_bg)
    LinearLayout lyBg;
    // 底部菜单Bar
    @BindView(R.id.bottome_nav_bar)
    BottomNavigationView bottomNavigationView;
    // 三个fragment对应三个页面
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Obtained at construction time; the same manager is used for both the restore lookup and all
     * tab transactions.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private FragmentTransaction fragmentTransaction;
    /**
     * -1 means no tab is visible yet, so the first showFragment(0) is not skipped by its equality
     * check.
     */
    private int currentTab = -1;

    // 主页地址信息回调
    private HomeFragment.AddressListener addressListener = new HomeFragment.AddressListener() {
        // 当前位置信息回调
        @Override
        public void onAddressResolved(LocationInfo currentLocation, String addr) {
            ((ToolsFragment) fragments.get(1)).setLocationInfo(currentLocation, addr);
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        isHaveStatusBar = false;
        isHaveTitle = false;

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        screenListener = new ScreenStateMonitor(this);
        BannerAdHelper.showFullScreenAfterDialog(screenListener,this);
    }

    @Override
    protected String initTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //添加fragment
        if (savedInstanceState != null && fragmentManager.findFragmentByTag("tab0") != null) {
            fragments.add(fragmentManager.findFragmentByTag("tab0"));
            fragments.add(fragmentManager.findFragmentByTag("tab1"));
            fragments.add(fragmentManager.findFragmentByTag("tab2"));
        } else {
            fragments.add(new HomeFragment());
            fragments.add(new ToolsFragment());
            fragments.add(new MeFragment());
        }


        // All three fragments are added (unless restored) and immediately hidden in one transaction;
        // showFragment then only toggles visibility, so pages keep their state between tabs.
        fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded()) {
                // The tag "tab" + i is exactly what the restore branch above looks up.
                fragmentTransaction.add(R.id.fl_bottom_layout, fragment, "tab" + i);
            }
            fragmentTransaction.hide(fragment);
        }
        // Allows state loss, so committing during onCreate cannot throw if state was already
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
        //显示第一个fragment
        showFragment(0);
        // Returning true marks the item as selected. An unknown item ID returns false, which
        // leaves both the selection and the visible page unchanged.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        showFragment(0);
                        return true;
                    case R.id.navigation_tools:
                        showFragment(1);
                        return true;
                    case R.id.navigation_me:
                        showFragment(2);
                        return true;
                }
                return false;
            }
        });
        ((HomeFragment) fragments.get(0)).setAddressListener(addressListener);

        // IDs are listed in menu order because disableTabLongClick pairs the i-th ID with the i-th
        // child view.
        List<Object> selectItems = new ArrayList<>();
        selectItems.add(R.id.navigation_home);
        selectItems.add(R.id.navigation_tools);
        selectItems.add(R.id.navigation_me);

        //禁用底部menu长按tips提示
        disableTabLongClick(bottomNavigationView, selectItems);

        checkVersion();

        // Runs on every onCreate, so each activity recreation also counts as an open.
        checkLaunchCountAndPermission();
    }


    @Override
    protected void onDestroy() {
        screenListener.stopMonitoring();
        super.onDestroy();
    }

    private void checkLaunchCountAndPermission() {

        // The counter stops at 2. For example, stored 0 becomes 1, 1 becomes 2, and from then on
        // every open takes the permission branch.
        int launchCount = AppSettings.getInstance(getContext()).getPageOpenCount();

        if(launchCount < 2){
            AppSettings.getInstance(getContext()).setPageOpenCount(launchCount+1);
        }else{
            // 第三次打开 申请电话权限
            boolean readPhoneState = permissionGrantedReadPhoneState();
            // The request is skipped once the phone-state permission is granted, so it stops
            // repeating after the user allows it.
            if (!readPhoneState) {
                AppLog.logInfo("MainActivity","第三次打开页面开始申请权限");
                AdManager.getInstance().requestPermissionIfNecessary(this);
            }
        }
    }


    /**
     * Uses a same-day cached version row when one is newer than the installed build; otherwise it
     * asks the server and caches the reply.
     */
    private void checkVersion() {
        //查询本地SqlLite 是否有版本号信息
        List<VersionModel> list = DatabaseManager.getInstance().findAll(VersionModel.class);

        VersionModel versionModel = null;
        boolean isExist = false;
        if (list.size() > 0) {   // 存在数据
            for (VersionModel temp : list) {
                // Rows from another day, or rows no newer than the installed version code, are
                // ignored, and in that case the server is queried.
                if (DateUtils.isSameDay(new Date(), temp.getCreateTime())) { // 判断是否是同一天的数据,只会存储当天的版本号信息
                    if (temp.getVersionCode() > PermissionUtils.getVersionCode(getContext())) {
                        versionModel = temp;
                        isExist = true;
                        break;
                    }
                }
            }
        }

        // A cached newer version from today avoids the request. With none, for example when the
        // installed version is already current, a request is sent on each open.
        if (!isExist) {
            // 请求服务器检查版本
            PostRequest getQuest = OkGo.post(AppConstants.apiBaseUrl + "/api/app/checkVersion")
                    .tag(this)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("systemType", 1)
                    .params("appType", 1);
            getQuest.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    handleOkGoError(response);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // Dismissed before parsing, so the loading popup closes even when the reply
                    // code is not 0.
                    loadingPopup.dismiss();
                    Log.i("api", response.body());
                    OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                    // Only code 0 is handled. Any other code silently skips both caching and the
                    // dialog.
                    if (okGoResponse.getCode() == 0) {
                        VersionModel versionModel = JSON.parseObject(okGoResponse.getData().toString(), VersionModel.class);
                        //数据插入数据库
                        DatabaseManager.getInstance().deleteAll(VersionModel.class);
                        DatabaseManager.getInstance().insert(versionModel);
                        if (versionModel.getVersionCode() > PermissionUtils.getVersionCode(getContext())) {
                            showUpdateDialog(versionModel);
                        }
                    }

                }
            });
        } else {
            // versionModel is non-null here because isExist is set only in the same branch that
            // assigns it.
            if (versionModel.getVersionCode() > PermissionUtils.getVersionCode(getContext())) {
                showUpdateDialog(versionModel);
            }
        }
    }


    /**
     * The first press sets exitPending, shows a toast and schedules a reset after 2000 ms. For
     * example, presses at 0 s and 1.5 s finish the activity, while presses at 0 s and 2.5 s only
     * show the toast twice.
     */
    private void exitOnDoubleBack() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "亲，再按一次您就退出应用了哦☺", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    /**
     * Clears the static flag when the delayed message arrives, which closes the double-press
     * window.
     */
    private static Handler exitHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };

    /**
     * Static, so the pending state is shared by every MainActivity instance in the process.
     */
    private static boolean exitPending;


    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    /**
     * fragment 切换
     *
     * @param position
     */
    private void showFragment(int position) {
        // Reselecting the visible tab does nothing, which avoids an empty transaction.
        if (position == currentTab)
            return;
        fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (position == i) {
                fragmentTransaction.show(fragment);

            }
            // Only the current tab needs hiding, because onCreate already hid every other page.
            if (i == currentTab) {
                fragmentTransaction.hide(fragment);
            }
        }
        // A plain commit, unlike onCreate, so a switch after state is saved throws instead of
        // being lost.
        fragmentTransaction.commit();
        // Updated only after committing, so the next call knows which page to hide.
        currentTab = position;
    }

    /**
     * Only 0, 1 and 2 map to a color; any other value leaves resId at 0 before the color lookup.
     */
    public void setBackgroundForTab(int type) {
        //主页背景色：theme_color_p1
        //工具页面：theme_color_p2
        //我的页面：theme_color_p3
        int resId = 0;
        if (type == 0) {
            resId = R.color.theme_color_p1; // 主页
        } else if (type == 1) {
            resId = R.color.theme_color_p2; // 工具
        } else if (type == 2) {
            resId = R.color.theme_color_p3; // 我的
        }

        lyBg.setBackgroundColor(ContextCompat.getColor(this, resId));
    }

    /**
     * 禁用底部menu长按tips提示
     *
     * @param buttonNav      底部导航控件
     * @param selectedItemId 底部导航控件的按钮数组
     */
    public static void disableTabLongClick(BottomNavigationView buttonNav, List<Object> selectedItemId) {
        // The first child of the navigation view is treated as the menu container. Its i-th child
        // is searched for the i-th ID, so the list length must not exceed the item count.
        ViewGroup viewSon = (ViewGroup) buttonNav.getChildAt(0);
        for (int i = 0; i < selectedItemId.size(); i++) {
            View smallViewSon = viewSon.getChildAt(i);
            View v = smallViewSon.findViewById((Integer) selectedItemId.get(i));
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;    //不触发长按事件
                }
            });
        }
    }

    /**
     * 展示最新版本
     *
     * @param model
     */
    public void showUpdateDialog(VersionModel model) {
        // Maps the server model onto the update dialog. forceUpdate becomes 1 only when the
        // model's flag equals "Y", for example "N" gives 0.
        AppUpdate build = new AppUpdate.Builder()
                .newVersionUrl(model.getVersionUrl())//下载链接
                .newVersionCode(model.getVersionName())//最新版本
                .updateResourceId(R.layout.dialog_update)//更新弹窗布局
                .updateTitle(R.string.publish_title)//App标题
                .updateContentTitle(R.string.softupdate_version_update)//更新内容标题
                .updateInfo(model.getVersionDesc())//更新内容
                .fileSize(model.getVersionSize())//更新包大小
                .savePath("/version/apk")//存储路径
                .isSilentMode(false)//是否静默模式
                .forceUpdate(model.getForceUpdate().equals("Y") ? 1 : 0).build();//forceUpdate=1 强制更新
        // The update manager shows the dialog and handles the download into the given save path.
        new UpdateManager().startUpdate(this, build);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
