/*
 * Helpers that decode URL query and fragment parameters into a Bundle, test for a Chinese locale,
 * digest an installed package's signature, and read a stored value that is set on first use.
 * parseUrl and parseUri both build on parseQuery.
 */
package com.sina.weibo.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * 微博辅助类
 * 
 */
public final class WeiboUtils {

    /**
     * 解析URL的查询参数和片段参数
     * 
     * @param url URL地址
     * @return Bundle对象
     */
    public static Bundle parseUrl(String url) {

        Bundle b;

        try {
            URL u = new URL(url);
            b = parseQuery(u.getQuery());
            // Fragment parameters are added after the query ones, so for a shared key the fragment
            // value wins: ?a=1#a=2 gives a -> 2. An unparseable URL gives an empty Bundle.
            b.putAll(parseQuery(u.getRef()));
        } catch (MalformedURLException e) {
            b = new Bundle();
        }

        return b;
    }

    /**
     * 解析URI的查询参数
     * 
     * @param uri URI地址
     * @return Bundle对象
     */
    public static Bundle parseUri(String uri) {

        Bundle b;

        try {
            URI u = new URI(uri);
            // Only the query part is read; a null or invalid string lands in the catch and yields
            // an empty Bundle.
            b = parseQuery(u.getQuery());
        } catch (Exception e) {
            b = new Bundle();
        }

        return b;
    }

    // 将 key=value&key=value 形式的字符串解码后放入Bundle
    private static Bundle parseQuery(String s) {
        Bundle b = new Bundle();

        if (s != null) {
            // Example: "a=1&b=x%20y" gives a -> "1" and b -> "x y". A repeated key keeps the last
            // value; a key without a value, as in "a" or "a=", gets "".
            String[] parameters = s.split("&");

            for (String parameter : parameters) {
                // A value containing another raw = keeps only the text before it: a=b=c gives a ->
                // b.
                String[] keyVal = parameter.split("=");
                try {
                    b.putString(URLDecoder.decode(keyVal[0], "UTF-8"),
                            keyVal.length > 1 ? URLDecoder.decode(keyVal[1], "UTF-8") : "");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return b;
    }

    /**
     * 判断当前语言环境是否为中文
     * 
     * @param mContext 当前上下文
     * @return 是否中文，取不到语言环境时返回true
     */
    public static boolean isChineseLocale(Context mContext) {
        try {
            Locale locale = mContext.getResources().getConfiguration().locale;
            // Only zh, zh_CN and zh_TW match exactly; zh_HK, for instance, returns false, while
            // any exception while reading the locale returns true.
            if (Locale.CHINA.equals(locale) || Locale.CHINESE.equals(locale)
                    || Locale.SIMPLIFIED_CHINESE.equals(locale)
                    || Locale.TAIWAN.equals(locale)) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 获取指定包的签名摘要.
     * 
     * @param ctx 当前上下文
     * @param pkgName 包名
     * @return 签名字符串
     */
    public static String getSignature(Context ctx, String pkgName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // An unknown package throws NameNotFoundException and yields null; otherwise the first
            // signature whose bytes are non-null is digested, and an empty signature list also
            // gives null.
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);

            // 取第一个可用的签名数据计算摘要
            for (int i = 0; i < packageInfo.signatures.length; i++) {
                byte[] cert = packageInfo.signatures[i].toByteArray();
                if (cert != null) {
                    return SignatureDigest.digest(cert);
                }
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 获取已保存的值，为空时保存传入的值.
     * 
     * @param ctx 当前上下文
     * @param value 存放的值
     * @return 已保存的值，为空时返回空字符串
     */
    public static String getOrStoreValue(Context ctx, String value) {

        ValueStore store = ValueStore.getInstance(ctx);

        String storeValue = store.getValue();
        // On the first call nothing is stored, so the given value is saved but "" is returned;
        // later calls return the saved value and ignore the argument.
        if (TextUtils.isEmpty(storeValue)) {
            store.setValue(value);
            storeValue = "";
        }
        return storeValue;
    }
}
