package app.youtube;

import d.m.a.o;
import d.m.a.r;
import d.m.a.s;

import java.io.StringReader;
import java.util.concurrent.Callable;

import l.c.j.g_2;
import l.c.j.m_2;

public final class ExtractionTask<V> implements Callable<V> {
    public final YouTubeExtractor extractor;
    public final String videoId;

    public ExtractionTask(YouTubeExtractor extractor, String videoId) {
        this.extractor = extractor;
        this.videoId = videoId;
    }

    @Override
    public V call() throws Exception {
        String source = extractor.fetchSource("https://www.youtube.com/watch?v=" + videoId);

        m_2 treeBuilder = new l.c.j.b_2();
        treeBuilder.d(new StringReader(source), "", new g_2(treeBuilder));
        // The lazy match captures from the first "{" after "ytplayer.config =" up to the first
        // "});", so a "});" inside the object ends the capture.
        String json = RegexUtil.INSTANCE.findGroup("ytplayer.config\\s*=\\s*(\\{.*?\\});", source, 1);

        d.m.a.m_2 adapter = extractor.moshi.a(PlayerConfig.class);
        k.f_2 buffer = new k.f_2();
        buffer.d0(json);
        s reader = new s(buffer);
        Object result = adapter.a(reader);
        // Unless the adapter's b() returns true, anything left after the first JSON value is
        // rejected.
        if (!adapter.b() && reader.L() != r.b_2.END_DOCUMENT) {
            throw new o("JSON document was not fully consumed.");
        }

        // both paths end in a null-pointer failure
        if (result != null) {
            PlayerConfig playerConfig = (PlayerConfig) result;
            g.m.b.f_2.j();
            throw null;
        }
        g.m.b.f_2.j();
        throw null;
    }
}
