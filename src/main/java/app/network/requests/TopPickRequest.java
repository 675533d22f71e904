package app.network.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

import app.ui2.AppConfig;
import app.utils.ConnectivityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The getTopPic call, sent with the app's User-Agent like the other API requests.
 */
public class TopPickRequest extends StringRequest {
    public final Grahini_HomeActivity_GG activity;

    public TopPickRequest(int method, String url, TopPickResponseListener listener, TopPickErrorListener errorListener,
                          Grahini_HomeActivity_GG activity) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppConfig.userAgentPrefix + AppConfig.appName + " - " + ConnectivityUtil.getDeviceInfo(activity));
        return headers;
    }
}
