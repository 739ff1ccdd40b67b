/*
 * Binds one VideoModel to a videolist_item1 row and opens a detail screen when the row is tapped.
 * The row shows the preview image, duration, unescaped title, view count and a relative upload
 * time. setData writes into the views that onInitializeView looks up, so that lookup must have run
 * before any bind. Every field is rewritten on each bind, so a recycled row shows only the current
 * video. A row tap starts VideoDetail when Ap.youtubeExist() is true, otherwise
 * VideoDetail_Webview.
 */
package com.cyteto.chinamovie.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.activity.VideoDetail;
import com.cyteto.chinamovie.activity.VideoDetail_Webview;
import com.cyteto.chinamovie.utils.CountUtil;
import com.cyteto.chinamovie.utils.TimeUtil;

import org.apache.commons.lang.StringEscapeUtils;

public class CardRecordHolder extends BaseViewHolder<VideoModel> {
    private ImageView pic_iv;
    private TextView time_tv;
    private TextView title_tv,upload_time_tv,viewcount_tv;

    private Context mContext;

    public CardRecordHolder(ViewGroup parent) {
        super(parent, R.layout.videolist_item1);
        // The parent's context is kept to load images with Glide and to start activities.
        mContext = parent.getContext();
    }

    @Override
    public void setData(final VideoModel object) {
        super.setData(object);
        Log.e("setData",object.toString());
        Glide.with(mContext).load(object.getPreview()).into(pic_iv);

        // Set on every bind (an empty duration shows nothing), so a reused row never keeps
        // another video's duration.
        time_tv.setText(object.getVidoeTime());
        // unescapeHtml turns HTML entities back into characters, so "Tom &amp; Jerry" shows as
        // "Tom & Jerry".
        title_tv.setText(StringEscapeUtils.unescapeHtml(object.getVideoTitle()));
        viewcount_tv.setText(CountUtil.getCountString(object.getViewCount())+" view");
        // The cast to long comes before the multiply by 1000, so the product is computed in long
        // arithmetic; in int, 1,600,000,000 * 1000 would overflow. This formatted value is only
        // logged.
        String time=TimeUtil.getDateTimeFromMillisecond1(((long)object.getUploadTime())*1000);
        Log.e("time",time);

        upload_time_tv.setText(TimeUtil.getSpaceTime(((long)object.getUploadTime())*1000));
        Log.e("time1",TimeUtil.getSpaceTime(((long)object.getUploadTime())*1000));
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        pic_iv = (ImageView) findViewById(R.id.pic_iv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        viewcount_tv=(TextView)findViewById(R.id.viewcount_tv);
        upload_time_tv=(TextView)findViewById(R.id.view_upload_time_tv);
    }

    @Override
    public void onItemViewClick(final VideoModel object) {
        super.onItemViewClick(object);
        Log.i("CardRecordHolder","onItemViewClick");

        if(Ap.youtubeExist()) {
            // The video travels in the intent under "model", so the opened screen receives this
            // row's bound object.
            mContext.startActivity(new Intent(mContext, VideoDetail.class).putExtra("model", object));
        }
        else{
            mContext.startActivity(new Intent(mContext, VideoDetail_Webview.class).putExtra("model", object));
        }
    }
}
