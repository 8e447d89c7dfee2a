/*
 * Checks the registration screen built by Robolectric, driving time with the main looper's clock
 * rather than waiting. Typing into the confirmation or invite code field starts a delayed check
 * that reports by toast three seconds after the last edit. Pressing the real-name button either
 * asks for the agreement first or runs the submit checks in field order, stopping at the first
 * failure.
 */
package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;

import com.game.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Phone registration: the delayed field checks, the submit checks and the agreement prompt. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Rebuilt by open() before each test, so toasts and field text never leak between tests.
     */
    private RegisterActivity screen;

    @Before
    public void open() {
        ShadowLog.setLoggable("", Log.ASSERT);
        // setup() runs create, start and resume, so the inputs and listeners exist before a test
        // types into them.
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * Moves the main looper's clock ahead by ms and runs every posted task that falls due, which
     * is how the three-second checks fire.
     */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aMismatchedConfirmationIsReported3sAfterTypingStops() {
        screen.passwordInput.setText("secret1");
        screen.confirmPasswordInput.setText("secret");
        later(2000);
        assertNull(ShadowToast.getLatestToast());
        // The first timer would fall due 1000 ms into the next later(2999) call; the null at the
        // next check shows retyping replaced it, so the report comes exactly 3000 ms after this
        // edit.
        screen.confirmPasswordInput.setText("secret2");
        later(2999);
        assertNull(ShadowToast.getLatestToast());
        later(1);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // Clears recorded toasts so the next null check sees only toasts shown from here on.
        ShadowToast.reset();
        screen.confirmPasswordInput.setText("secret1");
        // 4000 ms is past the delay, so a matching pair is proven to stay silent rather than
        // merely late.
        later(4000);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anInviteCodeIsNormalisedAndChecked() {
        screen.inviteCodeInput.setText(" ab 12 ");
        // Normalising happens as the text changes, with no wait: spaces are dropped and letters
        // uppercased, " ab 12 " becoming "AB12".
        assertEquals("AB12", screen.inviteCode);
        later(3000);
        assertEquals("邀请码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitStopsAtTheFirstMissingFieldOrAWrongInviteCode() {
        // Ticking the box first keeps the agreement prompt out of the way, so the click reaches
        // the field checks.
        screen.agreeCheckBox.setChecked(true);
        screen.realNameButton.performClick();
        // the messages are hidden strings (empty); the check stops at the empty phone field
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // A count of one shows the checks reported once and went no further.
        assertEquals(1, ShadowToast.shownToastCount());

        screen.phoneInput.setText("13800000000");
        screen.passwordInput.setText("pw1");
        screen.confirmPasswordInput.setText("pw1");
        screen.verifyCodeInput.setText("1234");
        // Lowercase "x9" is normalised to "X9", which the submit check then reports.
        screen.inviteCodeInput.setText("x9");
        screen.realNameButton.performClick();
        // every field is there and the passwords agree: the typed invite code is what the check reports
        assertEquals("X9", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutTheAgreementTheRealNameButtonAsksFirst() {
        assertFalse(screen.agreeCheckBox.isChecked());
        screen.realNameButton.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // later(0) runs only the tasks already due, such as the work posted by the dialog's
        // button.
        later(0);
        assertTrue(screen.agreeCheckBox.isChecked());
        // Accepting ticks the box but leaves the screen open for the user to press again.
        assertFalse(screen.isFinishing());
    }
}
