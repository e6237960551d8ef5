/*
 * Shared helpers for the screens: a blocking loading overlay laid over an activity's content,
 * toasts and alerts, the network check, server date formats, string joins and the "Read more"
 * text on long descriptions.
 */
package com.et.hopzop_android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.et.hopzop_android.bo.Category_BO;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static. The loading overlay is found again by its tag, so show and hide need no
 * reference between calls.
 */
public class Utils {

    /** Device time sent to the server, e.g. checkedInDateTime; ReviewsBo reads the date before the "T". */
    public static final String ISO_DTF = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Tags the overlay so showLoadingLay can tell one is already present and hideLoadingLay can
     * find it.
     */
    private static final String LOADING_LAY_TAG = "LOADING_LAY";

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoNetwork(Context context) {
        // Shown as a short toast, not as a dialog.
        showToast(context, "No internet connection. Please check your network and try again.");
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The dialog is attached to the given activity, and OK only dismisses it.
     */
    public static void showAlertDialog(Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void showLoadingLay(Context context) {
        // Only an Activity has a content view, so calls with any other context do nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        // At most one overlay exists at a time. Repeated calls are ignored, and a single
        // hideLoadingLay removes it however many times show was called.
        if (content == null || content.findViewWithTag(LOADING_LAY_TAG) != null) {
            return;
        }
        FrameLayout overlay = new FrameLayout(context);
        overlay.setTag(LOADING_LAY_TAG);
        // Alpha 80 out of 255 gives roughly a 31% black dim.
        overlay.setBackgroundColor(Color.argb(80, 0, 0, 0));
        // Takes every touch, so the screen underneath can't be used while a call runs.
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added last and matching the parent, so it is drawn over every view already in the
        // content area.
        content.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing for a non-Activity context or when no overlay is shown.
     */
    public static void hideLoadingLay(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        View overlay = content == null ? null : content.findViewWithTag(LOADING_LAY_TAG);
        if (overlay != null) {
            content.removeView(overlay);
        }
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before the regex runs.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static String getFilesDirectory(Context context) {
        // Ends with a separator, so callers can append a file name directly.
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    public static String getStringFromStringList(String[] list) {
        // A null array gives "". For example, {"a", "b"} gives "a, b".
        return list == null ? "" : getStringFromStringList(Arrays.asList(list));
    }

    public static String getStringFromStringList(List<String> list) {
        // TextUtils.join turns a null element into the text "null".
        return list == null ? "" : TextUtils.join(", ", list);
    }

    public static String getStringFromCategoryList(List<Category_BO> list) {
        // Joins the cName values with ", ", adding the separator only before the second and later
        // names. A null list gives "".
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Category_BO cat : list) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(cat.cName);
            }
        }
        return sb.toString();
    }

    /**
     * Parses with the source pattern and formats with the destination one, using the default
     * locale and time zone. Null gives "", and unparsable text is returned unchanged.
     */
    private static String convertDate(String date, String sourceFormat, String destFormat) {
        if (date == null) {
            return "";
        }
        try {
            // parse stops once the pattern is matched, so text after the date, such as a trailing
            // time, is ignored.
            return new SimpleDateFormat(destFormat).format(new SimpleDateFormat(sourceFormat).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /** A review's dateModified, "yyyy/MM/dd HH:mm:ss" as the review server writes it. */
    public static String convertDateFormat1_string(String date) {
        // The trailing time in dateModified is ignored by the parse, and the month name comes out
        // in the default locale's short form.
        return convertDate(date, "yyyy/MM/dd", "dd MMM, yyyy");
    }

    /** A check-in date as ReviewsBo.getCheckinTime gives it, "dd/MM/yyyy". */
    public static String convertDateFormat3_string(String date) {
        // Only the month changes form, from digits to its short name.
        return convertDate(date, "dd/MM/yyyy", "dd MMM, yyyy");
    }

    /** A map marker icon drawn from a (vector) drawable at its own size. */
    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, int drawableRes) {
        // Bounds are set to the intrinsic size so the drawing fills the bitmap exactly.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes below 1, so
        // each side is raised to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Cuts the text after maxLine lines and appends expandText as a link that shows the whole
     * text; with canCollapse the whole text ends in a "Read less" link that cuts it again.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText,
                                             final boolean viewMore, final boolean canCollapse) {
        // Captures the whole text at call time. Every later click restores this same text.
        final CharSequence full = tv.getText();
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before anything else, so each call acts on one layout pass only.
                // Otherwise the setText below would trigger this listener again.
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = tv.getLayout();
                String shown;
                if (viewMore) {
                    // Nothing changes while the layout is not ready, for a non-positive maxLine,
                    // or when the text already fits in maxLine lines.
                    if (layout == null || maxLine <= 0 || layout.getLineCount() <= maxLine) {
                        return;
                    }
                    // Cuts early enough to leave room for a space and the link on the last kept
                    // line. If line maxLine ends at character 150 and the link is "...Read more"
                    // (12 characters), the cut is at 150 - 12 - 1 = 137. The result is floored at
                    // 0.
                    int end = Math.max(0, layout.getLineEnd(maxLine - 1) - expandText.length() - 1);
                    shown = full.subSequence(0, end) + " ";
                } else {
                    // In the expanded state the whole text stays, followed by the link.
                    shown = full + " ";
                }
                SpannableStringBuilder text = new SpannableStringBuilder(shown + expandText);
                // The span covers only the appended link text, from the end of shown to the end of
                // the builder.
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        tv.setText(full);
                        if (!viewMore) {
                            // Clicking "Read less" shows the whole text, then cuts it again with a
                            // "...Read more" link.
                            makeTextViewResizable(tv, maxLine, "...Read more", true, canCollapse);
                        } else if (canCollapse) {
                            // Clicking "...Read more" with canCollapse adds "Read less" after the
                            // whole text. Without canCollapse the text stays expanded with no
                            // link.
                            makeTextViewResizable(tv, maxLine, "Read less", false, true);
                        }
                    }
                }, shown.length(), text.length(), 0);
                tv.setText(text, TextView.BufferType.SPANNABLE);
                // Without LinkMovementMethod, taps would not reach the ClickableSpan.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}
