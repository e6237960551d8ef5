/*
 * Holds one document URL in its arguments and copies it into docUrl in onCreate, before the view
 * is built. onCreateView picks the preview, then shares ImageFragment's openFullScreen for the
 * tap, so documents and images open the same way with the same shared-element transition.
 */
package com.et.hopzop_android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.et.hopzop_android.R;
import com.et.hopzop_android.utils.MyImageUtils;

/**
 * One document of the detail carousel (a PDF shows the PDF icon, an image itself); a tap opens it
 * in PDFwebview.
 */
public class DocsFragment extends Fragment {

    /**
     * Set in onCreate from the URL argument; onCreateView relies on that order.
     */
    String docUrl;

    public static Fragment newInstance(String docUrl) {
        DocsFragment fragment = new DocsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("URL", docUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        docUrl = getArguments().getString("URL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_page_row, container, false);
        ImageView imageView = view.findViewById(R.id.imageView2);
        // The suffix test ignores case, so both "menu.pdf" and "MENU.PDF" get the PDF icon; every
        // other URL is loaded as an image, with default_image as its placeholder.
        if (docUrl.toLowerCase().endsWith(".pdf"))
            imageView.setImageResource(R.drawable.pdficon);
        else
            MyImageUtils.loadFullImage(getActivity(), docUrl, R.drawable.default_image, imageView);
        // The tapped ImageView itself becomes the shared element of the transition.
        imageView.setOnClickListener(v -> ImageFragment.openFullScreen(this, imageView, docUrl));
        return view;
    }
}
