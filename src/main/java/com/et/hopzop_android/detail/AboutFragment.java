/*
 * Fills one TextView with text built from the ResultBo held by the activity-scoped
 * DetailViewModel. The model is fetched in onCreate, before onCreateView starts observing it, and
 * each new value rebuilds the whole text. Observation is tied to the view's lifecycle, so updates
 * stop when the view is destroyed.
 */
package com.et.hopzop_android.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.utils.Utils;

/**
 * About tab of the detail screen: the listing's description, opening hours, payment methods and
 * website.
 */
public class AboutFragment extends Fragment {
    DetailViewModel detailViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this tab sees the same instance, and the same listing, as the
        // host activity and the other tabs.
        detailViewModel = ViewModelProviders.of(getActivity()).get(DetailViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_text, container, false);
        TextView detailTxt = rootView.findViewById(R.id.detail_txt);
        detailViewModel.getResultData().observe(getViewLifecycleOwner(), resultObj -> detailTxt.setText(aboutText(resultObj)));
        return rootView;
    }

    /**
     * Example: description "Cafe", type "24h7" and payments [Cash] give "Cafe\n\nOpening
     * hours\nMonday - Sunday 24hours\n\nPayment methods: " followed by the joined list and a
     * newline. The type is matched ignoring case.
     */
    private String aboutText(ResultBo resultObj) {
        StringBuilder about = new StringBuilder();
        if (resultObj.entityDescription != null)
            about.append(resultObj.entityDescription).append("\n\n");
        about.append("Opening hours\n");
        if ("24H7".equalsIgnoreCase(resultObj.openingHourType)) {
            about.append("Monday - Sunday 24hours\n");
        } else if (resultObj.openingTimes != null) {
            for (ResultBo.OpeningTime day : resultObj.openingTimes) {
                // Writes one line per slot. A slot named Closed, in any case, prints only its
                // name; otherwise Monday with slot Morning from 9:00 to 12:00 prints "Monday:
                // Morning 9:00 - 12:00".
                for (ResultBo.Slot slot : day.slots) {
                    about.append(day.dayOfWeek).append(": ").append(slot.slotName.equalsIgnoreCase("Closed") ? slot.slotName
                            : slot.slotName + " " + slot.from + " - " + slot.to).append("\n");
                }
            }
        }
        // The payment and website sections are added only when they have content, so a listing
        // without them ends after the opening hours.
        if (resultObj.paymentMethodsAccepted != null && resultObj.paymentMethodsAccepted.size() > 0)
            about.append("\nPayment methods: ").append(Utils.getStringFromStringList(resultObj.paymentMethodsAccepted)).append("\n");
        if (resultObj.websiteUrl != null && resultObj.websiteUrl.length() > 0)
            about.append("\nWebsite: ").append(resultObj.websiteUrl);
        return about.toString();
    }
}
