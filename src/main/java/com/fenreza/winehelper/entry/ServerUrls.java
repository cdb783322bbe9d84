package com.fenreza.winehelper.entry;

public final class ServerUrls
{
    /**
     * service server address (system property winehelper.serviceBaseUrl when set)
     */
    public static String serviceBaseUrl = System.getProperty("winehelper.serviceBaseUrl", "http://service.vendor.example/");

    /**
     * mobile server address (system property winehelper.mobileBaseUrl when set)
     */
    public static String mobileBaseUrl = System.getProperty("winehelper.mobileBaseUrl", "http://m.vendor.example/");

    public static char[] placeholderChars = { };
}
