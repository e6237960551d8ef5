/*
 * Binds CategoryListActivity's three views and wires two callbacks. A text watcher on the category
 * search box calls onCategorySearchTextChange, and a click listener on the location field calls
 * launchSearchLocationScreen. The views that carry listeners are kept in fields, so unbind can
 * detach the listeners as well as null the activity's fields.
 */
package com.et.hopzop_android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CategoryListActivity_ViewBinding implements Unbinder {
    private CategoryListActivity target;

    /**
     * Kept only so that unbind can remove the listeners attached to these views.
     */
    private View catSearchView, searchEditView;
    private TextWatcher catSearchTextWatcher;

    public CategoryListActivity_ViewBinding(CategoryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CategoryListActivity_ViewBinding(final CategoryListActivity target, View source) {
        this.target = target;

        target.categoryView = Utils.findRequiredViewAsType(source, R.id.catListView, "field 'categoryView'", RecyclerView.class);
        // Looked up once as a View, so the same object can be cast for the field and also given
        // the watcher.
        View view = Utils.findRequiredView(source, R.id.category_srch,
                "field 'catSearchEdit' and method 'onCategorySearchTextChange'");
        target.catSearchEdit = Utils.castView(view, R.id.category_srch, "field 'catSearchEdit'", EditText.class);
        catSearchView = view;
        catSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.onCategorySearchTextChange();
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {
            }
        };
        ((TextView) view).addTextChangedListener(catSearchTextWatcher);

        view = Utils.findRequiredView(source, R.id.search_edit,
                "field 'searchView' and method 'launchSearchLocationScreen'");
        target.searchView = Utils.castView(view, R.id.search_edit, "field 'searchView'", TextView.class);
        searchEditView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double
        // tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.launchSearchLocationScreen();
            }
        });
    }

    @Override
    public void unbind() {
        CategoryListActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryView = null;
        target.catSearchEdit = null;
        target.searchView = null;

        ((TextView) catSearchView).removeTextChangedListener(catSearchTextWatcher);
        catSearchTextWatcher = null;
        catSearchView = null;

        // With the watcher removed above and the click listener cleared here, the views no longer
        // call back into the activity after unbinding.
        searchEditView.setOnClickListener(null);
        searchEditView = null;
    }
}
