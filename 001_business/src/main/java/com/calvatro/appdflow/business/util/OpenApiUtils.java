/*
 * Builds a signed callback URL by appending appKey, authCode, a millisecond timestamp and a sign,
 * where the sign is an uppercase hex MD5 of the secret-wrapped parameters and body.
 */
package com.calvatro.appdflow.business.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.DigestUtils;

/**
 * OpenAPI 回调签名
 */
public class OpenApiUtils {

    /**
     * 签名后的请求地址: baseUrl + uri + appKey, authCode, timestamp, sign 参数
     * sign = MD5(appSecret + "appKey" + appKey + "authCode" + authCode + "timestamp" + timestamp + body + appSecret) 大写
     */
    public static String getSignUrl(String baseUrl, String uri, String body, String appKey, String appSecret, String authCode) {
        // Read once, so the timestamp placed in the URL is the same value that was signed.
        long timestamp = System.currentTimeMillis();
        // Appends with & when the uri already has a query string, otherwise opens one with ?.
        return baseUrl + uri + (uri.contains("?") ? "&" : "?") + "appKey=" + appKey + "&authCode=" + authCode
                + "&timestamp=" + timestamp + "&sign=" + sign(body, appKey, appSecret, authCode, timestamp);
    }

    private static String sign(String body, String appKey, String appSecret, String authCode, long timestamp) {
        // A null body counts as an empty string; the secret wraps both ends of the text but is
        // never put in the URL.
        String text = appSecret + "appKey" + appKey + "authCode" + authCode + "timestamp" + timestamp + StringUtils.defaultString(body) + appSecret;
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
