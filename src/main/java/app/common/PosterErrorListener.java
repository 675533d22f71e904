package app.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed poster fetch is ignored; the previous JSON stays.
 */
public class PosterErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
