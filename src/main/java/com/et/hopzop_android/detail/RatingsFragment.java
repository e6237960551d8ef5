/*
 * Lists the reviews held in the shared, activity-scoped DetailViewModel and drives its paging.
 * Each emission of the reviews LiveData toggles the no-data text, toggles "Load more" from the
 * model's last-page flag and sets a fresh adapter with the whole list. Tapping "Load more" raises
 * the model's page number by one and then asks the model to fetch, and the observer handles
 * whatever the model emits next.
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
import com.et.hopzop_android.adapter.ReviewedPersonsAdapter;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;

/**
 * Ratings & Reviews tab of the detail screen: the reviews loaded so far by DetailViewModel, and
 * "Load more" while the server has further pages.
 */
public class RatingsFragment extends Fragment {
    DetailViewModel detailViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailViewModel = ViewModelProviders.of(getActivity()).get(DetailViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ratings, container, false);
        TextView noDataTxt = rootView.findViewById(R.id.nodata_txt);
        View loadMoreTxt = rootView.findViewById(R.id.loadMoreTxt);
        // Layout manager and divider are set once here; only the adapter changes per emission.
        RecyclerView reviewsList = rootView.findViewById(R.id.recyclerView);
        reviewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        reviewsList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        detailViewModel.getGReviewsData().observe(getViewLifecycleOwner(), reviews -> {
            // Null and empty are treated alike.
            noDataTxt.setVisibility(reviews == null || reviews.size() == 0 ? View.VISIBLE : View.GONE);
            // Only "N", in any case, shows the button; any other flag value, including "Y", hides
            // it.
            loadMoreTxt.setVisibility(detailViewModel.getIsLast().equalsIgnoreCase("N") ? View.VISIBLE : View.GONE);
            // The count is passed separately, with 0 standing in for a null list so the adapter
            // gets no size from a null reference.
            reviewsList.setAdapter(new ReviewedPersonsAdapter(getActivity(), reviews, reviews == null ? 0 : reviews.size(), null));
        });
        loadMoreTxt.setOnClickListener(v -> {
            // Offline, the page number is left unchanged, so a later tap asks for the same next
            // page.
            if (Utils.checkNetworkConnection(getActivity())) {
                // Incremented before the call, so getReviewRatings sees the new page: from page 1,
                // a tap requests page 2.
                detailViewModel.setPageNumber(detailViewModel.getPageNumber() + 1);
                detailViewModel.getReviewRatings(getActivity());
            } else {
                Utils.showNoNetwork(getActivity());
            }
        });
        return rootView;
    }
}
