/*
 * Volley string request that sends client credentials and the settings activity's access token as
 * URL-encoded form fields, passing the response and any error to the listeners given to the
 * constructor.
 */
package app.ui.handlers;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_SettingActivity_GG;

import java.util.HashMap;
import java.util.Map;

public class SettingsPostRequest extends StringRequest {

    public final Grahini_SettingActivity_GG activity;

    public SettingsPostRequest(Grahini_SettingActivity_GG activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Volley builds the body from getParams() only for methods that carry one, such as POST,
        // so the method chosen here decides whether the fields are sent.
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map is built on each call.
        final Map<String, String> map = new HashMap<>();
        // Matches the form parameters returned by getParams().
        map.put("Content-Type", "application/x-www-form-urlencoded");
        return map;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        final Map<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        // Read when getParams() is called, not at construction, so the token current at that moment is
        // sent.
        params.put("token", activity.accessToken);
        return params;
    }
}
