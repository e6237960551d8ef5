/*
 * Binds the views of the details screen to fields of a DetailsActivity and routes taps on them to
 * that activity's handler methods. The constructor finds each view by resource id under a root
 * view. It stores most of them on the activity, casting where the field needs a typed widget. For
 * every clickable view it sets a listener and keeps the view in a private field of this binding.
 * unbind undoes all of that once: it nulls the activity's fields, detaches each listener and drops
 * the kept views. A second call to unbind throws.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so whoever builds the binding can release the views and
 * listeners through this object.
 */
public class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind uses null
   * here as its "already cleared" signal.
   */
  private DetailsActivity target;

  /**
   * Each ...ClickView field holds the exact view that got a click listener, so unbind can remove
   * that listener later.
   */
  private View ratingTxtClickView;

  private View phoneTxtLayClickView;

  private View webTxtLayClickView;

  private View favImgClickView;

  private View bookmarkImgClickView;

  private View loadMoreTxtClickView;

  private View fbIconClickView;

  private View twitterIconClickView;

  private View gplusIconClickView;

  private View instagramIconClickView;

  private View linkedinIconClickView;

  private View youtubeIconClickView;

  private View imagesTxtClickView;

  private View videosTxtClickView;

  private View docsTxtClickView;

  private View call_book_btnClickView;

  private View book_online_btnClickView;

  private View claimMyBusinessBtnClickView;

  private View dealImageViewClickView;

  private View viewOnMapTxtClickView;

  private View offersTxtClickView;

  /**
   * The views from here to checkInTxtClickView only get a click handler and are never stored on
   * the activity, so these fields are the binding's only reference to them.
   */
  private View openHoursTxtClickView;

  private View driveTxtClickView;

  private View shareTxtClickView;

  private View rateusTxtClickView;

  private View contactme_btnClickView;

  private View query_btnClickView;

  private View checkInTxtClickView;

  /**
   * Uses the window's decor view as the lookup root. Every lookup in the main constructor is
   * required, so the activity's content layout must already be set, or the first lookup throws.
   */
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in a fixed order. The first id that cannot be found, or a view of the wrong
   * class, stops the constructor with an IllegalStateException whose message uses the quoted
   * description. Views bound before that point stay assigned on the target.
   */
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call. If the layout's view is not
    // a TextView, it fails with the description in the message instead of a bare
    // ClassCastException.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    // One local is reused for every clickable view, and each block below copies it into its own
    // ...ClickView field before moving on.
    View view;
    // The description names both the field and the handler method, so an error from a missing
    // ratingTxt points at both bindings.
    view = Utils.findRequiredView(source, R.id.ratingTxt, "field 'ratingTxt' and method 'noOfReviewsClicked'");
    // castView reuses the view already found instead of searching the hierarchy a second time. It
    // only checks the type for the field assignment.
    target.ratingTxt = Utils.castView(view, R.id.ratingTxt, "field 'ratingTxt'", TextView.class);
    // Kept for unbind. The activity's own field is cleared first there, so it cannot serve for
    // detaching the listener.
    ratingTxtClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled and re-enabled on the main thread. Its flag is shared across all such
    // listeners, so a rapid tap on a second view right after this one is also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on. Every handler in this binding takes no arguments
        // and works only from the activity's own state.
        target.noOfReviewsClicked();
      }
    });
    target.addrTxt = Utils.findRequiredViewAsType(source, R.id.addrTxt, "field 'addrTxt'", TextView.class);
    // Stored without a cast, so the activity's phoneTxt field accepts a plain View. webTxt on the
    // next line works the same way.
    target.phoneTxt = Utils.findRequiredView(source, R.id.phoneTxt, "field 'phoneTxt'");
    target.webTxt = Utils.findRequiredView(source, R.id.webTxt, "field 'webTxt'");
    // The field openHoursTxt is bound to id ophrsValueTxt. Id openHoursTxt is a different view,
    // bound further down only for onNormalHrsClick.
    target.openHoursTxt = Utils.findRequiredViewAsType(source, R.id.ophrsValueTxt, "field 'openHoursTxt'", TextView.class);
    target.descTxt = Utils.findRequiredViewAsType(source, R.id.descTxt, "field 'descTxt'", TextView.class);
    target.phoneTxtVal = Utils.findRequiredViewAsType(source, R.id.phoneTxtVal, "field 'phoneTxtVal'", TextView.class);
    target.webTxtVal = Utils.findRequiredViewAsType(source, R.id.webTxtVal, "field 'webTxtVal'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.open_close_btn = Utils.findRequiredViewAsType(source, R.id.open_close_btn, "field 'open_close_btn'", TextView.class);
    target.realTimeStatusTxt = Utils.findRequiredViewAsType(source, R.id.realTimeStatusTxt, "field 'realTimeStatusTxt'", TextView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    // A container view that is both stored on the activity and clickable. It is assigned without a
    // cast because the field takes a plain View.
    view = Utils.findRequiredView(source, R.id.phoneTxtLay, "field 'phoneTxtLay' and method 'onCallUSClick'");
    target.phoneTxtLay = view;
    phoneTxtLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallUSClick();
      }
    });
    // The handler name onWebSitClick is spelled as the activity declares it. Renaming either side
    // breaks compilation here.
    view = Utils.findRequiredView(source, R.id.webTxtLay, "field 'webTxtLay' and method 'onWebSitClick'");
    target.webTxtLay = view;
    webTxtLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebSitClick();
      }
    });
    // Cast to androidx ViewPager, so the layout must use that class, not a subclass from another
    // package, or the cast check fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.favImg, "field 'favImg' and method 'favOnClick'");
    target.favImg = Utils.castView(view, R.id.favImg, "field 'favImg'", ImageView.class);
    favImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bookmarkImg, "field 'bookmarkImg' and method 'bookmarkClick'");
    target.bookmarkImg = Utils.castView(view, R.id.bookmarkImg, "field 'bookmarkImg'", ImageView.class);
    bookmarkImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookmarkClick();
      }
    });
    target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.dots_layout, "field 'dotsLayout'", LinearLayout.class);
    // The field myReviewsList is taken from the generic id recyclerView. The layout must hold only
    // one view with that id under the root, since only the first match is bound.
    target.myReviewsList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'myReviewsList'", RecyclerView.class);
    target.recentReviewTxt = Utils.findRequiredView(source, R.id.recentReviewTxt, "field 'recentReviewTxt'");
    view = Utils.findRequiredView(source, R.id.loadMoreTxt, "field 'loadMoreTxt' and method 'onLoadMoreClick'");
    target.loadMoreTxt = view;
    loadMoreTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadMoreClick();
      }
    });
    // sociaLay is stored untyped. The social icon bindings after it are separate lookups, not
    // children fetched through this view.
    target.sociaLay = Utils.findRequiredView(source, R.id.sociaLay, "field 'sociaLay'");
    view = Utils.findRequiredView(source, R.id.fbIcon, "field 'fbIcon' and method 'onfbClick'");
    target.fbIcon = Utils.castView(view, R.id.fbIcon, "field 'fbIcon'", ImageView.class);
    fbIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitterIcon, "field 'twitterIcon' and method 'onTwitterClick'");
    target.twitterIcon = Utils.castView(view, R.id.twitterIcon, "field 'twitterIcon'", ImageView.class);
    twitterIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gplusIcon, "field 'gplusIcon' and method 'onGPlusClick'");
    target.gplusIcon = Utils.castView(view, R.id.gplusIcon, "field 'gplusIcon'", ImageView.class);
    gplusIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGPlusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagramIcon, "field 'instagramIcon' and method 'onInstagramClick'");
    target.instagramIcon = Utils.castView(view, R.id.instagramIcon, "field 'instagramIcon'", ImageView.class);
    instagramIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkedinIcon, "field 'linkedinIcon' and method 'onLinkedinClick'");
    target.linkedinIcon = Utils.castView(view, R.id.linkedinIcon, "field 'linkedinIcon'", ImageView.class);
    linkedinIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkedinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.youtubeIcon, "field 'youtubeIcon' and method 'onYOutubeClick'");
    target.youtubeIcon = Utils.castView(view, R.id.youtubeIcon, "field 'youtubeIcon'", ImageView.class);
    youtubeIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYOutubeClick();
      }
    });
    // rtViewsLay, lastUpdatedTxt and pagesTxt are display-only, so no listener is set and unbind
    // only nulls them.
    target.rtViewsLay = Utils.findRequiredViewAsType(source, R.id.rtViewsLay, "field 'rtViewsLay'", LinearLayout.class);
    target.lastUpdatedTxt = Utils.findRequiredViewAsType(source, R.id.lastUpdatedTxt, "field 'lastUpdatedTxt'", TextView.class);
    target.pagesTxt = Utils.findRequiredViewAsType(source, R.id.pagesTxt, "field 'pagesTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imagesTxt, "field 'imagesTxt' and method 'imagesTxtClick'");
    target.imagesTxt = Utils.castView(view, R.id.imagesTxt, "field 'imagesTxt'", TextView.class);
    imagesTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imagesTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.videosTxt, "field 'videosTxt' and method 'videosTxtClick'");
    target.videosTxt = Utils.castView(view, R.id.videosTxt, "field 'videosTxt'", TextView.class);
    videosTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videosTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.docsTxt, "field 'docsTxt' and method 'docsTxtClick'");
    target.docsTxt = Utils.castView(view, R.id.docsTxt, "field 'docsTxt'", TextView.class);
    docsTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.docsTxtClick();
      }
    });
    target.dividerTxt = Utils.findRequiredViewAsType(source, R.id.dividerTxt, "field 'dividerTxt'", TextView.class);
    // The field docDivider is bound to id doc_dividerTxt. The field name and the id differ, so a
    // search by one name will not find the other.
    target.docDivider = Utils.findRequiredViewAsType(source, R.id.doc_dividerTxt, "field 'docDivider'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_book_btn, "field 'call_book_btn' and method 'onCallToBookNowClicked'");
    // call_book_btn needs a Button, while book_online_btn below only needs a TextView. Changing
    // either widget in the layout must keep these classes or a subclass.
    target.call_book_btn = Utils.castView(view, R.id.call_book_btn, "field 'call_book_btn'", Button.class);
    call_book_btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallToBookNowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_online_btn, "field 'book_online_btn' and method 'onBookOnlineButtonClicked'");
    target.book_online_btn = Utils.castView(view, R.id.book_online_btn, "field 'book_online_btn'", TextView.class);
    book_online_btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookOnlineButtonClicked();
      }
    });
    // The id claim_my_business_btn maps to the camel-case field claimMyBusinessBtn. The field is
    // an untyped View.
    view = Utils.findRequiredView(source, R.id.claim_my_business_btn, "field 'claimMyBusinessBtn' and method 'sendClaimMyBusinessMail'");
    target.claimMyBusinessBtn = view;
    claimMyBusinessBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClaimMyBusinessMail();
      }
    });
    target.slotLay = Utils.findRequiredViewAsType(source, R.id.slotLay, "field 'slotLay'", LinearLayout.class);
    target.onlinePartnerServlay = Utils.findRequiredViewAsType(source, R.id.online_partner_serv_lay, "field 'onlinePartnerServlay'", LinearLayout.class);
    // Unlike its LinearLayout neighbours, this container must be an android.widget.GridLayout for
    // the cast to pass.
    target.onlineDirectServlay = Utils.findRequiredViewAsType(source, R.id.online_direct_serv_lay, "field 'onlineDirectServlay'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.dealImageView, "field 'dealImageView' and method 'clickOnDealImageView'");
    target.dealImageView = Utils.castView(view, R.id.dealImageView, "field 'dealImageView'", ImageView.class);
    dealImageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnDealImageView();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewOnMapTxt, "field 'viewOnMapTxt' and method 'viewOnMapClick'");
    target.viewOnMapTxt = Utils.castView(view, R.id.viewOnMapTxt, "field 'viewOnMapTxt'", TextView.class);
    viewOnMapTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnMapClick();
      }
    });
    // The id offers_txt feeds field offersTxt as a plain View. offerCard and offersLay after it
    // are display-only.
    view = Utils.findRequiredView(source, R.id.offers_txt, "field 'offersTxt' and method 'offersClicked'");
    target.offersTxt = view;
    offersTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offersClicked();
      }
    });
    target.offerCard = Utils.findRequiredView(source, R.id.offerCard, "field 'offerCard'");
    target.offersLay = Utils.findRequiredViewAsType(source, R.id.offersLay, "field 'offersLay'", LinearLayout.class);
    // A method-only binding: no activity field receives this view, so openHoursTxtClickView is the
    // only place it is kept.
    view = Utils.findRequiredView(source, R.id.openHoursTxt, "method 'onNormalHrsClick'");
    openHoursTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalHrsClick();
      }
    });
    // driveTxt, shareTxt, rateusTxt, contactme_btn, query_btn and checkInTxt follow the same
    // pattern. Each is looked up only to attach a handler, and each still throws if missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.driveTxt, "method 'onDirectionClick'");
    driveTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTxt, "method 'shareTextUrl'");
    shareTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareTextUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.rateusTxt, "method 'onRateusClick'");
    rateusTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contactme_btn, "method 'onContactMeClick'");
    contactme_btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactMeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.query_btn, "method 'iHaveAQueryClick'");
    query_btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iHaveAQueryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkInTxt, "method 'callSaveCheckInPlace'");
    checkInTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSaveCheckInPlace();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled before the target's fields are cleared.
    DetailsActivity target = this.target;
    // Guards against a second unbind. After the first call, target is null and every ...ClickView
    // field is null, so going on would fail on the first setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding no longer reaches the activity even while the
    // rest of this method runs.
    this.target = null;

    // Only fields that the constructor assigned on the target are nulled. The six method-only
    // views never had a target field, so they do not appear in this list.
    target.titleTxt = null;
    target.ratingTxt = null;
    target.addrTxt = null;
    target.phoneTxt = null;
    target.webTxt = null;
    target.openHoursTxt = null;
    target.descTxt = null;
    target.phoneTxtVal = null;
    target.webTxtVal = null;
    target.ratingBar = null;
    target.open_close_btn = null;
    target.realTimeStatusTxt = null;
    target.nestedScroll = null;
    target.phoneTxtLay = null;
    target.webTxtLay = null;
    target.viewPager = null;
    target.favImg = null;
    target.bookmarkImg = null;
    target.dotsLayout = null;
    target.myReviewsList = null;
    target.recentReviewTxt = null;
    target.loadMoreTxt = null;
    target.sociaLay = null;
    target.fbIcon = null;
    target.twitterIcon = null;
    target.gplusIcon = null;
    target.instagramIcon = null;
    target.linkedinIcon = null;
    target.youtubeIcon = null;
    target.rtViewsLay = null;
    target.lastUpdatedTxt = null;
    target.pagesTxt = null;
    target.imagesTxt = null;
    target.videosTxt = null;
    target.docsTxt = null;
    target.dividerTxt = null;
    target.docDivider = null;
    target.call_book_btn = null;
    target.book_online_btn = null;
    target.claimMyBusinessBtn = null;
    target.slotLay = null;
    target.onlinePartnerServlay = null;
    target.onlineDirectServlay = null;
    target.dealImageView = null;
    target.viewOnMapTxt = null;
    target.offersTxt = null;
    target.offerCard = null;
    target.offersLay = null;

    // Each listener is an anonymous class that captures the final target parameter. Removing it
    // keeps the views from holding the activity after unbind; nulling the field then drops this
    // binding's reference to the view.
    ratingTxtClickView.setOnClickListener(null);
    ratingTxtClickView = null;
    phoneTxtLayClickView.setOnClickListener(null);
    phoneTxtLayClickView = null;
    webTxtLayClickView.setOnClickListener(null);
    webTxtLayClickView = null;
    favImgClickView.setOnClickListener(null);
    favImgClickView = null;
    bookmarkImgClickView.setOnClickListener(null);
    bookmarkImgClickView = null;
    loadMoreTxtClickView.setOnClickListener(null);
    loadMoreTxtClickView = null;
    fbIconClickView.setOnClickListener(null);
    fbIconClickView = null;
    twitterIconClickView.setOnClickListener(null);
    twitterIconClickView = null;
    gplusIconClickView.setOnClickListener(null);
    gplusIconClickView = null;
    instagramIconClickView.setOnClickListener(null);
    instagramIconClickView = null;
    linkedinIconClickView.setOnClickListener(null);
    linkedinIconClickView = null;
    youtubeIconClickView.setOnClickListener(null);
    youtubeIconClickView = null;
    imagesTxtClickView.setOnClickListener(null);
    imagesTxtClickView = null;
    videosTxtClickView.setOnClickListener(null);
    videosTxtClickView = null;
    docsTxtClickView.setOnClickListener(null);
    docsTxtClickView = null;
    // Removal follows the same order as binding in the constructor. A new clickable view needs a
    // matching pair here, or its listener keeps the activity reachable.
    call_book_btnClickView.setOnClickListener(null);
    call_book_btnClickView = null;
    book_online_btnClickView.setOnClickListener(null);
    book_online_btnClickView = null;
    claimMyBusinessBtnClickView.setOnClickListener(null);
    claimMyBusinessBtnClickView = null;
    dealImageViewClickView.setOnClickListener(null);
    dealImageViewClickView = null;
    viewOnMapTxtClickView.setOnClickListener(null);
    viewOnMapTxtClickView = null;
    offersTxtClickView.setOnClickListener(null);
    offersTxtClickView = null;
    openHoursTxtClickView.setOnClickListener(null);
    openHoursTxtClickView = null;
    driveTxtClickView.setOnClickListener(null);
    driveTxtClickView = null;
    shareTxtClickView.setOnClickListener(null);
    shareTxtClickView = null;
    rateusTxtClickView.setOnClickListener(null);
    rateusTxtClickView = null;
    contactme_btnClickView.setOnClickListener(null);
    contactme_btnClickView = null;
    query_btnClickView.setOnClickListener(null);
    query_btnClickView = null;
    // The last method-only view is released. After this line, no field of the binding refers to a
    // view or to the activity.
    checkInTxtClickView.setOnClickListener(null);
    checkInTxtClickView = null;
  }
}
