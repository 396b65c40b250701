/*
 * Supplies the ad server's base URL from a system property and adds a trailing slash when missing,
 * so request paths can be appended directly.
 */
package com.talmeno.ads;

public final class ServerUrls {
    /** The system property ads.baseurl, else the local stand-in on its default port; ends with '/'. */
    public static String getBaseUrl() {
        String url = System.getProperty("ads.baseurl", "http://127.0.0.1:8765/");
        return url.endsWith("/") ? url : url + "/";
    }
}
