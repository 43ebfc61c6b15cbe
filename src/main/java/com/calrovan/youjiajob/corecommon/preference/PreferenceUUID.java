/*
 * Keeps app-wide flags, identifiers, device details and server-supplied switch values in one
 * private SharedPreferences file, behind a single lazily created instance. Every setter writes
 * through the shared editor and calls apply(), so the in-memory value changes at once and the disk
 * write happens in the background. Every getter reads straight from the preferences, with a fixed
 * default for keys never written. loginOut ties several keys together by resetting login, VIP and
 * the user identity strings in one call.
 */
package com.calrovan.youjiajob.corecommon.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrovan.youjiajob.corecommon.constants.Constants;
import com.calrovan.youjiajob.corecommon.utils.Tools;

/**
 * Description 本地UUID存储
 */

public class PreferenceUUID {

    /**
     * Holds the one instance handed out by getInstence; it stays null until the first call.
     */
    private static PreferenceUUID preferenceUUID = null;

    /**
     * Reading source for every getter; its values reflect writes as soon as apply() has run.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One editor reused by all setters, so each apply() commits whatever edits are pending on it,
     * not only the entry just put.
     */
    private SharedPreferences.Editor editor;

    /**
     * Builds the instance on first call and returns that same object afterwards.
     */
    public static PreferenceUUID getInstence() {
        if (preferenceUUID == null) {
            preferenceUUID = new PreferenceUUID();
        }

        return preferenceUUID;
    }

