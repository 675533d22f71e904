/*
 * Serves answers built from one JSON resource over two loopback listeners, plain HTTP on the
 * requested port and HTTPS on a free one, which share one daemon thread pool and both send each
 * request to handle. handle merges the query pairs with any form-encoded body pairs into one map,
 * trims slashes from both ends of the path and passes them to route. route first tries exact
 * paths, then a suffix, a prefix and a regular expression, and falls back to notFound; an
 * exception thrown while parsing or routing becomes a 500 whose body is the exception's text.
 * After construction, the set of issued tokens is the only field whose contents change; the data,
 * the cipher shift, the WAV bytes and the key store are fixed at start-up. A HEAD request gets the
 * same status and headers with no body.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the app's servers: its movie API, the subtitle service, the anime site, YouTube
 * watch pages and the media they point at. One loopback HTTP server answers every URL the app
 * derives from AppConfig.setServer(url()), computing each answer from the request and
 * backend/data.json (all URLs in the data are relative and made absolute with url()).
 *
 * <pre>
 * Path (under url())           Method    Params                        Answer
 * api/getTopPic                any       -                             {"data":{"toppick":[M..],"topicEvent":[{title,image,condition}]}}
 *                                                                      toppick = movies with top, at most topPickLimit
 * api/getPopular|getTrending|getLastUpdate  any  -                     {"data":[M..]} by rating | views | releaseDate, highest first
 * api/getGenres                any       -                             {"data":[{name,image}]}
 * api/getSearch/               POST form send_data={"keyword":q}       B {"data":[M..]} name/tags/star/director contain q
 * api/getCatData/              POST form send_data={"keyword":k}       B {"data":[M..]} tags contain k (topic condition, genre name);
 *                                                                      k getPopular|getTrending|getLastUpdate: that row's whole list
 * api/GetDetail/               POST form send_data={"MovID":alias}     B {"data":{"serial":M,"episodes":[{imdb,alias,title,episode}]}}; 404
 * api/Getstream/               POST form send_data={"MovID":alias}     B {"data":{alias,name,imdb,cover,"streams":[{label,url,cast,header:{..}}]}}
 *                                        (movie or episode alias)      episode name "Series - Title"; 404 unknown alias
 * api/movies/search            GET       page,q,serialAlias,time,token {"data":[M..]} q as getSearch, minus serialAlias, pageSize a page;
 *   (also movies/search)                                               400 bad page
 * api/.../sharewifi            GET       movieAlias,streamUrl(encoded twice),subtitleUrl?  html page with <video src> (+<track>); 400
 * api/history                  POST form malias                        {"data":[{traktId:int,show:bool,season:int}]} of that account
 * api/oauth/token              POST form account,client_id,client_secret {"access_token":new token,"account":account}, the token
 *                                                                      kept until revoked; 400 {"error":"invalid_request"} without account
 * api/oauth/revoke             POST form token,client_id,client_secret {"revoked":true}; 400 {"error":"invalid_token"} unless a kept token
 * poster.json                  GET/HEAD  -                             Last-Modified header; {"data":[{alias,name,image}]} (top movies)
 * config                       GET       -                             {"cipherShift":3,"linkUrl":abs,"adShowLimit":3,"interstitialThreshold":3,"message":..}
 * ipinfo                       GET       -                             {"ip":caller,"country":"NL","message":..}
 * link                         GET       -                             html page
 * xml-rpc                      POST xml  SearchSubtitles(query,[{imdbid}]) methodResponse struct{status,data:[struct{IDSubtitleFile,
 *                                        ("tt" and leading 0 ignored;   SubFileName,SubLanguageID,LanguageName,SubFormat,SubRating,
 *                                        no imdbid: movies named q)    IDMovieImdb,SubDownloadLink}]}; other methods: fault;
 *                                        (read as XML-RPC)             not well-formed, or text beside elements: fault -32700
 * subtitles/ID.srt             GET       -                             SubRip text
 * anime/lang/dubbed/, anime/lang/subbed/, anime/status/ongoing/  GET   .entry-content > #headerDIV_3 > a[href=anime page] > img[alt=title,src]
 * anime/                       GET       s                             .widget-body > .item > a[href] > img[alt,src]; titles containing s;
 *                                                                      none: p.no-results and no .widget-body
 * anime/search.json            GET       q                             {"html":"<div class=item><img class=thumb src><a class=name href>T</a>
 *                                                                      <div class=info><p>N episodes</p></div></div>.."}
 * anime/SLUG/                  GET       -                             h1.title, img.poster, p.synopsis, ul.meta li.type|status|genres|year,
 *                                                                      ul.episode-list li.episode a[href=episode page] "Episode N"
 * anime/SLUG/episode-N/        GET       -                             h1.title + iframe[src="127.0.0.1:TLSPORT/anime/embed/SLUG/N"] (no scheme:
 *                                                                      the player prepends https://; TLSPORT is the HTTPS listener);
 *                                                                      N past the anime's "embeds" (if given): p.notice and no iframe
 * anime/embed/SLUG/N           GET       -                             html with <video src=/media/movie.wav> (from the listener it came from)
 * watch                        GET       v                             html with ytplayer.config = {"args":{video_id,title,author,description,
 *                                                                      length_seconds,view_count,thumbnail_url,url_encoded_fmt_stream_map:
 *                                                                      "quality=Q&type=MIME&url=U,.."}}; (one line); 404 unknown id
 * images/ANY                   GET       -                             a small PNG
 * media/movie.wav              GET       -                             PCM WAV
 * media/hls/master.m3u8        GET       -                             two #EXT-X-STREAM-INF BANDWIDTH variants: low.m3u8, high.m3u8
 * media/hls/low|high.m3u8      GET       -                             #EXT-X-KEY:METHOD=AES-128,URI="key.bin",IV=0x.. then 48 segments
 *                                                                      (enough lines for SegmentDownloader's progress to reach 98)
 * media/hls/key.bin, segN.ts   GET       -                             16-byte key; AES-128-CBC PKCS7 segment (plain: the WAV's Nth part)
 * </pre>
 * M = the twenty movie fields (name, alias, cover, backdrop, description, director, star, tvshow
 * (boolean), rating, tags, subtitle, duration, releaseDate, trailer (video id), quality, year,
 * episodesCount, imdb, trakt, season), all strings but tvshow. B = Base64 of the JSON with its
 * letters shifted forward by config cipherShift, the inverse of CaesarCipher.rotate. send_data may
 * also be Base64 of the JSON; without the named key its first value is used; a missing or
 * unreadable send_data gets 400. Streams are the data's shared list unless a movie has its own.
 * No match gives {"data":[]}; unknown paths get 404. A second listener on another free port answers
 * the same paths over HTTPS, with a self-signed key for 127.0.0.1 that keytool makes at start-up.
 */
