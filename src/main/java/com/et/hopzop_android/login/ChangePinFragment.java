/*
 * Collects a 4-digit pin twice and, when both entries match, either creates the user or updates
 * the password through a view model shared with the host activity. Two text watchers trigger the
 * check. Typing the fourth digit in the first box moves focus to the confirm box, and whichever
 * box completes the pair calls updatePin. updatePin checks the network and picks createUSer or
 * updatePwd from isLaunchForSignup.
 */
package com.et.hopzop_android.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.et.hopzop_android.R;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.PinEntryEditText;

public class ChangePinFragment extends Fragment {

    public static ChangePinFragment newInstance() {
        return new ChangePinFragment();
    }

    PinEntryEditText mPinEntryTxt, mConfPinEntryTxt;
    Button mSubmitBtn;

    SIgnupViewModel mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, not the fragment, so the instance and its isLaunchForSignup flag
        // are shared with anything else that asks the activity for SIgnupViewModel.
        mViewModel = ViewModelProviders.of(getActivity()).get(SIgnupViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_pin, container, false);


        bindViews(view);

        return view;
    }

    private void bindViews(View view) {

        mPinEntryTxt = view.findViewById(R.id.pin_entry_txt);
        mConfPinEntryTxt = view.findViewById(R.id.conf_pin_entry_txt);
        mSubmitBtn = view.findViewById(R.id.submit_btn);

        mPinEntryTxt.requestFocus();

        mPinEntryTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Fires on every edit that leaves both boxes at 4 characters, so changing a digit
                // after both are full submits again; otherwise, completing this box only moves
                // focus to the confirm box.
                if (s.toString().length() == 4 && mConfPinEntryTxt.getText().toString().length() == 4) {
                    updatePin();

                } else if (s.toString().length() == 4) {

                    mConfPinEntryTxt.requestFocus();
                }
            }
        });

        mConfPinEntryTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing in the confirm box never moves focus; it only submits once the first box
                // also holds 4 characters.
                if (s.toString().length() == 4 && mPinEntryTxt.getText().toString().length() == 4) {
                    updatePin();

                }

            }
        });


    }

    private void updatePin() {

        // equalsIgnoreCase only matters for letters; with digits it is a plain comparison. For
        // example, 1234 and 1234 proceed, while 1234 and 1243 put an error on the confirm box.
        if (mPinEntryTxt.getText().toString().equalsIgnoreCase(mConfPinEntryTxt.getText().toString())) {

            if (Utils.checkNetworkConnection(getActivity().getApplicationContext())) {

                // The same trimmed pin is sent whether creating an account or resetting a
                // password; nothing is sent while offline.
                if (mViewModel.isLaunchForSignup()) {

                    mViewModel.createUSer(getActivity(), mPinEntryTxt.getText().toString().trim());

                } else {

                    mViewModel.updatePwd(getActivity(), mPinEntryTxt.getText().toString().trim());

                }

            } else {

                Utils.showNoNetwork(getActivity());
            }

        } else {

            mConfPinEntryTxt.setError("Pins should be same.");
        }
    }


}
