/*
 * A Volley error listener whose callback does nothing, so failed requests are silently dropped.
 */
package app.data.film;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SilentErrorListener implements Response.ErrorListener {

    public SilentErrorListener(HistoryDao dao) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
