/*
 * Application subclass whose onCreate runs process-wide setup in a fixed order, after
 * attachBaseContext has installed MultiDex. It registers a download-complete receiver, swaps the
 * serif typeface, then reads and clears a first-run flag. On that first run only, it copies an
 * ffmpeg binary that matches the CPU ABI from assets into app storage and makes it executable. The
 * labeled block lets any failure break out so startup continues. It then resets StrictMode,
 * initializes AudienceNetworkAds and OneSignal from manifest metadata, and creates a
 * low-importance notification channel.
 */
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

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class Grahini_AppTracking_GG extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();

        // Create an intent filter to listen to the broadcast sent when a download completes
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        // Map the intent filter to the receiver
        Grahini_DownloadListenerService_GG receiver = new Grahini_DownloadListenerService_GG();
        // Registered on the application, the receiver gets every DownloadManager completion
        // broadcast while the process lives.
        registerReceiver (receiver, intentFilter);



        Context context=getApplicationContext();
        try {
            // Replace the default serif typeface with the bundled font

            Typeface typeface =  Typeface.createFromAsset(context.getAssets(),"fonts/robotolight.ttf");

            // SERIF is static, hence the null target in set; a missing asset or an inaccessible
            // field lands in the catch and the platform default stays.
            final Field serifField = Typeface.class.getDeclaredField("SERIF");
            serifField.setAccessible(true);
            serifField.set(null,typeface);
        } catch (Exception ex) {
            // keep the default typeface
        }

        // check if the app is launched for the first time
        SharedPreferences prefs = getSharedPreferences(
                "defaultPreferences", Context.MODE_PRIVATE);
        // A fresh install has no key and reads true once. The flag is stored false before the
        // ffmpeg setup runs, so a failed copy is not attempted again on the next launch.
        boolean isFirstRun = prefs.getBoolean("isFirstRun", true);
        if (isFirstRun){
            prefs.edit().putBoolean("isFirstRun", false).apply();
        }


        // while flagged as first run, load & write the ffmpeg binary
        ffmpegSetup:
        if (isFirstRun) {
            FFmpeg ffmpeg = FFmpeg.getInstance(this);
            String arch = Build.CPU_ABI;
            Log.d("ffmpeg", "Build.CPU_ABI : " + arch);
            String executableName;
            // Both x86 ABIs use the x86 binary and both ARM ABIs use the arm binary; any other ABI
            // leaves null and the setup is skipped.
            switch (arch) {
                case "x86_64":
                case "x86":
                    executableName = "x86";
                    break;
                case "armeabi-v7a":
                case "arm64-v8a":
                    executableName = "arm";
                    break;
                default:
                    executableName = null;
                    break;
            }

            if (executableName == null) {
                Log.e("ffmpeg", "arch not supported");
                break ffmpegSetup;
            }
            File ffmpegFile = new File(getFilesDir(), "ffmpeg");

            SharedPreferences ffmpegPrefs = getSharedPreferences("ffmpeg_prefs", Context.MODE_PRIVATE);
            int savedVersion = ffmpegPrefs.getInt("ffmpeg_version", 0);

            // The copy runs when the file is missing or the stored version is below 17. A first
            // install reads the default 0, and 0 < 17 triggers it; a successful copy stores 17.
            if (!ffmpegFile.exists() || savedVersion < 17) {
                String assetDir = "arm/";
                if (executableName.equals("x86")) {
                    assetDir = "x86/";
                }
                Log.d("ffmpeg", "file does not exist, creating it...");
                boolean hasWroteFile = false;
                InputStream ffStream;
                try {
                    ffStream = getAssets().open(assetDir + "ffmpeg");
                } catch (IOException e) {
                    Log.e("ffmpeg", "error while opening assets", e);
                    break ffmpegSetup;
                }
                try {
                    BufferedInputStream in = new BufferedInputStream(ffStream);
                    FileOutputStream out = new FileOutputStream(ffmpegFile);
                    byte[] buff = new byte[1024];
                    int read = 0;
                    // read returns -1 at end of stream, which ends the loop; each chunk holds at
                    // most 1024 bytes.
                    while ((read = in.read(buff, 0, buff.length)) >= 0) {
                        out.write(buff, 0, read);
                    }
                    out.flush();
                    out.close();
                    in.close();
                    hasWroteFile = true;
                } catch (IOException e) {
                    Log.e("ffmpeg", "error while writing ff binary file", e);
                }
                // The version is saved only after the whole copy and both closes succeed;
                // otherwise the block exits before the executable check.
                if (hasWroteFile) {
                    Log.d("ffmpeg", "successfully wrote ffmpeg file!");
                    ffmpegPrefs.edit().putInt("ffmpeg_version", 17).apply();
                } else {
                    break ffmpegSetup;
                }
            }

            // now checking if file is executable
            if (!ffmpegFile.canExecute()) {
                try {
                    try {
                        // chmod runs as a separate process and waitFor blocks onCreate until it
                        // exits. Its exit code is not read, so canExecute is checked again below.
                        Process p = Runtime.getRuntime().exec("chmod -R 777 " + ffmpegFile.getAbsolutePath());
                        p.waitFor();

                    } catch (InterruptedException e) {
                        Log.e("ffmpeg", "interrupted exception", e);
                        break ffmpegSetup;
                    } catch (IOException e) {
                        Log.e("ffmpeg", "io exception", e);
                        break ffmpegSetup;
                    }

                    if (!ffmpegFile.canExecute()) {
                        // A fallback for when chmod had no effect; setExecutable(true) sets only
                        // the owner's execute bit.
                        if (!ffmpegFile.setExecutable(true)) {
                            Log.e("ffmpeg", "unable to make executable");
                            break ffmpegSetup;
                        }
                    }
                } catch (SecurityException e) {
                    Log.e("ffmpeg", "security exception", e);
                    break ffmpegSetup;
                }

            }

            // it should now be ready!
            Log.d("ffmpeg", "ffmpeg is ready!");
        }






        // Reset the VM policy to the defaults
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        AudienceNetworkAds.initialize(this);


        // OneSignal
        OneSignal.Builder oneSignalInitBuilder = OneSignal.startInit(this);
        oneSignalInitBuilder.mNotificationOpenedHandler = new NotificationHandler();
        oneSignalInitBuilder.mUnsubscribeWhenNotificationsAreDisabled = true;
        // The builder is stored in OneSignal.mInitBuilder before init runs, which keeps the
        // unsubscribe flag that the init call below is not passed.
        OneSignal.mInitBuilder = oneSignalInitBuilder;

        Context appContext = oneSignalInitBuilder.mContext;
        // The context is read out before the field is cleared, so the builder kept in OneSignal.mInitBuilder does
        // not hold it.
        oneSignalInitBuilder.mContext = null;

        String googleProjectNumber = null;
        String appId = null;
        try {
            // metaData is null when the manifest declares no meta-data; getString then throws, and
            // the catch below absorbs it, so OneSignal is not initialized.
            Bundle bundle = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            googleProjectNumber = bundle.getString("onesignal_google_project_number");
            // Drop the four-character prefix of the project number
            if (googleProjectNumber != null && googleProjectNumber.length() > 4) {
                // A 16-character value keeps its last 12 characters; a value of four characters or
                // fewer passes unchanged.
                googleProjectNumber = googleProjectNumber.substring(4);
            }

            appId = bundle.getString("onesignal_app_id");

            OneSignal.init(appContext, googleProjectNumber, appId, oneSignalInitBuilder.mNotificationOpenedHandler, oneSignalInitBuilder.mNotificationReceivedHandler);
        } catch (Throwable t) {
            // Any failure, including in OneSignal.init, is only printed, and startup continues.
            t.printStackTrace();
        }

        // Create notification channel for android-o
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Channels exist only from API 26. Creating an existing id again updates its name and
            // description rather than adding a second channel.
            NotificationChannel notificationChannel
                    = new NotificationChannel("channel2",
                    "Channel 2",
                    NotificationManager.IMPORTANCE_LOW);

            // Add Description to Notification Channel
            notificationChannel.setDescription("This is Channel 2");

            // Register Channel with Notification Manager
            NotificationManager notificationManager =
                    this.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so classes in secondary dex files can load by the time
        // onCreate reaches the libraries.
        MultiDex.install(this);
    }

    //OneSignal
    public class NotificationHandler implements OneSignal.NotificationOpenedHandler {
        // Opening a push keeps OneSignal's default: the launcher screen starts.
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
        }
    }
}
