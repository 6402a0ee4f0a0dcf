/*
 * Runs a timed tapping game on a 3x3 grid of buttons. One randomly chosen button is highlighted: a
 * tap on it scores a point and moves the highlight, and a tap on any other button costs a point.
 * The first tap while the start message shows starts a countdown for the mode's number of seconds.
 * When the countdown ends, the score is posted to ScoresService and a dialog offers to share or to
 * restart. Sharing captures the screen to a private file, stores its directory and the score in
 * shared preferences, checks the storage permission, copies the image to external storage and
 * sends it with a share intent.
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
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class RandomActivity extends ActivityManagePermission {

  /**
   * selectNewButton passes NB_BTNS as the bound to Utils.nextInt and uses the result as an index
   * into btns, which holds nine buttons.
   */
  public static final int NB_BTNS = 9;
  public static final int NB_BTNS_HOR = 3;
  /**
   * Both margins are in dp and are converted to pixels in manageBtnsDim.
   */
  public static final int BTNS_MARGIN = 20;
  public static final int BTNS_INTER_MARGIN = 15;

  @BindView(R.id.root)
  View root;
  @BindView(R.id.snackbarPosition)
  CoordinatorLayout snackbarPosition;
  @BindView(R.id.time)
  TextView tvTime;
  @BindView(R.id.score)
  TextView tvScore;
  @BindView(R.id.msg)
  TextView msg;
  @BindView(R.id.button_1)
  Button button_1;
  @BindView(R.id.button_2)
  Button button_2;
  @BindView(R.id.button_3)
  Button button_3;
  @BindView(R.id.button_4)
  Button button_4;
  @BindView(R.id.button_5)
  Button button_5;
  @BindView(R.id.button_6)
  Button button_6;
  @BindView(R.id.button_7)
  Button button_7;
  @BindView(R.id.button_8)
  Button button_8;
  @BindView(R.id.button_9)
  Button button_9;
  @BindView(R.id.adView)
  RelativeLayout adLayout;

  /**
   * Seconds left in the game. restart resets it to mode.time, and each timer tick updates it.
   */
  private long time;
  /**
   * Set to -1 when a game starts and to the wall-clock millisecond at which it finished; isDelayOk
   * measures from this value.
   */
  private long endTime;
  private int score;
  private CountDownTimer timer;
  private boolean gameStarted;
  private Mode mode;
  private List<Button> btns;
  /**
   * Index into btns of the highlighted button.
   */
  private int selectedBtn;
  private AdView adView;
  private AdManagerHelper adManagerHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_random);
    ButterKnife.bind(this);

    tvTime.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
    tvScore.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
    msg.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);

    // The launching intent must carry a Mode under Mode.PARAM. Its time field sets the game length
    // in seconds.
    mode = (Mode) getIntent().getExtras().get(Mode.PARAM);
    time = mode.time;

    // The list order maps indices 0 to 8 onto button_1 through button_9.
    btns = Arrays.asList(button_1, button_2, button_3, button_4, button_5, button_6, button_7,
        button_8, button_9);

    // Sizing has to come after btns is built because it iterates that list.
    manageBtnsDim();
    selectNewButton();

    // A banner is added only when the layout has an ad container that is not GONE.
    if(adLayout != null && adLayout.getVisibility() != View.GONE) {
      adView = new AdView(this);
      adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
      adView.setAdSize(AdSize.SMART_BANNER);
      adLayout.addView(adView);

      adView.loadAd(new AdRequest.Builder().build());
    }

    adManagerHelper = new AdManagerHelper(this, ScreenNames.RANDOM);
    // Interstitial Ad configuration
    adManagerHelper.configureInterstitialAd();
  }

  @Override
  protected void onResume() {
    super.onResume();

    if(adView != null) {
      adView.resume();
    }

    adManagerHelper.manageInterstitialAd();
    adManagerHelper.sendScreenView(this);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();

    if(adView != null) {
      adView.destroy();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    if(adView != null) {
      adView.pause();
    }

    // The timer is cancelled so it cannot finish while the activity is paused. restart then resets
    // the board, so a game that is paused partway is lost and the start message returns.
    if(timer != null) {
      try {
        timer.cancel();
      } catch (Exception e) {
      }
    }
    restart();
  }

  private void manageBtnsDim() {
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    float screenWidth = size.x;
    float fBtnsMargin = Utils.convertDpToPixel(BTNS_MARGIN, this);
    float fBtnsInterMargin = Utils.convertDpToPixel(BTNS_INTER_MARGIN, this);
    // For a screen 1080 px wide where the margins convert to 60 px and 45 px, (1080 - 120 - 90) /
    // 3 = 290 px per button.
    float fBtnWidth = (screenWidth - (2 * fBtnsMargin) - ((NB_BTNS_HOR - 1) * fBtnsInterMargin)) /
        NB_BTNS_HOR;
    int btnWidth = (int) fBtnWidth;
    for(Button btn : btns) {
      // The cast requires each button to sit in a GridLayout. The width is reused as the height,
      // so the buttons are square.
      GridLayout.LayoutParams p = (GridLayout.LayoutParams)btn.getLayoutParams();
      p.width = btnWidth;
      p.height = btnWidth;
      btn.setLayoutParams(p);
    }
  }

  private void unSelectButton() {
    Button btn = btns.get(selectedBtn);
    if(btn != null) {
      btn.setBackgroundResource(R.drawable.button_game);
    }
  }

  /**
   * This does not clear the previous highlight. manageGame calls unSelectButton first, and restart
   * resets every background before calling it.
   */
  private void selectNewButton() {
    selectedBtn = Utils.nextInt(NB_BTNS);
    btns.get(selectedBtn).setBackgroundResource(R.drawable.button_game_to);
  }

  @OnClick({
      R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6,
      R.id.button_7, R.id.button_8, R.id.button_9})
  public void manageClick(View v) {
    // Start game if needed
    String txt = msg.getText().toString();
    // The start message doubles as the "not started" state: restart sets it and startGame clears
    // it, so only a tap while it shows starts the timer.
    if(getString(R.string.msg_start).equals(txt)) {
      startGame();
    }
    // manageGame runs right after startGame, so the tap that starts the game is also scored.
    manageGame(v);
  }
  
  private void startGame() {
    // Reset Game Values
    endTime = -1;
    msg.setText("");
    tvTime.setText(getString(R.string.time).replace("#val#", time + ""));
    tvScore.setText(getString(R.string.score).replace("#val#", score + ""));

    // Start timer
    gameStarted = true;
    // The timer ticks once a second. Integer division truncates, so 29,999 ms left shows as 29.
    timer = new CountDownTimer(mode.time * 1000L, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        time = millisUntilFinished / 1000;
        tvTime.setText(getString(R.string.time).replace("#val#", time +""));
      }

      @Override
      public void onFinish() {
        gameStarted = false;
        time = 0;
        // Dialog button taps within Utils.DELAY_TIME ms of this moment are ignored by isDelayOk.
        endTime = System.currentTimeMillis();
        tvTime.setText(getString(R.string.time).replace("#val#", time+""));
        msg.setText(R.string.msg_end);
        winPopup();
      }
    };
    timer.start();
  }

  private void manageGame(View v) {
    if(gameStarted) {
      Button btnSelected = btns.get(selectedBtn);
      // The match is by id, so only taps on the highlighted button score.
      if(btnSelected.getId() == v.getId()) {
        score++;
        unSelectButton();
        selectNewButton();
      } else {
        // There is no floor, so the score can go below zero.
        score--;
      }

      tvScore.setText(getString(R.string.score).replace("#val#", score + ""));
    }
  }

  private boolean isDelayOk() {
    // While a game runs, endTime is -1, so the difference is larger than the current time and the
    // check passes.
    return (System.currentTimeMillis() - endTime) > Utils.DELAY_TIME;
  }

  private void winPopup() {
    // The score is sent before the dialog appears; the response is handled asynchronously in
    // parseResult.
    sendScore(score, mode);

    new MaterialDialog.Builder(this)
        .title(R.string.app_name)
        .content(getString(R.string.game_ended).replace("#val#", score + ""))
        .positiveText(R.string.share)
        .negativeText(R.string.restart)
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // With autoDismiss(false), a tap that fails the delay check leaves the dialog open and
            // does nothing.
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
        .negativeColor(ContextCompat.getColor(this, R.color.btn_color))
        .positiveColor(ContextCompat.getColor(this, R.color.btn_color))
        .autoDismiss(false)
        .dismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            // This runs on any dismissal, including after Share or the back button. After Restart
            // it resets the same values a second time.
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
    for(Button b : btns) {
      b.setBackgroundResource(R.drawable.button_game);
    }
    selectNewButton();
  }

  private void share() {
    // The screenshot goes to private storage first, which needs no permission. shareOk reads it
    // back, possibly later from the permission callback.
    writeBitmapToInternalStorage();

    boolean isGranted = isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if(isGranted) {
      shareOk();
    } else {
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

  private void writeBitmapToInternalStorage() {
    // Write image to internal Storage
    View v = root.getRootView();
    v.setDrawingCacheEnabled(true);
    // The drawing cache is copied before it is destroyed; destroyDrawingCache releases the cached
    // bitmap.
    Bitmap bitmapToShare = Bitmap.createBitmap(v.getDrawingCache());
    v.destroyDrawingCache();

    ContextWrapper cw = new ContextWrapper(getApplicationContext());
    File directory = cw.getDir(Utils.SHARE_TMP_DIRECTORY, Context.MODE_PRIVATE);
    File path = new File(directory, Utils.SHARE_FILENAME);

    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(path);
      if(!bitmapToShare.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
        throw new IOException("screenshot not written");
      }
    } catch (Exception ex) {
      // Without the file, shareOk shows the sharing error rather than an older picture.
      path.delete();
    } finally {
      try {
        if(fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // The directory and score are stored so shareOk can read them even when it runs later from the
    // permission callback. commit writes them synchronously.
    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit()
        .putString(Utils.PATH_FOR_BITMAP, directory.getAbsolutePath()).putInt(Utils.SCORE, score).commit();
  }

  private Bitmap loadBitmapFromStorage() {
    String path = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
        .getString(Utils.PATH_FOR_BITMAP, "");

    FileInputStream fis = null;
    Bitmap bmp = null;
    try {
      File f = new File(path, Utils.SHARE_FILENAME);
      fis = new FileInputStream(f);
      bmp = BitmapFactory.decodeStream(fis);
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
    } finally {
      try {
        if(fis != null) {
          fis.close();
        }
      } catch (IOException e) {
      }
    }
    return bmp;
  }

  private void shareKo() {
    // If the permission is denied, the board is reset and a message is shown.
    restart();
    Utils.showSnackbar(snackbarPosition, R.string.msg_permission_ko, Snackbar.LENGTH_SHORT);
  }

  private void shareOk() {
    File file = null;
    boolean error = false;

    Bitmap bitmapToShare = loadBitmapFromStorage();

    if(bitmapToShare != null) {
      // Writing to external storage needs WRITE_EXTERNAL_STORAGE, which share checks before
      // calling this method.
      File folder = new File(Environment.getExternalStorageDirectory(), Utils.SHARE_DIRECTORY);
      folder.mkdirs();
      file = new File(folder, Utils.SHARE_FILENAME);

      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(file);
        // compress returns false on failure. If the bitmap failed to load, file stays null and the
        // check below reports the error.
        error = !bitmapToShare.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
      } catch (Exception ex) {
        error = true;
        if(fos != null) {
          try {
            fos.close();
          } catch (IOException e) {
          }
        }
      }
    }

    if(!error && file != null) {
      SharedPreferences sharedPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
      int scoreToShare = sharedPrefs.getInt(Utils.SCORE, 0);
      // clear() removes every key in this preferences file, including the stored path and score.
      sharedPrefs.edit().clear().commit();

      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType(Utils.ATTACH_TYPE);
      sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));

      sharingIntent.putExtra(Intent.EXTRA_TEXT,
          getString(R.string.share_content).replace("#val#", scoreToShare + ""));
      sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
      startActivity(Intent.createChooser(sharingIntent, Utils.INTENT_SHARE));
    } else {
      Utils.showSnackbar(snackbarPosition, R.string.error_sharing, Snackbar.LENGTH_SHORT);
    }
  }

  private void sendScore(int score, Mode mode) {
    // onFailure ignores network errors, so a failed send is silent.
    ScoresService.sendScore(Utils.tapmeUniqueId(this), score, mode.lbl, Utils.currentDateFormatted(),
        new okhttp3.Callback() {
          @Override
          public void onFailure(okhttp3.Call call, IOException e) {}

          @Override
          public void onResponse(okhttp3.Call call, okhttp3.Response resp) throws IOException {
            try {
              if(resp.isSuccessful()) {
                // The body is read only for a successful response. The finally block closes the
                // body in every case.
                String str = resp.body().string();
                parseResult(str);
              }
            } finally {
              try {
                if(resp != null && resp.body() != null) {
                  resp.body().close();
                }
              } catch (Exception ex) {}
            }
          }
        });
  }

  /**
   * The response must be JSON with status "OK" and bestscore "YES" to show the toast. Malformed
   * JSON or missing keys are ignored.
   */
  private void parseResult(String str) {
    try {
      JSONObject jsonObj = new JSONObject(str);
      String status = jsonObj.getString("status");
      if("OK".equals(status)) {
        String bestScore = jsonObj.getString("bestscore");

        if("YES".equals(bestScore)) {
            // The HTTP callback may run off the main thread, so the toast is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
              public void run() {
                Toast.makeText(RandomActivity.this, R.string.new_best_score, Toast.LENGTH_SHORT).show();
              }
            });
        }
      }
    } catch (Exception ex) {}
  }

}
