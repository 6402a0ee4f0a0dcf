/*
 * Runs one timed tap-counting round. The first press on the game button starts a countdown of the
 * chosen mode's length, each later press adds a point, and when time runs out a dialog offers to
 * share or restart. The final score is sent to a scores service or queued for later. Sharing saves
 * a screenshot to private storage, then copies it to external storage and sends it through a
 * chooser intent. The message text tells a start press from a tap, restart resets time, score and
 * that message, and the ads and screen-view report are handled on create and resume.
 */
package com.selravo.tapme.activities;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.selravo.tapme.services.ScoresService;
import com.selravo.tapme.utils.ScreenNames;
import com.selravo.tapme.utils.TapMeApplication;
import com.selravo.tapme.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * GameActivity class
 * This is the activity to play a game
 */
public class GameActivity extends ActivityManagePermission {
    @BindView(R.id.root)
    View root;
    @BindView(R.id.snackbarPosition)
    CoordinatorLayout snackbarPosition;
    @BindView(R.id.button_game)
    Button buttonGame;
    @BindView(R.id.time)
    TextView tvTime;
    @BindView(R.id.score)
    TextView tvScore;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.adView)
    RelativeLayout adLayout;
    private AdManagerHelper adManagerHelper;
    private AdView adView;
    /**
     * Taps in the current round; restart resets it to 0, startGame does not.
     */
    private int score;
    /**
     * Remaining seconds: mode.time before a round, updated on each tick, 0 at the end.
     */
    private long time;
    /**
     * -1 while a round runs; onFinish sets it to the finish time so isDelayOk can measure the
     * pause before the dialog buttons respond.
     */
    private long endTime;
    /**
     * True only between start and finish; manageGame ignores taps otherwise.
     */
    private boolean gameStarted;
    private CountDownTimer timer;
    private Mode mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);

        // Apply the custom font to game components
        tvTime.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
        tvScore.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
        msg.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);

        // init variables and game mode
        mode = (Mode) getIntent().getExtras().get(Mode.PARAM);
        // The mode must be in the launching intent under Mode.PARAM; its time is the value shown
        // before the first tick.
        time = mode.time;

        // Configure AdMob banner
        if (adLayout != null && adLayout.getVisibility() != View.GONE) {
            // The banner is only built when the layout has an ad slot that is not GONE.
            adView = new AdView(this);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            adLayout.addView(adView);

            adView.loadAd(new AdRequest.Builder().build());
        }

        adManagerHelper = new AdManagerHelper(this, ScreenNames.GAME);
        // The interstitial is configured here so that the manageInterstitialAd call in onResume,
        // which runs after onCreate, has one to load or show.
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
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }

        // Cancelling means onFinish never runs, so a round interrupted by pausing shows no dialog
        // and sends no score.
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception ex) {
            }
        }

        // Any round in progress is discarded, and the player comes back to the start message.
        restart();
    }

    @OnClick(R.id.button_game)
    public void manageClick() {
        final String txt = msg.getText().toString();
        // It is msg_start only after restart, empty during a round and msg_end after it. Presses
        // after the end therefore go to manageGame and are ignored, because gameStarted is false.
        if (getString(R.string.msg_start).equals(txt)) {
            startGame();
        } else { // it's a tap
            manageGame();
        }
    }

    private void startGame() {
        // -1 during play; onFinish replaces it with the real end time.
        endTime = -1;
        msg.setText("");
        tvTime.setText(getString(R.string.time).replace("#val#", "" + time));
        tvScore.setText(getString(R.string.score).replace("#val#", "" + score));
        gameStarted = true;

        // Ticks once a second for mode.time seconds; a 10-second mode gives 10,000 ms.
        timer = new CountDownTimer(mode.time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 9,996 ms left shows 9.
                time = millisUntilFinished / 1000;
                tvTime.setText(getString(R.string.time).replace("#val#", "" + time));
            }

            @Override
            public void onFinish() {
                gameStarted = false;
                time = 0L;
                endTime = System.currentTimeMillis();
                tvTime.setText(getString(R.string.time).replace("#val#", "" + time));
                msg.setText(R.string.msg_end);

                // Win popup
                winPopup();
            }
        };
        timer.start();
    }

    private void manageGame() {
        if (gameStarted) {
            score++;
            tvScore.setText(getString(R.string.score).replace("#val#", "" + score));
        }
    }

    /**
     * Both dialog buttons check this. If the round ended at 50,000 ms and the press comes at
     * 51,000 ms, the 1,000 ms elapsed must exceed Utils.DELAY_TIME before the press acts, so taps
     * that continue past the end do not pick an option.
     */
    private boolean isDelayOk() {
        // Check that 3 seconds have passed since the end of the game
        return (System.currentTimeMillis() - endTime) > Utils.DELAY_TIME;
    }

    private void winPopup() {
        // The score is sent as soon as the round ends, before the player chooses share or restart.
        sendScore(score, mode);
        // autoDismiss(false) keeps the dialog open when a button is pressed too early. The
        // handlers dismiss it only after the delay, and the dismiss listener resets the round
        // however the dialog closes.
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(getString(R.string.game_ended).replace("#val#", "" + score))
                .positiveText(R.string.share)
                .negativeText(R.string.restart)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (isDelayOk()) {
                            restart();
                            Utils.dismissDialog(dialog);
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (isDelayOk()) {
                            share();
                            Utils.dismissDialog(dialog);
                        }
                    }
                })
                .negativeColor(ContextCompat.getColor(GameActivity.this, R.color.btn_color))
                .positiveColor(ContextCompat.getColor(GameActivity.this, R.color.btn_color))
                .autoDismiss(false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        restart();
                    }
                })
                .show();
    }

    private void restart() {
        time = mode.time;
        score = 0;
        gameStarted = false;
        msg.setText(R.string.msg_start);
        tvTime.setText("");
        tvScore.setText("");
    }


    /**
     * The screenshot and score are stored before the permission check, so they are ready whenever
     * shareOk runs, either right away or from the permission callback.
     */
    private void share() {
        // Save the screenshot and share it
        // The permission WRITE_EXTERNAL_STORAGE must be granted,
        // otherwise we ask for it.
        writeBitmapToInternalStorage();

        boolean isGranted = isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isGranted) {
            shareOk();
        } else {
            // ask permission if not granted yet
            askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
                @Override
                public void permissionGranted() {
                    shareOk();
                }

                @Override
                public void permissionDenied() {
                    shareKo();
                }
            });
        }
    }

    /**
     * Stores the directory rather than the file, and loadBitmapFromStorage rebuilds the path with
     * Utils.SHARE_FILENAME. commit writes synchronously, so shareOk can read the values straight
     * afterwards.
     */
    private void writeBitmapToInternalStorage() {
        // Save the screenshot
        View v = root.getRootView();
        v.setDrawingCacheEnabled(true);
        // createBitmap copies the cache, so the bitmap survives destroyDrawingCache on the next
        // line.
        Bitmap bitmapToShare = Bitmap.createBitmap(v.getDrawingCache());
        v.destroyDrawingCache();

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // getDir creates the directory if it is missing, under the app's private data.
        File directory = cw.getDir(Utils.SHARE_TMP_DIRECTORY, Context.MODE_PRIVATE);

        // Create path
        File path = new File(directory, Utils.SHARE_FILENAME);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            if (!bitmapToShare.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("screenshot not written");
            }
        } catch (Exception e) {
            // Without the file, shareOk() shows the sharing error rather than an older picture.
            path.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // and save in pref
        this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(Utils.PATH_FOR_BITMAP, directory.getAbsolutePath())
                .putInt(Utils.SCORE, score)
                .commit();
    }

    private Bitmap loadBitmapFromStorage() {
        Bitmap b = null;
        SharedPreferences sp = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // If nothing was saved or the file is gone, FileNotFoundException is caught and null is
        // returned, which shareOk turns into the sharing error.
        String path = sp.getString(Utils.PATH_FOR_BITMAP, "");

        FileInputStream fis = null;
        try {
            File f = new File(path, Utils.SHARE_FILENAME);
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        return b;
    }

    private void shareKo() {
        // A denied permission ends the share attempt and resets the round for a new start.
        restart();
        Utils.showSnackbar(snackbarPosition, R.string.msg_permission_ko, Snackbar.LENGTH_SHORT);
    }

    private void shareOk() {
        Bitmap b = loadBitmapFromStorage();
        boolean error = false;
        File file = null;
        if (b != null) {
            // The copy goes to external storage because the chooser's target receives it as a file
            // Uri, and the MODE_PRIVATE copy is not readable by other apps.
            File file_dir = new File(Environment.getExternalStorageDirectory(), Utils.SHARE_DIRECTORY);
            file_dir.mkdirs();
            file = new File(file_dir, Utils.SHARE_FILENAME);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // error becomes true if compress reports failure or any write throws. When b is
                // null, no file is made and the error branch below runs.
                error = !b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                error = true;
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }

        if (!error && file != null) {
            SharedPreferences sp = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            // The score defaults to 0 if none was saved. Both keys are then cleared, so each share
            // needs a fresh call to writeBitmapToInternalStorage.
            int scoreToShare = sp.getInt(Utils.SCORE, 0);
            // Reset shared Pref
            sp.edit().remove(Utils.SCORE).remove(Utils.PATH_FOR_BITMAP).commit();

            // Share with the app chosen by the user
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(Utils.ATTACH_TYPE);
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
            share.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.share_content).replace("#val#", "" + scoreToShare));
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(share, Utils.INTENT_SHARE));
        } else {
            Utils.showSnackbar(snackbarPosition, R.string.error_sharing, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * When offline, or when sending fails or is refused, the score is queued with its date to be
     * sent later.
     */
    private void sendScore(int score, Mode mode) {
        // The date is taken once, so a queued score keeps the time the round ended rather than the
        // time it is finally sent.
        final String date = Utils.currentDateFormatted();
        if (Utils.isConnected(this)) {
            ScoresService.sendScore(Utils.tapmeUniqueId(this), score, mode.lbl, date, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // Network failures queue the score with the same date instead of dropping it.
                    Utils.addScoreToSend(GameActivity.this, score, mode, date);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            final String res = response.body().string();
                            // Only a successful HTTP status is parsed. A JSON problem there is
                            // swallowed by parseResult, and the score is not queued.
                            parseResult(res);
                        } else {
                            Utils.addScoreToSend(GameActivity.this, score, mode, date);
                        }
                    } finally {
                        // The body is closed in every case, even when parsing or queueing throws.
                        try {
                            if (response != null && response.body() != null) {
                                response.body().close();
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            });
        } else {
            // save score to send it later
            Utils.addScoreToSend(this, score, mode, date);
        }
    }

    /**
     * Shows the best-score toast only when status is "OK" and bestscore is "YES"; a missing key or
     * malformed JSON throws and is ignored. runOnUiThread shows the toast on the UI thread
     * whichever thread delivers the response.
     */
    private void parseResult(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            String status = jsonObj.getString("status");
            if ("OK".equals(status)) {
                String bestScore = jsonObj.getString("bestscore");
                if ("YES".equals(bestScore)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GameActivity.this, R.string.new_best_score, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }
}
