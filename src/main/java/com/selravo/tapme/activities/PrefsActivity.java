/*
 * Lets the user view and change a display name, with the same banner and interstitial ad handling
 * as the start screen. A name accepted in the dialog is shown and stored locally at once, then
 * sent to the score service when the device is connected. When offline, or when the request fails
 * or returns an error status, a flag marks the name for a later resend. A reply with status OK
 * replaces the stored and shown name with the server's value and clears that flag.
 */
package com.selravo.tapme.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selravo.tapme.R;
import com.selravo.tapme.services.ScoresService;
import com.selravo.tapme.utils.ScreenNames;
import com.selravo.tapme.utils.TapMeApplication;
import com.selravo.tapme.utils.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class PrefsActivity extends Activity {

    @BindView(R.id.button_name)
    Button btnChangeName;

    @BindView(R.id.tv_name_val)
    TextView tvDefineName;

    @BindView(R.id.adView)
    RelativeLayout adLayout;

    @BindView(R.id.snackbarPosition)
    CoordinatorLayout coordinatorLayout;

    @BindString(R.string.change_name)
    String lblChangeName;

    @BindString(R.string.define_name)
    String lblDefineName;

    private AdView adView;
    private AdManagerHelper adManagerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefs);

        ButterKnife.bind(this);

        tvDefineName.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);
        btnChangeName.setTypeface(TapMeApplication.CUSTOM_TYPEFACE);

        String username = Utils.getUsername(this);
        // An empty stored name shows the define-name label instead, e.g. "" shows lblDefineName
        // while "player1" shows player1.
        tvDefineName.setText(("".equals(username)) ? lblDefineName : username);

        if(adLayout!=null && adLayout.getVisibility()!=View.GONE){
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setAdSize(AdSize.SMART_BANNER);

            adLayout.addView(adView);

            adView.loadAd(new AdRequest.Builder().build());
        }

        adManagerHelper = new AdManagerHelper(this, ScreenNames.PREFS);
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

    @OnClick(R.id.button_name)
    public void onClickBtnChangeName() {
        String preFill = Utils.getUsername(this);
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(lblChangeName, preFill, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String name = input.toString();
                        // Length is measured before trimming while the stored value is trimmed:
                        // "abcd" passes, "abc" fails, and " ab " (four chars) passes and is stored
                        // as "ab".
                        if(name!=null && (!"".equals(name.trim())) && name.length()>3) {
                            manageNewName(name.trim());
                            Utils.dismissDialog(dialog);
                        }
                        else {
                            Toast.makeText(PrefsActivity.this, R.string.msg_name_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).autoDismiss(false).show();
    }

    private void manageNewName(final String newName){
        // The name is applied locally before any network call, so it stays even if sending fails.
        tvDefineName.setText(newName);
        Utils.storeUsername(this, newName);
        Utils.showSnackbar(coordinatorLayout, R.string.username_changed, Snackbar.LENGTH_SHORT);

        if(Utils.isConnected(this)){
            ScoresService.sendUsername(Utils.tapmeUniqueId(this), newName, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure keeps the local name and marks it to be sent later.
                    Utils.mustSendUsername(PrefsActivity.this, true);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A non-successful response keeps the stored name and flags it to be sent
                        // again.
                        if(response.isSuccessful()) {
                            String result = response.body().string();
                            parseResult(result);
                        }
                        else {
                            Utils.mustSendUsername(PrefsActivity.this, true);
                        }
                    }finally {
                        try {
                            // The body is closed whatever the outcome, and any error while closing
                            // is ignored.
                            if (response != null && response.body() != null) {
                                response.body().close();
                            }
                        }catch(Exception e){}
                    }
                }
            });
        }
        else{
            Utils.mustSendUsername(this, true);
        }
    }

    /**
     * Runs on the HTTP callback's thread, hence the view update is posted with runOnUiThread. The
     * server's username may differ from the one sent. Any status other than OK, or a parse error,
     * changes nothing and leaves the resend flag as it was.
     */
    private void parseResult(String result){
        try{
            JSONObject jsonObj = new JSONObject(result);
            String status = jsonObj.getString("status");
            if("OK".equals(status)){
                final String username = jsonObj.getString("username");
                Utils.storeUsername(this, username);
                Utils.mustSendUsername(this, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDefineName.setText(username);
                    }
                });
            }
        }catch(Exception e){}
    }
}
