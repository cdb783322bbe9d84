/*
 * Holds app-wide settings as public static fields that are not final: a debug flag and log tag,
 * cipher material and transformation names, a channel code, the server endpoint URLs and the Weibo
 * OAuth settings. The key and IV strings are built from CryptoBuffers, and each server endpoint
 * URL is built from ServerUrls. Both of those classes are therefore initialized before these
 * fields, and each value is computed once, when AppConstants is first loaded. Any code can
 * reassign these fields, and derived values do not follow later changes to their sources.
 */
package com.fenreza.winehelper.entry;

import com.fenreza.winehelper.utils.StringUtils;

/**
 * 常量
 */
public final class AppConstants
{
    public static Boolean debugMode = false; // 调试模式
    public static String logTag = "WineHelper";

    /**
     * Computed once, at class initialization, by passing CryptoBuffers.firstBuffer to
     * StringUtils.toTextWithOrder with order argument 1. keyBytes below is its own array literal
     * and is not derived from this string.
     */
    public static String encryptKey = StringUtils.toTextWithOrder(CryptoBuffers.firstBuffer, 1);
    public static char[] keyBytes = { };
    /**
     * Uses the same conversion as encryptKey, applied to CryptoBuffers.secondBuffer instead.
     */
    public static String ivString = StringUtils.toTextWithOrder(CryptoBuffers.secondBuffer, 1);
    public static char[] ivBytes = { };
    public static char[] saltBytes = { };
    public static char[] padBytes = { };
    public static char[] tailBytes = { };
    public static String desCbcTransform = "DES/CBC/PKCS5Padding";
    /**
     * Unlike desCbcTransform, this and cbcTransform hold only mode and padding. An algorithm name
     * must be put in front before either forms a full algorithm/mode/padding transformation
     * string.
     */
    public static String aesEcbTransform = "ECB/PKCS7Padding";
    public static String cbcTransform = "CBC/PKCS5Padding";
    public static String reservedTextM = "";
    /**
     * The third element copies the value reservedTextM has at this point. That value is already
     * assigned only because reservedTextM is declared on the line above. Reassigning reservedTextM
     * later does not change the array element.
     */
    public static String[] algorithmNames = {"DES", "AES", reservedTextM};
    public static String reservedTextO = "";
    
    public static String channelCode = "3736";

    /**
     * Each service endpoint is serviceBaseUrl, then the endpoint name, then the text
     * StringUtils.toText makes from placeholderChars. For a base B and suffix S, this gives B +
     * "Client" + S. ServerUrls reads its system properties only when it is first initialized, so
     * they must be set before then for these URLs to use them.
     */
    public static String clientUrl = ServerUrls.serviceBaseUrl + "Client" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String adListUrl = ServerUrls.serviceBaseUrl + "AdList" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String infoListUrl  = ServerUrls.serviceBaseUrl + "InfoList" + StringUtils.toText(ServerUrls.placeholderChars);
    /**
     * Mobile pages are built the same way from mobileBaseUrl. Recommend exists under both bases,
     * as recommendUrl and recommendMobileUrl.
     */
    public static String infoDetailUrl = ServerUrls.mobileBaseUrl + "InfoDetail" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String activityListUrl = ServerUrls.serviceBaseUrl + "ActivityList" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String activityUrl = ServerUrls.mobileBaseUrl + "Activity" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String expoListUrl = ServerUrls.serviceBaseUrl + "ExpoList" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String expoUrl = ServerUrls.mobileBaseUrl + "Expo" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String trainListUrl = ServerUrls.serviceBaseUrl + "TrainList" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String trainUrl = ServerUrls.mobileBaseUrl + "Train" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String grapeListUrl = ServerUrls.serviceBaseUrl + "GrapeList" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String recommendUrl = ServerUrls.serviceBaseUrl + "Recommend" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String recommendMobileUrl = ServerUrls.mobileBaseUrl + "Recommend" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String sellerUrl = ServerUrls.serviceBaseUrl + "Seller" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String baseMobileUrl = ServerUrls.mobileBaseUrl + "" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String barcodeQueryUrl = ServerUrls.serviceBaseUrl + "BarcodeQuery" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String barcodeWineryUrl = ServerUrls.serviceBaseUrl + "BarcodeWinery" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String shopUrl = ServerUrls.mobileBaseUrl + "Shop" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String chateauListUrl = ServerUrls.serviceBaseUrl + "ChateauList" + StringUtils.toText(ServerUrls.placeholderChars);
    public static String suggestUrl = ServerUrls.serviceBaseUrl + "Suggest" + StringUtils.toText(ServerUrls.placeholderChars);
    
    /**
     * The query string is appended after the placeholder suffix, so the result ends in the suffix
     * followed by ?t=android.
     */
    public static String versionUrl = ServerUrls.serviceBaseUrl + "Version" + StringUtils.toText(ServerUrls.placeholderChars) + "?t=android";

    public static String homeDataUrl = ServerUrls.serviceBaseUrl + "HomeData" + StringUtils.toText(ServerUrls.placeholderChars);

    public static String reservedTextMa = "";
    public static String reservedTextNa = "";
    public static String reservedTextOa = "";
    public static String reservedTextPa = "";
    public static String reservedTextQa = "";
    public static String reservedTextRa = "";
    
    /**
     * Redirect address used in the Weibo OAuth flow, kept together with the permission scope
     * below.
     */
    public static String weiboRedirectUrl = "https://api.weibo.com/oauth2/default.html";
    /**
     * A comma-separated list of permission names, split over three literals. The first two
     * literals end with a comma, so the joined text has exactly one comma between each pair of
     * names.
     */
    public static String weiboScope = "email,direct_messages_read,direct_messages_write,"
        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
        + "follow_app_official_microblog,invitation_write";
}
