/*
 * Robolectric test of the password reset flow from start to finish against the stub server. It
 * registers an email user and asks for a reset, then pulls the link out of the mail the server
 * captured. It checks that the manifest routes that link to ForgotpasswordActivity, then drives
 * the form: first a mismatch, then a match. It then logs in with the new password. Opening the
 * same link a second time must be refused, so the link works only once.
 */
package com.et.hopzop_android;

import static com.et.hopzop_android.login.LoginNewActivityTest.logInWithPassword;
import static com.et.hopzop_android.login.LoginNewActivityTest.newEmailUser;
import static com.et.hopzop_android.login.LoginNewActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.login.LoginNewActivity;
import com.et.hopzop_android.login.LoginNewActivityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotpasswordActivityTest {

    /**
     * Used for its PackageManager, which resolves the link against the manifest's intent filters.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resetLinkSetsANewPasswordOnce() throws Exception {
        newEmailUser("reset@mail.example", "Old@123");
        AccountMethods.resetPassword(LoginNewActivityTest.open(), "reset@mail.example", null);
        assertTrue(TestLogin.waitFor(() -> StubServer.lastMail("reset@mail.example") != null));
        String message = new JSONObject(StubServer.lastMail("reset@mail.example")).getString("message");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(message.substring(message.indexOf("https://"), message.indexOf(" to choose"))));
        assertEquals(ForgotpasswordActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        ForgotpasswordActivity reset = Robolectric.buildActivity(ForgotpasswordActivity.class, link).setup().get();
        // The update button is enabled only after the screen has checked the link with the server,
        // so the test waits for that first.
        assertTrue(TestLogin.waitFor(() -> reset.updatePwdBtn.isEnabled()));
        type(reset, R.id.pswEdit, "New@456");
        // The confirm field differs by one character, which gives the mismatch error asserted
        // next.
        type(reset, R.id.confpswEdit, "New@457");
        reset.updatePwdBtn.performClick();
        assertEquals("Passwords must be same.", ((EditText) reset.findViewById(R.id.confpswEdit)).getError().toString());
        type(reset, R.id.confpswEdit, "New@456");
        // Idling the main looper lets the corrected text settle before the second submit.
        shadowOf(Looper.getMainLooper()).idle();
        reset.updatePwdBtn.performClick();
        assertTrue(TestLogin.waitFor(reset::isFinishing));
        assertEquals("Password saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logInWithPassword("reset@mail.example", "New@456"));

        // The same link opened again: the server now rejects it, the screen shows the expired
        // toast, and the button stays disabled.
        ForgotpasswordActivity again = Robolectric.buildActivity(ForgotpasswordActivity.class, link).setup().get();
        assertTrue(TestLogin.waitFor(() -> "This link is invalid or has expired.".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.updatePwdBtn.isEnabled());
    }
}
