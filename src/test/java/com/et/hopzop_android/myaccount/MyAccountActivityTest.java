/*
 * Checks under Robolectric that the account screen shows the logged-in user's name, number and
 * location, and that each menu row starts its own screen. A login through TestLogin on the login
 * screen comes first, so the account screen has a user to show. Each row is then clicked in turn,
 * and the intent it started is read from the activity's shadow.
 */
package com.et.hopzop_android.myaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.et.hopzop_android.MyBookmarksActivity;
import com.et.hopzop_android.MyCheckInsActivity;
import com.et.hopzop_android.MyLocationActivity;
import com.et.hopzop_android.MyOffersActivity;
import com.et.hopzop_android.MyProfileActivity;
import com.et.hopzop_android.MyReviewsActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.TestLogin;
import com.et.hopzop_android.login.LoginNewActivityTest;
import com.et.hopzop_android.mytabs.MyTabsActivity;
import com.et.hopzop_android.requirements.PostRequirements;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Test
    public void showsTheUserAndRowsOpenTheirScreens() {
        TestLogin.logIn(LoginNewActivityTest.open());
        // setup() takes the activity through create, start and resume, so the header views are
        // filled before they are read.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        assertEquals("Asha Rao", ((TextView) account.findViewById(R.id.pUserNameTxt)).getText().toString());
        assertEquals("919876543210", ((TextView) account.findViewById(R.id.p_email_txt)).getText().toString());
        assertEquals("India", ((TextView) account.findViewById(R.id.p_location_txt)).getText().toString());

        // rows and screens are parallel arrays: index 2 pairs my_fav_row with MyTabsActivity, so a
        // new row needs its activity at the same index.
        int[] rows = {R.id.profile_row, R.id.requirements_row, R.id.my_fav_row, R.id.my_bookmarks_row, R.id.reviewsrating_row,
                R.id.checkin_row, R.id.savedlocations_row, R.id.claimed_offers_row};
        Class<?>[] screens = {MyProfileActivity.class, PostRequirements.class, MyTabsActivity.class, MyBookmarksActivity.class,
                MyReviewsActivity.class, MyCheckInsActivity.class, MyLocationActivity.class, MyOffersActivity.class};
        for (int i = 0; i < rows.length; i++) {
            account.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked only
            // against the intent that click started.
            assertEquals(screens[i].getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        }
        // The earlier favourites intent was already used up, so a second click is needed to read
        // its LAUNCH extra. That extra must be 2; the default 0 would mean it was never set.
        account.findViewById(R.id.my_fav_row).performClick();
        assertEquals(2, shadowOf(account).getNextStartedActivity().getIntExtra(MyTabsActivity.LAUNCH, 0));
        // The connects row starts no screen, and only the upcoming-feature toast is expected.
        account.findViewById(R.id.my_connects_row).performClick();
        assertEquals(account.getString(R.string.upcoming_feature_alert_msg), ShadowToast.getTextOfLatestToast());
    }
}
