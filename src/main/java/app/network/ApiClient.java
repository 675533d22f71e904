package app.network;

import app.ui2.AppConfig;

import com.google.gson.Gson;

import j.a0;
import j.w;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import n.o;

public class ApiClient {

    public static o retrofit;

    /**
     * Builds the shared instance on the first call and returns that same instance afterwards.
     */
    public static o getRetrofit() {
        if (retrofit == null) {
            o.b_2 builder = new o.b_2();
            String baseUrl = AppConfig.baseUrl;
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            w httpUrl = null;
            try {
                w.a_2 urlBuilder = new w.a_2();
                urlBuilder.c(null, baseUrl);
                httpUrl = urlBuilder.a();
            } catch (IllegalArgumentException e) {
                // an unparsable URL leaves httpUrl null
            }
            if (httpUrl == null) {
                throw new IllegalArgumentException("Illegal URL: " + baseUrl);
            }
            List<String> pathSegments = httpUrl.g_4;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            builder.b = httpUrl;
            Gson gson = new Gson();
            n.r.a.a_2 converterFactory = new n.r.a.a_2(gson);
            builder.c.add(converterFactory);
            if (builder.b == null) {
                throw new IllegalStateException("Base URL required.");
            }
            a0 client = new a0();
            Executor callbackExecutor = builder.a.b();
            ArrayList callAdapterFactories = new ArrayList<>(builder.d);
            callAdapterFactories.add(builder.a.a(callbackExecutor));
            ArrayList converterFactories = new ArrayList<>(builder.c.size() + 1);
            // This factory goes in before the Gson one, so it comes first in the converter list.
            converterFactories.add(new n.a_2());
            converterFactories.addAll(builder.c);
            retrofit = new o(client, builder.b, Collections.unmodifiableList(converterFactories),
                    Collections.unmodifiableList(callAdapterFactories), callbackExecutor, false);
        }
        return retrofit;
    }

}
