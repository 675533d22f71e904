/*
 * Home screen that shows five horizontal movie rows (top picks, topic events, popular, trending,
 * last update), with separate layouts and navigation for TV and phone. onCreate finds the views
 * and loads ads, and when online it calls loadTopPicks and loadRow. These either parse a JSON
 * string cached in the "mycache" preferences or request fresh data, depending on whether the saved
 * timestamp is more than an hour old. Results go to callbacks that build each row's adapter and
 * click handler, and refreshData forces every row back to the network. Network top-pick results
 * pass through TopPickLoadListener, which delays the second row by a second.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.tvrecyclerview.TvRecyclerView;

import app.adapters.FirstRowAdapter;
import app.adapters.SecondRowAdapter;
import app.adapters.ThirdRowAdapter;
import app.ui.handlers.BackgroundRefreshThread;
import app.ui.handlers.InterstitialLoadListener;
import app.ui.handlers.LastUpdateDrawerClickListener;
import app.ui.handlers.LastUpdateMoreClickListener;
import app.ui.handlers.PopularDrawerClickListener;
import app.ui.handlers.PopularMoreClickListener;
import app.ui.handlers.TrendingDrawerClickListener;
import app.ui.handlers.TrendingMoreClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lorlaza.hdAnimationNovies.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;

import app.models.Movie;
import app.network.requests.MovieFetcher;
import app.network.requests.TopPickErrorListener;
import app.network.requests.TopPickRequest;
import app.network.requests.TopPickResponseListener;
import app.callbacks.MovieListCallback;
import app.callbacks.TopPickCallback;
import app.utils.ActivityHelper;
import app.utils.ConnectivityUtil;
import app.utils.DownloadReceiver;
import app.utils.OnItemClickListener;
import app.ui2.AppConfig;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Grahini_HomeActivity_GG extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public Toolbar toolbar;
    public RecyclerView menuRecycler;
    public TvRecyclerView topicEventRecycler;
    public TvRecyclerView popularRecycler;
    public TextView toolbarTitle, emptyText;

    /**
     * Request code for the write-only permission request near the end of onCreate; the earlier
     * two-permission request uses 10.
     */
    public int permissionRequestCode = 123;

    public TvRecyclerView topPickRecycler;

    public TvRecyclerView trendingRecycler;
    public TvRecyclerView lastUpdateRecycler;
    public NavigationView navigationView;
    public NestedScrollView scrollView;

    /*Array*/
    public ArrayList<Movie> topPickList;
    /**
     * Filled by the load methods; refreshData swaps in new empty instances rather than clearing
     * these.
     */
    public ArrayList<Movie> topicEventList;
    public ArrayList<Movie> popularList;
    public ArrayList<Movie> lastUpdateList;
    public ArrayList<Movie> trendingList;

    /*Adapter*/
    public FirstRowAdapter firstRowAdapter;
    public SecondRowAdapter secondRowAdapter;
    public ThirdRowAdapter thirdRowAdapter;
    /**
     * Set in onCreate from ActivityHelper.isTv; it chooses the TV or phone layout and whether
     * navigationView exists, which onResume relies on.
     */
    public static boolean isTv;
    // Read by the genre, cursor and search grids: fixed poster sizes / two search columns.
    public static boolean useFixedItemSize, twoColumnMode;

    /*Button*/
    public ImageButton lastUpdateMoreButton, popularMoreButton, trendingMoreButton;
    /**
     * Set by the first back press; nothing in this class clears it, so every later press exits.
     */
    public boolean backPressedOnce = false;
    /*Relative Layout*/
    public static RelativeLayout fallbackAdLayout, bannerLayout;
    public RelativeLayout progressOverlay;
    public RelativeLayout popularLayout, lastUpdateLayout, trendingLayout, noConnectLayout;
    /**
     * Static and assigned in onCreate, so other classes read the values of the most recently
     * created home activity.
     */
    public static String baseUrl, appKey;
    public static BroadcastReceiver downloadReceiver;
    public ActivityHelper.SpacingDecoration spacingDecoration;
    /*Ad*/
    public static AdView bannerAdView;
    public com.google.android.gms.ads.AdView adMobView;
    /*Frame Layout*/
    public FrameLayout  mainFrame;

    /**
     * Started only when the device is online at create time.
     */
    public Thread refreshThread;

    public SharedPreferences prefs, cachePrefs;
    public SharedPreferences.Editor prefsEditor, cacheEditor;

    /**
     * All three hold milliseconds since the epoch, so elapsedSinceCache stays right across days
     * and past midnight.
     */
    public long currentTime, cachedTime, elapsedSinceCache;
    /**
     * screenHeight is measured only on TV; on phone it keeps its previous value, 0 if never set.
     */
    public static int screenWidth, screenHeight;
    /**
     * Cache lifetime: a saved timestamp older than this sends rows to the network.
     */
    private static final long ONE_HOUR_MS = 3_600_000L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else: isTv picks the layout just below, and appKey and baseUrl are
        // read by the preference keys and by loadTopPicks.
        appKey = AppConfig.appKey;
        baseUrl = ActivityHelper.getBaseUrl(this);
        isTv = ActivityHelper.isTv(this);

        spacingDecoration = new ActivityHelper.SpacingDecoration(0);
        if (isTv) {
            setContentView(R.layout.grahini_activity_home_tv);
            // progressOverlay is found before loadAds in both branches because loadAds makes it
            // visible when an interstitial is loaded.
            progressOverlay = findViewById(R.id.progress_overlay);
            loadAds();
            LinearLayout menuLayout = findViewById(R.id.lnr_menu_tv);
            menuLayout.setVisibility(View.VISIBLE);
            // Gives the TV side menu focus at start.
            menuLayout.requestFocus();
        } else {
            setContentView(R.layout.grahini_activity_home);
            progressOverlay = findViewById(R.id.progress_overlay);
            loadAds();
        }

        popularMoreButton = findViewById(R.id.btnPopularMore);
        trendingMoreButton = findViewById(R.id.btnTrendingMore);

        lastUpdateMoreButton = findViewById(R.id.btnLastUpdateMore);
        topPickRecycler = findViewById(R.id.rcv_first);
        topicEventRecycler = findViewById(R.id.rcv_second);
        popularRecycler = findViewById(R.id.rcv_third);
        trendingRecycler = findViewById(R.id.rcv_fourth);
        lastUpdateRecycler = findViewById(R.id.rcv_fifth);
        emptyText = findViewById(R.id.emptyy);
        mainFrame = findViewById(R.id.frame_main);
        lastUpdateLayout = findViewById(R.id.rltLastUpdate);
        popularLayout = findViewById(R.id.rltPopular);
        trendingLayout = findViewById(R.id.rltTrending);
        menuRecycler = findViewById(R.id.recycleMenuProl);
        scrollView = findViewById(R.id.scrollview);
        noConnectLayout = findViewById(R.id.rltNoConnect);



        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The default script is written only when no value exists under this key, so a stored
        // script survives relaunches.
        if (!prefs.contains("script"+appKey))
            prefsEditor.putString("script"+appKey, AppConfig.defaultScript);

        // Reset to 0 on every launch; commit writes both edits synchronously.
        prefsEditor.putInt("showAdsSearch", 0);
        prefsEditor.commit();

        screenWidth = ActivityHelper.getScreenWidth(this);

        // Asks for both storage permissions together when either one is missing; the result
        // arrives with request code 10.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 10);
        }

        // The three lower sections stay hidden until a top-pick callback succeeds, which reveals
        // them even for an empty result.
        popularLayout.setVisibility(View.GONE);
        trendingLayout.setVisibility(View.GONE);
        lastUpdateLayout.setVisibility(View.GONE);
        topPickList = new ArrayList<>();
        topicEventList = new ArrayList<>();
        popularList = new ArrayList<>();
        trendingList = new ArrayList<>();
        lastUpdateList = new ArrayList<>();



        currentTime = System.currentTimeMillis();
        cachePrefs = getSharedPreferences("mycache", MODE_PRIVATE);
        cacheEditor = cachePrefs.edit();
        // With no saved time cachedTime is 0, so elapsedSinceCache equals the whole epoch time,
        // far above an hour, and loading goes to the network whenever no time has been saved.
        cachedTime = cachePrefs.getLong("timeMiliSecond", 0);
        // Computed once here and not updated when the load methods save a new time, so
        // loadTopPicks and loadRow below make the same age decision. They can still differ when
        // one cached string is shorter than 10 characters.
        elapsedSinceCache = currentTime - cachedTime;

        // Only top picks and the popular row are loaded directly here; when offline nothing is
        // requested and the lower sections stay hidden until a refresh succeeds.
        if (ConnectivityUtil.isOnline(this)) {
            loadTopPicks(1);
            loadRow("getPopular", popularList, popularRecycler);

            refreshThread = new BackgroundRefreshThread(this);
            refreshThread.start();
        }
        popularMoreButton.setOnClickListener(new PopularMoreClickListener(this));

        trendingMoreButton.setOnClickListener(new TrendingMoreClickListener(this));

        lastUpdateMoreButton.setOnClickListener(new LastUpdateMoreClickListener(this));

        // Nested scrolling is off on each row so the enclosing NestedScrollView scrolls the page
        // as a whole.
        topPickRecycler.setNestedScrollingEnabled(false);

        topicEventRecycler.setNestedScrollingEnabled(false);
        popularRecycler.setNestedScrollingEnabled(false);
        trendingRecycler.setNestedScrollingEnabled(false);
        lastUpdateRecycler.setNestedScrollingEnabled(false);

        if (isTv) {

            RelativeLayout mainLayout;
            mainLayout = findViewById(R.id.relative_layout);
            toolbarTitle = findViewById(R.id.toolbar_title);
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (!isTv) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbarTitle.setText("Home");
            toolbarTitle.setGravity(Gravity.LEFT);

            screenHeight = ActivityHelper.getScreenHeight(this);

            FrameLayout.LayoutParams tvlayoutParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
            // Each margin is 5% of the screen dimension in pixels, integer-divided, then divided
            // by density. A 1920 x 1080 screen at density 2.0 gets 48 px left and right and 27 px
            // top and bottom.
            tvlayoutParams.setMargins((int)(((screenWidth * 5 / 100 ) / getResources().getDisplayMetrics().density)), (int)(((screenHeight * 5 / 100 ) / getResources().getDisplayMetrics().density)),(int)(((screenWidth * 5 / 100 ) / getResources().getDisplayMetrics().density)), (int)(((screenHeight * 5 / 100 ) / getResources().getDisplayMetrics().density)));
            mainLayout.setLayoutParams(tvlayoutParams);

            ActivityHelper.setupMenuRecycler(this, menuRecycler, 0);

            emptyText.setAlpha((float) 1.0);
            emptyText.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            // The phone layout uses a navigation drawer instead; item 0 is checked as the current
            // screen, and onResume checks it again.
            navigationView = ActivityHelper.createDrawer(this, getResources().getString(R.string.get_home));
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.getMenu().getItem(0).setChecked(true);
            popularLayout.setOnClickListener(new PopularDrawerClickListener(this));
            lastUpdateLayout.setOnClickListener(new LastUpdateDrawerClickListener(this));
            trendingLayout.setOnClickListener(new TrendingDrawerClickListener(this));

        }

        // Checked again separately; if write access is still not granted, it alone is requested
        // under permissionRequestCode.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

        ActivityHelper.setupMainFrame(this, mainFrame);
        // Must be set here because onPause, onStop and handleBackPress call methods on it without
        // a null check.
        downloadReceiver = new DownloadReceiver(this);

        // A notification launch carries a type extra; any type containing "newmovie" opens the
        // detail screen straight away with the alias and title extras, on top of this activity.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            String notificationType = intent.getExtras().getString("type");
            if (notificationType != null) {
                if (notificationType.contains("newmovie")) {

                    String alias = intent.getExtras().getString("alias");
                    String title = intent.getExtras().getString("title");

                    Intent movieProfileIntent = new Intent(Grahini_HomeActivity_GG.this, Grahini_DetailNewsActivity_GG.class);
                    Bundle bundleMovie = new Bundle();
                    bundleMovie.putString("alias", alias);
                    bundleMovie.putString("title", title);
                    movieProfileIntent.putExtras(bundleMovie);
                    startActivity(movieProfileIntent);
                }
            }

        }

    }

    /**
     * Milliseconds since local midnight: the zone offset plus any daylight-saving offset is added
     * to UTC epoch time before taking the remainder by one day. At 23:30 UTC in a zone two hours
     * ahead, local 01:30 gives 5,400,000.
     */
    public long getTimeOfDayMillis() {
        Calendar cal = Calendar.getInstance();
        // offset = current TZ offset + DST savings
        long offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        return (cal.getTimeInMillis() + offset) % 86_400_000L; // millis since midnight
    }
    /**
     * Loads a banner from a randomly chosen id in AppConfig.bannerAdIds, falling back to an AdMob
     * smart banner in the same container if that network reports an error. It then loads an
     * interstitial once AppConfig.adShowCounter exceeds adShowLimit. The counter goes up by one on
     * every call and is not reset here, so after it first exceeds the limit every later call loads
     * an interstitial. With a limit of 2 and the counter at 3, an interstitial loads and the
     * counter becomes 4.
     */
    public void loadAds() {
        try {
            Random rand = new Random();
            // nextInt throws on an empty id array; the catch below then skips the banner entirely.
            int randomNum = rand.nextInt(AppConfig.bannerAdIds.length);
            final String placementId = AppConfig.bannerAdIds[randomNum];

            bannerLayout = findViewById(R.id.layout_ad);
            bannerAdView = new AdView(getApplicationContext(), placementId, AdSize.BANNER_HEIGHT_50);

            bannerLayout.addView(bannerAdView);
            AdListener listener = new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Same view as bannerLayout, so the fallback is added to the container that
                    // already holds the failed banner.
                    fallbackAdLayout = findViewById(R.id.layout_ad);

                    adMobView = new com.google.android.gms.ads.AdView(getApplicationContext());
                    adMobView.setAdUnitId(AppConfig.adUnitId);
                    adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    fallbackAdLayout.addView(adMobView);

                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                    adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {

                        @Override
                        public void onAdLoaded() {
                            // Ad successfully loaded.
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Ad failed to load.
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }
                    });
                    adMobView.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(listener).build());
        } catch (Exception ignore) {}

        if (AppConfig.adShowCounter > AppConfig.adShowLimit) {

            Random rand = new Random();
            int randomNum = rand.nextInt(AppConfig.interstitialAdIds.length);
            final String placementId = AppConfig.interstitialAdIds[randomNum];

            final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), placementId);
            InterstitialLoadListener interstitialAdListener = new InterstitialLoadListener(this, interstitialAd);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            // The overlay stays visible while the interstitial loads; hideProgress makes it
            // invisible again.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AppConfig.adShowCounter++;
    }

    /**
     * Forces a full reload: setting elapsedSinceCache just past one hour makes loadTopPicks and
     * all three loadRow calls take the network path. The value is kept, so later loads in this
     * activity do too. The lists are replaced with new empty instances before the requests go out,
     * and the loading text shows until a non-empty top-pick result hides it.
     */
    public void refreshData() {
        elapsedSinceCache = ONE_HOUR_MS + 1;
        emptyText.setText(R.string.loading);
        emptyText.setVisibility(View.VISIBLE);
        topPickList = new ArrayList<>();
        topicEventList = new ArrayList<>();
        popularList = new ArrayList<>();
        trendingList = new ArrayList<>();
        lastUpdateList = new ArrayList<>();
        loadTopPicks(1);
        loadRow("getPopular", popularList, popularRecycler);
        loadRow("getTrending", trendingList, trendingRecycler);
        loadRow("getLastUpdate", lastUpdateList, lastUpdateRecycler);
    }

    /**
     * Loads the top-pick and topic-event rows. The string cached under "toppick" is used only when
     * the saved time is within the last hour and the string has at least 10 characters. Otherwise
     * a POST request is queued with Volley and TopPickLoadListener handles the result. Cached JSON
     * is parsed into the two lists and passed to an inline callback. A parse failure removes the
     * cached entry and calls this method again, which then takes the network path because the
     * empty string is under 10 characters.
     */
    public void loadTopPicks(int page) {
        String cachedTopPicks = cachePrefs.getString("toppick", "");
        if (elapsedSinceCache > ONE_HOUR_MS || cachedTopPicks.length() < 10) {
            long timestamp = ConnectivityUtil.getTimestamp(this);
            String token = ConnectivityUtil.buildToken(AppConfig.secretKey, timestamp);
            String url = baseUrl + appKey + "/toppick?page=" + String.valueOf(page) + "&time=" + timestamp + "&token=" + token;
            ArrayList<Movie> topPicks = topPickList;
            ArrayList<Movie> topicEvents = topicEventList;
            String topPickUrl = AppConfig.apiBaseUrl + "getTopPic";
            TopPickCallback callback = new TopPickLoadListener(this);
            TopPickRequest request = new TopPickRequest(Request.Method.POST, topPickUrl,
                    new TopPickResponseListener(this, topPicks, topicEvents, callback),
                    new TopPickErrorListener(callback),
                    this);
            Volley.newRequestQueue(this).add(request);
            // The new time is saved as soon as the request is queued, not when a response arrives;
            // loadRow writes the same key, so all rows share one cache age.
            currentTime = System.currentTimeMillis();
            cacheEditor.putLong("timeMiliSecond", currentTime);
            cacheEditor.commit();
        } else {
            ArrayList<Movie> topPicks = topPickList;
            ArrayList<Movie> topicEvents = topicEventList;
            // Handles results like TopPickLoadListener but with plain LinearLayoutManagers, and
            // builds the second row immediately instead of one second later.
            TopPickCallback callback = new TopPickCallback() {
                @Override
                public void onSuccess(ArrayList<Movie> topPicks, ArrayList<Movie> topicEvents) {
                    if (topPicks.size() == 0) {
                        emptyText.setText(R.string.loading);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        ActivityHelper.resetRecycler(topPickRecycler);
                        ActivityHelper.resetRecycler(topicEventRecycler);
                    }
                    popularLayout.setVisibility(View.VISIBLE);
                    trendingLayout.setVisibility(View.VISIBLE);
                    lastUpdateLayout.setVisibility(View.VISIBLE);
                    firstRowAdapter = new FirstRowAdapter(R.layout.grahini_row_first, Grahini_HomeActivity_GG.this, topPicks);
                    LinearLayoutManager topPickLayoutManager = new LinearLayoutManager(Grahini_HomeActivity_GG.this, LinearLayoutManager.HORIZONTAL, false);
                    topPickRecycler.setAdapter(firstRowAdapter);
                    topPickRecycler.setLayoutManager(topPickLayoutManager);
                    firstRowAdapter.notifyDataSetChanged();
                    firstRowAdapter.clickListener = new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Positions index topPicks, the same list given to firstRowAdapter.
                            String title = topPicks.get(position).name;
                            String alias = topPicks.get(position).alias;
                            Intent movieProfileIntent = new Intent(Grahini_HomeActivity_GG.this, Grahini_DetailNewsActivity_GG.class);
                            Bundle bundleMovie = new Bundle();
                            bundleMovie.putString("alias", alias);
                            bundleMovie.putString("title", title);
                            movieProfileIntent.putExtras(bundleMovie);
                            startActivity(movieProfileIntent);

                        }
                    };
                    secondRowAdapter = new SecondRowAdapter(R.layout.grahini_row_second, Grahini_HomeActivity_GG.this, topicEvents);
                    LinearLayoutManager topicEventLayoutManager = new LinearLayoutManager(Grahini_HomeActivity_GG.this, LinearLayoutManager.HORIZONTAL, false);
                    topicEventRecycler.setAdapter(secondRowAdapter);
                    topicEventRecycler.setLayoutManager(topicEventLayoutManager);
                    topicEventRecycler.setHasFixedSize(true);

                    secondRowAdapter.notifyDataSetChanged();
                    secondRowAdapter.clickListener = new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            Intent activityIntent = new Intent(Grahini_HomeActivity_GG.this, Grahini_CategoryActivity_GG.class);
                            // A topic event's condition string is passed where top picks pass
                            // description, so it is what goes out as the keyword.
                            activityIntent.putExtra("keyword",topicEvents.get(position).description);
                            activityIntent.putExtra("title",topicEvents.get(position).name);
                            activityIntent.putExtra("index", "9");
                            startActivity(activityIntent);

                        }
                    };
                }

                @Override
                public void onError(String error) {
                    emptyText.setText(R.string.no_data);
                    emptyText.setVisibility(View.VISIBLE);
                    popularLayout.setVisibility(View.GONE);
                    trendingLayout.setVisibility(View.GONE);
                    lastUpdateLayout.setVisibility(View.GONE);
                }
            };
            // The expected cache shape is {"data":{"toppick":[...],"topicEvent":[...]}}. getString
            // throws on any missing field, so one incomplete entry drops the whole cache and the
            // rows are loaded from the server.
            try {
                JSONObject root = new JSONObject(cachedTopPicks);
                JSONObject dataObj = root.getJSONObject("data");

                JSONArray topPickArray = dataObj.getJSONArray("toppick");
                for (int i = 0; i < topPickArray.length(); i++) {
                    JSONObject entry = topPickArray.getJSONObject(i);
                    Movie item = new Movie(
                            entry.getString("name"),
                            entry.getString("alias"),
                            entry.getString("cover"),
                            entry.getString("backdrop"),
                            entry.getString("description"),
                            entry.getString("director"),
                            entry.getString("star"),
                            entry.getString("tvshow"),
                            entry.getString("rating"),
                            entry.getString("tags"),
                            entry.getString("subtitle"),
                            entry.getString("duration"),
                            entry.getString("releaseDate"),
                            entry.getString("trailer"),
                            entry.getString("quality"),
                            entry.getString("year"),
                            entry.getString("episodesCount"),
                            entry.getString("imdb"),
                            entry.getString("trakt"),
                            entry.getString("season")
                    );
                    topPicks.add(item);
                }

                JSONArray topicEventArray = dataObj.getJSONArray("topicEvent");
                for (int i = 0; i < topicEventArray.length(); i++) {
                    JSONObject entry = topicEventArray.getJSONObject(i);
                    // Topic events use only title, image and condition; the other seventeen
                    // arguments are empty strings.
                    Movie item = new Movie(
                            entry.getString("title"),
                            "",
                            entry.getString("image"),
                            "",
                            entry.getString("condition"),
                            "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
                    );
                    topicEvents.add(item);
                }

                // Reached only after both arrays parse, so the rows are built from complete lists.
                callback.onSuccess(topPicks, topicEvents);

            } catch (JSONException e) {
                e.printStackTrace();
                // Dropped, so this second load takes the network path.
                cacheEditor.remove("toppick").commit();
                // Entries parsed before the failure are removed so the retry starts from empty
                // lists.
                topPicks.clear();
                topicEvents.clear();
                loadTopPicks(page);
            }
        }
    }

    /**
     * Loads one lower row named by type, which is both the preference key of its cached JSON and
     * the endpoint appended to AppConfig.apiBaseUrl. The cache is used under the same rule as top
     * picks: saved time within the hour and a string of at least 10 characters. Otherwise
     * MovieFetcher is called with the row's list and the new time is saved. Either way the
     * callback shows at most the first 10 movies in a horizontal ThirdRowAdapter and opens the
     * detail screen on a tap. onError does nothing in both paths, so a failed row stays as it was.
     */
    public void loadRow(final String type, final ArrayList<Movie> movies, final RecyclerView recyclerView) {
        String cached = cachePrefs.getString(type, "");
        if (elapsedSinceCache <= ONE_HOUR_MS && cached.length() >= 10) {

            MovieListCallback callback = new MovieListCallback() {
                @Override
                public void onSuccess(ArrayList<Movie> loadedMovies) {
                    try {
                        // subList(0, 10) throws IndexOutOfBoundsException when fewer than 10
                        // movies were loaded, and the catch falls back to the whole list: 7 movies
                        // give a 7-item row, and 25 give the first 10.
                        thirdRowAdapter = new ThirdRowAdapter(R.layout.grahini_row_third, Grahini_HomeActivity_GG.this, loadedMovies.subList(0, 10), type);
                    } catch (Exception e) {
                        thirdRowAdapter = new ThirdRowAdapter(R.layout.grahini_row_third, Grahini_HomeActivity_GG.this, loadedMovies, type);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Grahini_HomeActivity_GG.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // thirdRowAdapter is shared by every row, so after several loads the field
                    // holds whichever row's adapter was built last; the click listener below is
                    // set on the adapter just created.
                    recyclerView.setAdapter(thirdRowAdapter);
                    recyclerView.addItemDecoration(spacingDecoration, -1);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    thirdRowAdapter.notifyDataSetChanged();
                    thirdRowAdapter.clickListener = new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Positions index loadedMovies; the adapter shows a prefix starting at
                            // 0, so positions 0 to 9 line up with it.
                            String title = loadedMovies.get(position).name;
                            String alias = loadedMovies.get(position).alias;
                            Intent movieProfileIntent = new Intent(Grahini_HomeActivity_GG.this, Grahini_DetailNewsActivity_GG.class);
                            Bundle bundleMovie = new Bundle();
                            bundleMovie.putString("alias", alias);
                            bundleMovie.putString("title", title);
                            movieProfileIntent.putExtras(bundleMovie);
                            startActivity(movieProfileIntent);
                        }
                    };
                }

                @Override
                public void onError(String error) {
                }
            };
            // The expected shape is {"data":[...]} with all twenty fields in each entry. A
            // JSONException sends the row to the server instead.
            try {
                JSONObject root = new JSONObject(cached);
                JSONArray dataArray = root.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject entry = dataArray.getJSONObject(i);
                    Movie movie = new Movie(
                            entry.getString("name"),
                            entry.getString("alias"),
                            entry.getString("cover"),
                            entry.getString("backdrop"),
                            entry.getString("description"),
                            entry.getString("director"),
                            entry.getString("star"),
                            entry.getString("tvshow"),
                            entry.getString("rating"),
                            entry.getString("tags"),
                            entry.getString("subtitle"),
                            entry.getString("duration"),
                            entry.getString("releaseDate"),
                            entry.getString("trailer"),
                            entry.getString("quality"),
                            entry.getString("year"),
                            entry.getString("episodesCount"),
                            entry.getString("imdb"),
                            entry.getString("trakt"),
                            entry.getString("season")
                    );
                    movies.add(movie);
                }
                callback.onSuccess(movies);
            } catch (JSONException e) {
                e.printStackTrace();
                // Dropped, so this second load takes the network path.
                cacheEditor.remove(type).commit();
                // The row list is emptied so the fetch does not start with entries parsed before
                // the failure.
                movies.clear();
                loadRow(type, movies, recyclerView);
            }
        } else {

            long timestamp = ConnectivityUtil.getTimestamp(this);
            String token = ConnectivityUtil.buildToken(AppConfig.secretKey, timestamp);
            Vector<Movie> movieList = new Vector<Movie>(movies.size());
            // type doubles as the endpoint name, for example AppConfig.apiBaseUrl + "getPopular".
            String url = AppConfig.apiBaseUrl + type;
            MovieListCallback callback = new MovieListCallback() {
                @Override
                public void onSuccess(ArrayList<Movie> loadedMovies) {
                        // Math.min caps the row at 10 without needing the exception fallback of
                        // the cached path; an empty result gives an empty row.
                        thirdRowAdapter = new ThirdRowAdapter(R.layout.grahini_row_third, Grahini_HomeActivity_GG.this,
                                loadedMovies.subList(0, Math.min(10, loadedMovies.size())), type);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Grahini_HomeActivity_GG.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(thirdRowAdapter);
                    recyclerView.addItemDecoration(spacingDecoration, -1);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setNestedScrollingEnabled(false);
                    thirdRowAdapter.notifyDataSetChanged();
                    thirdRowAdapter.clickListener = new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String title = loadedMovies.get(position).name;
                            String alias = loadedMovies.get(position).alias;
                            Intent movieProfileIntent = new Intent(Grahini_HomeActivity_GG.this, Grahini_DetailNewsActivity_GG.class);
                            Bundle bundleMovie = new Bundle();
                            bundleMovie.putString("alias", alias);
                            bundleMovie.putString("title", title);
                            movieProfileIntent.putExtras(bundleMovie);
                            startActivity(movieProfileIntent);
                        }
                    };
                }

                @Override
                public void onError(String error) {
                }
            };
            MovieFetcher.fetch(this, movies, url, callback);
            // Saved right after the fetch starts, under the same key loadTopPicks writes.
            currentTime = System.currentTimeMillis();
            cacheEditor.putLong("timeMiliSecond", currentTime);
            cacheEditor.commit();

        }
    }
    /**
     * Adds the refresh action. The first item's icon is mutated before tinting so the white filter
     * does not alter the drawable shared with other users of the same resource. The action view
     * gets an oval background while it has focus, and on click it runs refreshData when online or
     * shows the no-connection layout otherwise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.grahini_refresh_icon, menu);

        Drawable drawable = menu.getItem(0).getIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        MenuItem refreshItem = menu.findItem(R.id.backup_icon);
        // The action view is cast to ImageButton, so the menu resource must declare one for
        // backup_icon.
        ImageButton refreshButton = (ImageButton) refreshItem.getActionView();
        refreshButton.setImageDrawable((getResources().getDrawable(R.drawable.grahini_baseline_autorenew_white_24dp)));
        refreshButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        refreshButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) {
                    refreshButton.setBackground(getResources().getDrawable(R.drawable.grahini_shape_oval));
                } else {
                    refreshButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityUtil.isOnline(Grahini_HomeActivity_GG.this)) {
                    noConnectLayout.setVisibility(View.GONE);
                    refreshData();
                } else {
                    noConnectLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Returning true makes the menu display.
        return true;
    }

    /**
     * Hands the tapped item id to ActivityHelper with screen index 0, then closes the drawer;
     * returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ActivityHelper.handleMenuItem(item.getItemId(), this, 0);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Two-step exit: the first press only shows a toast and sets the flag. The second runs the
     * default back handling and unregisters the download receiver when getDebugUnregister is true.
     * finishAffinity then finishes this activity and those below it in the task that share its
     * affinity.
     */
    public void handleBackPress() {
        if (backPressedOnce) {
            super.onBackPressed();
            if (downloadReceiver.getDebugUnregister()) {
                unregisterReceiver(downloadReceiver);
            }
            finishAffinity();
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            this.backPressedOnce = true;
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's place in the layout.
     */
    public void hideProgress() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Either ad view may be absent: adMobView exists only after the first banner reported an
     * error, and bannerAdView is null if banner setup failed before it was created.
     */
    @Override
    public void onDestroy() {
        if (adMobView != null) {
            adMobView.destroy();
        }
        if (bannerAdView  != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs when an existing instance receives a new intent and re-shows and focuses the TV menu.
     * If the layout has no lnr_menu_tv view, findViewById returns null and the resulting exception
     * is swallowed.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            intent.getStringExtra("pushtype");

            try {
                LinearLayout navTvMenu = findViewById(R.id.lnr_menu_tv);
                navTvMenu.setVisibility(View.VISIBLE);
                navTvMenu.requestFocus();

            } catch (Exception e) {
            }
        }
    }

    /**
     * Same online check and refresh as the action view's click handler, for when the item is
     * selected through the menu itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.backup_icon) {
            if (ConnectivityUtil.isOnline(Grahini_HomeActivity_GG.this)) {
                noConnectLayout.setVisibility(View.GONE);
                refreshData();
            } else {
                noConnectLayout.setVisibility(View.VISIBLE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The download receiver is unregistered here, in onStop and in handleBackPress, each time only
     * when getDebugUnregister returns true.
     */
    @Override
    public void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
        if (downloadReceiver.getDebugUnregister()) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobView != null) {
            adMobView.resume();
        }
        // navigationView is created only on phone, so TV skips this; checking Home again keeps it
        // marked after the user returns from other screens.
        if (!isTv)  navigationView.getMenu().getItem(0).setChecked(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (downloadReceiver.getDebugUnregister()) {
            unregisterReceiver(downloadReceiver);
        }
    }
}
