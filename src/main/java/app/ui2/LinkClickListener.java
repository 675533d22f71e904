/*
 * Click handler that opens AppConfig.linkUrl with a VIEW intent, started from the splash activity
 * reached through the IpInfoTask it holds.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlaza.hdAnimationNovies.Tapasvini_StartLogic_TT.Tapasvini_SplashScreen_TT;

public class LinkClickListener implements View.OnClickListener {

    public final Tapasvini_SplashScreen_TT.IpInfoTask owner;

    public LinkClickListener(Tapasvini_SplashScreen_TT.IpInfoTask ipInfoTask) {
        owner = ipInfoTask;
    }

    @Override
    public void onClick(View v) {
        // The URL is read at click time, so a later change to AppConfig.linkUrl applies on the
        // next click.
        owner.splashScreen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.linkUrl)));
    }
}