    private PreferenceUUID() {
        // Reaches the application context through the Tools helper rather than a passed Context,
        // which is why callers need no Context; MODE_PRIVATE keeps the file to this app.
        sharedPreferences = Tools.getApplicationByReflection().getApplicationContext().getSharedPreferences(Constants.SP_UUID_FILE_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    /**
     * One-way flag: no method writes true back, so after this call getFirst stays false until the
     * app data is cleared.
     */
    public void setNotFirst() {
        editor.putBoolean("isFirst", false);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install reports first launch until setNotFirst runs.
     */
    public boolean getFirst() {

        return sharedPreferences.getBoolean("isFirst", true);
    }


    /**
     * Reads false until loginIn has run, and again after loginOut.
     */
    public boolean isUserLogin() {

        return sharedPreferences.getBoolean("isUserLogin", false);
    }


    public void loginIn() {
        editor.putBoolean("isUserLogin", true);
        editor.apply();
    }

    /**
     * Reads false until VIPIn; both VIPOut and loginOut set it back to false.
     */
    public boolean isVIP() {

        return sharedPreferences.getBoolean("isvip", false);
    }


    public void VIPIn() {
        editor.putBoolean("isvip", true);
        editor.apply();
    }

    public void VIPOut() {
        editor.putBoolean("isvip", false);
        editor.apply();
    }

    /**
     * Defaults to true, unlike the other boolean flags here, so isPay is true until putPay(false)
     * is stored.
     */
    public boolean isPay() {

        return sharedPreferences.getBoolean("isPay", true);
    }

    public void putPay(boolean flag) {
        editor.putBoolean("isPay", flag);
        editor.apply();
    }

    /**
     * Sets login to false, clears VIP, then overwrites phone, user info, openid and preid with
     * empty strings. Those getters also default to an empty string, so after logout they read the
     * same as on a fresh install. Token, VIP id and the other keys are left as they are.
     */
    public void loginOut() {
        editor.putBoolean("isUserLogin", false);
        editor.apply();
        VIPOut();
        putUserPhone("");
        putUserInfo("");
        putOpenid("");
        putPreid("");


    }

    public void putPreid(String preid) {
        editor.putString("preid", preid);
        editor.apply();
    }


    public String getPreid() {

        // An empty result means either never set or cleared by loginOut; the two cases can't be
        // told apart.
        return sharedPreferences.getString("preid", "");
    }


    public void putOpenid(String openid) {
        editor.putString("openid", openid);
        editor.apply();
    }
    public String getOpenid() {

        return sharedPreferences.getString("openid", "");
    }


    public void putUserPhone(String phone) {
        editor.putString("userPhone", phone);
        editor.apply();
    }
    public String getUserPhone() {

        return sharedPreferences.getString("userPhone", "");
    }

    public long getActionTime() {

        // Returns 0 when no time was ever stored, so a caller comparing elapsed time sees the
        // whole value as elapsed.
        return sharedPreferences.getLong("actionTime", 0);
    }

    public void putActionTime(long time) {
        editor.putLong("actionTime", time);
        editor.apply();
    }

    /**
     * 隐私协议
     */
    public void changePrivacyState() {
        // One-way: the privacy key is only ever set to true, so once accepted it reads true for as
        // long as the file exists.
        editor.putBoolean("privacy", true);
        editor.apply();
    }

    public boolean getPrivacyState() {
        return sharedPreferences.getBoolean("privacy", false);
    }

    /**
     * 首页引导页
     */
    public void changHomeGuidePageState() {
        // The stored value is inverted compared with the privacy flag: the guide-page key starts
        // at true by default and this call turns it off for good.
        editor.putBoolean("guidepage", false);
        editor.apply();
    }

    public boolean getHomeGuidePageState() {
        return sharedPreferences.getBoolean("guidepage", true);
    }


    /**
     * 首次进入主界面
     */
    public void changeFirstMain() {
        // Only ever writes true; getFirstMain reads false until this has run once.
        editor.putBoolean("main_in", true);
        editor.apply();
    }

    public boolean getFirstMain() {
        return sharedPreferences.getBoolean("main_in", false);
    }

    /**
     * 消息页面提示
     */
    public void changeShowMessageTip() {
        // Like the flag above, the message key only moves from its default false to true.
        editor.putBoolean("message", true);
        editor.apply();
    }

    public boolean getShowMessageTip() {
        return sharedPreferences.getBoolean("message", false);
    }


    /**
     * oaid
     */
    public void putOaid(String oaid) {
        editor.putString("oaid", oaid);
        editor.apply();
    }

    public String getOaid() {
        return sharedPreferences.getString("oaid", "");
    }

    /**
     * 定位城市
     */
    public void putCity(String city) {
        editor.putString("city", city);
        editor.apply();
    }

    public String getCity() {
        return sharedPreferences.getString("city", "");
    }

    /**
     * 城市ID
     */
    public void putCityId(String cityId) {
        editor.putString("cityid", cityId);
        editor.apply();
    }

    public String getCityId() {
        // Defaults to the string "0" rather than an empty string, so callers get a numeric-looking
        // id even before a city is stored.
        return sharedPreferences.getString("cityid", "0");
    }


    /**
     * vip图片
     */
    public void putVipImg(String vipImg) {
        editor.putString("vipimg", vipImg);
        editor.apply();
    }

    public String getVipImg() {
        return sharedPreferences.getString("vipimg", "");
    }


    /**
     * vip按钮
     */
    public void putVipBtn(String vipBtn) {
        editor.putString("vipbtn", vipBtn);
        editor.apply();
    }

    public String getVipBtn() {
        return sharedPreferences.getString("vipbtn", "");
    }


    /**
     * pv
     */
    public void putPv(String pv) {
        editor.putString("pv", pv);
        editor.apply();
    }

    public String getPv() {
        return sharedPreferences.getString("pv", "");
    }

    /**
     * pe
     */
    public void putPe(String pe) {
        editor.putString("pe", pe);
        editor.apply();
    }

    public String getPe() {
        return sharedPreferences.getString("pe", "");
    }

    /**
     * pt
     */
    public void putPt(String pt) {
        editor.putString("pt", pt);
        editor.apply();
    }

    public String getPt() {
        return sharedPreferences.getString("pt", "");
    }


    /**
     * androidid
     */
    public void putAndroidid(String androidid) {
        editor.putString("androidid", androidid);
        editor.apply();
    }

    public String getAndroidid() {
        return sharedPreferences.getString("androidid", "");
    }


    /**
     * imei
     */
    public void putImei(String imei) {
        editor.putString("imei", imei);
        editor.apply();
    }

    public String getImei() {
        return sharedPreferences.getString("imei", "");
    }



    /**
     * ua
     */
    public void putUa(String ua) {
        editor.putString("ua", ua);
        editor.apply();
    }

    public String getUa() {
        return sharedPreferences.getString("ua", "");
    }

    /**
     * ua2
     */
    public void putUa2(String ua2) {
        editor.putString("ua2", ua2);
        editor.apply();
    }

    public String getUa2() {
        return sharedPreferences.getString("ua2", "");
    }

    /**
     * version
     */
    public void putVersion(String version) {
        editor.putString("version", version);
        editor.apply();
    }

    public String getVersion() {
        return sharedPreferences.getString("version", "");
    }


    /**
     * time
     */
    public void putCurrentTime(long time) {
        editor.putLong("time", time);
        editor.apply();
    }

    public Long getCurrentTime() {
        // The long from getLong is autoboxed into Long, so the result is never null; an unset key
        // gives 0.
        return sharedPreferences.getLong("time", 0);
    }


    /**
     * VIPid
     */
    public void putVipID(String vipID) {
        editor.putString("vipId", vipID);
        editor.apply();
    }

    public String getVipID() {
        return sharedPreferences.getString("vipId", "");
    }


    /**
     * 临时存储用户信息
     */
    public void putUserInfo(String userInfo) {
        editor.putString("userInfo", userInfo);
        editor.apply();
    }

    public String getUserInfo() {
        return sharedPreferences.getString("userInfo", "");
    }




    /**
     * token
     */
    public void putToken(String token) {
        editor.putString("token", token);
        editor.apply();
    }

    public String getToken() {
        return sharedPreferences.getString("token", "");
    }


    /**
     * is_ser_show 状态
     */
    public void putisSerShow() {
        // Takes no argument and only writes true; there is no method here that sets this key back
        // to false.
        editor.putBoolean("is_ser_show", true);
        editor.apply();
    }

    public boolean getisSerShow() {
        return sharedPreferences.getBoolean("is_ser_show", false);
    }


    /**
     * 订单号
     */
    public void putOrderNum(String num) {
        editor.putString("order_num", num);
        editor.apply();
    }

    public String getOrderNum() {
        // The default is the literal string "false", not an empty string, so a missing order
        // number must be checked against that text.
        return sharedPreferences.getString("order_num", "false");
    }

    /**
     * appid
     */
    public void putAPPID(String appid) {
        editor.putString("APPID", appid);
        editor.apply();
    }

    public String getAPPID() {
        return sharedPreferences.getString("APPID", "");
    }


    /**
     * chanid
     */
    public void putCHANID(String chanid) {
        editor.putString("CHANID", chanid);
        editor.apply();
    }

    public String getCHANID() {
        return sharedPreferences.getString("CHANID", "");
    }


    /**
     * chan
     */
    public void putCHAN(String chan) {
        editor.putString("CHAN", chan);
        editor.apply();
    }

    public String getCHAN() {
        return sharedPreferences.getString("CHAN", "");
    }

    /**
     * 国内开关
     */
    public void putDomestic(String value) {
        // The switch values from here on are stored and returned as raw strings; this class does
        // no parsing, and an unset switch reads as an empty string.
        editor.putString("domestic", value);
        editor.apply();
    }

    public String getDomestic() {
        return sharedPreferences.getString("domestic", "");
    }


    /**
     * 地球开关
     */
    public void putEarth(String value) {
        editor.putString("earth", value);
        editor.apply();
    }

    public String getEarth() {
        return sharedPreferences.getString("earth", "");
    }


    /**
     * VR开关
     */
    public void putVR(String type, String value) {
        // The key is "vr" joined with type, so putVR("1", v) writes key vr1. Type "style" gives
        // vrstyle, the same entry putVrstyle uses, and a null type becomes the key vrnull.
        editor.putString("vr" + type, value);
        editor.apply();
    }

    /**
     * Must be given the same type string used when storing, since the key is built the same way.
     */
    public String getVR(String type) {
        return sharedPreferences.getString("vr" + type, "");
    }


    /**
     * 支付方式开关
     */
    public void putpayShow(String value) {
        editor.putString("pay_show_type", value);
        editor.apply();
    }

    public String getPayshow() {
        return sharedPreferences.getString("pay_show_type", "");
    }


    /**
     * countdown开关
     */
    public void putCountdown(String value) {
        editor.putString("countdown", value);
        editor.apply();
    }

    public String getCountdown() {
        return sharedPreferences.getString("countdown", "");
    }


    /**
     * 百度街景开关
     */
    public void putBaidustreet(String value) {
        editor.putString("baidu_street", value);
        editor.apply();
    }

    public String getBaidustreet() {
        return sharedPreferences.getString("baidu_street", "");
    }


    /**
     * 地点搜索开关
     */
    public void putSearchlist(String value) {
        editor.putString("search_list", value);
        editor.apply();
    }

    public String getSearchlist() {
        return sharedPreferences.getString("search_list", "");
    }


    /**
     * 地图vip开关
     */
    public void putmMapvip(String value) {
        editor.putString("map_vip", value);
        editor.apply();
    }

    public String getMapvip() {
        return sharedPreferences.getString("map_vip", "");
    }


    /**
     * 历史足迹开关
     */
    public void putHistory(String value) {
        editor.putString("history", value);
        editor.apply();
    }

    public String getHistory() {
        return sharedPreferences.getString("history", "");
    }


    /**
     * 开启大图开关
     */
    public void putEnlarge(String value) {
        editor.putString("enlarge", value);
        editor.apply();
    }

    public String getEnlarge() {
        return sharedPreferences.getString("enlarge", "");
    }


    /**
     * 操作开关
     */
    public void putOperation(String value) {
        editor.putString("operation", value);
        editor.apply();
    }

    public String getOperation() {
        return sharedPreferences.getString("operation", "");
    }


    /**
     * vr样式开关
     */
    public void putVrstyle(String value) {
        // Shares its key with putVR when that method is called with type "style"; a write through
        // either one replaces the other's value.
        editor.putString("vrstyle", value);
        editor.apply();
    }

    public String getVrstyle() {
        return sharedPreferences.getString("vrstyle", "");
    }


    /**
     * 免费游览开关
     */
    public void putVrfree(String value) {
        // Stored under the plain key free, with no vr prefix, so it does not overlap with putVR
        // entries.
        editor.putString("free", value);
        editor.apply();
    }

    public String getVrfree() {
        return sharedPreferences.getString("free", "");
    }


    /**
     * 导航开关
     */
    public void putNavigation(String value) {
        editor.putString("navigation", value);
        editor.apply();
    }

    public String getNavigation() {
        // Returns an empty string until putNavigation has stored a value.
        return sharedPreferences.getString("navigation", "");
    }


}
