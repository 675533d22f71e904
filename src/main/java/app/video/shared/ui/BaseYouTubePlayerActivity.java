/*
 * Abstract player screen base. It reacts to YouTube player start failures and retries
 * initialisation after the recovery dialog returns.
 */
package app.video.shared.ui;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.lorlaza.hdAnimationNovies.R;

/**
 * Base of the player screen: the player's view must live in a YouTubeBaseActivity. A player that
 * fails to start offers the recovery dialog, and is initialised again when the dialog returns.
 */
public abstract class BaseYouTubePlayerActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    /**
     * Subclasses return the player view or fragment that is initialised again after recovery.
     */
    public abstract YouTubePlayer.Provider getPlayerProvider();

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            // Request code 1 must match the check in onActivityResult; that match is how the retry
            // finds this dialog's result.
            result.getErrorDialog(this, 1).show();
        } else {
            // A non-recoverable error only shows a long toast, with the result's name filled into
            // the error_player text. No retry follows.
            Toast.makeText(this, String.format(getString(R.string.error_player), result.toString()),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so even a cancelled dialog leads to another initialise
        // attempt.
        if (requestCode == 1) {
            getPlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
