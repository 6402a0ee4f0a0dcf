package com.selravo.tapme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;
import com.selravo.tapme.activities.MainActivity;
import com.selravo.tapme.utils.TapMeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheButtonsInTheCustomFontAndTheCookieNoticeUntilOk() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(TapMeApplication.CUSTOM_TYPEFACE);
        for (int id : new int[]{R.id.button_30, R.id.button_60, R.id.button_random, R.id.button_scores}) {
            assertSame(TapMeApplication.CUSTOM_TYPEFACE, ((Button) main.findViewById(id)).getTypeface());
        }
        assertTrue(((RelativeLayout) main.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);

        MaterialDialog cookies = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_cookies), cookies.getContentView().getText().toString());
        cookies.dismiss();

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        cookies = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(cookies);
        cookies.getActionButton(DialogAction.POSITIVE).performClick();

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
