package com.fenreza.winehelper.entry;

public final class ServerUrls
{
    /**
     * service server address
     */
    public static String serviceBaseUrl = "http://service.vendor.example/";

    /**
     * mobile server address
     */
    public static String mobileBaseUrl = "http://m.vendor.example/";

    public static char[] placeholderChars = { };
}
