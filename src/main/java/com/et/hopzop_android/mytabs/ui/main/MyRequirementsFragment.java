/*
 * Lists the requirements the user has posted and lets them filter by search text, post a new one,
 * open one or delete one. Data flows through the activity-scoped PageViewModel. onCreateView
 * starts the fetch and onActivityCreated subscribes to getResults. Deletions and a successful post
 * trigger view model calls, and their results come back through that same LiveData to refresh the
 * adapter. The adapter reports row and delete taps through myRequirementsListener.
 */
package com.et.hopzop_android.mytabs.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.mypostedrequirements.MyPostedRequirementsAdapter;
import com.et.hopzop_android.mypostedrequirements.MyPostedRequirements_bo;
import com.et.hopzop_android.mytabs.RequirementResponseActivity;
import com.et.hopzop_android.requirements.PostRequirements;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;

import java.util.ArrayList;

public class MyRequirementsFragment extends Fragment {

    private static final String TAG = "MyRequirementsFragment";
    private PageViewModel pageViewModel;
    private RecyclerView recyclerView;
    /**
     * Request code that ties the post screen's result back to onActivityResult.
     */
    private final int REQ_CODE_POST_REQUIREMENT = 11;
    private TextView noDataTxt;
    MyPostedRequirementsAdapter listAdapter;

    private EditText searchEdit;

    /**
     * Handed to the adapter in onCreateView; it receives the tapped item itself rather than a
     * position.
     */
    MyPostedRequirementsAdapter.MyRequirementsListener myRequirementsListener = new MyPostedRequirementsAdapter.MyRequirementsListener() {
        @Override
        public void onRowClicked(MyPostedRequirements_bo bo) {

            // Only rows with at least two coordinate values open the response screen. A null item,
            // a missing location or a one-element array shows a toast instead.
            if(bo!=null && bo.location!=null && bo.location.coordinates!=null && bo.location.coordinates.length>1) {

                // The whole item goes in as an extra, so MyPostedRequirements_bo must be
                // Serializable or Parcelable for this putExtra call to compile.
                getActivity().startActivity(new Intent(getActivity(), RequirementResponseActivity.class)
                        .putExtra("REQUIREMENT_BO", bo));
            }
            else{
                Utils.showToast(getActivity(), "Location coordinates are not available.");
            }
        }

        @Override
        public void onDeleteClicked(MyPostedRequirements_bo bo) {

            // Asks for confirmation first, so a single tap on delete never removes a requirement.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Are you sure, you want to delete the requirement?");

            builder.setPositiveButton("Delete", (dialog, which) -> {
                dialog.dismiss();
                // On success the view model removes the item from its LiveData list, and the
                // observer below then pushes the shorter list to the adapter.
                pageViewModel.callDeleteRequirement(getActivity(), bo);
            });

            // A null listener makes Close simply dismiss the dialog.
            builder.setNegativeButton("Close", null);

            builder.show();

        }
    };

    public static MyRequirementsFragment newInstance() {
        return new MyRequirementsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageViewModel = ViewModelProviders.of(getActivity()).get(PageViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_my_requirements, container, false);

        recyclerView = root.findViewById(R.id.recyclerView);

        noDataTxt    = root.findViewById(R.id.nodataTxt);
        // Visibility is left to the observer, which sets it once data arrives.
        noDataTxt.setText(getText(R.string.no_requirements_found));

        listAdapter = new MyPostedRequirementsAdapter(myRequirementsListener);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        recyclerView.setAdapter(listAdapter);

        // The response can only reach the UI after listenData subscribes in onActivityCreated.
        // LiveData hands its latest value to a new observer, so a result stored earlier is not
        // lost.
        pageViewModel.callMyPostedRequirements(getActivity());

        View postReq = root.findViewById(R.id.add_req_btn);
        // Unlike the favourites tab, which hides it, this tab shows the add button.
        postReq.setVisibility(View.VISIBLE);
        postReq.setOnClickListener((v)-> {

            // Started from the fragment rather than the activity, so the result is routed to this
            // fragment's onActivityResult with the code above.
            startActivityForResult(new Intent(getContext(), PostRequirements.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), REQ_CODE_POST_REQUIREMENT);
        });

        searchEdit = root.findViewById(R.id.search_edit);
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the adapter's list on every text change. The empty-state text follows
                // only the LiveData list, not the filtered result.
                listAdapter.getFilter().filter(s);
            }
        });

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Subscribing here, after onCreateView has run, means getViewLifecycleOwner already has a
        // view to return.
        listenData();
    }

    private void listenData() {

        pageViewModel.getResults().observe(getViewLifecycleOwner(), new Observer<ArrayList<MyPostedRequirements_bo>>() {
            @Override
            public void onChanged(ArrayList<MyPostedRequirements_bo> myPostedRequirements_bos) {
                listAdapter.updateList(myPostedRequirements_bos);

                if(myPostedRequirements_bos==null || myPostedRequirements_bos.size()==0){
                    noDataTxt.setVisibility(View.VISIBLE);
                }
                else{
                    noDataTxt.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful post triggers a refetch; a cancelled or unrelated result is ignored.
        if(requestCode==REQ_CODE_POST_REQUIREMENT && resultCode== Activity.RESULT_OK){

            // Reloads the whole list instead of inserting the new item locally.
            pageViewModel.callMyPostedRequirements(getActivity());
        }

    }

}
