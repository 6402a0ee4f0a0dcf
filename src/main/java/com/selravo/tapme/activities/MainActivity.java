/*
 * Runs the start screen: four buttons in a custom typeface, an optional banner ad, an interstitial
 * ad helper and a notice shown until accepted. onCreate binds views and builds the ads, so it must
 * run before the other lifecycle methods touch them. onResume and onPause forward to the banner,
 * and onResume also lets the helper handle interstitials and log a screen view. onDestroy releases
 * the banner. Each play button opens a game screen with a mode extra, and the scores button opens
 * the scores screen.
 */
package com.selravo.tapme.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selravo.tapme.R;
import com.selravo.tapme.model.Mode;
import com.selravo.tapme.utils.AppRater;
import com.selravo.tapme.utils.Batch;
import com.selravo.tapme.utils.InfosWrapper;
import com.selravo.tapme.utils.ScreenNames;
import com.selravo.tapme.utils.TapMeApplication;

public class MainActivity extends Activity {

    @BindView(R.id.button_30)
    Button button30;

    @BindView(R.id.button_60)
    Button button60;

    @BindView(R.id.button_random)
    Button buttonRandom;

    @BindView(R.id.button_scores)
    Button buttonScores;

    @BindView(R.id.adView)
    RelativeLayout adLayout;

    private AdView adView;

    public static final String IS_FIRST_RUN = "isFirstRun";

    private AdManagerHelper adManagerHelper;

    private MaterialDialog firstRunDialog;

    @Override
    protected void onStart() {
        super.onStart();

        Batch.silentUpdates(this);

        final SharedPreferences settings = getSharedPreferences("localPreferences", MODE_PRIVATE);
        // The flag defaults to true, so the notice reappears on each start until OK is pressed.
        // Closing it any other way keeps it coming back; one still open is not shown again.
        if(settings.getBoolean(IS_FIRST_RUN, true) && (firstRunDialog == null || !firstRunDialog.isShowing())) {
            firstRunDialog = new MaterialDialog.Builder(this)
                    .content(R.string.msg_cookies)
                    .positiveText(android.R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // commit writes synchronously; after this, the flag reads false and
                            // later starts skip the dialog.
                            settings.edit().putBoolean(IS_FIRST_RUN, false).commit();
                        }
                    }).show();
        }
        if (InfosWrapper.isGoogle()) {
            AppRater.onStart(this);
            AppRater.showRateDialogIfNeeded(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This fills the annotated fields, so it must come before the typeface calls below or they
        // would hit null fields.
        ButterKnife.bind(this);

        button30.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
        button60.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
        buttonRandom.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
        buttonScores.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);

        // The banner is built only when the container exists and is not GONE; otherwise adView
        // stays null, which is why onResume, onPause and onDestroy each check it.
        if(adLayout!=null && adLayout.getVisibility()!=View.GONE){
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setAdSize(AdSize.SMART_BANNER);

            adLayout.addView(adView);

            adView.loadAd(new AdRequest.Builder().build());
        }


        // onResume uses the helper right after onCreate, so it has to exist by the end of this
        // method.
        adManagerHelper = new AdManagerHelper(this, ScreenNames.MAIN);
        adManagerHelper.configureInterstitialAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView!=null){
            adView.resume();
        }
        adManagerHelper.manageInterstitialAd();
        adManagerHelper.sendScreenView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adView!=null){
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adView!=null){
            adView.destroy();
        }
    }

    @OnClick({R.id.button_30, R.id.button_60, R.id.button_random})
    public void onClickButton(View button) {
        Intent toGame = null;

        // The clicked view's id picks the target: the 30 and 60 buttons both open GameActivity
        // with different modes, and the random button opens RandomActivity.
        switch (button.getId()) {
            case R.id.button_30:
                toGame = new Intent(this, GameActivity.class);
                toGame.putExtra(Mode.PARAM, Mode._30);
                break;
            case R.id.button_60:
                toGame = new Intent(this, GameActivity.class);
                toGame.putExtra(Mode.PARAM, Mode._60);
                break;
            case R.id.button_random:
                toGame = new Intent(this, RandomActivity.class);
                toGame.putExtra(Mode.PARAM, Mode.RANDOM);
                break;
            // Any other id leaves toGame null, so the check below starts nothing.
            default:break;
        }

        if (toGame != null) {
            startActivity(toGame);
        }
    }

    @OnClick(R.id.button_scores)
    public void onClickScores() {
        Intent toScores = new Intent(this, ScoresActivity.class);
        startActivity(toScores);
    }
}
