/*
 * A Volley string request that sets a User-Agent header built from AppConfig and the device info,
 * and sends the account as the malias form field. Volley reads getParams only for requests with a
 * body, such as POST or PUT.
 */
package app.data.film;

import android.content.Context;

import app.ui2.AppConfig;
import app.utils.ConnectivityUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class RequestWithHeaders extends StringRequest {
    public final String alias;
    public final Context context;
    public RequestWithHeaders(HistoryDao dao, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String account, Context context) {
        super(method, url, listener, errorListener);
        this.alias = account;
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The header is rebuilt from AppConfig and ConnectivityUtil every time Volley asks for it.
        String userAgent = AppConfig.userAgentPrefix + AppConfig.appName + " - " + ConnectivityUtil.getDeviceInfo( context);
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", userAgent);
        return headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // The account passed to the constructor is sent under the key malias.
        params.put("malias",alias);
        return params;
    }
}
