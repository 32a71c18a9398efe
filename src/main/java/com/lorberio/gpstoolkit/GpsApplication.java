/*
 * Sets up process-wide services once when the application process starts, and exposes the
 * application as a static Context. onCreate stores itself in appContext first. It reads this
 * process's name from /proc to decide whether this process uploads crash reports. It then
 * configures crash reporting, the popup theme color, one shared OkGo HTTP client with a
 * database-backed cookie store, and analytics pre-initialization. Ad SDKs start here only when the
 * stored agreement flag is already true; otherwise SplashActivity.onAgreed runs the same three ad
 * steps once the user accepts.
 */
package com.lorberio.gpstoolkit;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lxj.xpopup.XPopup;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.lorberio.gpstoolkit.ads.AdManager;
import com.lorberio.gpstoolkit.ads.config.AdCustomController;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.startup.AdInitializer;
import com.lorberio.gpstoolkit.util.AppConstants;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;

import okhttp3.OkHttpClient;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * 初始化工作
 * 1.Bugly 初始化
 * 2.XPopup 主题色
 * 3.Okgo初始化
 * 4.友盟预初始化
 * 5.用户已同意协议时初始化广告
 */
public class GpsApplication extends Application {

    /**
     * Assigned at the start of onCreate, so both static getters return null if called before the
     * Application has been created.
     */
    static Context appContext;
    // 简单的通用数据存储，用于在应用运行期间共享一些对象
    private HashMap<String, Object> dataStore = new HashMap<>();

    /**
     * getAppContext and getGlobalContext return the same stored application instance.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Context getGlobalContext() {
        return appContext;
    }

    /**
     * 读取指定进程的进程名
     *
     * @return 进程名，读取失败时为 null
     */
    private static String readProcessName(int pid) {
        // The first line of /proc/<pid>/cmdline holds the process name, for example the package
        // name, or the package name plus a ":suffix" for secondary processes.
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = cmdlineReader.readLine();
            // trim() strips leading and trailing characters at or below U+0020, which includes NUL
            // padding, so the name can be compared with getPackageName().
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure, such as a missing file, is only printed and falls through to the null
            // return below.
            throwable.printStackTrace();
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null for unknown keys; values are untyped Objects that the caller must cast, and
     * they live only for this process's lifetime.
     */
    public Object getExtra(String extra) {
        return dataStore.get(extra);
    }

    public void putExtra(String extra, Object value) {
        dataStore.put(extra, value);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        String packageName = getPackageName();
        String processName = readProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        // An unreadable name counts as the main process, so uploading stays on. A name like
        // "pkg:push" differs from "pkg" and turns uploading off for that process.
        if (processName == null || processName.equals(packageName)) {
            strategy.setUploadProcess(true);
        } else {
            strategy.setUploadProcess(false);
        }
        // 初始化Bugly   appid      是否开启debug模式
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
        //******************************* XPopup 主题色配置 *************************************
        XPopup.setPrimaryColor(getResources().getColor(R.color.theme));

        //******************************* okGo 初始化配置 *************************************
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Cookies go to a database-backed store, so they persist across restarts for every OkGo
        // request.
        CookieJarImpl cookieJar = new CookieJarImpl(new DBCookieStore(this));
        builder.cookieJar(cookieJar);
        // okGo全局唯一配置
        OkGo.getInstance()
                .init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(3);
        //******************************* okGo 初始化配置 *************************************
        UMConfigure.preInit(getApplicationContext(), AppConstants.umengAppKey, "Umeng");
        //******************************* 尝试初始化广告配置  ***********************************
        // 用户已同意协议时初始化广告相关 SDK
        if (AppSettings.getInstance(this).getIsAgree()) {
            // Runs only when the stored agreement flag is true, so ad SDKs never start before the
            // user has accepted.
            new AdInitializer().init(this.getApplicationContext());
            AdManager.init(this);
            TTAdSdk.init(this, new TTAdConfig.Builder()
                    .appId(AppConstants.partnerIdOne)
                    .customController(AdCustomController.create())
                    .build());
        }


    }

}
