/*
 * Looks up the profile screen's views by id and stores them into MyProfileActivity fields, and
 * sends four view clicks to the activity's methods. The constructor keeps the four clickable views
 * in its own fields so that unbind can remove their listeners later. The bindings must be made
 * before any activity field is used. unbind may run only once, and after it every bound field is
 * null.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MyProfileActivity target;

  /**
   * Clickable views are kept here only so that unbind can remove the listeners attached to them.
   */
  private View view7f0a0391;

  private View view7f0a0159;

  private View view7f0a00bd;

  private View view7f0a005b;

  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // The window's decor view is the lookup root, so each id only has to exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    target.pEmailTxt = Utils.findRequiredViewAsType(source, R.id.pEmailTxt, "field 'pEmailTxt'", TextView.class);
    target.pUserNameTxt = Utils.findRequiredViewAsType(source, R.id.pUserNameTxt, "field 'pUserNameTxt'", TextView.class);
    target.addrValueTxt = Utils.findRequiredViewAsType(source, R.id.addrValueTxt, "field 'addrValueTxt'", TextView.class);
    target.numbValueTxt = Utils.findRequiredViewAsType(source, R.id.numbValueTxt, "field 'numbValueTxt'", TextView.class);
    target.fbTxt = Utils.findRequiredViewAsType(source, R.id.fbTxt, "field 'fbTxt'", TextView.class);
    target.instagramTxt = Utils.findRequiredViewAsType(source, R.id.instagramTxt, "field 'instagramTxt'", TextView.class);
    target.twitterTxt = Utils.findRequiredViewAsType(source, R.id.twitterTxt, "field 'twitterTxt'", TextView.class);
    target.gplusTxt = Utils.findRequiredViewAsType(source, R.id.gplusTxt, "field 'gplusTxt'", TextView.class);
    target.linkedinTxt = Utils.findRequiredViewAsType(source, R.id.linkedinTxt, "field 'linkedinTxt'", TextView.class);
    // verifyTxt is both a field and a click target. It is found once as a plain View, cast for the
    // field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.verifyTxt, "field 'verifyTxt' and method 'verifyMobileNo'");
    target.verifyTxt = Utils.castView(view, R.id.verifyTxt, "field 'verifyTxt'", TextView.class);
    view7f0a0391 = view;
    // The debouncing listener filters out rapid repeated taps before it calls verifyMobileNo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyMobileNo();
      }
    });
    target.no_cat_pref_txt = Utils.findRequiredViewAsType(source, R.id.no_cat_pref_txt, "field 'no_cat_pref_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.emailVerifyTxt, "field 'emailVerifyTxt' and method 'emailVerifyTxtClick'");
    target.emailVerifyTxt = Utils.castView(view, R.id.emailVerifyTxt, "field 'emailVerifyTxt'", TextView.class);
    view7f0a0159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailVerifyTxtClick();
      }
    });
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.cat_pref_list, "field 'categoryView'", RecyclerView.class);
    target.p_image = Utils.findRequiredViewAsType(source, R.id.p_image, "field 'p_image'", ImageView.class);
    // changePwdRow and add_pref_view only carry click handlers, so no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.changePwdRow, "method 'openChangePwdDialog'");
    view7f0a00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChangePwdDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_pref_view, "method 'addCatPrefClicked'");
    view7f0a005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCatPrefClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyProfileActivity target = this.target;
    // A second call finds target already null and fails here, before it touches any cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pEmailTxt = null;
    target.pUserNameTxt = null;
    target.addrValueTxt = null;
    target.numbValueTxt = null;
    target.fbTxt = null;
    target.instagramTxt = null;
    target.twitterTxt = null;
    target.gplusTxt = null;
    target.linkedinTxt = null;
    target.verifyTxt = null;
    target.no_cat_pref_txt = null;
    target.emailVerifyTxt = null;
    target.categoryView = null;
    target.p_image = null;

    // Listeners are removed because they capture the activity; if they stayed, the views would
    // keep the activity reachable.
    view7f0a0391.setOnClickListener(null);
    view7f0a0391 = null;
    view7f0a0159.setOnClickListener(null);
    view7f0a0159 = null;
    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
    view7f0a005b.setOnClickListener(null);
    view7f0a005b = null;
  }
}
