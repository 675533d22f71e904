package app.remote.task;

import android.util.Base64;

import app.ui2.AppConfig;
import app.util.CaesarCipher;

import j.g0;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import n.n_2;

import org.json.JSONException;
import org.json.JSONObject;

public class SerialResponseCallback implements n.d_2<g0> {

    public final SerialDetailTask task;

    public SerialResponseCallback(SerialDetailTask task) {
        this.task = task;
    }

    @Override
    public void b(n.b_2<g0> call, n_2<g0> response) {
        // Only a response passing a() is handled. Otherwise nothing reaches task.listener, and the
        // a(...) failure callback is also empty.
        if (response.a()) {
            try {
                String responseString = response.b.k();
                // the body is Base64 encoded and then ciphered
                try {
                    // Invalid Base64 throws IllegalArgumentException, which neither catch below
                    // handles.
                    byte[] data = Base64.decode(responseString, Base64.DEFAULT);
                    responseString = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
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
    public void a(n.b_2<g0> call, Throwable t) {
    }
}
