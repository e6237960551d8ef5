/*
 * Binds the views of one review row to the fields of a ReviewsAdapter.ResultsHolder, and later
 * clears them. The constructor looks up each id inside the row's source view and stores the result
 * in the matching holder field. unbind then sets every one of those fields back to null. The
 * binding can be cleared once only; a second unbind call throws.
 */
package com.et.hopzop_android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

/**
 * Butter knife view binding class for recycler view.
 */
public class ReviewsAdapter$ResultsHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null by unbind, and that null marks the bindings as
   * already cleared.
   */
  private ReviewsAdapter.ResultsHolder target;

  public ReviewsAdapter$ResultsHolder_ViewBinding(ReviewsAdapter.ResultsHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.phnoTxt = Utils.findRequiredViewAsType(source, R.id.phnoTxt, "field 'phnoTxt'", TextView.class);
    target.addrTxt = Utils.findRequiredViewAsType(source, R.id.addrTxt, "field 'addrTxt'", TextView.class);
    target.descTxt = Utils.findRequiredViewAsType(source, R.id.descTxt, "field 'descTxt'", TextView.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.dateTxt, "field 'dateTxt'", TextView.class);
    target.rowLay = Utils.findRequiredView(source, R.id.rowLay, "field 'rowLay'");
    // The holder field is named ratingBar, but the view it binds has the id ratingBar3 in the row
    // layout.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar3, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    ReviewsAdapter.ResultsHolder target = this.target;
    // Reading the target into a local first lets this check catch a repeated unbind before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields means any later call to unbind fails at the
    // check above.
    this.target = null;

    target.imageView = null;
    target.titleTxt = null;
    target.phnoTxt = null;
    target.addrTxt = null;
    target.descTxt = null;
    target.dateTxt = null;
    target.rowLay = null;
    target.ratingBar = null;
  }
}
