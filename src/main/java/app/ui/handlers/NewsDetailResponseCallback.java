package app.ui.handlers;

import android.util.Base64;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DetailNewsActivity_GG;

import app.ui2.AppConfig;
import app.util.CaesarCipher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance of this class handles the response for stream
 */
public class NewsDetailResponseCallback implements n.d_2<j.g0> {

    public final Grahini_DetailNewsActivity_GG.LoadStreamTask host;

    public NewsDetailResponseCallback(Grahini_DetailNewsActivity_GG.LoadStreamTask task) {
        super();
        this.host = task;
    }

    @Override
    public void b(n.b_2<j.g0> call, n.n_2<j.g0> response) {
        // Unsuccessful responses and failures are ignored, leaving the activity unchanged.
        if (response.a()) {
            try {
                String data = response.b.k();
                try {
                    // Order matters: the body is Base64-decoded first, and the decoded text is
                    // then rotated by AppConfig.CIPHER_SHIFT.
                    byte[] valueDecoded = Base64.decode(data, Base64.DEFAULT);
                    data = new String(valueDecoded, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                data = CaesarCipher.rotate(data, AppConfig.CIPHER_SHIFT);
                // Stored on the activity before parsing, so it holds the decoded text even when
                // the JSON turns out malformed.
                host.activity.decryptedText = data;
                final JSONObject jsonObject = new JSONObject(host.activity.decryptedText);
                Grahini_DetailNewsActivity_GG.LoadStreamTask.handleDetails(host, jsonObject);
            } catch (JSONException je) {
                je.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

        }
    }

    @Override
    public void a(n.b_2<j.g0> call, Throwable t) {

    }
}
