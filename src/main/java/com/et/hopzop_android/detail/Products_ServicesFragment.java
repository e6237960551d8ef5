/*
 * Shows the listing's services as text in a single TextView and keeps it current by observing the
 * result held in the activity-scoped DetailViewModel, the same instance the other detail tabs
 * read. Each emission replaces the whole text, so nothing accumulates between updates.
 */
package com.et.hopzop_android.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.et.hopzop_android.R;

/**
 * Products & Services tab of the detail screen: the listing's services, one a line.
 */
public class Products_ServicesFragment extends Fragment {
    DetailViewModel detailViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity returns the model the host activity already filled, so no
        // request is made here.
        detailViewModel = ViewModelProviders.of(getActivity()).get(DetailViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_text, container, false);
        TextView detailTxt = rootView.findViewById(R.id.detail_txt);
        // Tied to the view lifecycle, so a rebuilt view gets the latest result again. For services
        // ["Repair", "Delivery"] the text becomes "Repair\nDelivery"; a null or empty list shows
        // the fixed message.
        detailViewModel.getResultData().observe(getViewLifecycleOwner(), resultObj -> {
            if (resultObj.services != null && resultObj.services.size() > 0)
                detailTxt.setText(TextUtils.join("\n", resultObj.services));
            else
                detailTxt.setText("No products or services found.");
        });
        return rootView;
    }
}
