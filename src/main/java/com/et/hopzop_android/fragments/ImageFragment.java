/*
 * Shows one image URL from its arguments, loaded into the row layout with default_image as
 * placeholder. The URL is stored under URL by newInstance and read in onCreate, before
 * onCreateView uses it. openFullScreen is a package-level helper shared with DocsFragment: it
 * starts PDFwebview with the URL and animates the tapped view into it as a shared element, so both
 * fragment types open the same way.
 */
package com.et.hopzop_android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.et.hopzop_android.PDFwebview;
import com.et.hopzop_android.R;
import com.et.hopzop_android.utils.MyImageUtils;

/**
 * One image of the detail carousel; a tap shows it full screen in PDFwebview.
 */
public class ImageFragment extends Fragment {

    String imageUrl;

    /**
     * Passing the URL through arguments rather than a constructor lets the fragment be rebuilt
     * with it after recreation.
     */
    public static Fragment newInstance(String imageUrl) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("URL", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so imageUrl is set when the view loads it.
        imageUrl = getArguments().getString("URL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_page_row, container, false);
        ImageView imageView = view.findViewById(R.id.imageView2);
        MyImageUtils.loadFullImage(getActivity(), imageUrl, R.drawable.default_image, imageView);
        imageView.setOnClickListener(v -> openFullScreen(this, imageView, imageUrl));
        return view;
    }

    /**
     * Takes the fragment rather than an activity so it can start PDFwebview from the fragment; the
     * URL goes in the URL extra.
     */
    static void openFullScreen(Fragment fragment, ImageView imageView, String url) {
        Intent intent = new Intent(fragment.getActivity(), PDFwebview.class);
        intent.putExtra("URL", url);
        // The shared element is matched by the view's transition name, as read here, so the scene
        // animation depends on that name being set on the view.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), imageView, ViewCompat.getTransitionName(imageView));
        fragment.startActivity(intent, options.toBundle());
    }
}
