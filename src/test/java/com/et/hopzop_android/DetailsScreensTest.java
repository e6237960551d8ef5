/*
 * Robolectric tests for the listing detail screens, checked against a local stub server and its
 * canned data. Deep links go through MyDeepLinkActivity, which must start one screen and finish. A
 * Google place is built by hand and passed as an extra, so that test needs no server data. The
 * contact and query dialogs submit to the server, and the test reads back what the server
 * recorded. The expected names and results depend on the stub's entries: E1003 and E1001 exist,
 * while E9999 does not.
 */
package com.et.hopzop_android;

import static com.et.hopzop_android.TestLogin.waitFor;
import static com.et.hopzop_android.detail.EntityDetailActivityTest.listingIntent;
import static com.et.hopzop_android.detail.EntityDetailActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.et.hopzop_android.bo.G_Detail_BO;
import com.et.hopzop_android.bo.G_ReviewBO;
import com.et.hopzop_android.detail.EntityDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailsScreensTest {

    /**
     * A bare Activity that serves as the context for logging in and for building listing intents.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Every test needs the stub server running before any screen asks it for data.
        StubServer.startOnce();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Starts the link router with an ACTION_VIEW intent, checks that it finished itself, and
     * returns the screen it started so the caller can check where the link led.
     */
    private Intent deepLink(String url) {
        MyDeepLinkActivity link = Robolectric.buildActivity(MyDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        Intent next = nextStarted(link);
        assertTrue(link.isFinishing());
        return next;
    }

    @Test
    public void sharedLinkOpensTheListing() {
        Intent next = deepLink("http://listings.example/listings/entity/E1003");
        assertEquals(EntityDetailActivity.class.getName(), next.getComponent().getClassName());
        EntityDetailActivity detail = Robolectric.buildActivity(EntityDetailActivity.class, next).setup().get();
        assertEquals("CarePlus Pharmacy", text(detail, R.id.title_txt));
        // The open state is shown as the open_now string with " Now" appended.
        assertEquals(detail.getString(R.string.open_now) + " Now", text(detail, R.id.open_close_txt));
    }

    @Test
    public void unknownLinkFallsBackToTheSplash() {
        // An entity id the stub server does not know sends the link to the splash screen rather
        // than to a detail screen.
        assertEquals(SplashActivity.class.getName(), deepLink("http://listings.example/listings/entity/E9999").getComponent().getClassName());
    }

    @Test
    public void googlePlaceShowsItsDetails() {
        G_Detail_BO place = new G_Detail_BO();
        place.name = "Corner Bakery";
        place.vicinity = "Near the park";
        place.address = "4 Park Road, Bengaluru";
        place.phoneNo = "+918012345678";
        place.rating = 4.5;
        place.totalReviews = 12;
        place.isOpenNow = true;
        place.openingHours = "Monday: 7:00 AM - 9:00 PM";
        place.lat = 12.97;
        place.lng = 77.6;
        place.imgsList = new ArrayList<>(Collections.singletonList("http://listings.example:4001/media/place/1.png"));
        G_ReviewBO review = new G_ReviewBO();
        review.aName = "Ravi";
        review.text = "Fresh bread";
        review.rating = 5;
        place.reviewsList = new ArrayList<>(Collections.singletonList(review));

        GoogleDetailsActivity details = Robolectric.buildActivity(GoogleDetailsActivity.class,
                new Intent().putExtra("item", place).putExtra("s_lat", 12.9).putExtra("s_lng", 77.5).putExtra("L_POS", 0)).setup().get();
        // Runs the work the screen posted to the main looper so the views hold their final text
        // before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Corner Bakery", text(details, R.id.titleTxt));
        assertEquals("4 Park Road, Bengaluru", text(details, R.id.addrTxt));
        // The review count is formatted with a trailing space, which the expected string keeps.
        assertEquals("12 Review(s) ", text(details, R.id.ratingTxt));
        assertEquals(details.getString(R.string.open_now) + " Now", text(details, R.id.open_close_btn));
        assertEquals("Reviews on Google", text(details, R.id.recentReviewTxt));
        assertEquals("Fresh bread", text(details, R.id.comment_txt));
        // For a Google place the favourite icon is hidden, and the hours stay hidden until
        // openHoursTxt is tapped.
        assertEquals(View.GONE, details.findViewById(R.id.favImg).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ophrsValueTxt).getVisibility());
        details.findViewById(R.id.openHoursTxt).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ophrsValueTxt).getVisibility());
        assertEquals("Monday: 7:00 AM - 9:00 PM", text(details, R.id.ophrsValueTxt));

        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.diretionLay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // saddr comes from the extras (12.9,77.5) and daddr from the place's own lat and lng
        // (12.97,77.6).
        assertEquals("https://maps.google.com/maps?f=d&hl=en&source=s_d&saddr=12.9,77.5&daddr=12.97,77.6",
                shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactMeAndQueryReachTheServer() {
        // The contact and query buttons are used while logged in, so the session is set up on the
        // host before the screen opens.
        TestLogin.logIn(host);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                listingIntent(host, "E1001").setClass(host, DetailsActivity.class)).setup().get();
        assertEquals("Green Leaf Cafe", text(details, R.id.titleTxt));

        details.findViewById(R.id.contactme_btn).performClick();
        View contact = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RadioButton) contact.findViewById(R.id.email_radio)).setChecked(true);
        // Idling lets the radio button's change take effect before submit reads the chosen mode.
        shadowOf(Looper.getMainLooper()).idle();
        contact.findViewById(R.id.submitBtn).performClick();
        // The request is sent asynchronously, so waitFor polls until the server has recorded the
        // email preference and the thanks toast is shown.
        assertTrue(waitFor(() -> StubServer.records("contactRequests").contains("\"preferredModeOfCommunication\":\"Email\"")));
        assertTrue(waitFor(() -> "Thanks, we will get back to you shortly.".equals(ShadowToast.getTextOfLatestToast())));

        details.findViewById(R.id.query_btn).performClick();
        View query = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) query.findViewById(R.id.queryEdit)).setText("Do you deliver on Sundays?");
        shadowOf(Looper.getMainLooper()).idle();
        query.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> StubServer.records("customerQueries").contains("Do you deliver on Sundays?")));
    }
}
