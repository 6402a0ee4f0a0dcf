/*
 * Checks that each main-screen button uses the very typeface object loaded at app start. It also
 * checks that the cookie notice comes back after a plain dismiss but not after OK is pressed.
 */
package com.selravo.tapme;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.selravo.tapme.activities.MainActivity;
import com.selravo.tapme.utils.TapMeApplication;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheButtonsInTheCustomFontAndTheCookieNoticeUntilOk() {
        MainActivity main = startApp().get();
        assertNotNull(TapMeApplication.CUSTOM_TYPEFACE);
        for (int id : new int[]{R.id.button_30, R.id.button_60, R.id.button_random, R.id.button_scores}) {
            assertSame(TapMeApplication.CUSTOM_TYPEFACE, ((Button) main.findViewById(id)).getTypeface());
        }
        String cookies = main.getString(R.string.msg_cookies);
        // Dismissing without pressing OK stores no consent, so the next start shows the notice
        // again.
        dialogWith(cookies).dismiss();

        startApp();
        // OK stores the consent, which the next start must respect.
        dialogWith(cookies).getActionButton(DialogAction.POSITIVE).performClick();

        startApp();
        assertNull(dialogWith(cookies));
    }
}
