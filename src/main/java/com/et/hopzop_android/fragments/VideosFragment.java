/*
 * Shows one video page: either a YouTube thumbnail with a play icon that opens the video
 * externally, or an inline VideoView with playback controls for a direct URL. The VideoBo arrives
 * in the argument bundle built by newInstance. onCreate reads it before onCreateView picks a
 * layout from isYoutube and videoUrl. Visibility hints start or pause the inline player, and each
 * resume reports a screen view to analytics.
 */
package com.et.hopzop_android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.PDFwebview;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.VideoBo;
import com.et.hopzop_android.utils.MyImageUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class VideosFragment extends Fragment {

    MediaController mediaController;
    VideoBo video;
    VideoView videoView;
    private Tracker mTracker;

    /**
     * The fragment must be created through this factory, because onCreate reads the "VIDEO_BO"
     * argument without checking that arguments exist.
     */
    public static VideosFragment newInstance(VideoBo vbo) {
        VideosFragment fragment = new VideosFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEO_BO", vbo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video = (VideoBo) getArguments().getSerializable("VIDEO_BO");
        mTracker = ((HopzopApplication)getActivity().getApplication()).getDefaultTracker();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mTracker != null){
            mTracker.setScreenName(getActivity().getString(R.string.video_frag_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The view stays null when there is no video, or when a non-YouTube video has an empty
        // URL; the fragment then shows nothing.
        View view = null;
        if (video != null) {
            if (video.isYoutube) {
                view = inflater.inflate(R.layout.image_page_row, container, false);
                final ImageView imagePlayer = (ImageView) view.findViewById(R.id.imageView2);
                final View playIcon = view.findViewById(R.id.play_icon);
                playIcon.setVisibility(View.VISIBLE);
                final String youtubeUrl = video.videoId;
                MyImageUtils.loadFullImage(getActivity(), getYoutubeThumUrl(youtubeUrl), R.drawable.default_image, imagePlayer);
                imagePlayer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        launchVideoPlayer(video);
                    }
                });
            } else if (video.videoUrl.length() > 0) {
                view = inflater.inflate(R.layout.video_page_row, container, false);
                videoView = (VideoView) view.findViewById(R.id.videoView);
                videoView.setVideoPath(video.videoUrl);
                mediaController = new MediaController(getActivity());
                videoView.setMediaController(mediaController);
                // A tap opens the URL in PDFwebview, with the player as a shared-element
                // transition.
                videoView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent videoIntent = new Intent(getActivity(), PDFwebview.class);
                        videoIntent.putExtra("URL",video.videoUrl);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), videoView, ViewCompat.getTransitionName(videoView));
                        startActivity(videoIntent, options.toBundle());

                    }
                });
            }
        }
        return view;
    }

    private String getYoutubeThumUrl(String videoId) {
        return "https://img.youtube.com/vi/" + videoId + "/0.jpg";
    }

    /**
     * It first tries the vnd.youtube scheme, which needs an app registered for it. If no activity
     * handles that scheme, the same id opens as a watch page in a browser.
     */
    private void launchVideoPlayer(VideoBo vbo) {
        final Intent asIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("vnd.youtube:" + vbo.videoId));
        final Intent asIntentBrowser = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + vbo.videoId));
        try {
            startActivity(asIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(asIntentBrowser);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // videoView is set only on the direct-URL path, so YouTube pages and not-yet-created views
        // ignore these hints. mediaController is assigned alongside videoView, so it is non-null
        // whenever videoView is.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (videoView != null) videoView.start();
        }else{
            if (videoView != null) {
                mediaController.hide();
                if (videoView.isPlaying()) videoView.pause();
            }
        }
    }

}
