/*
 * Plays random mode with a fixed seed. Exactly one of nine buttons is highlighted. A tap on
 * another button takes a point off, and a tap on the highlighted one scores and moves the
 * highlight to a different button. The game ends after 60 s with a dialog showing the final score.
 */
package com.selravo.tapme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.selravo.tapme.activities.MainActivity;
import com.selravo.tapme.activities.RandomActivity;
import com.selravo.tapme.model.Mode;
import com.selravo.tapme.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RandomActivityTest extends AppTest {

    private static final int[] BUTTONS = {R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    private RandomActivity random;

    /** The buttons that show button_game_to */
    private List<View> highlighted() {
        List<View> lit = new ArrayList<>();
        for (int id : BUTTONS) {
            View button = random.findViewById(id);
            // A button counts as highlighted when its background was created from button_game_to.
            if (shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.button_game_to) {
                lit.add(button);
            }
        }
        return lit;
    }

    private String score() {
        return ((TextView) random.findViewById(R.id.score)).getText().toString();
    }

    @Test
    public void tapOnTheHighlightScoresAndMovesItElsewhereTakesAPointOff() {
        // The seed is set before the activity starts, so the highlight falls in the same places on
        // every run.
        Utils.RANDOM.setSeed(1);
        MainActivity main = startApp().get();
        tap(main.findViewById(R.id.button_random));
        random = follow(main, RandomActivity.class);
        assertEquals(Mode.RANDOM, random.getIntent().getSerializableExtra(Mode.PARAM));

        View lit = highlighted().get(0);
        // Picks any button other than the highlighted one: button_2 if button_1 is lit, else
        // button_1.
        View other = random.findViewById(lit.getId() == R.id.button_1 ? R.id.button_2 : R.id.button_1);
        tap(other);
        // Unlike the timed games, the first tap counts here, and the score may go below zero.
        assertEquals("Score: -1", score());
        tap(lit);
        assertEquals("Score: 0", score());
        assertEquals(1, highlighted().size());
        // The new highlight must be on a different button.
        assertNotSame(lit, highlighted().get(0));
        tap(highlighted().get(0));
        assertEquals("Score: 1", score());

        // 61 s is past the 60 s length of the game.
        sleep(61000);
        assertNotNull(dialogWith(random.getString(R.string.game_ended).replace("#val#", "1")));
    }
}
