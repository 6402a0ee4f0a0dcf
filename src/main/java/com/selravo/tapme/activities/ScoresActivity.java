/*
 * Shows the scores menu: four buttons in the app's typeface open either the details screen for one
 * game mode or the preferences screen, and an optional banner ad sits in the ad container.
 * onCreate binds the views and sets up the banner and the interstitial helper. onResume, onPause
 * and onDestroy pass each lifecycle step to the banner when one exists. onResume also drives the
 * interstitial and reports the screen view.
 */
package com.selravo.tapme.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selravo.tapme.R;
import com.selravo.tapme.model.Mode;
import com.selravo.tapme.utils.ScreenNames;
import com.selravo.tapme.utils.TapMeApplication;

public class ScoresActivity extends Activity {

  @BindView(R.id.button_scores_30)
  Button buttonScores30;
  @BindView(R.id.button_scores_60)
  Button buttonScores60;
  @BindView(R.id.button_scores_random)
  Button buttonScoresRandom;
  @BindView(R.id.button_prefs)
  Button buttonPrefs;
  @BindView(R.id.adView)
  RelativeLayout adLayout;

  private AdView adView;
  private AdManagerHelper adManagerHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_scores);

    // Binding must come before the typeface calls, which dereference the bound button fields.
    ButterKnife.bind(this);

    buttonScores30.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
    buttonScores60.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
    buttonScoresRandom.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
    buttonPrefs.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);

    // A container hidden with GONE gets no banner, so adView stays null and the lifecycle methods
    // skip it.
    if (adLayout != null && adLayout.getVisibility() != View.GONE) {
      adView = new AdView(this);
      adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
      adView.setAdSize(AdSize.SMART_BANNER);
      adLayout.addView(adView);

      adView.loadAd(new AdRequest.Builder().build());
    }

    // Built here because onResume uses adManagerHelper without a null check.
    adManagerHelper = new AdManagerHelper(this, ScreenNames.SCORES);
    adManagerHelper.configureInterstitialAd();
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (adView != null) {
      adView.resume();
    }

    adManagerHelper.manageInterstitialAd();

    adManagerHelper.sendScreenView(this);
  }

  @Override
  protected void onPause() {
    super.onPause();

    if (adView != null) {
      adView.pause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (adView != null) {
      adView.destroy();
    }
  }

  @OnClick({
      R.id.button_scores_30, R.id.button_scores_60, R.id.button_scores_random,
      R.id.button_prefs
  })
  public void onClickButtons(View v) {
    Intent toScoresDetails = new Intent(this, ScoresDetailsActivity.class);

    // Stays null for the preferences button and for unknown ids, so no details screen opens for
    // them. For example, a tap on button_scores_60 sets Mode._60, which is sent under Mode.PARAM.
    Mode mode = null;

    switch (v.getId()) {
      case R.id.button_scores_30:
        mode = Mode._30;
        break;
      case R.id.button_scores_60:
        mode = Mode._60;
        break;
      case R.id.button_scores_random:
        mode = Mode.RANDOM;
        break;
      case R.id.button_prefs:
        Intent toPrefs = new Intent(this, PrefsActivity.class);
        startActivity(toPrefs);
        break;
      default:
        break;
    }

    if (mode != null) {
      // The details screen reads this same key and needs it present.
      toScoresDetails.putExtra(Mode.PARAM, mode);
      startActivity(toScoresDetails);
    }
  }
}
