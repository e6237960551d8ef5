/*
 * Phone-entry screen for the sign-up and PIN-reset flows. The user picks a dialing code from a
 * country dialog and types a number. On submit or the keyboard Done action, the number is checked
 * in three stages: not empty, the Android phone pattern, then libphonenumber validity for the
 * dialing code's region. Only when all three pass is the phone stored in the activity-scoped
 * SIgnupViewModel and the existence check started. The host activity observes the result of that
 * check. Each failed check puts an inline error on the field at fault.
 */
package com.et.hopzop_android.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Country_bo;
import com.et.hopzop_android.dialog.CountriesDialog;
import com.et.hopzop_android.utils.MyImageUtils;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class SIgnupFragment extends Fragment {
    /**
     * Taken from the activity's scope in onCreate, so it is the same instance SignupNewActivity
     * observes.
     */
    private SIgnupViewModel mViewModel;
    private TextView mobileCCEdit;
    private EditText mobileNoEdit;
    private Button submitBtn;

    public static SIgnupFragment newInstance() {
        return new SIgnupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup, container, false);
        mobileNoEdit = v.findViewById(R.id.mobileNoEdit);
        mobileCCEdit = v.findViewById(R.id.mobileCCEdit);
        submitBtn = v.findViewById(R.id.submit_btn);

        // These defaults match the ViewModel's starting phoneCCode "91" and selContryCode "IN", so
        // submitting without opening the dialog stays consistent.
        mobileCCEdit.setText("91");
        updateFlagMobileCCode("IN");
        mobileNoEdit.requestFocus();

        mobileCCEdit.setOnClickListener((view) -> showCountriesDialog());
        mobileNoEdit.setOnEditorActionListener((v1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                callSubmitBtnclicked();
                return true;
            }
            return false;
        });
        submitBtn.setOnClickListener((view) -> {
            callSubmitBtnclicked();

        });
        return v;
    }

    private void callSubmitBtnclicked() {
        if (validatePhoneNo()) {
            // setPhone must run first, because checkUserExists builds its request from the stored
            // dialing code and number.
            mViewModel.setPhone(mobileCCEdit.getText().toString(), mobileNoEdit.getText().toString());
            mViewModel.checkUserExists(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = ViewModelProviders.of(getActivity()).get(SIgnupViewModel.class);
    }


    private CountriesDialog cDialog;

    void showCountriesDialog() {
        // Stops a second dialog from stacking on top of one that is still showing.
        if (cDialog != null && cDialog.isShowing()) return;
        cDialog = new CountriesDialog(getActivity(), (pos, item) -> {
            Country_bo c = (Country_bo) item;
            // Countries with no dialing code are ignored, and only the first of several codes is
            // used.
            if (c.cPhCode.length > 0) {
                // The ISO country code goes to the ViewModel now, but the dialing code only sits
                // in the text view until submit passes it through setPhone.
                mViewModel.setCountryCode(c.cCode);
                updateFlagMobileCCode(c.cCode);
                mobileCCEdit.setText(c.cPhCode[0]);
                mobileNoEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mobileNoEdit, InputMethodManager.SHOW_FORCED);
            }
        });
        cDialog.show();
    }

    private void updateFlagMobileCCode(String selContryCode) {
        // The flag drawable is looked up by the lower-cased ISO code, so "IN" looks for "in".
        int id = MyImageUtils.getDrawableFromString(getActivity(), selContryCode.toLowerCase());
        mobileCCEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0);
    }


    /**
     * Returns true only if both fields are non-blank and both the pattern check and the
     * libphonenumber check pass. Every failing branch leaves an error on a field.
     */
    boolean validatePhoneNo() {
        String ccode = mobileCCEdit.getText().toString().trim();
        String mno = mobileNoEdit.getText().toString().trim();
        boolean isMobileNoValid = false;
        if (ccode.length() > 0 && mno.length() > 0) {
            if (isValidPhoneNumber(mno)) {
                if (validateUsing_libphonenumber(ccode, mno)) {
                    isMobileNoValid = true;
                }
            } else {
                mobileNoEdit.requestFocus();
                mobileNoEdit.setError("Invalid Mobile Number.");
            }
        } else {
            mobileNoEdit.requestFocus();
            mobileNoEdit.setError("Country Code and Mobile Number is required.");
        }

        return isMobileNoValid;
    }

    private boolean isValidPhoneNumber(CharSequence target) {
        if (!TextUtils.isEmpty(target))
            return Patterns.PHONE.matcher(target).matches();
        else return false;
    }

    private boolean validateUsing_libphonenumber(String countryCode, String phNo) {
        boolean isValid = false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;

        // Maps the numeric dialing code to a region, for example "91" to 91 to "IN".
        // libphonenumber returns its unknown region "ZZ" for codes it doesn't know, and parsing a
        // national number then fails with INVALID_COUNTRY_CODE.
        String isoCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode));
        try {
            phoneNumber = phoneUtil.parse(phNo, isoCode);
        } catch (NumberParseException e) {
            // A bad country code puts the error on the code field. Every other parse error is
            // blamed on the number.
            if (e.getErrorType().equals(NumberParseException.ErrorType.INVALID_COUNTRY_CODE)) {
                mobileCCEdit.requestFocus();
                mobileCCEdit.setError("Invalid country code.");
            } else {
                mobileNoEdit.requestFocus();
                mobileNoEdit.setError("Invalid Mobile Number.");
            }
            return isValid;
        }
        // Parsing alone accepts many malformed numbers. isValidNumber also checks length and
        // prefix against the region's numbering plan.
        isValid = phoneUtil.isValidNumber(phoneNumber);
        if (!isValid) {
            mobileNoEdit.requestFocus();
            mobileNoEdit.setError("Invalid Mobile Number.");
        }
        return isValid;
    }
}
