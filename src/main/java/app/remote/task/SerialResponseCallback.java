package app.remote.task;

import android.util.Base64;

import app.ui2.AppConfig;
import app.util.CaesarCipher;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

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
        // Only a successful response is handled. Otherwise nothing reaches task.listener, and the
        // onFailure callback is also empty.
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
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
