/*
 * Lists the user's favourites from the shared PageViewModel and opens the entity behind a tapped
 * row. onCreateView builds the adapter, asks the view model to fetch favourites, then subscribes
 * to getFavData. Each new list replaces the adapter's data and toggles the empty-state text. Row
 * taps come back through the MyItemOnClickListener callback, which checks the entity id and the
 * network before calling ListingMethods.getEntity.
 */
package com.et.hopzop_android.mytabs.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.adapter.ReviewsAdapter;
import com.et.hopzop_android.bo.ReviewsBo;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;

import java.util.ArrayList;

public class MyFavouritesFragment extends Fragment implements MyItemOnClickListener {

    private static final String TAG = "MyFavouritesFragment";
    private PageViewModel pageViewModel;
    private RecyclerView recyclerView;
    private TextView noDataTxt;


    ReviewsAdapter listAdapter;


    public static MyFavouritesFragment newInstance() {
        return new MyFavouritesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity scope gives this fragment the same view model instance as the other tabs, so
        // favourites fetched once stay available to a recreated view.
        pageViewModel = ViewModelProviders.of(getActivity()).get(PageViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(
                R.layout.fragment_my_requirements, container, false);

        // The shared layout's add button is hidden here because favourites cannot be added from
        // this tab.
        View addReqBtn = root.findViewById(R.id.add_req_btn);
        if(addReqBtn!=null){
            addReqBtn.setVisibility(View.GONE);
        }

        recyclerView = root.findViewById(R.id.recyclerView);

        noDataTxt    = root.findViewById(R.id.nodataTxt);
        // Only the text is set here; the observer decides whether it is visible.
        noDataTxt.setText(getText(R.string.no_fav_found));

        // The adapter starts with no data until the observer fills it. The 3 is passed to
        // ReviewsAdapter as is, and this fragment is registered as its click listener.
        listAdapter = new ReviewsAdapter(getActivity(), null, 3, this);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        recyclerView.setAdapter(listAdapter);

        // The request is async, so its result lands after listenData has subscribed. A list the
        // view model already holds is also handed to the new observer at once.
        pageViewModel.callFavoritesAPI(getActivity());

        listenData();

        return root;
    }

    private void listenData() {

        // Tied to the view's lifecycle, so the observer is dropped when the view is destroyed and
        // a recreated view does not pile a second observer onto the first.
        pageViewModel.getFavData().observe(getViewLifecycleOwner(), new Observer<ArrayList<ReviewsBo>>() {
            @Override
            public void onChanged(ArrayList<ReviewsBo> favData) {
                listAdapter.updateData(favData);
                // A null list and an empty list both show the empty-state text.
                if(favData==null || favData.size()==0){
                    noDataTxt.setVisibility(View.VISIBLE);
                }
                else{
                    noDataTxt.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, Object item) {

        // The cast assumes the adapter passes a ReviewsBo as the item.
        ReviewsBo bo = (ReviewsBo) item;
        // A row without an entity id gives a toast and sends no request.
        if(bo.entityId!=null){

            if(Utils.checkNetworkConnection(getActivity().getApplicationContext())){
                ListingMethods.getEntity(getActivity(), bo.entityId);
            }
            else {
                Utils.showNoNetwork(getActivity());
            }
        }
        else {
            Utils.showToast(getActivity(), "No data found.");
        }
    }
}
