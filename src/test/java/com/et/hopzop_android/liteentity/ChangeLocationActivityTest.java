/*
 * Walks the change-location screen from validation to its result. It seeds one state into the
 * local entity database. It checks that Done with an empty city marks the city field, then picks
 * the state through the search dialog. After that it relies on the screen's geocoder: while its
 * shadow has no address to return, Done shows a toast and the screen stays open, and once one
 * address is set, Done finishes the screen and returns that address as the SEL_ADDR extra.
 */
package com.et.hopzop_android.liteentity;

import static com.et.hopzop_android.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Address;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.liteentity.db.LiteEntityDatabase;
import com.et.hopzop_android.liteentity.db.entity.StateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChangeLocationActivityTest {

    @Test
    public void typedPlaceIsLookedUpAndReturnedAsSelAddr() {
        StateEntity karnataka = new StateEntity();
        karnataka.sId = 16;
        karnataka.sName = "Karnataka";
        karnataka.country_id = 101;
        karnataka.sCode = "KA";
        // Seeded before the screen is built, so the state search in the dialog has a row to match.
        LiteEntityDatabase.getInstance(RuntimeEnvironment.getApplication()).stateDao().insertAll(Collections.singletonList(karnataka));
        ChangeLocationActivity screen = Robolectric.buildActivity(ChangeLocationActivity.class).setup().get();
        EditText city = screen.findViewById(R.id.city_edit);
        screen.findViewById(R.id.done_btn).performClick();
        assertEquals("Please enter the city.", city.getError().toString());

        screen.stateTxt.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_edit)).setText("Karnat");
        RecyclerView states = dialog.findViewById(R.id.countryList);
        // The filtering is not immediate, so the row count is polled.
        assertTrue(waitFor(() -> states.getAdapter().getItemCount() == 1));
        // A holder for position 0 is created and bound by hand so its click can be fired; the
        // click must copy the state name onto the screen.
        RecyclerView.ViewHolder holder = states.getAdapter().createViewHolder(states, 0);
        states.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertEquals("Karnataka", screen.stateTxt.getText().toString());

        ((EditText) screen.findViewById(R.id.addr_edit)).setText("MG Road");
        city.setText("Bengaluru");
        screen.findViewById(R.id.done_btn).performClick();
        // The geocoder shadow has no address set yet, so the lookup finds nothing and the screen
        // must stay open.
        assertEquals("Unable to find this location.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        Address found = new Address(Locale.US);
        found.setLocality("Bengaluru");
        found.setLatitude(12.9756);
        found.setLongitude(77.6066);
        // The test reaches the screen's geocoder field directly and gives it one result for any
        // lookup.
        shadowOf(screen.geocoder).setFromLocation(Collections.singletonList(found));
        screen.findViewById(R.id.done_btn).performClick();
        assertTrue(screen.isFinishing());
        Address returned = shadowOf(screen).getResultIntent().getParcelableExtra("SEL_ADDR");
        assertEquals("Bengaluru", returned.getLocality());
        // The longitude must come back unchanged, within 1e-9.
        assertEquals(77.6066, returned.getLongitude(), 1e-9);
    }
}
