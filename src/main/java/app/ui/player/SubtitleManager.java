/*
 * Posts a subtitle search for the player's movie, turns the XML-RPC answer into subtitles grouped
 * by language, and stores them in languages. Any answer that arrives, even one that cannot be
 * parsed, leads to a fresh adapter and an open panel. A failed request only shows a toast and
 * keeps the previous list.
 */
package app.ui.player;

import android.util.Xml;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapters.LanguageListAdapter;
import app.models.LanguageRating;
import app.ui.handlers.SubtitleSearchRequest;
import app.ui2.AppConfig;
import languages.model.LanguageItem;

/**
 * Online subtitles of the player's movie: the SearchSubtitles call for its IMDb id and the
 * language groups built from the answer.
 */
public class SubtitleManager {
    /**
     * Shared result of the last search. It is replaced as a whole, never appended to, and
     * prepare() reads it.
     */
    public static List<LanguageItem> languages = new ArrayList<>();

    /** Searches, then opens the panel on the Online list. */
    public static void search(final Grahini_VideoPlayerActivity_GG activity) {
        // A new request queue is created on every search. The movie name and IMDb id are taken
        // from the player's static fields at the moment of the call.
        Volley.newRequestQueue(activity).add(new SubtitleSearchRequest(activity, Request.Method.POST, AppConfig.subtitleUrl,
                response -> {
                    try {
                        languages = parse(response);
                    } catch (Exception e) {
                        languages = new ArrayList<>();
                    }
                    // prepare() runs before the panel opens so the panel finds an adapter over the
                    // new list.
                    prepare();
                    activity.showSubtitlePanel();
                },
                error -> Grahini_VideoPlayerActivity_GG.showToast("Subtitles can't be searched now"),
                Grahini_VideoPlayerActivity_GG.movieName, Grahini_VideoPlayerActivity_GG.imdbId));
    }

    /** A new adapter over the last result, so rows are bound again with the current selection. */
    public static void prepare() {
        Grahini_VideoPlayerActivity_GG.recyclerAdapter = new LanguageListAdapter(languages, null, Grahini_VideoPlayerActivity_GG.activity);
    }

    /** Each struct holding a SubDownloadLink is one subtitle; groups keep the answer's order. */
    public static List<LanguageItem> parse(String xml) throws Exception {
        Map<String, List<LanguageRating>> groups = new LinkedHashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // members collects the name/value pairs of the struct being read. It is cleared only when
        // a subtitle struct ends.
        Map<String, String> members = new HashMap<>();
        String name = null;
        // Each member has the shape
        // <member><name>N</name><value><string>V</string></value></member>. The name tag sets
        // name, and the first non-blank text after it becomes the value.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("name")) {
                // nextText leaves the parser on the closing name tag, so the loop's next() carries
                // on inside the same member.
                name = parser.nextText();
            } else if (event == XmlPullParser.TEXT && name != null && !parser.isWhitespace()) {
                members.put(name, parser.getText());
                name = null;
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("struct") && members.containsKey("SubDownloadLink")) {
                LanguageRating subtitle = new LanguageRating();
                subtitle.languageType = members.get("SubLanguageID");
                subtitle.link = members.get("SubDownloadLink");
                subtitle.rating = members.get("SubRating");
                // label and language both receive the file name.
                subtitle.label = members.get("SubFileName");
                subtitle.language = members.get("SubFileName");
                // The alias ties a saved choice to this movie (restore on reopen)
                subtitle.alias = Grahini_VideoPlayerActivity_GG.movieAlias;
                // A subtitle with no LanguageName is grouped under a null key, which LinkedHashMap
                // allows.
                String language = members.get("LanguageName");
                if (!groups.containsKey(language)) {
                    groups.put(language, new ArrayList<>());
                }
                groups.get(language).add(subtitle);
                // A fresh map per subtitle keeps one struct's members from leaking into the next
                // one.
                members = new HashMap<>();
            }
        }
        // One LanguageItem is built per language, in the order each language first appears in the
        // answer.
        List<LanguageItem> items = new ArrayList<>();
        for (Map.Entry<String, List<LanguageRating>> group : groups.entrySet()) {
            items.add(new LanguageItem(group.getKey(), group.getValue()));
        }
        return items;
    }
}
