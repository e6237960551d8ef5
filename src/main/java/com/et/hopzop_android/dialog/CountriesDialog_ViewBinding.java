/*
 * Binds the country dialog's list and search box from its view tree into the dialog's fields, and
 * unbind clears them again. With one argument the search starts at the window's decor view, so the
 * layout must already be set; unbind works only once and throws on a repeated call.
 */
package com.et.hopzop_android.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class CountriesDialog_ViewBinding implements Unbinder {
    private CountriesDialog target;

    public CountriesDialog_ViewBinding(CountriesDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public CountriesDialog_ViewBinding(CountriesDialog target, View source) {
        this.target = target;

        target.countryList = Utils.findRequiredViewAsType(source, R.id.countryList, "field 'countryList'", RecyclerView.class);
        target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    }

    @Override
    public void unbind() {
        CountriesDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countryList = null;
        target.search_edit = null;
    }
}
