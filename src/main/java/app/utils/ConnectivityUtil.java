/*
 * Static network helpers: whether a connection is up, the time and MD5 token sent with API
 * requests, the API base from AppConfig, and a device string for the User-Agent.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.ui2.AppConfig;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Network state, request time and token, and the User-Agent tail.
 */
public class ConnectivityUtil {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. A network that exists but is
        // still connecting also counts as offline.
        return info != null && info.isConnected();
    }

    /** Request time in seconds, sent as "time" next to the token made from it. */
    public static long getTimestamp(Context context) {
        return System.currentTimeMillis() / 1000;
    }

    /** MD5 hex of secret + time. */
    public static String buildToken(String secret, long time) {
        try {
            // The secret and the time are joined as text. For example, secret "k" with time 1700
            // hashes the string "k1700".
            byte[] hash = MessageDigest.getInstance("MD5").digest((secret + time).getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the result back to the full 32
            // hex digits. The signum 1 keeps the value non-negative.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            // Any failure gives an empty token instead of throwing an exception.
            return "";
        }
    }

    /** The movie API base (AppConfig.defaultApiUrl, derived from the server setting). */
    public static String getApiUrl(Activity activity) {
        return AppConfig.defaultApiUrl;
    }

    // The API url is already complete: neither the path nor the project name is added to it.
    public static String resolveApiUrl(String url, String apiPath, String projectGit) {
        return url;
    }

    /** Tail of the User-Agent: Android version and device model. */
    public static String getDeviceInfo(Context context) {
        // Gives "Android ", then the OS release, then "; " and the device model.
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
    }
}
