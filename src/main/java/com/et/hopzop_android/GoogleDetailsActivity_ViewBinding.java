/*
 * Connects GoogleDetailsActivity's views and click handlers to a view tree, and disconnects them
 * again through ButterKnife's Unbinder. The constructor looks up each view by id and writes it
 * into the activity's field. For five views it also keeps the view here and sets a debouncing
 * listener that calls one activity method. unbind clears those fields and listeners and works once
 * per binding; a second call throws.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The target activity must expose, with at least package access, every field assigned here. The
 * handler methods must be callable with no arguments.
 */
public class GoogleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GoogleDetailsActivity target;

  /**
   * The five click views are kept so unbind can remove their listeners. Two of them, openHoursTxt
   * and diretionLay, have no field in the activity to reach them by.
   */
  private View phoneTxtClickView;

  private View webTxtClickView;

  private View openHoursTxtClickView;

  private View viewOnMapTxtClickView;

  private View diretionLayClickView;

  public GoogleDetailsActivity_ViewBinding(GoogleDetailsActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GoogleDetailsActivity_ViewBinding(final GoogleDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id and casts the view to the given class. The quoted text
    // names the field in ButterKnife's error when the view is absent or of another type.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.descTxt = Utils.findRequiredViewAsType(source, R.id.descTxt, "field 'descTxt'", TextView.class);
    target.addrTxt = Utils.findRequiredViewAsType(source, R.id.addrTxt, "field 'addrTxt'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.ratingTxt = Utils.findRequiredViewAsType(source, R.id.ratingTxt, "field 'ratingTxt'", TextView.class);
    target.open_close_btn = Utils.findRequiredViewAsType(source, R.id.open_close_btn, "field 'open_close_btn'", TextView.class);
    target.pagesTxt = Utils.findRequiredViewAsType(source, R.id.pagesTxt, "field 'pagesTxt'", TextView.class);
    target.imagesTxt = Utils.findRequiredViewAsType(source, R.id.imagesTxt, "field 'imagesTxt'", TextView.class);
    target.videosTxt = Utils.findRequiredViewAsType(source, R.id.videosTxt, "field 'videosTxt'", TextView.class);
    target.docsTxt = Utils.findRequiredViewAsType(source, R.id.docsTxt, "field 'docsTxt'", TextView.class);
    target.dividerTxt = Utils.findRequiredViewAsType(source, R.id.dividerTxt, "field 'dividerTxt'", TextView.class);
    // The field name and the layout id differ here: docDivider comes from doc_dividerTxt.
    target.docDivider = Utils.findRequiredViewAsType(source, R.id.doc_dividerTxt, "field 'docDivider'", TextView.class);
    target.recentReviewTxt = Utils.findRequiredViewAsType(source, R.id.recentReviewTxt, "field 'recentReviewTxt'", TextView.class);
    // loadMoreTxt and the layout fields below are bound as plain View, so the activity can only
    // use View methods on them without a cast.
    target.loadMoreTxt = Utils.findRequiredView(source, R.id.loadMoreTxt, "field 'loadMoreTxt'");
    view = Utils.findRequiredView(source, R.id.phoneTxt, "field 'phoneTxt' and method 'onCallUSClick'");
    target.phoneTxt = view;
    phoneTxtClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled, so a quick double tap calls onCallUSClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallUSClick();
      }
    });
    target.phoneTxtVal = Utils.findRequiredViewAsType(source, R.id.phoneTxtVal, "field 'phoneTxtVal'", TextView.class);
    target.phoneTxtLay = Utils.findRequiredView(source, R.id.phoneTxtLay, "field 'phoneTxtLay'");
    target.webTxtLay = Utils.findRequiredView(source, R.id.webTxtLay, "field 'webTxtLay'");
    view = Utils.findRequiredView(source, R.id.webTxt, "field 'webTxt' and method 'onWebSitClick'");
    target.webTxt = view;
    webTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebSitClick();
      }
    });
    target.webTxtVal = Utils.findRequiredViewAsType(source, R.id.webTxtVal, "field 'webTxtVal'", TextView.class);
    target.sociaLay = Utils.findRequiredView(source, R.id.sociaLay, "field 'sociaLay'");
    target.dealImageView = Utils.findRequiredViewAsType(source, R.id.dealImageView, "field 'dealImageView'", ImageView.class);
    // The reviews list is the layout's recyclerView id, not an id of its own name.
    target.myReviewsList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'myReviewsList'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // openHoursTxt holds the view with id ophrsValueTxt. The view whose id is openHoursTxt gets
    // only the click handler below and is not stored in the activity.
    target.openHoursTxt = Utils.findRequiredViewAsType(source, R.id.ophrsValueTxt, "field 'openHoursTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.openHoursTxt, "method 'onNormalHrsClick'");
    openHoursTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalHrsClick();
      }
    });
    target.bookmarkImg = Utils.findRequiredViewAsType(source, R.id.bookmarkImg, "field 'bookmarkImg'", ImageView.class);
    target.favImg = Utils.findRequiredViewAsType(source, R.id.favImg, "field 'favImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewOnMapTxt, "field 'viewOnMapTxt' and method 'viewOnMapClick'");
    // The view is found once and then cast. One lookup serves both the TextView field and the
    // click listener.
    target.viewOnMapTxt = Utils.castView(view, R.id.viewOnMapTxt, "field 'viewOnMapTxt'", TextView.class);
    viewOnMapTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnMapClick();
      }
    });
    target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.dots_layout, "field 'dotsLayout'", LinearLayout.class);
    // diretionLay only carries the onDirectionClick handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.diretionLay, "method 'onDirectionClick'");
    diretionLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local, checks it and clears this.target before clearing fields.
    // Calling unbind twice therefore throws instead of clearing twice.
    GoogleDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.descTxt = null;
    target.addrTxt = null;
    target.ratingBar = null;
    target.ratingTxt = null;
    target.open_close_btn = null;
    target.pagesTxt = null;
    target.imagesTxt = null;
    target.videosTxt = null;
    target.docsTxt = null;
    target.dividerTxt = null;
    target.docDivider = null;
    target.recentReviewTxt = null;
    target.loadMoreTxt = null;
    target.phoneTxt = null;
    target.phoneTxtVal = null;
    target.phoneTxtLay = null;
    target.webTxtLay = null;
    target.webTxt = null;
    target.webTxtVal = null;
    target.sociaLay = null;
    target.dealImageView = null;
    target.myReviewsList = null;
    target.viewPager = null;
    target.openHoursTxt = null;
    target.bookmarkImg = null;
    target.favImg = null;
    target.viewOnMapTxt = null;
    target.dotsLayout = null;

    // Listeners are removed through the views kept here, so the views stop holding the handlers
    // that refer to the activity.
    phoneTxtClickView.setOnClickListener(null);
    phoneTxtClickView = null;
    webTxtClickView.setOnClickListener(null);
    webTxtClickView = null;
    openHoursTxtClickView.setOnClickListener(null);
    openHoursTxtClickView = null;
    viewOnMapTxtClickView.setOnClickListener(null);
    viewOnMapTxtClickView = null;
    diretionLayClickView.setOnClickListener(null);
    diretionLayClickView = null;
  }
}
