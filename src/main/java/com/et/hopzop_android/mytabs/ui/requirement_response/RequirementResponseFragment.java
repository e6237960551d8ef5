/*
 * Lists the responses to one posted requirement, one row per responding entity, and lets the user
 * change the search radius with a slider. The view model comes from the activity, so the
 * requirement must already be set on it, and the same instance is shared with the detail screen
 * opened on a row click. A fetch starts in onCreate and again on every slider change. Results
 * arrive through the map LiveData observed in onActivityCreated, which flattens it into the
 * adapter list and shows or hides the empty-state text.
 */
package com.et.hopzop_android.mytabs.ui.requirement_response;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.view.TextThumbSeekBar;

import java.util.ArrayList;
import java.util.Objects;

public class RequirementResponseFragment extends Fragment {

    RecyclerView recyclerView;
    TextView requirementValTxt, nodataTxt;
    private RequirementResponseViewModel mViewModel;
    TextThumbSeekBar distanceBar;
    /**
     * Replaced by a new list on every map update, and handed to the view model on a row click so
     * it holds the rows as currently shown.
     */
    ArrayList<RequirementResponse_bo> list = new ArrayList<>();
    RequirementResponseAdapter mAdapter;

    public static RequirementResponseFragment newInstance() {
        return new RequirementResponseFragment();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.action_edit);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Scoped to the activity rather than this fragment, so the selection and fetched data
        // outlive the switch to the detail fragment and back.
        mViewModel = ViewModelProviders.of(getActivity()).get(RequirementResponseViewModel.class);
        // Returns without fetching when there is no network or no requirement has been set;
        // needRefresh is false because no entity is selected yet.
        mViewModel.getRequirementResponseById(getActivity(), false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.requirement_response_fragment, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        requirementValTxt = view.findViewById(R.id.requirement_val_txt);
        distanceBar = view.findViewById(R.id.distanceBar);
        nodataTxt = view.findViewById(R.id.nodata_txt);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RequirementResponseAdapter(diffUtil, onClickListener);
        recyclerView.setAdapter(mAdapter);
        distanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every step of the bar, including changes not made by the user, and each
                // step starts a new request. Progress is in kilometres and the view model sends it
                // in metres, e.g. 10 becomes searchRadius=10000.
                mViewModel.setSearchRadius(progress);    //Radius in KMs
                mViewModel.getRequirementResponseById(getActivity(), false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Items count as the same only when both id and dateModified match, while contents compare the
     * id alone, so an edited response with a new dateModified is removed and inserted again rather
     * than rebound in place.
     */
    DiffUtil.ItemCallback diffUtil = new DiffUtil.ItemCallback<RequirementResponse_bo>() {
        @Override
        public boolean areItemsTheSame(@NonNull RequirementResponse_bo oldItem, @NonNull RequirementResponse_bo newItem) {
            return (oldItem.requirementResponseId.equals(newItem.requirementResponseId) && Objects.equals(oldItem.dateModified, newItem.dateModified));
        }

        @Override
        public boolean areContentsTheSame(@NonNull RequirementResponse_bo oldItem, @NonNull RequirementResponse_bo newItem) {
            return oldItem.requirementResponseId.equals(newItem.requirementResponseId);
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the requirement to be set on the shared view model before this fragment's
        // activity is created; a null requirement fails here.
        requirementValTxt.setText(mViewModel.getRequirement().requirementText);
        mViewModel.getMapRequirementResponseListData().observe(getViewLifecycleOwner(), dataList -> {
            list = new ArrayList<>();
            if (dataList != null && dataList.size() > 0) {
                // Only the first response of each entity becomes a row, which is also the one
                // whose distance the view model computed; row order follows the HashMap's key
                // order, not distance or date.
                for (String key : dataList.keySet()) {
                    list.add(dataList.get(key).get(0));
                }
            }
            // A null map, published when the server answers with a message, gives an empty list,
            // so the no-data text is shown.
            mAdapter.submitList(list);
            if (list != null && (list.size() == 0)) {
                nodataTxt.setVisibility(View.VISIBLE);
            } else {
                nodataTxt.setVisibility(View.GONE);
            }
        });
    }

    MyItemOnClickListener onClickListener = (pos, item) -> {
        if (item != null && item instanceof RequirementResponse_bo) {
            RequirementResponse_bo rback = (RequirementResponse_bo) item;
            // The selected response and the shown list are stored first, then setSelEntity
            // publishes that entity's full response list, all before the transaction replaces this
            // screen.
            mViewModel.setSelEntityResponse(rback);
            mViewModel.setResponseList(list);
            mViewModel.setSelEntity(rback.entityId);
            // Added to the back stack so Back returns to this list.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, RequirementResponseDetailFragment.newInstance(rback.entityId)).addToBackStack("RequirementResponseDetailFragment").commit();
        }
    };
}
