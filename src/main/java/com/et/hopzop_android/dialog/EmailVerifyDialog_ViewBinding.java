/*
 * Connects an EmailVerifyDialog to its layout: three required fields are looked up by id and
 * assigned, and the close, resend and submit views get debouncing listeners that call the dialog's
 * matching handlers. Those three views are remembered so unbind can remove the listeners and drop
 * the dialog's field references; unbind is single-use and throws if called twice.
 */
package com.et.hopzop_android.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class EmailVerifyDialog_ViewBinding implements Unbinder {
    private EmailVerifyDialog target;
    private View closeView;
    private View resendBtn;
    private View submitBtn;

    public EmailVerifyDialog_ViewBinding(EmailVerifyDialog target) {
        // The single-argument form binds against the window's decor view, so the content view must
        // be set first, as the dialog's onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public EmailVerifyDialog_ViewBinding(final EmailVerifyDialog target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail with an error naming the
        // quoted member.
        target.otpEdit = Utils.findRequiredViewAsType(source, R.id.otpEdit, "field 'otpEdit'", EditText.class);
        target.dialogLLay = Utils.findRequiredView(source, R.id.dialogLLay, "field 'dialogLLay'");
        target.dialog_title_view = Utils.findRequiredViewAsType(source, R.id.dialog_title_view, "field 'dialog_title_view'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.closeView, "method 'closeBtnClcick'");
        closeView = view;
        // The listener captures the final target parameter, so it keeps calling the dialog until
        // unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeBtnClcick();
            }
        });
        view = Utils.findRequiredView(source, R.id.resendBtn, "method 'resendBtnClcick'");
        resendBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendBtnClcick();
            }
        });
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'submitBtnClcick'");
        submitBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitBtnClcick();
            }
        });
    }

    @Override
    public void unbind() {
        EmailVerifyDialog target = this.target;
        // Clearing target before anything else makes a repeat call throw instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otpEdit = null;
        target.dialogLLay = null;
        target.dialog_title_view = null;

        closeView.setOnClickListener(null);
        closeView = null;
        resendBtn.setOnClickListener(null);
        resendBtn = null;
        submitBtn.setOnClickListener(null);
        submitBtn = null;
    }
}
