/*
 * Runs the one-time-code step of sign-up, sharing the activity-scoped SIgnupViewModel with the
 * other sign-up screens. On creation it listens for a locally broadcast code, starts the Play
 * services SMS Retriever and asks the view model to generate a code. Each time the view model
 * reports a generated code, a 60-second countdown appears and keeps resend disabled until it
 * finishes. A code that is typed or received through the broadcast goes through submitBtnClick.
 * That method checks the length and the network, stops the countdown and passes the code to the
 * view model for verification.
 */
package com.et.hopzop_android.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.et.hopzop_android.R;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.OTPEntryEditText;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class VerifyOTPFragment extends Fragment {
    private SIgnupViewModel mViewModel;
    TextView mOtpTxt, mOtpMsgTxt, mTimerTxt, mResendTxt;
    Button mSubmitBtn, mBackBtn;
    OTPEntryEditText entryEditText;
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Puts the "OTP" extra into the entry box. Setting the text fires the TextWatcher added in
     * bindViews, so a six-character code is submitted with no tap.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otp=intent.getStringExtra("OTP");
            entryEditText.setText(otp);
        }
    };
    MySMSBroadcastReceiver smsBroadcastReceiver;

    public static VerifyOTPFragment newInstance() {
        return new VerifyOTPFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the view model to the activity lets this screen read the phone number and
        // results set up by the other fragments of the same activity.
        mViewModel = ViewModelProviders.of(getActivity()).get(SIgnupViewModel.class);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The action is the package name plus ".MYOTP". The receiver is registered here and
        // unregistered in onDestroy, so it stays active when the view is recreated.
        localBroadcastManager.registerReceiver(myBroadcastReceiver, new IntentFilter(getActivity().getPackageName() + ".MYOTP"));
        //--SMS Retrival
        startSMSRetrieveAPI();
        // A code is requested once per fragment creation, not each time the view is rebuilt.
        callGenerateOTP();

    }

    private void startSMSRetrieveAPI() {
        // Asks Play services to watch for an incoming SMS meant for this app. A failure is only
        // logged, and the code can still be typed by hand.
        Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
            }
        });


    }

    private void callGenerateOTP() {
        // Offline, only the no-network notice is shown and no request is made.
        if (Utils.checkNetworkConnection(getActivity().getApplicationContext()))
            mViewModel.generateOTP(getActivity());
        else
            Utils.showNoNetwork(getActivity());
    }

    private void callResendOTP() {
        if (Utils.checkNetworkConnection(getActivity().getApplicationContext()))
            mViewModel.resendOTP(getActivity());
        else
            Utils.showNoNetwork(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_verify_otp, container, false);
        bindViews(view);
        // The countdown runs 60000 ms in 1000 ms ticks. A fresh timer is built with each view, and
        // onDestroyView cancels it.
        countDownTimer = new MyCountDownTimer(60000, 1000);

        mOtpMsgTxt.setText(getString(R.string.otp_msg, mViewModel.getPhoneNoWithCCode()));
        // Bound to the view lifecycle so updates stop when the view is gone. The timer restarts
        // only if the label is not VISIBLE. That is true at first (GONE) and after onFinish
        // (INVISIBLE), so a new generated-code event does not restart a countdown that is already
        // running.
        mViewModel.getOTPGenerated().observe(getViewLifecycleOwner(), isGeneratedOTP -> {
            if (isGeneratedOTP) {
                Utils.showToast(getActivity(), "OTP has been sent.");
                mResendTxt.setEnabled(false);
                if (mTimerTxt.getVisibility() != View.VISIBLE) {
                    mTimerTxt.setVisibility(View.VISIBLE);
                    countDownTimer.start();



                }
            }
        });

        return view;
    }

    private void bindViews(View view) {
        mOtpTxt = view.findViewById(R.id.otp_txt);
        mOtpMsgTxt = view.findViewById(R.id.otp_msg_txt);
        mTimerTxt = view.findViewById(R.id.timer_txt);
        mResendTxt = view.findViewById(R.id.resend_txt);
        mSubmitBtn = view.findViewById(R.id.submit_btn);
        mBackBtn = view.findViewById(R.id.back_btn);
        entryEditText=view.findViewById(R.id.txt_pin_entry);

        //initial values
        mTimerTxt.setVisibility(View.GONE);
        // Starting state: resend is enabled and the timer label is GONE until the first
        // generated-code event.
        mResendTxt.setEnabled(true);

        mBackBtn.setOnClickListener(view1 -> {
            requireActivity().getSupportFragmentManager().popBackStack();
        });
        // Resend starts the countdown at once, without waiting for the view model's result, and
        // leaves the label's visibility unchanged.
        mResendTxt.setOnClickListener(view1 -> {
            callResendOTP();
            countDownTimer.start();
        });
        mSubmitBtn.setOnClickListener(view1 -> {
            submitBtnClick();
        });
        entryEditText.requestFocus();
        entryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // submit automatically once the full 6-digit code is entered
                if(editable.toString().length()==6){
                    // This check counts untrimmed characters. submitBtnClick then checks the
                    // trimmed length and rejects padded input.
                    submitBtnClick();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The timer's callbacks write to this view's widgets, so it is stopped together with the
        // view.
        if (countDownTimer != null)
            countDownTimer.cancel();

    }


    /**
     * An inner class so that ticks can reach the fragment's views and getString.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Shows whole seconds: 42500 ms left gives "42". getString throws if the fragment
                // is detached, which the catch absorbs.
                mTimerTxt.setText(getString(R.string.timer_text, "" + millisUntilFinished / 1000));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // INVISIBLE rather than GONE still lets the observer's visibility check restart the
            // timer on the next generated code.
            mResendTxt.setEnabled(true);
            mTimerTxt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Example: "12345" gets an error and focus, and nothing is sent. "123456" hides the keyboard
     * and, when online, cancels the timer and sends the untrimmed text to verifyOTP.
     */
    void submitBtnClick() {
        try {
            boolean flag = true;
            if (entryEditText.getText().toString().trim().length() < 6) {
                flag = false;

                entryEditText.requestFocus();
                entryEditText.setError("Please enter the Verification Code.");


            } else {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(entryEditText.getWindowToken(), 0);
            }
            if (flag) {
                if (Utils.checkNetworkConnection(getActivity().getApplicationContext())) {
                    // Cancelling does not call onFinish, so resend stays disabled and the label
                    // stays visible while verification runs.
                    countDownTimer.cancel();
                    mViewModel.verifyOTP(getActivity(), entryEditText.getText().toString());
                } else
                    Utils.showNoNetwork(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Matches the registration in onCreate. Any failure during unregistering is only
            // logged.
            localBroadcastManager.unregisterReceiver(myBroadcastReceiver);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
