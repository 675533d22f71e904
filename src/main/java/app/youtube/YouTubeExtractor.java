package app.youtube;

import d.m.a.x;

import j.a0;
import j.c0;
import j.g0;

public final class YouTubeExtractor {
    public static final Companion companion = new Companion(null);
    public a0 client;
    public x moshi;

    public static final class Options {
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(g.m.b.e_2 marker) {
            this();
        }
    }

    /**
     * Both arguments are ignored; each instance builds its own new client and moshi.
     */
    public YouTubeExtractor(Options options, g.m.b.e_2 marker) {
        a0 client = new a0(new a0.a_2());
        this.client = client;
        x moshi = new x(new x.a_2());
        this.moshi = moshi;
    }


    /**
     * Returns the whole response body as text. A missing body or missing text fails with "Unable
     * to connect".
     */
    public final String fetchSource(String url) throws Exception {
        c0.a_2 requestBuilder = new c0.a_2();
        requestBuilder.g(url);
        c0 request = requestBuilder.b();
        g0 body = ((j.k0.g.e_2) client.a(request)).g().i;
        if (body != null) {
            String text = body.k();
            if (text != null) {
                return text;
            }
        }
        throw new Exception("Unable to connect");
    }
}
