/*
 * Robolectric tests that open each drawer information screen directly or through the drawer. They
 * check which URL or data a web page loads, and which actions need a login and show the login
 * alert toast instead. FAQs come from HelpActivity, which fetches them and hands them to
 * FaqsActivity through the intent it starts. The emergency numbers depend on the country code
 * stored by CurrentLocData. The services dialog reads rows seeded into the Room database.
 */
package com.et.hopzop_android;

import static com.et.hopzop_android.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.hopzop_android.bo.ServiceMappingBo;
import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.bo.Service_BO;
import com.et.hopzop_android.db.ServicesDatabase;
import com.et.hopzop_android.db.dao.ServicesDao;
import com.et.hopzop_android.dialog.ServicesDialog;
import com.et.hopzop_android.utils.CurrentLocData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.StubServer;

/** The drawer's information screens and the services directory. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setClass forces the component, so callers can pass a bare intent or one another screen
     * started.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    @Test
    public void reachUsLoadsItsPage() {
        // The page receives its title and URL as TITLE and URL extras.
        GenericWebView page = open(GenericWebView.class, new Intent().putExtra("TITLE", "Reach Us")
                .putExtra("URL", "https://listings.example/about-us/").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertEquals("https://listings.example/about-us/", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Reach Us", ((TextView) page.findViewById(R.id.action_bar_title1)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.add_deal_lay).getVisibility());
    }

    @Test
    public void shopOnlineLoadsTheStoreOfTheCountry() {
        AmazonWebView shop = TestLogin.openFromDrawer("Shop Online", AmazonWebView.class);
        // With no country code set in this test, the HTML loaded through loadData holds the
        // amazon.com address.
        assertTrue(shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadData().data.contains("https://www.amazon.com"));
        shop.findViewById(R.id.go_to_amazon).performClick();
        assertEquals("https://www.amazon.com", shadowOf(shop).getNextStartedActivity().getDataString());
        shop.findViewById(R.id.add_deal_btn).performClick();
        // Adding a deal without a session shows the login alert toast instead.
        assertEquals(app.getString(R.string.login_alert_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpFetchesTheFaqsThatFaqsActivityLists() {
        StubServer.startOnce();
        HelpActivity help = open(HelpActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // HelpActivity only fetches the FAQs and then finishes, so the test waits for that before
        // opening the screen it started.
        assertTrue(waitFor(help::isFinishing));
        FaqsActivity faqs = open(FaqsActivity.class, shadowOf(help).getNextStartedActivity());
        ExpandableListView list = faqs.findViewById(R.id.expandableList);
        // The stub server serves three FAQ groups.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // Group and child views are built straight from the adapter, so the test does not depend
        // on the list having been laid out.
        View question = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("How do I search for a business?", ((TextView) question.findViewById(R.id.textView)).getText().toString());
        View answer = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertTrue(((TextView) answer.findViewById(R.id.textView)).getText().toString().startsWith("Type a name"));
    }

    @Test
    public void ownABusinessMailsTheRequestOnceLoggedIn() {
        OwnBusinessActivity screen = open(OwnBusinessActivity.class, new Intent());
        screen.findViewById(R.id.contact_btn).performClick();
        assertEquals(app.getString(R.string.login_alert_msg), ShadowToast.getTextOfLatestToast());

        // Tapping the same button again after login sends the request, and the stub server
        // captures it as a mail to the info address.
        TestLogin.logIn(screen);
        screen.findViewById(R.id.contact_btn).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Thanks for your request.")));
        assertTrue(StubServer.lastMail("info@listings.example").contains("owns a business"));
    }

    @Test
    public void emergencyNumbersDialAndPublicServicesAreChosen() {
        // With the country set to US, the emergency dialog lists a single row, which dials 911.
        CurrentLocData.setCcode(app, "US");
        LaunchDashBoardActivity host = Robolectric.buildActivity(LaunchDashBoardActivity.class).setup().get();
        TestLogin.tapInDrawer(host, "Emergency Numbers");
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.contentLay);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:911", dial.getDataString());

        // Seeds the Room database with service S1, mapped to country code IN, which is the code
        // the dialog is built with below.
        ServicesDao dao = ServicesDatabase.getInstance(app).servicesDao();
        Service_BO toilets = new Service_BO();
        toilets.serviceId = "S1";
        toilets.sName_en = "Public Toilets";
        toilets.type = "public";
        ServiceMappingBo inIndia = new ServiceMappingBo();
        inIndia.serviceId = "S1";
        inIndia.cCode = "IN";
        dao.insertAllServices(Collections.singletonList(toilets));
        dao.insertAllServiceMappings(Collections.singletonList(inIndia));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] chosen = new String[1];
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final locals.
        ServicesDialog services = new ServicesDialog(host, false, "IN", (name, sub) -> chosen[0] = name);
        services.show();
        LinearLayout publicRows = services.findViewById(R.id.contentLay);
        publicRows.getChildAt(0).findViewById(R.id.ser_name_txt).performClick();
        // The callback is expected to receive "Toilets & Showers", not the stored sName_en "Public
        // Toilets".
        assertEquals("Toilets & Showers", chosen[0]);
    }
}
