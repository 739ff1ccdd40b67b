package com.cyteto.chinamovie.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyteto.chinamovie.Model.VideoModel;

/**
 * The video screen for phones with the YouTube app, which plays the video.
 */
public class VideoDetail extends VideoDetail_Webview {

    @Override
    protected void play(VideoModel model) {
        webView.setVisibility(View.GONE);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + model.getVideoId())));
    }
}
