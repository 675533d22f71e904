/*
 * Holds the app's settings as mutable static fields: a server base, the URLs built from it, app
 * identity strings, ad unit ids and ad counters.
 */
package app.ui2;

/**
 * The app's settings. Every server URL derives from {@link #server}, whose default is this
 * machine; {@link #setServer(String)} points them all elsewhere (ConfigTask may also overwrite
 * single values from the remote config).
 */
public class AppConfig {

    /**
     * This must stay declared above the static block. Static initializers run in text order, so
     * moving it below would build every URL on the text "null".
     */
    public static String server = "http://127.0.0.1:8080/";

    // Movie API
    public static String apiBaseUrl;
    public static String baseUrl;
    public static String defaultApiUrl;
    public static String posterUrl;
    public static String linkUrl;
    public static String configUrl;
    public static String ipInfoUrl;
    public static String subtitleUrl;
    // Settings: sign-in, token revoke and history sync
    public static String tokenUrl;
    public static String revokeUrl;
    public static String historyUrl;
    // Anime site
    public static String BASE_URL;
    public static String searchBaseUrl;
    public static String SEARCH_URL;
    // YouTube watch pages
    public static String youtubeUrl;

    public static String appKey = "hdmovies";
    public static String appName = "hdAnimationNovies";
    public static String packageName = "com.lorlaza.hdAnimationNovies";
    public static String projectGit = "";
    public static String apiPath = "movies";
    public static String defaultScript = "";
    public static String userAgentPrefix = "Grahini/";
    public static String secretKey = "grahini-secret";
    // The Caesar shift the API applies before Base64.
    public static int cipherShift = 3;

    public static String adUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String[] bannerAdIds = {"IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID"};
    public static String[] interstitialAdIds = {"IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID"};
    // The video screens read the same ids under these names.
    public static String[] BANNER_ADS_FB = bannerAdIds;
    public static String[] INTERSTITIAL_ADS_FB = interstitialAdIds;
    public static int adShowCounter;
    public static int adShowLimit = 3;
    public static int adShowCount;
    public static int adShowThreshold = 3;
    public static int screenOpens;
    public static int interstitialThreshold = 3;
    /**
     * The interstitial listeners zero this whenever an interstitial actually shows.
     */
    public static int adShownCount;

    static {
        // Builds the derived URLs when the class loads, so none of them is null before the first
        // explicit setServer call.
        setServer(server);
    }

    /**
     * url must end with "/", because every path is appended directly to it. Each call rewrites all
     * derived URLs, undoing any single value that was set before it.
     */
    public static void setServer(String url) {
        server = url;
        // Three fields get the same api/ base; each can later be overwritten on its own.
        apiBaseUrl = url + "api/";
        baseUrl = url + "api/";
        defaultApiUrl = url + "api/";
        posterUrl = url + "poster.json";
        linkUrl = url + "link";
        configUrl = url + "config";
        ipInfoUrl = url + "ipinfo";
        subtitleUrl = url + "xml-rpc";
        tokenUrl = url + "api/oauth/token";
        revokeUrl = url + "api/oauth/revoke";
        historyUrl = url + "api/history";
        BASE_URL = url + "anime/";
        searchBaseUrl = url + "anime/";
        // Ends in "q=" so the caller can append the query text directly.
        SEARCH_URL = url + "anime/search.json?q=";
        // Ends in "v=" for the same reason: the video id is appended directly.
        youtubeUrl = url + "watch?v=";
    }
}
