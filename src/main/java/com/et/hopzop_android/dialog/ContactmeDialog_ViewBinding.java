/*
 * Wires a ContactmeDialog to its layout. The constructor looks up each required view by id, stores
 * it into the dialog's fields, and attaches debouncing click listeners that forward taps on the
 * close and submit views to the dialog's handler methods. The two views carrying listeners are
 * also kept here so that unbind can detach them. unbind clears the dialog's fields and listeners
 * and works only once; a second call throws.
 */
package com.et.hopzop_android.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class ContactmeDialog_ViewBinding implements Unbinder {
    private ContactmeDialog target;
    private View closeView;
    private View submitBtn;

    public ContactmeDialog_ViewBinding(ContactmeDialog target) {
        // Convenience form that searches the dialog window's decor view, so the dialog's content
        // must already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ContactmeDialog_ViewBinding(final ContactmeDialog target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted member if the id is absent from source
        // or the view has another type; the quoted text is used only in that message.
        target.dialog_title_view = Utils.findRequiredViewAsType(source, R.id.dialog_title_view, "field 'dialog_title_view'", TextView.class);
        target.prefTxt = Utils.findRequiredViewAsType(source, R.id.prefTxt, "field 'prefTxt'", TextView.class);
        target.queryEdit = Utils.findRequiredViewAsType(source, R.id.queryEdit, "field 'queryEdit'", EditText.class);
        target.pref_mode_radioGrp = Utils.findRequiredViewAsType(source, R.id.pref_mode_radioGrp, "field 'pref_mode_radioGrp'", RadioGroup.class);
        target.mobile_radio = Utils.findRequiredViewAsType(source, R.id.mobile_radio, "field 'mobile_radio'", RadioButton.class);
        target.email_radio = Utils.findRequiredViewAsType(source, R.id.email_radio, "field 'email_radio'", RadioButton.class);
        target.both_radio = Utils.findRequiredViewAsType(source, R.id.both_radio, "field 'both_radio'", RadioButton.class);
        target.dialogLLay = Utils.findRequiredView(source, R.id.dialogLLay, "field 'dialogLLay'");
        View view;
        // The click views are kept in fields so unbind can remove their listeners;
        // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap calls the
        // handler once.
        view = Utils.findRequiredView(source, R.id.closeView, "method 'closeBtnClcick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeBtnClcick();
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
        ContactmeDialog target = this.target;
        // Nulling target first makes unbind single-use: a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialog_title_view = null;
        target.prefTxt = null;
        target.queryEdit = null;
        target.pref_mode_radioGrp = null;
        target.mobile_radio = null;
        target.email_radio = null;
        target.both_radio = null;
        target.dialogLLay = null;

        // Removing the listeners drops the anonymous classes, which hold the final target captured
        // in the constructor.
        closeView.setOnClickListener(null);
        closeView = null;
        submitBtn.setOnClickListener(null);
        submitBtn = null;
    }
}
