package com.lorberio.gpstoolkit.util;

import com.lorberio.gpstoolkit.ui.tools.advanced.EletextReceiveActivity;

/**
 * App-wide settings and switches. The server addresses are settings: the system properties
 * gpstoolkit.apiBaseUrl, gpstoolkit.imageBaseUrl and gpstoolkit.wxApiBaseUrl point them at the backend on this machine.
 */
public class AppConstants {

    /** Server root, without a trailing slash (callers append "/api/..."). */
    public static String apiBaseUrl = System.getProperty("gpstoolkit.apiBaseUrl", "http://localhost:8080");
    /** Prefix of the server's image paths. */
    public static String imageBaseUrl = System.getProperty("gpstoolkit.imageBaseUrl", "http://localhost:8080/images/");
    /** WeChat's sign-in server (code exchange, user info), without a trailing slash. */
    public static String wxApiBaseUrl = System.getProperty("gpstoolkit.wxApiBaseUrl", "https://api.weixin.qq.com");

    /** Ad-request mode of the advanced tools; also turns off full-screen ads and per-placement banner gating. */
    public static boolean defaultEnabled = false;
    /** Login and register ask to accept the user agreement and privacy policy. */
    public static boolean trialEnabled = true;
    /** Map screens show the map-source strip. */
    public static boolean adEnabled = true;
    /** Declining the location permission keeps the screen open. */
    public static boolean vipEnabled = true;
    /** Extra hint popup while the system location permission dialog is up. */
    public static boolean pushEnabled = false;
    /** Splash bypass straight into the NMEA receiver; stays off. */
    public static boolean locationSharingEnabled = false;
    /**
     * Public and non-final like the fields above, so it can be reassigned at run time.
     */
    public static Class<?> eletextActivityClass = EletextReceiveActivity.class;

    /** Pangle app id, then the code ids: splash, activity banner, fragment banner, full-screen, reward video. */
    public static String partnerIdOne = "pangle-app-id";
    public static String partnerIdTwo = "splash-code-id";
    public static String partnerIdThree = "banner-code-id";
    public static String partnerIdFour = "fragment-banner-code-id";
    public static String partnerIdFive = "fullscreen-code-id";
    public static String partnerIdSix = "reward-code-id";

    public static String umengAppKey = "umeng-app-key";
    /**
     * A complete URL, so it is used as is rather than joined to apiBaseUrl.
     */
    public static String vipAgreementUrl = "http://app.example/vip_agreement.html";

    /** Kilometres per step (70 cm stride). */
    public static double stepLengthKm = 0.0007;
}
