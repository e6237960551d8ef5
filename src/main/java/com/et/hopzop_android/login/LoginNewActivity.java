/*
 * Runs a login screen with two modes: the new one takes a country calling code, mobile number and
 * 4-digit pin, and the old one takes an email and password. The visible layout follows a LiveData
 * flag in LoginViewModel, set by the two switch links. Both login buttons validate input, hide the
 * keyboard, check the network and call callOAuth. When the view model reports loginCompleted, the
 * activity returns RESULT_OK to a caller that started it for a result, or otherwise opens the
 * dashboard, and then finishes.
 */
package com.et.hopzop_android.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Country_bo;
import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.dialog.CountriesDialog;
import com.et.hopzop_android.dialog.ForgotPwdDialog;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.PhoneNumberUtils;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.PinEntryEditText;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LoginNewActivity extends AppCompatActivity  {

  TextView mobileCCEdit;
  EditText mobileNoEdit;
  PinEntryEditText mPinEntryTxt;
  Button mLoginBtn;
  TextView mForgotPasswordTxt,mNewloginText,mSignupText,mOldloginText;
  LinearLayout mNewlayout,mOldlayout;
  EditText mEmailEditOld,mPswEditOld;
  Button mLoginBtnOld;
  TextView mForgotPasswordTxtOld;

  private CountriesDialog cDialog;
  private Tracker mTracker;
  private LoginViewModel mViewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Exceptions during setup are printed and not rethrown, so the activity keeps running with
    // whatever was set up before the failure.
    try {
      setContentView(R.layout.activity_login_new);
      mViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
      mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();
      // bindViews must run before listenLiveData, because the observers set visibility on the
      // layouts it looks up.
      bindViews();
      listenLiveData();

      // Returning false lets the keyboard still apply its default Done handling after the login
      // attempt starts.
      mPinEntryTxt.setOnEditorActionListener((v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          loginBtnClick();
        }
        return false;
      });

      mPswEditOld.setOnEditorActionListener((v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          oldLoginBtnClick();
        }
        return false;
      });

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Skipped when the tracker is null; a screen view hit is sent on every resume, so each return
    // to this screen is counted again.
    if (mTracker != null) {
      mTracker.setScreenName(getString(R.string.login_screen));
      mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
  }

  private void bindViews() {
    mNewlayout = (LinearLayout)findViewById(R.id.newLayout);

    mobileCCEdit = (TextView) findViewById(R.id.mobileCCEdit);
    mobileNoEdit = (EditText) findViewById(R.id.mobileNoEdit);
    mPinEntryTxt = (PinEntryEditText) findViewById(R.id.pin_entry_txt);
    mLoginBtn = (Button) findViewById(R.id.loginBtn);
    mForgotPasswordTxt = (TextView) findViewById(R.id.forgotPasswordTxt);
    mSignupText = (TextView) findViewById(R.id.signupText);
    mOldloginText = (TextView) findViewById(R.id.oldloginText);

    mNewloginText = (TextView) findViewById(R.id.newloginText);
    mOldlayout = (LinearLayout)findViewById(R.id.oldlayout);

    mEmailEditOld = (EditText)findViewById(R.id.emailEditOld);
    mPswEditOld = (EditText)findViewById(R.id.pswEditOld);
    mLoginBtnOld = (Button) findViewById(R.id.loginBtnOld);
    mForgotPasswordTxtOld = (TextView) findViewById(R.id.forgotPasswordTxtOld);
    // The default code 91 and the IN flag are set together and must stay paired; the countries
    // dialog later replaces both from the same Country_bo.
    mobileCCEdit.setText("91");
    updateFlagMobileCCode("IN");

    mSignupText.setText(Html.fromHtml("Don't have an account ? <font color=#5c587a><b>Signup </b></font>"));
    mOldloginText.setText(Html.fromHtml("Want to use old Login? Click <font color=#5c587a><b>Here </b></font>"));

    mNewloginText.setText(Html.fromHtml("Want to use new Login? Click <font color=#5c587a><b>Here </b></font>"));

    // The links only change the view model flag; the observer in listenLiveData does the actual
    // layout switch, so the mode survives configuration changes along with the view model.
    mOldloginText.setOnClickListener((v) -> {
      mViewModel.setIsInNewLogin(false);
    });

    mNewloginText.setOnClickListener((v) -> {
      mViewModel.setIsInNewLogin(true);
    });

    mSignupText.setOnClickListener((v) -> {
      launchSignUp();
    });
    mForgotPasswordTxt.setOnClickListener((v) -> {
      launchForgotPassword();
    });
    mForgotPasswordTxtOld.setOnClickListener((v) -> {
      launchOldForgotPassword();
    });
    mLoginBtn.setOnClickListener((v) -> {
      loginBtnClick();
    });
    mLoginBtnOld.setOnClickListener((v) -> {
      oldLoginBtnClick();
    });

    mobileCCEdit.setOnClickListener((v) -> {
      showCountriesDialog();
    });

  }

  private void listenLiveData() {

    mViewModel.getIsInNewLogin().observe(this, isInNewLogin -> {

      // Exactly one of the two layouts is visible at a time.
      if (isInNewLogin) {

        mOldlayout.setVisibility(View.GONE);
        mNewlayout.setVisibility(View.VISIBLE);

      } else {

        mNewlayout.setVisibility(View.GONE);
        mOldlayout.setVisibility(View.VISIBLE);

      }

    });
    mViewModel.getLoginCompleted().observe(this, loginCompleted -> {
      if (loginCompleted) {
        // getCallingActivity is non-null only when this activity was started for a result; in that
        // case the caller resumes, and no dashboard is opened.
        if(getCallingActivity()!=null){
          setResult(RESULT_OK);
        }
        else {
          startActivity(new Intent(this, LaunchDashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
         }
        finish();
      }
    });

  }

  public void launchSignUp(){
    // Sign-up and forgot-pin both open SignupNewActivity; only the LAUNCH_FOR_SIGNUP extra, true
    // here and false in launchForgotPassword, tells it which flow to run.
    startActivity(new Intent(this, SignupNewActivity.class).putExtra("LAUNCH_FOR_SIGNUP",true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
  }

  public void launchForgotPassword(){
    startActivity(new Intent(this, SignupNewActivity.class).putExtra("LAUNCH_FOR_SIGNUP",false).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
  }

  public void launchOldForgotPassword(){
    // The email login resets its password through a dialog instead of the pin screen.
    new ForgotPwdDialog(this).show();
  }

  // Logs in with the mobile number and 4 digit pin
  public void loginBtnClick() {
    try {
      if (new PhoneNumberUtils().validatePhoneNo(mobileCCEdit,mobileNoEdit)) {

       // Reached only after validatePhoneNo accepts the code and number; a pin shorter than 4
       // characters after trimming gets an error instead of a request.
       if (mPinEntryTxt.getText().toString().trim().length() < 4) {
          mPinEntryTxt.requestFocus();
          mPinEntryTxt.setError("Please enter the 4 digit pin.");
        } else {

          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(mPinEntryTxt.getWindowToken(), 0);


          if (Utils.checkNetworkConnection(getApplicationContext())) {

            // The code and number are joined with no separator, so 91 and 9876543210 give
            // 919876543210, which is sent along with the pin.
            String mobNo = mobileCCEdit.getText().toString() + mobileNoEdit.getText().toString().trim();
            mViewModel.callOAuth(this, mobNo, mPinEntryTxt.getText().toString().trim());

          } else {
            Utils.showNoNetwork(this);
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // Logs in with email and password
  public void oldLoginBtnClick() {
    try {
      // The email is checked before the password, so only the first problem is flagged; a password
      // of only spaces trims to empty and is rejected.
      if (!Utils.isValidEmail(mEmailEditOld.getText().toString().trim())) {
        mEmailEditOld.requestFocus();
        mEmailEditOld.setError("Please enter the valid email.");
      } else if (mPswEditOld.getText().toString().trim().length() == 0) {
        mPswEditOld.requestFocus();
        mPswEditOld.setError("Please enter the password.");
       } else {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPswEditOld.getWindowToken(), 0);


        if (Utils.checkNetworkConnection(getApplicationContext())) {

          // Uses the same callOAuth as the pin login, with the email in place of the mobile
          // number.
          mViewModel.callOAuth(this,mEmailEditOld.getText().toString().trim(),mPswEditOld.getText().toString().trim());

        } else {
          Utils.showNoNetwork(this);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void updateFlagMobileCCode(String mCountryCode) {

    // The flag drawable is looked up by the lowercased country code, so IN becomes in.
    int drawable = MyImageUtils.getDrawableFromString(this, mCountryCode.toLowerCase());
    mobileCCEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0);
  }

  void showCountriesDialog() {

    // Prevents a second dialog from stacking on one that is already showing.
    if (cDialog != null && cDialog.isShowing()) {
      return;
    }
    cDialog = new CountriesDialog(this, (position, item) -> {
      Country_bo country_bo = (Country_bo) item;
      // A country with no phone codes is ignored; otherwise only the first of its codes is used.
      if (country_bo.cPhCode.length > 0) {

        updateFlagMobileCCode(country_bo.cCode);

        mobileCCEdit.setText(country_bo.cPhCode[0]);
        mobileNoEdit.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard so the number can be typed right after a country is
        // chosen.
        imm.showSoftInput(mobileNoEdit, InputMethodManager.SHOW_FORCED);
      }
    });
    cDialog.show();

  }

  // Hides the keyboard when touching outside the focused text field
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    // Focus is read before the touch is dispatched, so the EditText check applies to the field
    // focused when the touch began, while w below is the focus after dispatch.
    View view = getCurrentFocus();
    boolean ret = false;

    try {
      ret = super.dispatchTouchEvent(ev);
      if (view instanceof EditText) {
        View w = getCurrentFocus();
        int scrcoords[] = new int[2];
        w.getLocationOnScreen(scrcoords);
        // Converts the raw screen point into the focused view's parent coordinates. For a view at
        // screen x 100 with left 20, a touch at raw x 50 gives x = 50 + 20 - 100 = -30, which is
        // left of the view and so counts as outside.
        float x = ev.getRawX() + w.getLeft() - scrcoords[0];
        float y = ev.getRawY() + w.getTop() - scrcoords[1];

        // Only a finger lift outside the field hides the keyboard; touches inside keep it open.
        if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) ) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          if (getWindow().getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
        }
      }
    } catch (Exception ex) {
      // Errors are printed, and the result of the normal dispatch is still returned.
      ex.printStackTrace();
    }
    return ret;

  }
}
