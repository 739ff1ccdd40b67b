/*
 * Shows one favorite VideoModel in a videolist_item1 row and lets the user remove it. Taps on the
 * title or preview open VideoDetail or VideoDetail_Webview, depending on Ap.youtubeExist(). The
 * delete button is visible only when setDelter(true) ran before binding. It first asks the server
 * to delete through ReqParamsJSONUtils. Only a completed reply tagged HTTP_FLAG10 leads deleteFav
 * to clear the video from AppPreferences on a background thread and report to the Handler from
 * setHandler.
 */
package com.cyteto.chinamovie.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.Application.AppToast;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.activity.VideoDetail;
import com.cyteto.chinamovie.activity.VideoDetail_Webview;
import com.cyteto.chinamovie.net.ReqParamsJSONUtils;
import com.cyteto.chinamovie.net.RtResultCallbackListener;

import org.apache.commons.lang.StringEscapeUtils;

public class FavHolder extends BaseViewHolder<VideoModel> implements RtResultCallbackListener {
    /**
     * Tag sent with the delete request and checked in onCompleted; replies with other flags are
     * ignored.
     */
    private final static int HTTP_FLAG10 = 1010;
    private Handler mHandler;


    private TextView title, viewcount_tv, upload_time_tv;
    private ImageView pic_iv;
    private TextView time_tv;
    private TextView del_btn;
    /**
     * Last video whose delete was requested; onCompleted removes this one, whichever video the row
     * shows by then.
     */
    private VideoModel model_del;

    private Context mContext;
    private boolean mIsDelter;

    public FavHolder(ViewGroup parent) {
        super(parent, R.layout.videolist_item1);
        mContext = parent.getContext();
    }

    @Override
    public void setDelter(boolean delter) {
        super.setDelter(delter);
        mIsDelter = delter;
    }

    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        mHandler = handler;
    }

    @Override
    public void setData(final VideoModel object) {
        super.setData(object);
        Log.e("setData", object.toString());
        // Both branches set visibility so a recycled row never keeps the previous state; GONE
        // removes the button from the layout.
        if (mIsDelter) {
            del_btn.setVisibility(View.VISIBLE);
        } else {
            del_btn.setVisibility(View.GONE);
        }
        title.setText(StringEscapeUtils.unescapeHtml(object.getVideoTitle()));
        // The preview image, with iv_pre until it loads (as in CollectionVideoListHolder).
        Glide.with(mContext).load(object.getPreview()).placeholder(R.drawable.iv_pre).into(pic_iv);
        time_tv.setText(object.getVidoeTime());
        // New listeners on each bind capture this object, so a recycled row opens its current
        // video. Both targets get the model and isFav set to true.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Ap.youtubeExist()) {
                    mContext.startActivity(new Intent(mContext, VideoDetail.class).putExtra("model", object).putExtra("isFav", true));
                }
                else{
                    mContext.startActivity(new Intent(mContext, VideoDetail_Webview.class).putExtra("model", object).putExtra("isFav", true));
                }
            }
        });
        pic_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Ap.youtubeExist()) {
                    mContext.startActivity(new Intent(mContext, VideoDetail.class).putExtra("model", object).putExtra("isFav", true));
                }
                else{
                    mContext.startActivity(new Intent(mContext, VideoDetail_Webview.class).putExtra("model", object).putExtra("isFav", true));
                }
            }
        });
        del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDelCollectMessage(object);
            }
        });
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        del_btn = (TextView) findViewById(R.id.del_btn);
        pic_iv = (ImageView) findViewById(R.id.pic_iv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        title = (TextView) findViewById(R.id.title_tv);
        viewcount_tv = (TextView) findViewById(R.id.viewcount_tv);
        upload_time_tv = (TextView) findViewById(R.id.view_upload_time_tv);
    }

    /**
     * Empty: only the title and preview taps open a video, not the rest of the row.
     */
    @Override
    public void onItemViewClick(final VideoModel object) {

    }

    /**
     * On a new thread, marks the id as not a favorite and deletes it from AppPreferences, then
     * sends what 2 to mHandler. Any exception sends what 9 instead. mHandler comes from
     * setHandler, which must run before any delete completes.
     */
    private void deleteFav(final VideoModel model) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppPreferences.saveVideoFav(model.getId(),false);
                    AppPreferences.delFavVideo(model.getId());
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj =  "";
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("DETAIL WEBVIEW","deleteFav 异常=="+e.getLocalizedMessage());
                    Message message = Message.obtain();
                    message.what = 9;
                    message.obj =  "";
                    mHandler.sendMessage(message);
                }
            }
        });
        t.start();
    }

    /**
     * 发送删除收藏信息
     **/

    private void sendDelCollectMessage(VideoModel model) {
        // Stores the model for onCompleted. When connected, it parses the app_id string resource
        // to int (NumberFormatException if not numeric) and sends app id, video id, user id and
        // token. Offline, only the plzchecknet toast shows.
        model_del = model;
        if (Ap.isNetworkConnected()) {
            int appId = Integer.parseInt(mContext.getString(R.string.app_id));
            ReqParamsJSONUtils
                    .getmReqParamsInstance()
                    .sendDelCollectMessage(appId,model.getId(), AppPreferences.loadUserId(), AppPreferences.loadToken(), HTTP_FLAG10, this);
        } else {
            AppToast.show(mContext.getString(R.string.plzchecknet));
        }
    }

    /**
     * Runs when the delete request completes; only HTTP_FLAG10 with a stored model triggers the
     * local removal.
     */
    @Override
    public void onCompleted(Object been, int flag) {
        switch (flag) {
            case HTTP_FLAG10://发送删除收藏信息接口
                if (model_del != null) {
                    deleteFav(model_del);
                }
                break;
        }
    }

    /**
     * Request failure ends here: nothing is removed and the handler gets no message.
     */
    @Override
    public void onErr() {

    }
}
