/*
 * Opens one screen chosen by the "screen" system property against a local BackendServer, follows
 * at most one activity that screen starts, prints the visible text depth-first, and draws the
 * window into a PNG. open() builds the activity by class name and advances the main looper in step
 * with real time, so network answers and delayed steps have a chance to show before anything is
 * printed or drawn.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.ui2.AppConfig;
import backend.BackendServer;

/**
 * The README's start command, kept out of the normal test run: opens a launcher screen (splash,
 * anime or videos) with the backend stand-in running, prints the text it shows and writes a
 * screenshot to target/screen-NAME.png. The splash is followed to the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        AppConfig.setServer(server.url());
        // Robolectric starts no manifest providers itself; Picasso's gives it its context
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Any value other than "anime" or "videos" opens the splash, but the PNG name still uses
        // the value as given.
        String screen = System.getProperty("screen", "splash");
        String name = screen.equals("anime") ? "Muladhara_AnimationPlus_MM.Muladhara_MainActivity_MM"
                : screen.equals("videos") ? "Nirakara_AniYt_NN.Nirakara_VidListActivity_NN"
                : "Tapasvini_StartLogic_TT.Tapasvini_SplashScreen_TT";
        Activity activity = open(new Intent().setClassName("com.lorlaza.hdAnimationNovies",
                "com.lorlaza.hdAnimationNovies." + name));
        // Only one hop is followed. A screen opened by the second screen is not opened in turn.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println(activity.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
            activity = open(next);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(root);
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw. NATIVE graphics mode makes draw() render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    /**
     * The intent's class name is loaded by reflection. Thirty rounds of 100 ms give about 3 s of
     * both looper time and real time.
     */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Gives the screen's network calls time to answer and their results time to show.
        for (int i = 0; i < 30; i++) {
            // the screen's clock follows the real wait, so delayed steps (the splash's) run too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return activity;
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view hides its whole subtree. Buttons are TextViews, so their
        // labels print too, in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
