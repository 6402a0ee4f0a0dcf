/*
 * Shows the top scores for one game mode, chosen by the Mode passed in the starting intent. On
 * every resume it checks connectivity. When online it shows a progress dialog and asks
 * ScoresService for five scores, and the callback parses the JSON body into the five rank text
 * views; when offline it shows a snackbar instead. The dialog is dismissed on failure, after every
 * response and in onDestroy. Banner and interstitial ads get the same setup and lifecycle handling
 * as on the scores menu.
 */
package com.selravo.tapme.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selravo.tapme.R;
import com.selravo.tapme.model.Mode;
import com.selravo.tapme.services.ScoresService;
import com.selravo.tapme.utils.ScreenNames;
import com.selravo.tapme.utils.TapMeApplication;
import com.selravo.tapme.utils.Utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoresDetailsActivity extends Activity {

  @BindView(R.id.snackbarPosition)
  CoordinatorLayout coordinatorLayout;
  @BindView(R.id.img)
  ImageView image;
  @BindView(R.id.tv_score_1)
  TextView tvScore1;
  @BindView(R.id.tv_score_2)
  TextView tvScore2;
  @BindView(R.id.tv_score_3)
  TextView tvScore3;
  @BindView(R.id.tv_score_4)
  TextView tvScore4;
  @BindView(R.id.tv_score_5)
  TextView tvScore5;
  @BindView(R.id.adView)
  RelativeLayout adLayout;

  private AdView adView;
  private AdManagerHelper adManagerHelper;
  private MaterialDialog progressDialog;

  private List<TextView> tvScores;

  private Mode mode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_scores_details);

    ButterKnife.bind(this);

    // The caller must put a Mode under Mode.PARAM, because mode.img here and mode.lbl in onResume
    // dereference it.
    mode = (Mode) getIntent().getSerializableExtra(Mode.PARAM);

    image.setImageResource(mode.img);

    // List order sets the rank order: index 0 is tvScore1, which the first entry of the scores
    // array fills.
    tvScores = Arrays.asList(tvScore1, tvScore2, tvScore3, tvScore4, tvScore5);
    for (TextView tvScore : tvScores) {
      tvScore.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
    }

    if (adLayout != null && adLayout.getVisibility() != View.GONE) {
      adView = new AdView(this);
      adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
      adView.setAdSize(AdSize.SMART_BANNER);
      adLayout.addView(adView);

      adView.loadAd(new AdRequest.Builder().build());
    }

    adManagerHelper = new AdManagerHelper(this, ScreenNames.SCORES_DETAILS);
    adManagerHelper.configureInterstitialAd();
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (adView != null) {
      adView.resume();
    }

    // Scores are fetched again on every resume, not only on creation, so returning to the screen
    // refreshes them.
    if (Utils.isConnected(this)) {
      showProgressDialog();

      // Asks for 5 scores for this mode's label, one for each of the five text views.
      ScoresService.loadScores(Utils.tapmeUniqueId(this), mode.lbl, 5, new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          hideProgressDialog();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          try {
            // A non-success HTTP status skips parsing, which leaves the views unchanged.
            if (response.isSuccessful()) {
              String body = response.body().string();
              parseResult(body);
            }
          } finally {
            try {
              if (response != null && response.body() != null) {
                response.body().close();
              }
            } catch (Exception e) {
              // ignored
            }

            // Runs for successful and unsuccessful HTTP statuses alike, and when reading the body
            // fails, after the body is closed.
            hideProgressDialog();
          }
        }
      });
    } else {
      Utils.showSnackbar(coordinatorLayout, R.string.no_network, Snackbar.LENGTH_SHORT);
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
    // Dismisses a dialog still showing when the activity ends, for example when a response has not
    // arrived yet.
    hideProgressDialog();
  }

  /**
   * Any exception, whether from malformed JSON, a missing key or more entries than views, is
   * caught and dropped; entries already handled stay applied.
   */
  private void parseResult(String json) {
    try {
      JSONObject jsonObj = new JSONObject(json);
      String status = jsonObj.getString("status");

      // Status "OK" fills rows and "NO_SCORES" shows a snackbar; any other status changes nothing.
      if ("OK".equals(status)) {
        JSONArray scoresArray = jsonObj.getJSONArray("scores");

        for (int i = 0; i < scoresArray.length(); i++) {
          JSONObject jObj = scoresArray.getJSONObject(i);
          String id = jObj.getString("id");
          String score = jObj.getString("score");

          // j is the 1-based rank shown to the user.
          final int j = i + 1;

          final TextView tvScore = tvScores.get(i);
          // Keeps at most the first 10 characters of the id: a 14-character id is cut to 10, and a
          // 3-character one is kept whole. With id "abc" and score "120" at i = 0, the row reads
          // "1.  abc  120".
          final String subId = id.substring(0, Math.min(10, id.length()));

          // View changes go through runOnUiThread so they run on the UI thread whichever thread
          // invokes the callback.
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Each filled row is made visible as its text is set.
              tvScore.setVisibility(View.VISIBLE);
              tvScore.setText(j + ".  " + subId + "  " + score);
            }
          });
        }
      } else if ("NO_SCORES".equals(status)) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Utils.showSnackbar(coordinatorLayout, R.string.no_scores, Snackbar.LENGTH_SHORT);
          }
        });
      }
    } catch (Exception e) {
      // ignored
    }
  }

  private void showProgressDialog() {
    // Indeterminate spinner. The field is replaced on each resume that is online, once the earlier
    // one is dismissed.
    hideProgressDialog();
    progressDialog = new MaterialDialog.Builder(this).
        title(R.string.app_name)
        .content(R.string.loading_scores)
        .progress(true, 0)
        .show();
  }

  /**
   * Called from onFailure, from onResponse's finally block, from onDestroy and before each new
   * dialog; progressDialog is null until the first dialog is shown.
   */
  private void hideProgressDialog() {
    Utils.dismissDialog(progressDialog);
  }
}
