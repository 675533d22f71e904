package com.lorlaza.hdAnimationNovies.Grahini_Common_GG;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import com.lorlaza.hdAnimationNovies.Grahini_Listener_GG.Grahini_DownloadListenerService_GG;
import com.facebook.ads.AudienceNetworkAds;

import d.j.k2;

import i.a.a.g_2;
import i.a.a.h_2;
import i.a.a.j_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Startup steps run in order; typeface, ffmpeg and OneSignal failures are caught or skipped, so
 * later steps still run.
 */
public class Grahini_AppTracking_GG extends b.v.b_2 {


    @Override
    public void onCreate() {
        super.onCreate();

        // Create an intent filter to listen to the broadcast sent when a download completes
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        // Map the intent filter to the receiver
        Grahini_DownloadListenerService_GG receiver = new Grahini_DownloadListenerService_GG();
        // Registered here so downloads that finish while any screen is open still reach the
        // receiver.
        registerReceiver (receiver, intentFilter);



        Context context=getApplicationContext();
        try {
            // Replace the default serif typeface with the bundled font

            Typeface typeface =  Typeface.createFromAsset(context.getAssets(),"fonts/robotolight.ttf");

            // Replaces the static SERIF field, so every view that asks for serif gets robotolight.
            // A missing field or font asset falls through to the catch.
            final Field defaultField = Typeface.class.getDeclaredField("SERIF");
            defaultField.setAccessible(true);
            defaultField.set(null,typeface);
        } catch (Exception ex) {
            // keep the default typeface
        }

        // check if the app is launched for the first time
        SharedPreferences prefs = getSharedPreferences(
                "defaultPreferences", Context.MODE_PRIVATE);
        // An absent key reads as true, so a fresh install runs the setup below.
        boolean isFirstRun = prefs.getBoolean("isFirstRun", true);
        if (!isFirstRun){
            prefs.edit().putBoolean("isFirstRun", false).apply();
        }


        // while flagged as first run, load & write the ffmpeg binary
        ffmpegSetup:
        if (isFirstRun) {
            // Created once and kept in the static field; later starts reuse it.
            if (h_2.b == null) {
                h_2.b = new h_2(new g_2(this));
            }
            h_2 mFFmpegHelper = h_2.b;
            String arch = Build.CPU_ABI;
            j_2.a("Build.CPU_ABI : " + arch);
            i.a.a.b_2 executableName;
            // Each 64-bit ABI uses its 32-bit family's binary; any other ABI skips setup.
            switch (arch) {
                case "x86_64":
                case "x86":
                    executableName = i.a.a.b_2.x86;
                    break;
                case "armeabi-v7a":
                case "arm64-v8a":
                    executableName = i.a.a.b_2.ARMv7;
                    break;
                default:
                    executableName = i.a.a.b_2.NONE;
                    break;
            }

            if (executableName == i.a.a.b_2.NONE) {
                if (j_2.b) {
                    Log.e(j_2.a, "arch not supported");
                }
                // Leaves the labelled block only, so startup goes on to ads and notifications.
                break ffmpegSetup;
            }
            File ff = new File(((g_2) mFFmpegHelper.a).a.getFilesDir(), "ffmpeg");

            SharedPreferences prefs2 = ((g_2) mFFmpegHelper.a).a.getSharedPreferences("ffmpeg_prefs", Context.MODE_PRIVATE);
            int savedVersion = prefs2.getInt("ffmpeg_version", 0);

            // Copies when the file is missing or the stored version is below 17. A fresh install
            // reads 0 and copies.
            if (!ff.exists() || savedVersion < 17) {
                String suffix = "arm/";
                if (executableName == i.a.a.b_2.x86) {
                    suffix = "x86/";
                }
                j_2.a("file does not exist, creating it...");
                boolean hasWroteFile = false;
                InputStream ffStream;
                try {
                    // Opens "arm/ffmpeg" or "x86/ffmpeg" from the assets.
                    ffStream = ((g_2) mFFmpegHelper.a).a.getAssets().open(suffix + "ffmpeg");
                } catch (IOException e) {
                    j_2.b("error while opening assets", e);
                    break ffmpegSetup;
                }
                try {
                    BufferedInputStream in = new BufferedInputStream(ffStream);
                    FileOutputStream out = new FileOutputStream(ff);
                    byte[] buff = new byte[1024];
                    int read = 0;
                    // read returns -1 at end of stream; the data is copied in chunks of up to 1024
                    // bytes.
                    while ((read = in.read(buff, 0, buff.length)) >= 0) {
                        out.write(buff, 0, read);
                    }
                    out.flush();
                    out.close();
                    in.close();
                    hasWroteFile = true;
                } catch (IOException e) {
                    j_2.b("error while writing ff binary file", e);
                }
                if (hasWroteFile) {
                    j_2.a("successfully wrote ffmpeg file!");
                    // Reached only when the copy finished without an IOException, so a failed copy
                    // leaves the stored version unchanged.
                    prefs2.edit().putInt("ffmpeg_version", 17).apply();
                } else {
                    break ffmpegSetup;
                }
            }

            // now checking if file is executable
            if (!ff.canExecute()) {
                try {
                    try {
                        Process p = Runtime.getRuntime().exec("chmod -R 777 " + ff.getAbsolutePath());
                        // Waits for chmod to exit before canExecute is checked again.
                        p.waitFor();

                    } catch (InterruptedException e) {
                        j_2.b("interrupted exception", e);
                        break ffmpegSetup;
                    } catch (IOException e) {
                        j_2.b("io exception", e);
                        break ffmpegSetup;
                    }

                    if (!ff.canExecute()) {
                        // Fallback when chmod did not make the file executable.
                        if (!ff.setExecutable(true)) {
                            if (j_2.b) {
                                Log.e(j_2.a, "unable to make executable");
                            }
                            break ffmpegSetup;
                        }
                    }
                } catch (SecurityException e) {
                    j_2.b("security exception", e);
                    break ffmpegSetup;
                }

            }

            // it should now be ready!
            j_2.a("ffmpeg is ready!");
        }






        // Reset the VM policy to the defaults
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        AudienceNetworkAds.initialize(this);


        // OneSignal
        k2.g_2 oneSignalInitBuilder = new k2.g_2(this, null);
        oneSignalInitBuilder.b = new NotificationHandler();
        oneSignalInitBuilder.d_4 = true;
        k2.H = oneSignalInitBuilder;

        Context appContext = oneSignalInitBuilder.a;
        // The context is read out before the field is cleared, so the builder kept in k2.H does
        // not hold it.
        oneSignalInitBuilder.a = null;

        String googleProjectNumber = null;
        String appId = null;
        try {
            // With no meta-data in the manifest, bundle is null, and the Throwable catch skips
            // initialization.
            Bundle bundle = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            googleProjectNumber = bundle.getString("onesignal_google_project_number");
            // Drop the four-character prefix of the project number
            if (googleProjectNumber != null && googleProjectNumber.length() > 4) {
                // A 16-character value keeps its last 12 characters; values of four characters or
                // fewer are kept as they are.
                googleProjectNumber = googleProjectNumber.substring(4);
            }

            appId = bundle.getString("onesignal_app_id");

            k2.u(appContext, googleProjectNumber, appId, oneSignalInitBuilder.b, oneSignalInitBuilder.c);
        } catch (Throwable t) {
            // Any failure, including in k2.u, is only printed, and startup continues.
            t.printStackTrace();
        }

        // Create notification channel for android-o
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Notifications must post to the id "channel2". Creating a channel whose id already
            // exists does not change its importance.
            NotificationChannel notificationChannel
                    = new NotificationChannel("channel2",
                    "Channel 2",
                    NotificationManager.IMPORTANCE_LOW);

            // Add Description to Notification Channel
            notificationChannel.setDescription("This is Channel 2");

            // Register Channel with Notification Manager
            NotificationManager mNotificationManager = (NotificationManager)
                    this.getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the base context is already attached.
        b.v.a_2.e(this);
    }

    //OneSignal
    public class NotificationHandler implements k2.l_2 {
    }
}
