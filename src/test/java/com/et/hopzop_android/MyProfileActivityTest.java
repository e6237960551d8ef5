/*
 * Robolectric tests for the profile screen: editing and reading back, photo upload, phone and
 * email verification, password change and category preferences. Each test signs up a fresh email
 * user with newEmailUser and builds the screen through open, which waits for the category area to
 * settle. Tests read and write the activity's view fields directly and check the stub server's
 * records, OTPs and mails. type idles the main looper before setting text, so work already posted
 * there runs first.
 */
package com.et.hopzop_android;

import static com.et.hopzop_android.login.LoginNewActivityTest.logInWithPassword;
import static com.et.hopzop_android.login.LoginNewActivityTest.newEmailUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.entity.CategoryEntity;
import com.et.hopzop_android.model.SelImageModel;
import com.et.hopzop_android.utils.AppData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The screen is ready once the no-preference text shows or the category list has rows; later
     * checks depend on that load having finished.
     */
    private MyProfileActivity open() {
        MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class, new Intent(app, MyProfileActivity.class)).setup().get();
        assertTrue(TestLogin.waitFor(() -> p.no_cat_pref_txt.getVisibility() == View.VISIBLE || p.categoryView.getAdapter().getItemCount() > 0));
        return p;
    }

    private static void type(View root, int id, String text) {
        // Pending main-looper work runs before the text is set, so it cannot overwrite the typed
        // value.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) root.findViewById(id)).setText(text);
    }

    @Test
    public void editedProfileIsSavedAndReadBack() throws Exception {
        newEmailUser("profile@mail.example", "Prof@123");
        MyProfileActivity p = open();
        // action_edit works as a toggle: this first tap enables the fields, and the second tap
        // further down saves them.
        shadowOf(p).clickMenuItem(R.id.action_edit);
        assertTrue(p.pUserNameTxt.isEnabled());
        // Only the email stays locked in edit mode.
        assertFalse(p.pEmailTxt.isEnabled());
        p.pUserNameTxt.setText("Priya Nair");
        p.addrValueTxt.setText("12 MG Road");
        p.fbTxt.setText("fb.example/priya");
        p.numbValueTxt.setText("9822222222");
        shadowOf(p).clickMenuItem(R.id.action_edit);
        assertTrue(TestLogin.waitFor(() -> "Profile updated successfully.".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(p.pUserNameTxt.isEnabled());
        // The name "Priya Nair" reaches the server with firstName "Priya".
        assertTrue(StubServer.records("users").contains("\"firstName\":\"Priya\""));

        // Clearing the cached user data means the reopened screen must fill its fields from what
        // the server saved.
        AppData.setUserdata(app, null);
        MyProfileActivity again = open();
        assertTrue(TestLogin.waitFor(() -> again.pUserNameTxt.getText().toString().equals("Priya Nair")));
        assertEquals("12 MG Road", again.addrValueTxt.getText().toString());
        assertEquals("fb.example/priya", again.fbTxt.getText().toString());
        assertEquals("9822222222", again.numbValueTxt.getText().toString());
        assertEquals("profile@mail.example", again.pEmailTxt.getText().toString());
    }

    @Test
    public void pickedPhotoIsUploaded() throws Exception {
        newEmailUser("photo@mail.example", "Pho@1234");
        MyProfileActivity p = open();
        p.p_image.performClick();
        // The tap starts ImageUploadActivity for a result and names the file to use in FILE_NAME.
        ShadowActivity.IntentForResult started = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(ImageUploadActivity.class.getName(), started.intent.getComponent().getClassName());
        // The upload screen is not run: an 8x8 JPEG is written under the given file name and
        // handed to SelImageModel, where the profile screen picks it up on the result.
        SelImageModel.SelImage image = new SelImageModel.SelImage();
        image.fileName = started.intent.getStringExtra("FILE_NAME");
        image.file = new File(app.getFilesDir(), image.fileName);
        try (FileOutputStream out = new FileOutputStream(image.file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SelImageModel.setImage(image);
        shadowOf(p).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Upload is confirmed when AppData's image URL ends with "/" followed by the file name.
        assertTrue(TestLogin.waitFor(() -> AppData.getUserImgUrl(app).endsWith("/" + image.fileName)));
    }

    @Test
    public void mobileNumberAndEmailAreVerified() throws Exception {
        newEmailUser("verify@mail.example", "Ver@1234");
        MyProfileActivity p = open();
        // A number not yet verified shows "Verify".
        assertEquals("Verify", p.verifyTxt.getText().toString());
        p.verifyTxt.performClick();
        ShadowActivity.IntentForResult started = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(VerifyActivity.class.getName(), started.intent.getComponent().getClassName());

        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, started.intent).setup().get();
        // Setting the calling activity records VerifyActivity's result against the profile screen.
        shadowOf(verify).setCallingActivity(p.getComponentName());
        // The stub server keeps the OTP it sent to 919811111111; the test types that same code.
        assertTrue(TestLogin.waitFor(() -> StubServer.lastOtp("919811111111") != null));
        type(verify.getWindow().getDecorView(), R.id.otpEdit, StubServer.lastOtp("919811111111"));
        verify.findViewById(R.id.submitBtn).performClick();
        assertTrue(TestLogin.waitFor(verify::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // The test passes the RESULT_OK on to the profile screen itself, since the two activities
        // were built separately.
        shadowOf(p).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(TestLogin.waitFor(() -> p.verifyTxt.getText().toString().equals("Verified")));

        p.emailVerifyTxt.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestLogin.waitFor(() -> StubServer.lastMail("verify@mail.example") != null));
        // The email code is the first six characters of the mail's message field.
        String code = new JSONObject(StubServer.lastMail("verify@mail.example")).getString("message").substring(0, 6);
        type(dialog.getWindow().getDecorView(), R.id.otpEdit, code);
        dialog.findViewById(R.id.submitBtn).performClick();
        assertTrue(TestLogin.waitFor(() -> !dialog.isShowing()));
        assertEquals("Verified", p.emailVerifyTxt.getText().toString());
        // The server's user record must show the mobile number as verified.
        assertTrue(StubServer.records("users").contains("\"isMobileVerified\":\"Y\""));
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        newEmailUser("pwd@mail.example", "Pwd@123");
        MyProfileActivity p = open();
        p.findViewById(R.id.changePwdRow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        type(root, R.id.curPwdEdit, "Wrong@1");
        type(root, R.id.newPswEdit, "2468");
        type(root, R.id.confPswEdit, "2468");
        // The wrong-password toast is awaited with no button press, after the three fields are
        // filled.
        assertTrue(TestLogin.waitFor(() -> "The existing password is incorrect.".equals(ShadowToast.getTextOfLatestToast())));
        type(root, R.id.curPwdEdit, "Pwd@123");
        // With the right current password the dialog closes and reports success.
        dialog.findViewById(R.id.changePwdBtn).performClick();
        assertTrue(TestLogin.waitFor(() -> !dialog.isShowing()));
        assertEquals("Password updated successfully.", ShadowToast.getTextOfLatestToast());

        // After logout, a login with the new password "2468" must succeed.
        AppData.clearWhenLogout(app);
        assertTrue(logInWithPassword("pwd@mail.example", "2468"));
    }

    @Test
    public void categoryPreferencesAreSaved() throws Exception {
        CategoryEntity food = new CategoryEntity();
        food.cId = "C01";
        food.cName = "Restaurants";
        CategoryEntity pharmacy = new CategoryEntity();
        pharmacy.cId = "C03";
        pharmacy.cName = "Pharmacies";
        // Two categories go into the local database before the user exists, so the picker dialog
        // has something to list.
        AppDatabase.getInstance(app).categoryDao().insertAll(Arrays.asList(food, pharmacy));
        newEmailUser("prefs@mail.example", "Pref@123");
        MyProfileActivity p = open();
        // A new user starts with no preferences.
        assertEquals(View.VISIBLE, p.no_cat_pref_txt.getVisibility());

        p.findViewById(R.id.add_pref_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.doneBtn).performClick();
        // Done with nothing picked shows this toast and leaves the dialog open.
        assertEquals("Please select the atleast one category to save.", ShadowToast.getTextOfLatestToast());
        RecyclerView list = dialog.findViewById(R.id.catListView);
        type(dialog.getWindow().getDecorView(), R.id.search_edit, "Pharm");
        // "Pharm" filters the list down to the single Pharmacies row, and the wait lasts until
        // that row's view holder exists so it can be clicked.
        assertTrue(TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Lets the selection settle before Done reads it.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.doneBtn).performClick();
        assertTrue(TestLogin.waitFor(() -> !dialog.isShowing()));
        assertEquals(View.GONE, p.no_cat_pref_txt.getVisibility());
        assertEquals(1, p.categoryView.getAdapter().getItemCount());
        assertTrue(StubServer.records("categoryPreferences").contains("Pharmacies"));
    }
}
