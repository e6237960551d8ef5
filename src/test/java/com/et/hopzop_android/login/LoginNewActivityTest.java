/*
 * Tests the login screen and supplies helpers that other test classes reuse. Every helper opens
 * the screen through open(), which enables clicks in TestLogin before building it. The PIN helper
 * fills the mobile form and succeeds only if the screen finishes into the home screen. The
 * password helper switches to the older email form and checks only that the screen finishes. The
 * account helper creates a user through the account call and logs in once the stub server holds
 * the record. The tests check the session data saved by each login, field errors, a wrong PIN, and
 * the forgot-password mail to support.
 */
package com.et.hopzop_android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.TestLogin;
import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.utils.AppData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.startOnce();
    }

    public static LoginNewActivity open() {
        TestLogin.enableClicks();
        // Uses the application as context, since this static helper has no screen instance.
        return Robolectric.buildActivity(LoginNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class)).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in with mobile number and PIN on the login screen; true when it went on to the home screen. */
    public static boolean logInWithPin(String number, String pin) {
        LoginNewActivity login = open();
        type(login, R.id.mobileNoEdit, number);
        type(login, R.id.pin_entry_txt, pin);
        login.findViewById(R.id.loginBtn).performClick();
        // Finishing alone could mean going to another screen, so the next started activity must
        // also be the home screen.
        return TestLogin.waitFor(login::isFinishing)
                && LaunchDashBoardActivity.class.getName().equals(shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in with email and password on the old login; true when it went on to the home screen. */
    public static boolean logInWithPassword(String email, String password) {
        LoginNewActivity login = open();
        login.findViewById(R.id.oldloginText).performClick();
        type(login, R.id.emailEditOld, email);
        type(login, R.id.pswEditOld, password);
        login.findViewById(R.id.loginBtnOld).performClick();
        // Only finishing is checked here, not which screen came next.
        return TestLogin.waitFor(login::isFinishing);
    }

    /** A new email user on the server (POST /accounts/), logged in. */
    public static void newEmailUser(String email, String password) throws Exception {
        StubServer.startOnce();
        // The email serves as both username and emailId in the account body.
        JSONObject user = new JSONObject().put("username", email).put("emailId", email).put("password", password)
                .put("firstName", "Test").put("lastName", "User").put("phoneCountryCode", "91").put("mobileNumber", "9811111111").put("role", "USER");
        // A freshly opened login screen serves as the context, and the last argument is null.
        AccountMethods.CreateUser(open(), user, null);
        // Creation runs in the background, so the test waits until the users records mention the
        // email before logging in.
        assertTrue(TestLogin.waitFor(() -> StubServer.records("users").contains(email)));
        TestLogin.logIn(open(), email, password);
    }

    /**
     * Searches the view tree depth first for a TextView whose text matches exactly; buttons count
     * too, since they are TextViews. It finds messages shown inside the layout rather than as a
     * field error or a toast.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void mobileAndPinLogIn() {
        assertTrue(logInWithPin("9876543210", "1234"));
        // The stored email is the country code 91 followed by the number: 9876543210 becomes
        // 919876543210.
        assertEquals("919876543210", AppData.getEmail(app));
        assertFalse(AppData.getAuthToken(app).isEmpty());
        assertEquals("Asha Rao", AppData.getPersonName(app));
        // The device registration must also carry that combined number.
        assertTrue(TestLogin.waitFor(() -> StubServer.records("devices").contains("919876543210")));
    }

    @Test
    public void emailAndPasswordLogIn() {
        assertTrue(logInWithPassword("fieldstaff@mail.example", "Staff@123"));
        assertTrue(AppData.isFieldDataStaff(app));
        assertEquals("fieldstaff@mail.example", AppData.getUserdata(app).optString("emailId"));
    }

    @Test
    public void wrongPinAndEmptyFieldsShowTheMessages() {
        LoginNewActivity login = open();
        login.findViewById(R.id.loginBtn).performClick();
        // An empty number is reported first; the PIN error appears only once a number is typed.
        assertEquals("Country Code and Mobile Number is required.", ((EditText) login.findViewById(R.id.mobileNoEdit)).getError().toString());
        type(login, R.id.mobileNoEdit, "9876543210");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("Please enter the 4 digit pin.", ((EditText) login.findViewById(R.id.pin_entry_txt)).getError().toString());
        type(login, R.id.pin_entry_txt, "9999");
        login.findViewById(R.id.loginBtn).performClick();
        View content = login.findViewById(android.R.id.content);
        // A wrong PIN is only known after the server replies, so the message is polled for.
        assertTrue(TestLogin.waitFor(() -> shows(content, "Incorrect Mobile Number or PIN. Please retry.")));
        assertFalse(login.isFinishing());

        // Switches to the email form on the same screen and leaves the password empty.
        login.findViewById(R.id.oldloginText).performClick();
        type(login, R.id.emailEditOld, "fieldstaff@mail.example");
        login.findViewById(R.id.loginBtnOld).performClick();
        assertEquals("Please enter the password.", ((EditText) login.findViewById(R.id.pswEditOld)).getError().toString());
        // None of the failed attempts stored a token.
        assertTrue(AppData.getAuthToken(app).isEmpty());
    }

    @Test
    public void forgotPasswordMailsSupport() {
        LoginNewActivity login = open();
        login.findViewById(R.id.oldloginText).performClick();
        login.findViewById(R.id.forgotPasswordTxtOld).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.emailEdit)).setText("asha@mail.example");
        dialog.findViewById(R.id.changePwdBtn).performClick();
        // The dialog closes once the request is done, and only then are the toast and the mail
        // checked.
        assertTrue(TestLogin.waitFor(() -> !dialog.isShowing()));
        assertEquals("Thanks for your request. We will get in touch with you for Reset Password.", ShadowToast.getTextOfLatestToast());
        // The stub server's last mail to the support address must name the email that was typed.
        assertTrue(StubServer.lastMail("support@app-mail.example").contains("Email id: asha@mail.example"));
    }
}
