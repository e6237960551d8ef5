/*
 * Checks a country calling code and mobile number with libphonenumber, as the sign-up form does,
 * and puts the reason on the field at fault when they are not valid.
 */
package com.et.hopzop_android.utils;

import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberUtils {

    /**
     * Checks in a fixed order: both fields filled, the number's loose format, parsing for the
     * calling code's region, then full validity. It stops at the first failure, focuses the field
     * at fault, puts the message on it and returns false.
     */
    public boolean validatePhoneNo(TextView countryCodeView, EditText numberEdit) {
        String ccode = countryCodeView.getText().toString().trim();
        String mno = numberEdit.getText().toString().trim();
        if (ccode.length() == 0 || mno.length() == 0) {
            numberEdit.requestFocus();
            numberEdit.setError("Country Code and Mobile Number is required.");
            return false;
        }
        // Android's PHONE pattern is only a coarse format check. It rejects text such as letters
        // before libphonenumber is called.
        if (!Patterns.PHONE.matcher(mno).matches()) {
            numberEdit.requestFocus();
            numberEdit.setError("Invalid Mobile Number.");
            return false;
        }
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber;
        try {
            // The calling code is read as an integer. "91" maps to its region, while non-digits
            // throw NumberFormatException. An unknown code gives a region that makes parse fail
            // with INVALID_COUNTRY_CODE unless the number starts with "+".
            String isoCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(ccode));
            phoneNumber = phoneUtil.parse(mno, isoCode);
        } catch (NumberParseException | NumberFormatException e) {
            // A non-numeric code or an unknown country code is blamed on the code field. Other
            // parse errors, such as a number that is too short or too long, are blamed on the
            // number field.
            if (e instanceof NumberFormatException || ((NumberParseException) e).getErrorType()
                    == NumberParseException.ErrorType.INVALID_COUNTRY_CODE) {
                countryCodeView.requestFocus();
                countryCodeView.setError("Invalid country code.");
            } else {
                numberEdit.requestFocus();
                numberEdit.setError("Invalid Mobile Number.");
            }
            return false;
        }
        // A successful parse only means the input looks like a number. isValidNumber also checks
        // its length and prefix against the region's numbering rules.
        if (!phoneUtil.isValidNumber(phoneNumber)) {
            numberEdit.requestFocus();
            numberEdit.setError("Invalid Mobile Number.");
            return false;
        }
        return true;
    }
}
