/*
 * Tests sign-up and forgot-PIN on one number screen opened from the login screen. A helper clicks
 * the sign-up or forgot link, builds the started screen and submits a number. Another waits until
 * the OTP field exists and the stub server has issued a code for 91 plus that number. The full
 * sign-up types that code, then the same PIN twice, and expects the home screen. The tests cover
 * sign-up and logging in again, reading the code from an SMS broadcast, resetting a PIN, and
 * refusing a known number, an unknown number, and a wrong code.
 */
package com.et.hopzop_android.login;

import static com.et.hopzop_android.login.LoginNewActivityTest.logInWithPin;
import static com.et.hopzop_android.login.LoginNewActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.et.hopzop_android.R;
import com.et.hopzop_android.TestLogin;
import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.utils.AppData;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignupNewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.startOnce();
    }

    /** Opens sign-up ("Signup") or forgot PIN from the login screen and submits the number. */
    private SignupNewActivity submitNumber(boolean signup, String number) {
        LoginNewActivity login = LoginNewActivityTest.open();
        // One screen class serves both flows; the link that is clicked decides the mode carried by
        // the started intent.
        login.findViewById(signup ? R.id.signupText : R.id.forgotPasswordTxt).performClick();
        // Built from the started intent so the chosen mode reaches the screen.
        SignupNewActivity s = Robolectric.buildActivity(SignupNewActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(s, R.id.mobileNoEdit, number);
        s.findViewById(R.id.submit_btn).performClick();
        return s;
    }

    private SignupNewActivity openOtpScreen(boolean signup, String number) {
        SignupNewActivity s = submitNumber(signup, number);
        // The server keys issued codes by 91 plus the number, and the OTP field must exist before
        // a code can be typed.
        assertTrue(TestLogin.waitFor(() -> s.findViewById(R.id.txt_pin_entry) != null && StubServer.lastOtp("91" + number) != null));
        return s;
    }

    private void setPin(SignupNewActivity s, String pin) {
        // The PIN fields appear once the code is accepted. No button is pressed after typing, so
        // callers expect the screen to go on once the confirmation is filled.
        assertTrue(TestLogin.waitFor(() -> s.findViewById(R.id.conf_pin_entry_txt) != null));
        type(s, R.id.pin_entry_txt, pin);
        type(s, R.id.conf_pin_entry_txt, pin);
    }

    private void signUp(String number, String pin) {
        SignupNewActivity s = openOtpScreen(true, number);
        // Typing the code alone, with no button press, moves the screen on to the PIN fields.
        type(s, R.id.txt_pin_entry, StubServer.lastOtp("91" + number));
        setPin(s, pin);
        assertTrue(TestLogin.waitFor(s::isFinishing));
        assertEquals(LaunchDashBoardActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signsUpWithTheServersOtpThenLogsInAgain() {
        signUp("9000000001", "4321");
        assertEquals("919000000001", AppData.getEmail(app));
        assertTrue(StubServer.records("users").contains("\"username\":\"919000000001\""));

        // Clearing the session means the PIN login below must succeed on its own.
        AppData.clearWhenLogout(app);
        assertTrue(logInWithPin("9000000001", "4321"));
        // The mobile number is stored without the 91 country code.
        assertEquals("9000000001", AppData.getMobileNumber(app));
    }

    @Test
    public void otpFromTheSmsFillsTheField() {
        SignupNewActivity s = openOtpScreen(true, "9000000002");
        String otp = StubServer.lastOtp("919000000002");
        // Sends the SMS retriever broadcast with a success status and a message holding the code;
        // the PIN fields appearing shows the code was read from the text and accepted.
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + otp + " is your HopZop verification code."));
        assertTrue(TestLogin.waitFor(() -> s.findViewById(R.id.conf_pin_entry_txt) != null));
    }

    @Test
    public void forgotPinSetsANewPinThatLogsIn() {
        signUp("9000000003", "1111");
        SignupNewActivity s = openOtpScreen(false, "9000000003");
        type(s, R.id.txt_pin_entry, StubServer.lastOtp("919000000003"));
        setPin(s, "2222");
        // A reset ends with this toast and a return to the login screen, not the home screen.
        assertTrue(TestLogin.waitFor(() -> "Pin is successfully updated. Please login with new Pin.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(LoginNewActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Only the new PIN is tried, and it must log in.
        assertTrue(logInWithPin("9000000003", "2222"));
    }

    @Test
    public void knownNumberCantSignUpUnknownCantResetAndAWrongOtpIsRefused() {
        // 9876543210 is the account that the login tests log in with, so sign-up must refuse it.
        submitNumber(true, "9876543210");
        assertTrue(TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("User already exists, Please Login", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        submitNumber(false, "9000000009");
        // The alert from the step above stays the latest until the new one appears, so the test
        // waits for a message that mentions SignUp.
        assertTrue(TestLogin.waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("SignUp")));
        assertEquals("User doesn't exists, Please SignUp", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The number that cannot reset a PIN can still start sign-up.
        SignupNewActivity s = openOtpScreen(true, "9000000009");
        // Types whichever of two six-digit codes differs from the issued one, so the typed code
        // never matches.
        type(s, R.id.txt_pin_entry, StubServer.lastOtp("919000000009").equals("000000") ? "111111" : "000000");
        assertTrue(TestLogin.waitFor(() -> "OTP not match".equals(ShadowToast.getTextOfLatestToast())));
    }
}
