/*
 * Persists user, membership, feature and display preferences in a private SharedPreferences file
 * through one shared instance. Each getter reads its key from the file and falls back to the
 * matching field's initial value. No code here reassigns those fields, so they act only as
 * defaults. Each setter goes through putValue, which writes the key and commits before returning.
 * getInstance must be called first, because prefs and editor stay null until then.
 */
package com.lorberio.gpstoolkit.data;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings
{
    /**
     * Created by the first getInstance call. Later calls return this same object and ignore the
     * Context they pass.
     */
    public static AppSettings instance = null;
    /**
     * Opened once from the first Context and read by every getter.
     */
    private static SharedPreferences prefs = null;

    /**
     * One editor is reused for every write. putValue commits after each change, so no edits wait
     * between calls.
     */
    private static SharedPreferences.Editor editor = null;

    /**
     * The first Context given to getInstance, held statically for as long as the class stays
     * loaded.
     */
    private static Context context = null;

    /**
     * Name of the preferences file. Changing it makes every getter return its default, because
     * values stored under the old name are no longer read.
     */
    private static String prefsName = "gps";   //文件名称

    //字段默认值定义
    private boolean isAgree = false;
    private boolean isLogin = false;
    /**
     * getUid returns -1 until an id has been stored.
     */
    private int uid = -1;
    private String userName = "";
    private String nickName = "";
    private String avatar = "";
    private String email = "";
    private String imei = "";
    private int registerType = 0;
    private boolean wxLoginIsCallbackSucc = false;
    private String wxUnionid = "";
    private String wxOpenid = "";
    /**
     * vipType reads as -1, and vipEndTime and vipName as empty strings, until their setters store
     * values.
     */
    private int vipType = -1;
    private String vipEndTime = "";
    private String vipName = "";
    private int pointTotalNum = 0;
    private int pointUsedNum = 0;
    /**
     * Space values use float. The setter parameters box to Float, which is the type putValue
     * writes with putFloat.
     */
    private float totalSpace = 0f;
    private float usedSpace = 0f;

    private boolean isVipInit = false;

    /**
     * All funcModel values read as -1 until their keys are written.
     */
    private int funcModelLineTest = -1;
    private int funcModelAreaTest = -1;
    private int funcModelLineFollow = -1;
    private int funcModelFmcg = -1;
    private int funcModelHighway = -1;
    private String dataBindCode = "";
    /**
     * Both dataBind getters return this dotted default while their keys are absent.
     */
    private String dataBind = "0.0.0.0.0.0.0";
    private String dataBindUUID = "0.0.0.0.0.0.0";

    private boolean isRejectLocPermi = false;

    private int ucs = 0;

    /**
     * Defaults such as 5 for the location time rate, 80 for the speed warning value and 7000 for
     * the daily step value apply only while those keys are missing from the file.
     */
    private int gpsLocTimeRate = 5;
    private int lngLatFormat = 0;
    private boolean isStarScanning = true;  //是否天空扫描
    private boolean isStarShowInUse = false;    //是否显示使用中卫星
    private int speedType = 0;
    private int speedUnit = 0;
    private int speedWarnValue = 80;
    private boolean isSpeedWarnSound = false ;
    private String speedWarnSoundUri = "";
    private boolean isSpeedScreenOnoff = true;
    private int stepDayStepValue = 7000;

    //首页背景
    private int mainBg = 0;

    private boolean isOpenAdvert = false;
    /**
     * selectedIndex starts at 1, unlike most of the numeric defaults here, which start at 0 or -1.
     */
    private int selectedIndex = 1;
    private int pageOpenCount = 0;
    private boolean isPaySucc = false;
    private boolean isSubmitPay = false;
    //水印开关信息
    private boolean isWaterMarkOpen = true;
    private boolean isTimeOpen = true;
    private boolean isNameOpen = true;
    private boolean isLocOpen = true;
    private boolean isLnglatOpen = true;
    private boolean isHeightOpen = true;
    private boolean isRemarkOpen = true;

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private AppSettings()
    {
    }

    public static AppSettings getInstance(Context c)
    {
        // Only the first call sets context, prefs and editor. A later call with a different
        // Context still works against the first one.
        if (AppSettings.instance == null)
        {
            AppSettings.instance = new AppSettings();
            AppSettings.context = c;
            // MODE_PRIVATE limits the file to this app's own user id.
            AppSettings.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            AppSettings.editor = prefs.edit();
        }
        return AppSettings.instance;
    }

    private void putValue(String _key, Object _value)
    {
        // Values are matched by boxed type, and Boolean, String, Integer and Float each use their
        // own editor method. Any other type, and null, match no branch, so nothing is written, yet
        // commit still runs. Setting a String to null therefore leaves the old stored value in
        // place.
        if (_value instanceof Boolean)
            editor.putBoolean(_key, (Boolean) _value);
        else if (_value instanceof String)
            editor.putString(_key, _value.toString());
        else if (_value instanceof Integer)
            editor.putInt(_key, (Integer) _value);
        else if (_value instanceof Float)
            editor.putFloat(_key, (Float) _value);
        // commit writes synchronously on the calling thread, and its boolean success result is not
        // checked.
        editor.commit();
    }

    //以下 for 属性字段定义
    public boolean getIsAgree(){
        // Each getter's key must match its setter's key exactly. A mismatch would read a key that
        // is never written and would always return the default.
        return prefs.getBoolean("isAgree", isAgree);
    }
    public void setIsAgree(boolean _isAgree){
        this.putValue("isAgree", _isAgree);
    }

    public boolean getIsLogin(){
        return prefs.getBoolean("isLogin", isLogin);
    }
    public void setIsLogin(boolean _isLogin){
        this.putValue("isLogin", _isLogin);
    }

    public int getUid(){
        // getInt throws ClassCastException if the key was ever stored with another type, so each
        // key must keep one type across all writers.
        return prefs.getInt("uid", uid);
    }
    public void setUid(int _uid){
        this.putValue("uid", _uid);
    }

    public String getUserName(){
        return prefs.getString("userName", userName);
    }
    public void setUserName(String _userName){
        this.putValue("userName", _userName);
    }

    public String getNickName(){
        return prefs.getString("nickName", nickName);
    }
    public void setNickName(String _nickName){
        this.putValue("nickName", _nickName);
    }

    public String getAvatar(){
        return prefs.getString("avatar", avatar);
    }
    public void setAvatar(String _avatar){
        this.putValue("avatar", _avatar);
    }

    public String getEmail(){
        return prefs.getString("email", email);
    }
    public void setEmail(String _email){
        this.putValue("email", _email);
    }

    public int getRegisterType(){
        return prefs.getInt("registerType", registerType);
    }
    public void setRegisterType(int _registerType){
        this.putValue("registerType", _registerType);
    }

    public boolean getWxLoginIsCallbackSucc(){
        return prefs.getBoolean("wxLoginIsCallbackSucc", wxLoginIsCallbackSucc);
    }
    public void setWxLoginIsCallbackSucc(boolean _wxLoginIsCallbackSucc){
        this.putValue("wxLoginIsCallbackSucc", _wxLoginIsCallbackSucc);
    }

    public String getWxUnionid(){
        return prefs.getString("wxUnionid", wxUnionid);
    }
    public void setWxUnionid(String _wxUnionid){
        this.putValue("wxUnionid", _wxUnionid);
    }

    public String getWxOpenid(){
        return prefs.getString("wxOpenid", wxOpenid);
    }
    public void setWxOpenid(String _wxOpenid){
        this.putValue("wxOpenid", _wxOpenid);
    }

    public int getVipType(){
        // Returns -1 until setVipType stores a value.
        return prefs.getInt("vipType", vipType);
    }
    public void setVipType(int _vipType){
        this.putValue("vipType", _vipType);
    }

    public String getVipEndTime(){
        return prefs.getString("vipEndTime", vipEndTime);
    }
    public void setVipEndTime(String _vipEndTime){
        this.putValue("vipEndTime", _vipEndTime);
    }

    public String getVipName(){
        return prefs.getString("vipName", vipName);
    }
    public void setVipName(String _vipName){
        this.putValue("vipName", _vipName);
    }

    public int getPointTotalNum(){
        return prefs.getInt("pointTotalNum", pointTotalNum);
    }
    public void setPointTotalNum(int _pointTotalNum){
        this.putValue("pointTotalNum", _pointTotalNum);
    }
    public int getPointUsedNum(){
        return prefs.getInt("pointUsedNum", pointUsedNum);
    }
    public void setPointUsedNum(int _pointUsedNum){
        this.putValue("pointUsedNum", _pointUsedNum);
    }
    public float getTotalSpace(){
        // Read with getFloat; returns 0 when unset.
        return prefs.getFloat("totalSpace", totalSpace);
    }
    public void setTotalSpace(float _totalSpace){
        this.putValue("totalSpace", _totalSpace);
    }

    public float getUsedSpace(){
        return prefs.getFloat("usedSpace", usedSpace);
    }
    public void setUsedSpace(float _usedSpace){
        this.putValue("usedSpace", _usedSpace);
    }

    public boolean getIsVipInit(){
        return prefs.getBoolean("isVipInit", isVipInit);
    }
    public void setIsVipInit(boolean _isVipInit){
        this.putValue("isVipInit", _isVipInit);
    }

    public int getFuncModelLineTest(){
        // Returns -1 until setFuncModelLineTest writes the key.
        return prefs.getInt("funcModelLineTest", funcModelLineTest);
    }
    public void setFuncModelLineTest(int _funcModelLineTest){
        this.putValue("funcModelLineTest", _funcModelLineTest);
    }


    public int getFuncModelAreaTest(){
        return prefs.getInt("funcModelAreaTest", funcModelAreaTest);
    }
    public void setFuncModelAreaTest(int _funcModelAreaTest){
        this.putValue("funcModelAreaTest", _funcModelAreaTest);
    }

    public int getFuncModelLineFollow(){
        return prefs.getInt("funcModelLineFollow", funcModelLineFollow);
    }
    public void setFuncModelLineFollow(int _funcModelLineFollow){
        this.putValue("funcModelLineFollow", _funcModelLineFollow);
    }

    public int getFuncModelFmcg(){
        return prefs.getInt("funcModelFmcg", funcModelFmcg);
    }
    public void setFuncModelFmcg(int _funcModelFmcg){
        this.putValue("funcModelFmcg", _funcModelFmcg);
    }

    public int getFuncModelHighway(){
        return prefs.getInt("funcModelHighway", funcModelHighway);
    }

    public String getDataBind(){
        // Returns the dotted default string until setDataBind stores a value.
        return prefs.getString("dataBind", dataBind);
    }
    public void setDataBind(String _dataBind){
        this.putValue("dataBind", _dataBind);
    }

    public String getDataBindUUID(){
        return prefs.getString("dataBindUUID", dataBindUUID);
    }
    public void setDataBindUUID(String _dataBindUUID){
        this.putValue("dataBindUUID", _dataBindUUID);
    }

    public boolean getIsRejectLocPermi(){
        return prefs.getBoolean("isRejectLocPermi", isRejectLocPermi);
    }
    public void setIsRejectLocPermi(boolean _isRejectLocPermi){
        this.putValue("isRejectLocPermi", _isRejectLocPermi);
    }

    public int getUcs(){
        return prefs.getInt("ucs", ucs);
    }
    public void setUcs(int _ucs){
        this.putValue("ucs", _ucs);
    }

    public int getGpsLocTimeRate(){
        // Returns 5 when nothing has been stored.
        return prefs.getInt("gpsLocTimeRate", gpsLocTimeRate);
    }
    public void setGpsLocTimeRate(int _gpsLocTimeRate){
        this.putValue("gpsLocTimeRate", _gpsLocTimeRate);
    }

    public int getLngLatFormat(){
        return prefs.getInt("lngLatFormat", lngLatFormat);
    }
    public void setLngLatFormat(int _lngLatFormat){
        this.putValue("lngLatFormat", _lngLatFormat);
    }

    public boolean getIsStarScanning(){
        return prefs.getBoolean("isStarScanning", isStarScanning);
    }
    public void setIsStarScanning(boolean _isStarScanning){
        this.putValue("isStarScanning", _isStarScanning);
    }

    public boolean getIsStarShowInUse(){
        return prefs.getBoolean("isStarShowInUse", isStarShowInUse);
    }
    public void setIsStarShowInUse(boolean _isStarShowInUse){
        this.putValue("isStarShowInUse", _isStarShowInUse);
    }

    public int getSpeedType(){
        return prefs.getInt("speedType", speedType);
    }
    public void setSpeedType(int _speedType){
        this.putValue("speedType", _speedType);
    }

    public int getSpeedUnit(){
        return prefs.getInt("speedUnit", speedUnit);
    }
    public void setSpeedUnit(int _speedUnit){
        this.putValue("speedUnit", _speedUnit);
    }

    public void setSpeedWarnValue(int _speedWarnValue){
        this.putValue("speedWarnValue", _speedWarnValue);
    }
    public int getSpeedWarnValue(){
        // Returns 80 until setSpeedWarnValue stores a value.
        return prefs.getInt("speedWarnValue", speedWarnValue);
    }

    public boolean getIsSpeedWarnSound(){
        return prefs.getBoolean("isSpeedWarnSound", isSpeedWarnSound);
    }
    public void setIsSpeedWarnSound(boolean _isSpeedWarnSound){
        this.putValue("isSpeedWarnSound", _isSpeedWarnSound);
    }

    public void setSpeedWarnSoundUri(String _speedWarnSoundUri){
        this.putValue("speedWarnSoundUri", _speedWarnSoundUri);
    }
    public String getSpeedWarnSoundUri(){
        // Returns an empty string until a URI is stored.
        return prefs.getString("speedWarnSoundUri", speedWarnSoundUri);
    }

    public boolean getIsSpeedScreenOnoff(){
        return prefs.getBoolean("isSpeedScreenOnoff", isSpeedScreenOnoff);
    }
    public void setIsSpeedScreenOnoff(boolean _isSpeedScreenOnoff){
        this.putValue("isSpeedScreenOnoff", _isSpeedScreenOnoff);
    }

    public void setStepDayStepValue(int _stepDayStepValue){
        this.putValue("stepDayStepValue", _stepDayStepValue);
    }
    public int getStepDayStepValue(){
        // Returns 7000 until setStepDayStepValue writes the key.
        return prefs.getInt("stepDayStepValue", stepDayStepValue);
    }

    public void setMainBg(int _mainBg){
        this.putValue("mainBg", _mainBg);
    }
    public int getMainBg(){
        // Returns 0 as the background choice when unset.
        return prefs.getInt("mainBg", mainBg);
    }

    public void setIsOpenAdvert(boolean _isOpenAdvert){
        this.putValue("isOpenAdvert", _isOpenAdvert);
    }

    public boolean getIsSubmitPay(){
        return prefs.getBoolean("isSubmitPay", isSubmitPay);
    }
    public void setIsSubmitPay(boolean _isSubmitPay){
        this.putValue("isSubmitPay", _isSubmitPay);
    }

    public void setPageOpenCount(int _pageOpenCount){
        this.putValue("pageOpenCount", _pageOpenCount);
    }
    public int getPageOpenCount(){
        // Returns 0 until a count has been stored.
        return prefs.getInt("pageOpenCount", pageOpenCount);
    }

    public void setIsPaySucc(boolean _isPaySucc){
        this.putValue("isPaySucc", _isPaySucc);
    }

    public void setIsWaterMarkOpen(boolean _isWaterMarkOpen){
        this.putValue("isWaterMarkOpen", _isWaterMarkOpen);
    }
    public boolean getIsWaterMarkOpen(){
        // Every watermark getter from here on defaults to true, so each one reads true until its
        // key is stored as false.
        return prefs.getBoolean("isWaterMarkOpen", isWaterMarkOpen);
    }

    public void setIsTimeOpen(boolean _isTimeOpen){
        this.putValue("isTimeOpen", _isTimeOpen);
    }
    public boolean getIsTimeOpen(){
        return prefs.getBoolean("isTimeOpen", isTimeOpen);
    }

    public void setIsNameOpen(boolean _isNameOpen){
        this.putValue("isNameOpen", _isNameOpen);
    }
    public boolean getIsNameOpen(){
        return prefs.getBoolean("isNameOpen", isNameOpen);
    }

    public void setIsLocOpen(boolean _isLocOpen){
        this.putValue("isLocOpen", _isLocOpen);
    }
    public boolean getIsLocOpen(){
        return prefs.getBoolean("isLocOpen", isLocOpen);
    }

    public void setIsLnglatOpen(boolean _isLnglatOpen){
        this.putValue("isLnglatOpen", _isLnglatOpen);
    }
    public boolean getIsLnglatOpen(){
        return prefs.getBoolean("isLnglatOpen", isLnglatOpen);
    }

    public void setIsHeightOpen(boolean _isHeightOpen){
        this.putValue("isHeightOpen", _isHeightOpen);
    }
    public boolean getIsHeightOpen(){
        return prefs.getBoolean("isHeightOpen", isHeightOpen);
    }

    public void setIsRemarkOpen(boolean _isRemarkOpen){
        this.putValue("isRemarkOpen", _isRemarkOpen);
    }
    public boolean getIsRemarkOpen(){
        // Returns true unless setIsRemarkOpen has stored false.
        return prefs.getBoolean("isRemarkOpen", isRemarkOpen);
    }

    public void setImei(String _imei){
        // A null IMEI matches no type branch in putValue, so any previously stored value remains.
        this.putValue("imei", _imei);
    }

}
