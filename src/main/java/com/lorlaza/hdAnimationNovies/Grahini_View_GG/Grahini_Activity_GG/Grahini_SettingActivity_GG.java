/*
 * Manages the account stored in the myPrefs preferences and two static display flags on the home
 * activity. onCreate reads the token and account, shows them, and wires the buttons: sign-in asks
 * for a name in a dialog and posts it, sign-out posts a revoke, and sync posts the favourite and
 * history rows. Each successful answer updates the fields and the preferences, then calls
 * showAccount, so the stored state, the fields and the buttons stay in step. The checkboxes write
 * the flags at once, with no save step.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.InterstitialAd;
import com.lorlaza.hdAnimationNovies.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.data.film.FilmContract;
import app.data.film.HistoryDao;
import app.data.film.HistorySyncListener;
import app.data.film.RequestWithHeaders;
import app.data.film.SilentErrorListener;
import app.ui.handlers.DismissDialogListener;
import app.ui.handlers.SettingsDismissListener;
import app.ui.handlers.SettingsErrorListener;
import app.ui.handlers.SettingsInterstitialAdListener;
import app.ui.handlers.SettingsPostRequest;
import app.ui2.AppConfig;

/**
 * Settings screen: the signed-in account ("account" and "access_token" in myPrefs) with its
 * sign-in, sign-out and history sync, and the two display options the list adapters read.
 */
public class Grahini_SettingActivity_GG extends AppCompatActivity {
    public SharedPreferences prefs;
    /**
     * Cached copies of the preference values; every change here writes both the fields and prefs,
     * so they agree.
     */
    public String accessToken;
    public String account;
    public TextView accountText;
    public View signInButton;
    public View signOutButton;
    public RelativeLayout progressOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grahini_activity_setting);
        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        // Both default to null when nothing is stored, which showAccount treats as signed out.
        accessToken = prefs.getString("access_token", null);
        account = prefs.getString("account", null);
        accountText = findViewById(R.id.tv_setting_account);
        progressOverlay = findViewById(R.id.progress_overlay);
        signInButton = findViewById(R.id.btn_setting_sign_in);
        signOutButton = findViewById(R.id.btn_setting_sign_out);
        showAccount();

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh dialog on each tap, with one text input and no prefilled value.
                new MaterialDialog.Builder(Grahini_SettingActivity_GG.this)
                        .title(R.string.settings_sign_in)
                        .input("Account name", null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Whatever was typed, even an empty string, is sent as the account
                                // name.
                                signIn(input.toString());
                            }
                        })
                        .positiveText("OK")
                        .show();
            }
        });
        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });
        findViewById(R.id.btn_setting_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncHistory();
            }
        });

        CheckBox fixedSize = findViewById(R.id.ckb_setting_fixed_size);
        fixedSize.setChecked(Grahini_HomeActivity_GG.useFixedItemSize);
        fixedSize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the static field changes; nothing is written to storage here, so the choice
                // lasts only while the process keeps that class state.
                Grahini_HomeActivity_GG.useFixedItemSize = isChecked;
            }
        });
        CheckBox twoColumns = findViewById(R.id.ckb_setting_two_columns);
        twoColumns.setChecked(Grahini_HomeActivity_GG.twoColumnMode);
        twoColumns.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Grahini_HomeActivity_GG.twoColumnMode = isChecked;
            }
        });

        // The overlay stays until the interstitial ends in onAdFinished.
        InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.interstitialAdIds[0]);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(new SettingsInterstitialAdListener(this, interstitialAd)).build());
    }

    public void onAdFinished() {
        progressOverlay.setVisibility(View.GONE);
    }

    /** Shows the account, and Sign in or Sign out as one is stored or not. */
    public void showAccount() {
        // The account alone decides the state; accessToken is not checked.
        if (account != null) {
            accountText.setText(account);
        } else {
            accountText.setText(R.string.settings_not_signed_in);
        }
        // Exactly one of the two buttons shows: Sign in when account is null, Sign out otherwise.
        signInButton.setVisibility(account == null ? View.VISIBLE : View.GONE);
        signOutButton.setVisibility(account == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Posts the account name with the client id and secret of SettingsPostRequest; the token and
     * account the server answers are stored where onCreate reads them. A refusal is ignored by
     * SettingsErrorListener.
     */
    public void signIn(final String name) {
        Volley.newRequestQueue(this).add(new SettingsPostRequest(this, Request.Method.POST, AppConfig.tokenUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String token, signedIn;
                        // Both keys are read before any field changes, so an answer lacking either
                        // leaves the stored account untouched.
                        try {
                            JSONObject answer = new JSONObject(response);
                            token = answer.getString("access_token");
                            signedIn = answer.getString("account");
                        } catch (JSONException e) {
                            return;
                        }
                        accessToken = token;
                        account = signedIn;
                        // apply writes the preferences in the background; the fields already hold
                        // the new values that showAccount reads.
                        prefs.edit().putString("access_token", accessToken).putString("account", account).apply();
                        showAccount();
                    }
                }, new SettingsErrorListener(this)) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Starts from the parameters SettingsPostRequest builds, then drops token and adds
                // the typed name as account, so the sign-in post carries no token.
                Map<String, String> params = super.getParams();
                params.remove("token");
                params.put("account", name);
                return params;
            }
        });
    }

    /**
     * Revokes accessToken on the server; once it answers, the account is forgotten and a dialog
     * says so. Failures are ignored by SettingsErrorListener.
     */
    public void signOut() {
        Volley.newRequestQueue(this).add(new SettingsPostRequest(this, Request.Method.POST, AppConfig.revokeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The stored account is cleared only after the server answers; a failed
                        // revoke leaves the user signed in.
                        prefs.edit().remove("access_token").remove("account").apply();
                        accessToken = null;
                        account = null;
                        showAccount();
                        // The dialog opens after showAccount, so the screen behind it already
                        // shows the signed-out state; DismissDialogListener takes the OK press and
                        // SettingsDismissListener the dismissal.
                        new MaterialDialog.Builder(Grahini_SettingActivity_GG.this)
                                .title(R.string.settings_sign_out)
                                .content("You are signed out.")
                                .positiveText("OK")
                                .onPositive(new DismissDialogListener(Grahini_SettingActivity_GG.this))
                                .dismissListener(new SettingsDismissListener(Grahini_SettingActivity_GG.this))
                                .show();
                    }
                }, new SettingsErrorListener(this)));
    }

    /**
     * Sends the account (malias) and pairs the server's Trakt entries with the favoured or watched
     * movie_details rows, which HistorySyncListener writes as favourites and history.
     */
    public void syncHistory() {
        HistoryDao dao = new HistoryDao(this);
        // Selects the rows whose favoured or history column is 1, in _id order; the null
        // projection returns every column.
        Cursor cursor = getContentResolver().query(FilmContract.MovieDetailsTable.contentUri, null,
                "favoured = ? OR history = ?", new String[]{"1", "1"}, "_id");
        // The cursor and the current account, which is null when signed out, go to the request and
        // its listener, which run after this method returns.
        Volley.newRequestQueue(this).add(new RequestWithHeaders(dao, Request.Method.POST, AppConfig.historyUrl,
                new HistorySyncListener(dao, cursor), new SilentErrorListener(dao), account, this));
    }
}
