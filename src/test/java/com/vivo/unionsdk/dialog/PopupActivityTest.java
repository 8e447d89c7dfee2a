/*
 * Opens PopupActivity with an explicit intent under Robolectric, finds the view with id g6f, and
 * checks that clicking it makes the screen finish.
 */
package com.vivo.unionsdk.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jh.wxdj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The union SDK's popup screen opens by its explicit intent and closes from its close view. */
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    @Test
    public void opensByItsIntentAndTheCloseViewFinishesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class);
        PopupActivity screen = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        View close = screen.findViewById(R.id.g6f);
        assertNotNull(close);
        // Checked before the click so that the finishing state seen afterwards can only come from
        // the click.
        assertFalse(screen.isFinishing());
        // performClick returns true only when a click listener was set and called, so this also
        // proves that the view has a listener.
        assertTrue(close.performClick());
        assertTrue(screen.isFinishing());
    }
}
