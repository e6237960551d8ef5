/*
 * Shows a fixed notice in place of a list. It reuses the requirements layout, hides that layout's
 * add button when there is one, and fills the empty-state text with the upcoming-feature message.
 * It joins the activity-scoped PageViewModel but reads nothing from it and starts no loading.
 */
package com.et.hopzop_android.mytabs.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class MyConnectsFragment extends Fragment {

    private static final String TAG = "MyConnectsFragment";
    private PageViewModel pageViewModel;

    private RecyclerView recyclerView;
    private TextView noDataTxt;

    public static MyConnectsFragment newInstance() {
        return new MyConnectsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "onCreate: MyConnectsFragment " );
        // Scoped to the hosting activity, so every tab fragment of that activity gets the same
        // PageViewModel instance.
        pageViewModel = ViewModelProviders.of(getActivity()).get(PageViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(
                R.layout.fragment_my_requirements, container, false);

        // The null check skips hiding when the inflated layout has no view with this id.
        View addReqBtn = root.findViewById(R.id.add_req_btn);
        if(addReqBtn!=null){
            addReqBtn.setVisibility(View.GONE);
        }

        recyclerView = root.findViewById(R.id.recyclerView);

        noDataTxt    = root.findViewById(R.id.nodataTxt);
        noDataTxt.setText(getString(R.string.upcoming_feature_alert_msg));
        // Made visible at once because nothing here ever loads data that would hide it again.
        noDataTxt.setVisibility(View.VISIBLE);

        return root;
    }
}
