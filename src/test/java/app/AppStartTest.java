package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Looper;

import com.lorlaza.hdAnimationNovies.Grahini_Common_GG.Grahini_AppTracking_GG;
import com.lorlaza.hdAnimationNovies.Grahini_Listener_GG.Grahini_DownloadListenerService_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DetailNewsActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;
import com.lorlaza.hdAnimationNovies.Tapasvini_StartLogic_TT.Tapasvini_SplashScreen_TT;
import com.onesignal.OneSignal;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.remote.task.LastModifiedChecker;
import app.ui2.AppConfig;
import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** J1 application start and J2 splash against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        AppConfig.setServer(server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void appStartRegistersReceiverFontFfmpegPushAndChannel() throws Exception {
        Grahini_AppTracking_GG app = (Grahini_AppTracking_GG) RuntimeEnvironment.getApplication();
        boolean registered = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.broadcastReceiver instanceof Grahini_DownloadListenerService_GG
                    && w.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        }
        assertTrue(registered);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("channel2"));
        assertEquals("00000000-0000-0000-0000-000000000000", OneSignal.appId);
        assertEquals("000000000000", OneSignal.googleProjectNumber);
        File ffmpeg = new File(app.getFilesDir(), "ffmpeg");
        assertTrue(ffmpeg.length() > 1000 && ffmpeg.canExecute());
        assertEquals(17, app.getSharedPreferences("ffmpeg_prefs", Context.MODE_PRIVATE).getInt("ffmpeg_version", 0));

        // a second start swaps serif again, finds version 17 and the file, and copies nothing
        ReflectionHelpers.setStaticField(Typeface.class, "SERIF", Typeface.MONOSPACE);
        Files.write(ffmpeg.toPath(), new byte[]{1});
        app.onCreate();
        assertEquals(1, ffmpeg.length());
        assertTrue(Typeface.SERIF != Typeface.MONOSPACE);
    }

    @Test
    public void splashLoadsConfigShowsIpLinkAndOpensHome() throws Exception {
        AppConfig.adShowLimit = 99;
        AppConfig.linkUrl = null;
        // started by a push: Home gets its extras and opens Detail for that alias
        Intent push = new Intent().putExtra("type", "newmovie").putExtra("alias", "sintel").putExtra("title", "Sintel");
        Tapasvini_SplashScreen_TT splash = Robolectric.buildActivity(Tapasvini_SplashScreen_TT.class, push).setup().get();
        waitFor(() -> splash.isFinishing());
        assertEquals(3, AppConfig.adShowLimit);
        assertEquals(server.url() + "link", AppConfig.linkUrl);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Grahini_HomeActivity_GG.class.getName(), home.getComponent().getClassName());
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent detail = shadowOf(Robolectric.buildActivity(Grahini_HomeActivity_GG.class, home).setup().get()).getNextStartedActivity();
        assertEquals(Grahini_DetailNewsActivity_GG.class.getName(), detail.getComponent().getClassName());
        assertEquals("sintel", detail.getStringExtra("alias"));
        assertTrue(splash.infoText.getText().toString().contains("NL"));

        splash.infoText.performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(AppConfig.linkUrl, link.getDataString());
    }

    @Test
    public void posterRefreshStoresJsonOnlyWhenLastModifiedChanged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("lastPosterJson", Context.MODE_PRIVATE);
        new LastModifiedChecker(context).execute();
        waitFor(() -> prefs.contains("json"));
        assertTrue(prefs.getString("json", "").contains("big-buck-bunny"));
        assertEquals("Mon, 01 Jan 2024 00:00:00 GMT", prefs.getString("last", ""));

        prefs.edit().remove("json").commit();
        LastModifiedChecker again = new LastModifiedChecker(context);
        again.execute();
        waitFor(() -> again.getStatus() == AsyncTask.Status.FINISHED);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs.getString("json", null));
    }
}
