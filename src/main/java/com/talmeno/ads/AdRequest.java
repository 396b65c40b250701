/*
 * Builds the ad server's request URL from the key, this run's sub id, the flag and an optional
 * package list. It fetches the URL with HttpURLConnection and returns the body as UTF-8 text. Any
 * failure, from connecting to reading, returns null, so callers only need a null check.
 */
package com.talmeno.ads;

import com.zalrovex.lib.AppConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/** GET base + "request?key=..&sub=..&flag=..[&pkgs=a;b]"; gives the answer body, or null on failure. */
public final class AdRequest {
    /** This install's id, made once per run; AdLoader puts it into offer links. */
    public static String genSubId = UUID.randomUUID().toString().replace("-", "");

    public static String request(String key, boolean flag) {
        return request(key, null, flag);
    }

    public static String request(String key, List packages, boolean flag) {
        String url = ServerUrls.getBaseUrl() + "request?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8)
                + "&sub=" + genSubId + "&flag=" + flag;
        // The packages are joined with ';' and encoded as a single value, so [a, b] adds
        // &pkgs=a%3Bb; a null or empty list leaves the parameter out.
        if (packages != null && !packages.isEmpty()) {
            url += "&pkgs=" + URLEncoder.encode(String.join(";", packages), StandardCharsets.UTF_8);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // A timeout of zero or less leaves the connection's default timeouts in place.
            if (AppConfig.CONF_CONNECT_TIME_OUT > 0) {
                c.setConnectTimeout(AppConfig.CONF_CONNECT_TIME_OUT);
                c.setReadTimeout(AppConfig.CONF_CONNECT_TIME_OUT);
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
