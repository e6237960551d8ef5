/*
 * Shows the list of updates held by the activity-wide DetailViewModel in a RecyclerView, with a
 * "No updates found." message when there are none. The ViewModel is fetched in onCreate and the
 * views are inflated and bound in onCreateView. The LiveData observer then passes each new list to
 * UpdatesListAdapter and shows or hides the message.
 */
package com.et.hopzop_android.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;

public class UpdatesFragment extends Fragment {
    DetailViewModel detailViewModel;
    UpdatesListAdapter updatesViewAdapter;
    RecyclerView updatesList;
    TextView noDataTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the hosting activity, so this fragment gets the same DetailViewModel instance
        // as any other fragment of that activity that asks for it the same way.
        detailViewModel = ViewModelProviders.of(getActivity()).get(DetailViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_updates, container, false);
        bindViews(rootView);
        // Registered before the adapter exists. LiveData only calls back once this fragment is
        // started, and by then the adapter below has been assigned.
        listenData();
        updatesList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        updatesList.setLayoutManager(new LinearLayoutManager(getContext()));
        updatesViewAdapter = new UpdatesListAdapter(getActivity());
        updatesList.setAdapter(updatesViewAdapter);
        return rootView;
    }


    private void bindViews(View rootView) {
        noDataTxt = rootView.findViewById(R.id.nodata_txt);
        updatesList = rootView.findViewById(R.id.updatesList);
    }

    private void listenData() {
        detailViewModel.getUpdatesData().observe(getViewLifecycleOwner(), todos -> {
            // A null list and an empty list both count as no data.
            if(todos == null || todos.size() == 0) {
                noDataTxt.setVisibility(View.VISIBLE);
                noDataTxt.setText("No updates found.");
            } else
                noDataTxt.setVisibility(View.GONE);

            // A null list is passed on too, and the adapter then reports zero items.
            updatesViewAdapter.setData(todos);
        });
    }
}