public class BackendServer {

    static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8",
            TEXT = "text/plain; charset=utf-8";
    static final String[] FIELDS = {"name", "alias", "cover", "backdrop", "description", "director", "star", "tvshow",
            "rating", "tags", "subtitle", "duration", "releaseDate", "trailer", "quality", "year", "episodesCount", "imdb",
            "trakt", "season"};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject data;
    final int shift;
    final byte[] wav;
    final HttpServer http;
    final HttpsServer https;
    final ExecutorService pool;
    /** Access tokens issued by api/oauth/token and not yet revoked. */
    final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** The HTTPS listener's key and self-signed certificate, for a client that must trust it. */
    public final KeyStore keyStore;

    /** One answer: status, content type, body, and the Last-Modified value if any. */
    static class Reply {
        int code;
        String type;
        byte[] body;
        String lastModified;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Reply(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    BackendServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        shift = data.getAsJsonObject("config").get("cipherShift").getAsInt();
        JsonObject media = data.getAsJsonObject("media");
        wav = Media.wav(media.get("rate").getAsInt(), media.get("seconds").getAsDouble());
        keyStore = selfSigned();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            // The JDK's own TLS, which HttpsServer is written for, whatever provider the host puts first.
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(keyStore, PASS.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keys.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.setExecutor(pool);
        https.createContext("/", this::handle);
        https.start();
    }

    static final String PASS = "backend";

    /** A fresh RSA key for 127.0.0.1 from the JDK's keytool, so no key is kept in the project. */
    static KeyStore selfSigned() throws IOException {
        File file = File.createTempFile("backend", ".p12");
        file.delete();
        try {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                    "-alias", "backend", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "365",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", PASS, "-keypass", PASS)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool: " + out);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                ks.load(in, PASS.toCharArray());
            }
            return ks;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("form-urlencoded")) {
                p.putAll(params(body));
            }
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            r = route(path, p, body, ex.getRemoteAddress().getAddress().getHostAddress());
        } catch (Exception e) {
            r = new Reply(500, TEXT, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.lastModified != null) {
            ex.getResponseHeaders().set("Last-Modified", r.lastModified);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.code, head || r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(r.body);
            }
        }
    }

    Reply route(String path, Map<String, String> p, String body, String ip) throws Exception {
        switch (path) {
            case "api/getTopPic": {
                JsonArray picks = new JsonArray();
                for (JsonObject m : movies()) {
                    if (m.has("top") && m.get("top").getAsBoolean() && picks.size() < data.get("topPickLimit").getAsInt()) {
                        picks.add(movie(m));
                    }
                }
                JsonObject both = new JsonObject();
                both.add("toppick", picks);
                both.add("topicEvent", absolute(data.getAsJsonArray("topicEvents"), "image"));
                return json(wrap(both));
            }
            case "api/getPopular":
                return json(wrap(sorted("rating")));
            case "api/getTrending":
                return json(wrap(sorted("views")));
            case "api/getLastUpdate":
                return json(wrap(sorted("releaseDate")));
            case "api/getGenres":
                return json(wrap(absolute(data.getAsJsonArray("genres"), "image")));
            case "api/getSearch":
            case "api/getCatData":
            case "api/GetDetail":
            case "api/Getstream":
                return encoded(path.substring(4), sendData(p.get("send_data")));
            case "api/movies/search":
            case "movies/search":
                return search(p);
            case "api/history":
                return history(p.get("malias"));
            // Any non-blank account gets a token here: no code reads client_id or client_secret,
            // and no grant_type is asked for. An OAuth 2.0 token endpoint, by contrast, needs a
            // grant type and authenticates a confidential client, and its answer also carries a
            // token_type, which this one lacks.
            case "api/oauth/token": {
                String account = p.get("account");
                if (account == null || account.trim().isEmpty()) {
                    return new Reply(400, JSON, "{\"error\":\"invalid_request\"}");
                }
                JsonObject o = new JsonObject();
                o.addProperty("access_token", "tok-" + UUID.randomUUID());
                o.addProperty("account", account.trim());
                tokens.add(o.get("access_token").getAsString());
                return json(o);
            }
            // A token that is unknown or already revoked gets 400 invalid_token here, whereas
            // OAuth 2.0 token revocation answers 200 for an invalid token. client_id and
            // client_secret are not checked either.
            case "api/oauth/revoke":
                if (!tokens.remove(p.getOrDefault("token", ""))) {
                    return new Reply(400, JSON, "{\"error\":\"invalid_token\"}");
                }
                return new Reply(200, JSON, "{\"revoked\":true}");
            case "poster.json": {
                JsonArray posters = new JsonArray();
                for (JsonObject m : movies()) {
                    if (m.has("top") && m.get("top").getAsBoolean()) {
                        JsonObject o = new JsonObject();
                        o.addProperty("alias", str(m, "alias"));
                        o.addProperty("name", str(m, "name"));
                        o.addProperty("image", abs(str(m, "backdrop")));
                        posters.add(o);
                    }
                }
                Reply r = json(wrap(posters));
                r.lastModified = data.get("posterModified").getAsString();
                return r;
            }
            case "config": {
                JsonObject c = data.getAsJsonObject("config").deepCopy();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("config").entrySet()) {
                    if (e.getKey().endsWith("Url")) {
                        c.addProperty(e.getKey(), abs(e.getValue().getAsString()));
                    }
                }
                return json(c);
            }
            case "ipinfo": {
                JsonObject o = new JsonObject();
                o.addProperty("ip", ip);
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("ipinfo").entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
                return json(o);
            }
            case "link":
                return page("HD Movies", "<p>" + esc(data.getAsJsonObject("config").get("message").getAsString()) + "</p>");
            case "xml-rpc":
                return subtitleSearch(body);
            case "watch":
                return watch(p.get("v"));
            case "media/movie.wav":
                return new Reply(200, "audio/wav", wav);
            case "media/hls/master.m3u8":
                return new Reply(200, "application/vnd.apple.mpegurl", Media.master(hls()));
            case "media/hls/key.bin":
                return new Reply(200, "application/octet-stream", Media.hex(hls().get("key").getAsString()));
            default:
        }
        if (path.endsWith("/sharewifi")) {
            return share(p);
        }
        if (path.startsWith("images/")) {
            return new Reply(200, "image/png", Media.png(path));
        }
        Matcher m = Pattern.compile("media/hls/(\\w+)\\.m3u8|media/hls/seg(\\d+)\\.ts|subtitles/(\\w+)\\.srt").matcher(path);
        if (m.matches() && m.group(1) != null) {
            for (JsonElement v : hls().getAsJsonArray("variants")) {
                if (v.getAsJsonObject().get("name").getAsString().equals(m.group(1))) {
                    return new Reply(200, "application/vnd.apple.mpegurl",
                            Media.playlist(hls(), data.getAsJsonObject("media").get("seconds").getAsDouble()));
                }
            }
        } else if (m.matches() && m.group(2) != null) {
            byte[] segment = Media.segment(hls(), wav, Integer.parseInt(m.group(2)));
            if (segment != null) {
                return new Reply(200, "video/mp2t", segment);
            }
        } else if (m.matches()) {
            for (JsonObject s : objects(data.getAsJsonArray("subtitles"))) {
                if (str(s, "id").equals(m.group(3))) {
                    return new Reply(200, "application/x-subrip; charset=utf-8", srt(s));
                }
            }
        } else if (path.equals("anime") || path.startsWith("anime/")) {
            Reply r = anime(path.substring(Math.min(6, path.length())).split("/"), p);
            if (r != null) {
                return r;
            }
        }
        return notFound();
    }

    // ---- movie API ----

    /** The four Retrofit posts; method is the path's last part. */
    Reply encoded(String method, JsonObject send) {
        if (send == null) {
            return new Reply(400, TEXT, "send_data missing or unreadable");
        }
        String key = value(send, method.startsWith("Get") ? "MovID" : "keyword");
        int row = Arrays.asList("getPopular", "getTrending", "getLastUpdate").indexOf(key);
        if (method.equals("getCatData") && row >= 0) {
            // a home row's "more" button: that row's whole list, in the row's order
            return new Reply(200, TEXT, encode(wrap(sorted(new String[]{"rating", "views", "releaseDate"}[row]))));
        }
        if (method.equals("getSearch") || method.equals("getCatData")) {
            JsonArray list = new JsonArray();
            for (JsonObject m : movies()) {
                if (method.equals("getSearch") ? matches(m, key) : contains(str(m, "tags"), key)) {
                    list.add(movie(m));
                }
            }
            return new Reply(200, TEXT, encode(wrap(list)));
        }
        for (JsonObject m : movies()) {
            JsonArray episodes = episodes(m);
            if (method.equals("GetDetail") && str(m, "alias").equals(key)) {
                JsonObject detail = new JsonObject();
                detail.add("serial", movie(m));
                JsonArray list = new JsonArray();
                for (int i = 0; i < episodes.size(); i++) {
                    JsonObject e = episodes.get(i).getAsJsonObject(), o = new JsonObject();
                    o.addProperty("imdb", str(m, "imdb"));
                    o.addProperty("alias", str(e, "alias"));
                    o.addProperty("title", str(e, "title"));
                    o.addProperty("episode", String.valueOf(i + 1));
                    list.add(o);
                }
                detail.add("episodes", list);
                return new Reply(200, TEXT, encode(wrap(detail)));
            }
            if (method.equals("Getstream")) {
                JsonObject found = str(m, "alias").equals(key) ? m : null;
                for (JsonObject e : objects(episodes)) {
                    found = str(e, "alias").equals(key) ? e : found;
                }
                if (found != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("alias", key);
                    o.addProperty("name", found == m ? str(m, "name") : str(m, "name") + " - " + str(found, "title"));
                    o.addProperty("imdb", str(m, "imdb"));
                    o.addProperty("cover", abs(str(m, "cover")));
                    JsonArray streams = new JsonArray();
                    for (JsonObject s : objects(m.has("streams") ? m.getAsJsonArray("streams") : data.getAsJsonArray("streams"))) {
                        JsonObject st = new JsonObject();
                        st.addProperty("label", str(s, "label"));
                        st.addProperty("url", abs(str(s, "file")));
                        st.addProperty("cast", abs(str(s, "file")));
                        st.add("header", s.get("header"));
                        streams.add(st);
                    }
                    o.add("streams", streams);
                    return new Reply(200, TEXT, encode(wrap(o)));
                }
            }
        }
        return notFound();
    }

    Reply search(Map<String, String> p) {
        int page, size = data.get("pageSize").getAsInt();
        try {
            page = Integer.parseInt(p.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            return new Reply(400, JSON, "{\"error\":\"bad page\"}");
        }
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonObject m : movies()) {
            if (matches(m, p.get("q")) && !str(m, "alias").equals(p.get("serialAlias")) && n++ >= (page - 1) * size && list.size() < size) {
                list.add(movie(m));
            }
        }
        return json(wrap(list));
    }

    Reply history(String account) {
        if (account == null) {
            return new Reply(400, JSON, "{\"error\":\"malias missing\"}");
        }
        JsonArray list = new JsonArray();
        JsonArray aliases = data.getAsJsonObject("history").getAsJsonArray(account);
        for (JsonElement a : aliases == null ? new JsonArray() : aliases) {
            for (JsonObject m : movies()) {
                if (str(m, "alias").equals(a.getAsString())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("traktId", Integer.parseInt(str(m, "trakt")));
                    o.addProperty("show", m.get("tvshow").getAsBoolean());
                    o.addProperty("season", Integer.parseInt(str(m, "season")));
                    list.add(o);
                }
            }
        }
        return json(wrap(list));
    }

    Reply share(Map<String, String> p) throws Exception {
        String stream = p.get("streamUrl"), alias = p.getOrDefault("movieAlias", ""), title = alias;
        if (stream == null) {
            return new Reply(400, TEXT, "streamUrl missing");
        }
        if (!stream.contains("://")) {
            // the app encodes streamUrl once more before the query encodes it
            stream = URLDecoder.decode(stream, "UTF-8");
        }
        for (JsonObject m : movies()) {
            title = str(m, "alias").equals(alias) ? str(m, "name") : title;
        }
        String sub = p.get("subtitleUrl") == null ? "" : "<track kind=\"subtitles\" default src=\"" + esc(p.get("subtitleUrl")) + "\">";
        return page(title, "<video controls autoplay width=\"100%\" src=\"" + esc(stream) + "\">" + sub + "</video>");
    }

    // ---- subtitle service ----

    Reply subtitleSearch(String body) {
        // Read as an XML-RPC server reads a call: the body must be well-formed XML with no text other
        // than white space beside elements; values are the decoded text of their <string>.
        Element call;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            call = factory.newDocumentBuilder().parse(new InputSource(new StringReader(body))).getDocumentElement();
            checkText(call);
        } catch (Exception e) {
            return fault("-32700", "parse error: " + e.getMessage());
        }
        String method = text(call, "methodName"), imdb = null;
        NodeList members = call.getElementsByTagName("member");
        for (int i = 0; i < members.getLength(); i++) {
            // Only a <string> element is read, so an imdbid sent as a bare <value> with no type
            // tag is not found here, although XML-RPC reads an untyped value as a string. The same
            // holds for the query read from the first param below.
            imdb = "imdbid".equals(text((Element) members.item(i), "name")) ? text((Element) members.item(i), "string") : imdb;
        }
        if (!"SearchSubtitles".equals(method)) {
            return fault("1", "Unknown method " + method);
        }
        Set<String> ids = new HashSet<>();
        if (imdb != null && !imdb.trim().isEmpty() && !imdb.equals("null")) {
            ids.add(imdbNumber(imdb));
        } else {
            NodeList params = call.getElementsByTagName("param");
            String query = params.getLength() == 0 ? null : text((Element) params.item(0), "string");
            for (JsonObject m : movies()) {
                if (query != null && !query.trim().isEmpty() && contains(str(m, "name"), query.trim())) {
                    ids.add(imdbNumber(str(m, "imdb")));
                }
            }
        }
        StringBuilder list = new StringBuilder();
        for (JsonObject s : objects(data.getAsJsonArray("subtitles"))) {
            if (ids.contains(imdbNumber(str(s, "imdb")))) {
                list.append("<value><struct>").append(member("IDSubtitleFile", "string", str(s, "id")))
                        .append(member("SubFileName", "string", str(s, "id") + "." + str(s, "lang") + ".srt"))
                        .append(member("SubLanguageID", "string", str(s, "lang")))
                        .append(member("LanguageName", "string", str(s, "language")))
                        .append(member("SubFormat", "string", "srt"))
                        .append(member("SubRating", "string", str(s, "rating")))
                        .append(member("IDMovieImdb", "string", imdbNumber(str(s, "imdb"))))
                        .append(member("SubDownloadLink", "string", url() + "subtitles/" + str(s, "id") + ".srt"))
                        .append("</struct></value>");
            }
        }
        return new Reply(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\"?><methodResponse><params><param><value><struct>"
                + member("status", "string", "200 OK") + "<member><name>data</name><value><array><data>" + list
                + "</data></array></value></member></struct></value></param></params></methodResponse>");
    }

    /** One cue per line, two seconds each, from the first second on. */
    static String srt(JsonObject s) {
        StringBuilder sb = new StringBuilder();
        JsonArray lines = s.getAsJsonArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            sb.append(i + 1).append('\n').append(time(1 + 2 * i)).append(" --> ").append(time(3 + 2 * i)).append('\n')
                    .append(lines.get(i).getAsString()).append("\n\n");
        }
        return sb.toString();
    }

    static String time(int s) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d,000", s / 3600, s / 60 % 60, s % 60);
    }

    static Reply fault(String code, String message) {
        return new Reply(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\"?><methodResponse><fault><value><struct>"
                + member("faultCode", "int", code) + member("faultString", "string", message)
                + "</struct></value></fault></methodResponse>");
    }

    /** Text of the first element named tag under parent, or null. */
    static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }

    /** Refuses text other than white space in an element that holds elements, as XML-RPC servers do. */
    static void checkText(Node node) {
        boolean elements = false, text = false;
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                elements = true;
                checkText(child);
            } else if (child.getNodeType() == Node.TEXT_NODE && !child.getTextContent().trim().isEmpty()) {
                text = true;
            }
        }
        if (elements && text) {
            throw new IllegalArgumentException("unexpected text in <" + node.getNodeName() + ">");
        }
    }

    static String member(String name, String type, String value) {
        return "<member><name>" + name + "</name><value><" + type + ">" + esc(value) + "</" + type + "></value></member>";
    }

    static String imdbNumber(String id) {
        return id.trim().replaceFirst("^tt", "").replaceFirst("^0+", "");
    }

    // ---- anime site ----

    /** parts: the path after "anime/", split on "/". Null for a path it does not know. */
    Reply anime(String[] parts, Map<String, String> p) {
        List<JsonObject> all = objects(data.getAsJsonArray("anime"));
        StringBuilder sb = new StringBuilder();
        if (parts[0].isEmpty()) {
            String s = p.get("s");
            if (s == null) {
                return new Reply(400, TEXT, "s missing");
            }
            for (JsonObject a : all) {
                if (contains(str(a, "title"), s.trim())) {
                    sb.append("<div class=\"item\"><a href=\"").append(animeUrl(a)).append("\">").append(img(a)).append("</a><a class=\"name\" href=\"")
                            .append(animeUrl(a)).append("\">").append(esc(str(a, "title"))).append("</a></div>");
                }
            }
            return page("Search", sb.length() == 0 ? "<p class=\"no-results\">No anime found for " + esc(s) + "</p>"
                    : "<div class=\"widget-body\">" + sb + "</div>");
        }
        if (parts[0].equals("search.json")) {
            for (JsonObject a : all) {
                if (contains(str(a, "title"), p.getOrDefault("q", "").trim())) {
                    sb.append("<div class=\"item\"><img class=\"thumb\" src=\"").append(imgUrl(a)).append("\"><a class=\"name\" href=\"")
                            .append(animeUrl(a)).append("\">").append(esc(str(a, "title"))).append("</a><div class=\"info\"><p>")
                            .append(a.get("episodes").getAsInt()).append(" episodes</p></div></div>");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("html", sb.toString());
            return json(o);
        }
        if (parts.length == 2 && (parts[0].equals("lang") || parts[0].equals("status"))) {
            for (JsonObject a : all) {
                if (a.getAsJsonArray("lists").contains(new JsonPrimitive(parts[1]))) {
                    sb.append("<div id=\"headerDIV_3\"><a href=\"").append(animeUrl(a)).append("\">").append(img(a)).append("</a></div>");
                }
            }
            return sb.length() == 0 ? null : page(parts[1], "<div class=\"entry-content\">" + sb + "</div>");
        }
        boolean embed = parts[0].equals("embed") && parts.length == 3;
        JsonObject a = null;
        for (JsonObject x : all) {
            a = str(x, "slug").equals(parts[embed ? 1 : 0]) ? x : a;
        }
        int count = a == null ? 0 : a.get("episodes").getAsInt();
        if (a != null && parts.length == 1) {
            for (int i = 1; i <= count; i++) {
                sb.append("<li class=\"episode\"><a href=\"").append(animeUrl(a)).append("episode-").append(i).append("/\">Episode ")
                        .append(i).append("</a></li>");
            }
            return page(str(a, "title"), "<div class=\"anime-info\"><img class=\"poster\" src=\"" + imgUrl(a) + "\" alt=\""
                    + esc(str(a, "title")) + "\"><h1 class=\"title\">" + esc(str(a, "title")) + "</h1><p class=\"synopsis\">"
                    + esc(str(a, "synopsis")) + "</p><ul class=\"meta\"><li class=\"type\">"
                    + (str(a, "title").contains("(Dub)") ? "Dubbed" : "Subbed") + "</li><li class=\"status\">" + esc(str(a, "status"))
                    + "</li><li class=\"genres\">" + esc(str(a, "genres")) + "</li><li class=\"year\">" + str(a, "year")
                    + "</li></ul></div><ul class=\"episode-list\">" + sb + "</ul>");
        }
        int n = number(parts[parts.length - 1].replace("episode-", ""));
        if (a == null || n < 1 || n > count) {
            return null;
        }
        if (embed) {
            // Root-relative, so the HTTPS page does not name plain-HTTP media (a WebView blocks mixed content).
            return page(str(a, "title") + " Episode " + n, "<video controls src=\"/media/movie.wav\"></video>");
        }
        if (parts.length == 2 && parts[1].startsWith("episode-") && a.has("embeds") && n > a.get("embeds").getAsInt()) {
            return page(str(a, "title") + " Episode " + n, "<h1 class=\"title\">" + esc(str(a, "title")) + " Episode " + n
                    + "</h1><p class=\"notice\">The player for this episode is coming soon.</p>");
        }
        if (parts.length == 2 && parts[1].startsWith("episode-")) {
            return page(str(a, "title") + " Episode " + n, "<h1 class=\"title\">" + esc(str(a, "title")) + " Episode " + n
                    + "</h1><iframe src=\"127.0.0.1:" + https.getAddress().getPort() + "/anime/embed/" + str(a, "slug") + "/" + n + "\" allowfullscreen></iframe>");
        }
        return null;
    }

    String animeUrl(JsonObject a) {
        return url() + "anime/" + str(a, "slug") + "/";
    }

    String imgUrl(JsonObject a) {
        return url() + "images/anime/" + str(a, "slug") + ".png";
    }

    String img(JsonObject a) {
        return "<img alt=\"" + esc(str(a, "title")) + "\" src=\"" + imgUrl(a) + "\">";
    }

    // ---- YouTube ----

    Reply watch(String id) {
        for (JsonObject v : objects(data.getAsJsonArray("videos"))) {
            if (str(v, "id").equals(id)) {
                StringBuilder map = new StringBuilder();
                for (JsonObject s : objects(data.getAsJsonArray("streams"))) {
                    String file = str(s, "file");
                    map.append(map.length() == 0 ? "" : ",").append("quality=").append(enc(str(s, "label"))).append("&type=")
                            .append(enc(file.endsWith(".m3u8") ? "application/x-mpegURL" : "audio/wav")).append("&url=").append(enc(abs(file)));
                }
                JsonObject args = new JsonObject(), config = new JsonObject();
                args.addProperty("video_id", id);
                args.addProperty("title", str(v, "title"));
                args.addProperty("author", str(v, "author"));
                args.addProperty("description", str(v, "title") + " by " + str(v, "author"));
                args.addProperty("length_seconds", str(v, "seconds"));
                args.addProperty("view_count", str(v, "views"));
                args.addProperty("thumbnail_url", url() + "images/yt/" + id + ".png");
                args.addProperty("url_encoded_fmt_stream_map", map.toString());
                config.add("args", args);
                return page(str(v, "title") + " - YouTube", "<div id=\"player\"></div><script>var ytplayer = ytplayer || {};ytplayer.config = "
                        + GSON.toJson(config) + ";</script>");
            }
        }
        return notFound();
    }

    // ---- helpers ----

    List<JsonObject> movies() {
        return objects(data.getAsJsonArray("movies"));
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The twenty fields the app's Movie parsers read, with absolute images and a computed episode count. */
    JsonObject movie(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String f : FIELDS) {
            o.add(f, m.has(f) ? m.get(f) : new JsonPrimitive(""));
        }
        o.addProperty("cover", abs(str(m, "cover")));
        o.addProperty("backdrop", abs(str(m, "backdrop")));
        o.addProperty("episodesCount", String.valueOf(episodes(m).size()));
        return o;
    }

    static JsonArray episodes(JsonObject m) {
        return m.has("episodes") ? m.getAsJsonArray("episodes") : new JsonArray();
    }

    JsonArray sorted(String field) {
        List<JsonObject> list = movies();
        Comparator<JsonObject> order = field.equals("releaseDate") ? Comparator.comparing((JsonObject m) -> str(m, field))
                : Comparator.comparingDouble((JsonObject m) -> m.get(field).getAsDouble());
        list.sort(order.reversed());
        JsonArray a = new JsonArray();
        for (JsonObject m : list) {
            a.add(movie(m));
        }
        return a;
    }

    JsonArray absolute(JsonArray list, String field) {
        JsonArray a = new JsonArray();
        for (JsonObject o : objects(list)) {
            JsonObject c = o.deepCopy();
            c.addProperty(field, abs(str(o, field)));
            a.add(c);
        }
        return a;
    }

    static boolean matches(JsonObject m, String q) {
        return q == null || contains(str(m, "name"), q) || contains(str(m, "tags"), q) || contains(str(m, "star"), q)
                || contains(str(m, "director"), q);
    }

    static boolean contains(String text, String part) {
        return part != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    JsonObject hls() {
        return data.getAsJsonObject("hls");
    }

    String abs(String relative) {
        return relative.isEmpty() || relative.startsWith("http") ? relative : url() + relative;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** send_data as the JSON object RequestParams builds, sent as is or Base64-encoded; null if unreadable. */
    static JsonObject sendData(String s) {
        try {
            s = s.trim();
            if (!s.startsWith("{")) {
                s = new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
            }
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The named value, else the only/first value, else null. */
    static String value(JsonObject o, String key) {
        if (o.has(key)) {
            return o.get(key).getAsString();
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            return e.getValue().getAsString();
        }
        return null;
    }

    /** Shifts letters forward within their case (the inverse of CaesarCipher.rotate), then Base64. */
    String encode(JsonElement json) {
        char[] c = GSON.toJson(json).toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] >= 'a' && c[i] <= 'z') {
                c[i] = (char) ('a' + Math.floorMod(c[i] - 'a' + shift, 26));
            } else if (c[i] >= 'A' && c[i] <= 'Z') {
                c[i] = (char) ('A' + Math.floorMod(c[i] - 'A' + shift, 26));
            }
        }
        return Base64.getEncoder().encodeToString(new String(c).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject wrap(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("data", e);
        return o;
    }

    static Reply json(JsonElement e) {
        return new Reply(200, JSON, GSON.toJson(e));
    }

    static Reply page(String title, String body) {
        return new Reply(200, HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>");
    }

    static Reply notFound() {
        return new Reply(404, JSON, "{\"error\":\"not found\"}");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String group(String regex, String text) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
