package app.ui.handlers;

import android.util.Base64;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DetailNewsActivity_GG;

import app.ui2.AppConfig;
import app.util.CaesarCipher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance of this class handles the response for stream
 */
public class NewsDetailResponseCallback implements Callback<ResponseBody> {

    public final Grahini_DetailNewsActivity_GG.LoadStreamTask task;

    public NewsDetailResponseCallback(Grahini_DetailNewsActivity_GG.LoadStreamTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Unsuccessful responses and failures are ignored, leaving the activity unchanged.
        if (response.isSuccessful()) {
            try {
                String data = response.body().string();
                try {
                    // Order matters: the body is Base64-decoded first, and the decoded text is
                    // then rotated by AppConfig.cipherShift.
                    data = new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    // invalid Base64 is left as it came for the JSON parse below
                    e.printStackTrace();
                }
                data = CaesarCipher.rotate(data, AppConfig.cipherShift);
                // Stored on the activity before parsing, so it holds the decoded text even when
                // the JSON turns out malformed.
                task.activity.decryptedText = data;
                Grahini_DetailNewsActivity_GG.LoadStreamTask.handleDetails(task, new JSONObject(task.activity.decryptedText));
            } catch (JSONException je) {
                je.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
