package app.network;

import app.ui2.AppConfig;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit;

    /**
     * Builds the shared instance on the first call and returns that same instance afterwards,
     * until AppConfig.setServer changes the base URL.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConfig.baseUrl)) {
            // Retrofit's built-in converters go in before the Gson one, so they come first in the
            // converter list.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return retrofit;
    }

}
