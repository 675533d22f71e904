/*
 * A StringRequest whose only addition is a public reference to the home activity. Sending, parsing
 * and error handling are left to the two listeners passed in.
 */
package app.network.requests;

import com.android.volley.toolbox.StringRequest;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

/**
 * The getTopPic call, made for the home screen it keeps.
 */
public class TopPickRequest extends StringRequest {
    public final Grahini_HomeActivity_GG activity;

    public TopPickRequest(int method, String url, TopPickResponseListener listener, TopPickErrorListener errorListener,
                          Grahini_HomeActivity_GG activity) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
