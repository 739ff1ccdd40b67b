/*
 * Screen for one video passed as the "model" extra. It shows the unescaped title, plays the video
 * through play(), reports one view when online, and toggles the favourite. Each request to the
 * server is tagged with a flag, and its answer comes back to onCompleted. On success, onCompleted
 * writes the favourite state to AppPreferences and redraws the icon. VideoDetail overrides play()
 * to hand the video to the YouTube app.
 */
package com.cyteto.chinamovie.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.Application.AppToast;
import com.cyteto.chinamovie.Model.BaseModel;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.authlibrary.preferences.LoginConstant;
import com.cyteto.chinamovie.authlibrary.widght.LoginDialog;
import com.cyteto.chinamovie.net.ReqParamsJSONUtils;
import com.cyteto.chinamovie.net.RtResultCallbackListener;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Video screen: title, the YouTube player in a WebView and the favourite icon.
 */
public class VideoDetail_Webview extends BaseActivity implements RtResultCallbackListener {
    /**
     * These flags tell onCompleted which request an answer belongs to.
     */
    private static final int HTTP_FLAG_VIEW = 1020;
    private static final int HTTP_FLAG_COLLECT = 1021;
    private static final int HTTP_FLAG_DEL = 1022;

    protected WebView webView;
    private ImageView fav_iv;
    private VideoModel model;
    private boolean isFav;
    private int appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detail);
        // The launching intent must carry the VideoModel; every line below reads it.
        model = (VideoModel) getIntent().getSerializableExtra("model");
        // The app_id string resource must be a whole number, or parseInt throws.
        appId = Integer.parseInt(getString(R.string.app_id));

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(StringEscapeUtils.unescapeHtml(model.getVideoTitle()));
        webView = (WebView) findViewById(R.id.webview);
        fav_iv = (ImageView) findViewById(R.id.fav_iv);
        // The starting state comes from local preferences, not from the server.
        isFav = AppPreferences.loadVideoFav(model.getId());
        showFav();
        fav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavClick();
            }
        });

        // Called before the view count is sent; subclasses change only how the video plays.
        play(model);
        if (Ap.isNetworkConnected()) {
            ReqParamsJSONUtils.getmReqParamsInstance().sendVideoViewCount(appId, model.getId(), HTTP_FLAG_VIEW, this);
        }
    }

    protected void play(VideoModel model) {
        // The embedded player needs JavaScript, and the plain WebViewClient keeps page loads
        // inside the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.youtube.com/embed/" + model.getVideoId());
    }

    private void showFav() {
        fav_iv.setImageResource(isFav ? R.drawable.iv_ysc : R.drawable.iv_sc);
    }

    private void onFavClick() {
        // The checks run in order: signed in, then online, then isFav picks removal or adding. The
        // two calls take their arguments in different orders.
        if (AppPreferences.loadUserLoginState() == LoginConstant.NOLOGIN) {
            new LoginDialog(this, LoginDialog.COLLECT, LoginDialog.STYLE_FULLSCREEN).show();
        } else if (!Ap.isNetworkConnected()) {
            AppToast.show(getString(R.string.plzchecknet));
        } else if (isFav) {
            ReqParamsJSONUtils.getmReqParamsInstance().sendDelCollectMessage(appId, model.getId(),
                    AppPreferences.loadUserId(), AppPreferences.loadToken(), HTTP_FLAG_DEL, this);
        } else {
            ReqParamsJSONUtils.getmReqParamsInstance().sendCollectMessage(appId, AppPreferences.loadUserId(),
                    AppPreferences.loadToken(), model.getId(), HTTP_FLAG_COLLECT, this);
        }
    }

    @Override
    public void onCompleted(Object been, int httpFlag) {
        if (httpFlag == HTTP_FLAG_VIEW) {
            // The view-count answer carries nothing this screen uses.
            return;
        }
        BaseModel base = (BaseModel) been;
        // Any stat but 10000 leaves the favourite unchanged; a message is shown only when it is
        // non-empty.
        if (base.getStat() != 10000) {
            if (base.getMess() != null && !"".equals(base.getMess())) {
                AppToast.show(base.getMess());
            }
            return;
        }
        // Both the per-video flag and the stored favourites list are updated, then the icon is
        // redrawn.
        if (httpFlag == HTTP_FLAG_COLLECT) {
            AppPreferences.saveVideoFav(model.getId(), true);
            AppPreferences.saveFavVideos(model);
            isFav = true;
        } else if (httpFlag == HTTP_FLAG_DEL) {
            AppPreferences.saveVideoFav(model.getId(), false);
            AppPreferences.delFavVideo(model.getId());
            isFav = false;
        }
        showFav();
    }

    @Override
    public void onErr() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read by MainActivity.onResume, which runs before this screen is destroyed.
        AppPreferences.saveNeedShowRate(true);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
