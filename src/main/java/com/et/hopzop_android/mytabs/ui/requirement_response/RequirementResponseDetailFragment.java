/*
 * Shows one requirement with the conversation between the consumer and one replying entity, and
 * lets the user send either a text or one image as a reply. The activity-scoped
 * RequirementResponseViewModel supplies the requirement, the list of replying entities and the
 * selected one. The arrows step through that list, updating the selection and rebinding. Order
 * matters: onCreate gets the view model before bindViews reads it, and bindData creates the chat
 * adapter before listenData observes. Replies go through postRequirement, and its success LiveData
 * resets the composer.
 */
package com.et.hopzop_android.mytabs.ui.requirement_response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.et.hopzop_android.ImageUploadActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.model.SelImageModel;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RequirementResponseDetailFragment extends Fragment {

    RecyclerView recyclerView;
    MyRequirementResponsesChatAdapter responseAdapter;
    TextView requirementValTxt, addressTxt, entityNameTxt;
    /**
     * The image picked for the next reply, or null for a text reply; onActivityResult sets it and
     * a successful post clears it.
     */
    SelImageModel.SelImage selImage;
    ImageView requirementImage, responsePreviewImage, sendView,
            entityImage, requirementImageTwo, attachImage,rightarrow,leftarrow;
    AppCompatEditText responseEdit;
    /**
     * Taken from the view model in bindViews; the arrows and bindData find the selection's index
     * in it.
     */
    ArrayList<RequirementResponse_bo> responseList;

    private RequirementResponseViewModel mViewModel;
    private int img_req_code = 100;
    String entityId;
    View connectButton;
    /**
     * Row count just before the latest list arrives; it decides whether to scroll.
     */
    int lastCount =0;

    /**
     * entityId goes into the arguments bundle, so it survives the fragment being recreated;
     * onCreate reads it back.
     */
    public static RequirementResponseDetailFragment newInstance(String entityId) {
        RequirementResponseDetailFragment
                fragment = new RequirementResponseDetailFragment();
        Bundle args = new Bundle();
        args.putString("entityId", entityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The edit action is shown only if the host's menu defines it.
        MenuItem item = menu.findItem(R.id.action_edit);
        if (item != null) {
            item.setVisible(true);

        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Scoped to the activity, so this fragment shares the requirement and selection with other
        // fragments of that activity.
        mViewModel = ViewModelProviders.of(getActivity()).get(RequirementResponseViewModel.class);
        entityId = getArguments().getString("entityId");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_requirement_response_detail, container, false);
        bindViews(view);
        requirementValTxt.setText(mViewModel.getRequirement().requirementText);
        // Each requirement image is shown only if its name slot exists and is non-empty: the first
        // uses getImageUrl, the second getImageUrl2.
        if (mViewModel.getRequirement().listImagesName != null && mViewModel.getRequirement().listImagesName.length > 0 &&
                mViewModel.getRequirement().listImagesName[0].length() > 0) {
            Picasso.with(requirementImage.getContext()).load(mViewModel.getRequirement().getImageUrl()).placeholder(R.drawable.no_imag_thumb)
                    .into(requirementImage);
            requirementImage.setVisibility(View.VISIBLE);
        } else {
            requirementImage.setVisibility(View.GONE);
        }
        if (mViewModel.getRequirement().listImagesName != null && mViewModel.getRequirement().listImagesName.length > 1 &&
                mViewModel.getRequirement().listImagesName[1].length() > 0) {
            Picasso.with(requirementImageTwo.getContext()).load(mViewModel.getRequirement().getImageUrl2()).placeholder(R.drawable.no_imag_thumb)
                    .into(requirementImageTwo);
            requirementImageTwo.setVisibility(View.VISIBLE);
        } else {
            requirementImageTwo.setVisibility(View.GONE);
        }

        // indexOf finds the selection by equals in the list taken in bindViews; bindData hides
        // this arrow on the last entry, which is what keeps index+1 inside the list.
        rightarrow.setOnClickListener(v->{
            int index = responseList.indexOf(mViewModel.getSelEntityResponse());
            RequirementResponse_bo response_bo = responseList.get(index+1);
            mViewModel.setSelEntityResponse(response_bo);
            mViewModel.setSelEntity(response_bo.entityId);
            bindData();
        });

        // Mirrors the right arrow; bindData hides this one at index 0.
        leftarrow.setOnClickListener(v->{
            int index = responseList.indexOf(mViewModel.getSelEntityResponse());
            if (index < 1) return;
            RequirementResponse_bo response_bo = responseList.get(index -1);
            mViewModel.setSelEntityResponse(response_bo);
            mViewModel.setSelEntity(response_bo.entityId);
            bindData();
        });
        // bindData must run before listenData so responseAdapter exists when the list observer
        // first fires.
        bindData();

            listenData();
        return view;
    }


    /**
     * Refreshes the header for the selected entity and rebuilds the chat list. With three entries,
     * index 0 hides the left arrow, index 2 hides the right and index 1 shows both; a selection
     * missing from the list gives -1 and shows the left arrow.
     */
    private void bindData() {
        RequirementResponse_bo item = mViewModel.getSelEntityResponse();
        int index;
        index = responseList.indexOf(item);
        if (index == 0)
            leftarrow.setVisibility(View.GONE);
        else leftarrow.setVisibility(View.VISIBLE);
        if (index == responseList.size() - 1)
            rightarrow.setVisibility(View.GONE);
        else rightarrow.setVisibility(View.VISIBLE);
        if (item != null) {
            entityNameTxt.setText(item.entityName);
            entityNameTxt.setOnClickListener(view -> {
                ListingMethods.getEntity(getActivity(),item.entityId);
            });
            if (item.address != null) {
                addressTxt.setText(item.address.getAddress());
                addressTxt.setVisibility(View.VISIBLE);
            } else {
                addressTxt.setVisibility(View.GONE);
            }
            if (item.entityBackgroundImageSource != null && item.entityBackgroundImageSource.length() > 0) {
                Picasso.with(getActivity()).load(item.entityBackgroundImageSource).
                        placeholder(R.drawable.no_imag_thumb).into(entityImage);
            } else {
                entityImage.setImageResource(R.drawable.no_imag_thumb);
            }
            if (item.getPhoneNo() != null) {
                connectButton.setVisibility(View.VISIBLE);
                connectButton.setOnClickListener(v -> {
                    if (item.getPhoneNo() != null) {
                        String phone = item.getPhoneNoWithCCode();
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone
                                .startsWith("+") ? phone : "+" + phone))));
                    }
                });
            } else {
                connectButton.setVisibility(View.GONE);
            }
        }
        // A new adapter is made on every call; the observer in listenData reads the
        // responseAdapter field each time, so it always updates the current one.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        responseAdapter = new MyRequirementResponsesChatAdapter(getContext());
        recyclerView.setAdapter(responseAdapter);
        responseAdapter.submitList(mViewModel.getRequirementResponseListData().getValue());
    }

    /**
     * Besides finding views, it fills the header once for the first selection, including the
     * address, and wires the composer.
     */
    private void bindViews(View view) {
        requirementValTxt = (TextView) view.findViewById(R.id.requirement_val_txt);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        requirementImage = (ImageView) view.findViewById(R.id.req_image);
        requirementImageTwo = (ImageView) view.findViewById(R.id.req_image_two);
        rightarrow = (ImageView) view.findViewById(R.id.rightarrow);
         leftarrow = (ImageView) view.findViewById(R.id.leftarrow);
        entityImage = (ImageView) view.findViewById(R.id.entity_image);
        entityNameTxt = (TextView) view.findViewById(R.id.entity_txt);
        addressTxt = (TextView) view.findViewById(R.id.address_txt);
        connectButton = view.findViewById(R.id.connectButton);
        RequirementResponse_bo item = mViewModel.getSelEntityResponse();
        // The list must be read here because the arrow listeners and bindData both index into it.
        responseList = mViewModel.getResponseList();
        int index = 0;
        index = responseList.indexOf(item);
        if (index == 0)
            leftarrow.setVisibility(View.GONE);
        else leftarrow.setVisibility(View.VISIBLE);
        if (index == responseList.size() - 1)
            rightarrow.setVisibility(View.GONE);
        else rightarrow.setVisibility(View.VISIBLE);
        if (item != null) {
            entityNameTxt.setText(item.entityName);
            entityNameTxt.setOnClickListener(v -> {
                ListingMethods.getEntity(getActivity(),item.entityId);
            });
            if (item.address != null) {
                addressTxt.setText(item.address.getAddress());
                addressTxt.setVisibility(View.VISIBLE);
            } else {
                addressTxt.setVisibility(View.GONE);
            }
            if (item.entityBackgroundImageSource != null && item.entityBackgroundImageSource.length() > 0) {
                Picasso.with(getActivity()).load(item.entityBackgroundImageSource).
                        placeholder(R.drawable.no_imag_thumb).into(entityImage);
            } else {
                entityImage.setImageResource(R.drawable.no_imag_thumb);
            }
        }
        responseEdit = (AppCompatEditText) view.findViewById(R.id.response_edit);
        attachImage = (ImageView) view.findViewById(R.id.attachImage);
        sendView = (ImageView) view.findViewById(R.id.sendView);
        responsePreviewImage = (ImageView) view.findViewById(R.id.response_preview_image);
        responseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While text is typed the attach button is hidden, so a reply carries either text
                // or an image; clearing the text brings it back.
                if (s.length() > 0) {
                    attachImage.setVisibility(View.GONE);
                } else {
                    attachImage.setVisibility(View.VISIBLE);
                }

            }
        });

        sendView.setOnClickListener(v -> {
            postResponse();
        });
        attachImage.setOnClickListener(v -> {
            launchImage();
        });
    }


    /**
     * Hides the keyboard, then needs either non-blank text or a picked image file. Text wins, so
     * when both exist only the text is sent. Any exception is printed and the reply is not sent.
     */
    private void postResponse() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(responseEdit.getWindowToken(), 0);
            if (responseEdit.getText().toString().trim().length() > 0 || (selImage != null) && selImage.file != null) {
                if (Utils.checkNetworkConnection(getActivity().getApplicationContext())) {
                    CreatePostResponse_bo response = new CreatePostResponse_bo();
                    if (responseEdit.getText().toString().trim().length() > 0) {
                        // The trim is used only for the emptiness test, so text with outer spaces
                        // is sent with them.
                        response.requirementResponseText = responseEdit.getText().toString();
                    } else {
                        // An image goes out as one base64 string, with its file name at the same
                        // index in the name array.
                        String[] images_name = new String[1];
                        String[] images = new String[1];
                        if (selImage != null && selImage.file != null) {
                            images_name[0] = selImage.file.getName();
                            images[0] = MyImageUtils.getBase64FromFileImage(selImage.file.getAbsolutePath());
                        }
                        response.listImages = images;
                        response.listImagesName = images_name;
                    }
                    // The result comes back through postedRepsonseData, which listenData observes.
                    mViewModel.postRequirement(getActivity(), response);
                } else {
                    Utils.showNoNetwork(getActivity());
                }
            } else {

                Utils.showToast(getActivity(), "Please enter the response.");

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void launchImage() {
        // The current time in milliseconds in the file name gives each pick its own name.
        startActivityForResult(new Intent(getActivity(
        ), ImageUploadActivity.class)
                .putExtra("TYPE", "FULL")
                .putExtra("FILE_NAME", "RESPONSE_IMAGE__" + System.currentTimeMillis() + ".jpg"), img_req_code);
        // Clearing the text makes the reply image-only, and the text watcher then shows the attach
        // button again.
        responseEdit.setText(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The picked image is read from SelImageModel, not from data; a result with only bytes
            // is accepted, but the preview and postResponse use only the file.
            if (SelImageModel.getImage() != null && (SelImageModel.getImage().file != null || SelImageModel.getImage().bytes != null)) {
                selImage = SelImageModel.getImage();
                responsePreviewImage.setVisibility(View.VISIBLE);
                responseEdit.setText(null);
                // INVISIBLE keeps the edit box's space in the layout while the preview is shown.
                responseEdit.setVisibility(View.INVISIBLE);
                Glide.with(getActivity()).load(selImage.file).into(responsePreviewImage);
            }
        }
    }

    private void listenData() {
        // After a successful post, it resets the composer: the image file is deleted, the picked
        // image is dropped and the text box returns.
        mViewModel.postedRepsonseData.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null && aBoolean) {
                Utils.showToast(getActivity(), "Response posted successfully.");
                if (selImage != null && selImage.file != null) {
                    selImage.file.delete();
                }
                selImage = null;
                responseEdit.setText(null);
                responseEdit.setVisibility(View.VISIBLE);
                responsePreviewImage.setVisibility(View.GONE);
            }
        });
        // Each new list replaces the chat rows. It scrolls to the last row only if more than one
        // row was shown before: 3 rows before and 4 after scrolls to index 3, while 0 or 1 rows
        // before does not scroll.
        mViewModel.getRequirementResponseListData().observe(getViewLifecycleOwner(), response_bos -> {
            lastCount = responseAdapter.getItemCount();
            responseAdapter.submitList(response_bos);
            if(lastCount>1) {
                recyclerView.scrollToPosition(responseAdapter.getItemCount() - 1);
            }

        });
    }


}
