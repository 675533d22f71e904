package app.remote.task;

import android.util.Base64;

import app.ui2.AppConfig;
import app.util.CaesarCipher;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SerialResponseCallback implements Callback<ResponseBody> {

    public final SerialDetailTask task;

    public SerialResponseCallback(SerialDetailTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only a successful response is parsed. Any other status, a body that can't be read or isn't
        // JSON, and a failed call reach task.listener through onFailure, as no serial.
        if (response.isSuccessful()) {
            try {
                String responseString = response.body().string();
                // the body is Base64 encoded and then ciphered
                try {
                    // Invalid Base64 (IllegalArgumentException) leaves the body as it came for the
                    // JSON parse below.
                    byte[] data = Base64.decode(responseString, Base64.DEFAULT);
                    responseString = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }

                responseString = CaesarCipher.rotate(responseString, AppConfig.cipherShift);
                JSONObject jsonData = new JSONObject(responseString);
                // parseSerial swallows its own errors, so the listener can still be called with a
                // null or stale serial or a partial episode list.
                SerialDetailTask.parseSerial(task, jsonData);
                task.listener.onSerialLoaded(task.serial, task.episodes);
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(call, e);
            } catch (IOException e) {
                e.printStackTrace();
                onFailure(call, e);
            }
        } else {
            onFailure(call, new IOException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The caller is told the load ended: no serial and no episodes.
        task.episodes = new ArrayList<>();
        task.listener.onSerialLoaded(null, task.episodes);
    }
}
