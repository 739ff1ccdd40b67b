/*
 * Binds one CommentModel to a commentlist_item1 row: user name, relative time, comment text and a
 * circular avatar. The views are looked up in onInitializeView, which setData depends on. A row
 * tap only falls through to the base class.
 */
package com.cyteto.chinamovie.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.appssdk.GlideCircleTransform;
import com.cyteto.chinamovie.appssdk.Model.CommentModel;
import com.cyteto.chinamovie.utils.TimeUtil;

import org.apache.commons.lang.StringEscapeUtils;

public class CommentHolder extends BaseViewHolder<CommentModel> {
    private TextView content_tv;
    private ImageView upic_iv;
    private TextView uname_tv,time_tv;

    private Context mContext;
    private boolean mIsDelter;
    private Handler mHandler;
    private int i=0;

    public CommentHolder(ViewGroup parent) {
        super(parent, R.layout.commentlist_item1);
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
    public void setData(final CommentModel object) {
        super.setData(object);
        Log.e("setData",object.toString());
        // Name, time and content all go through unescapeHtml, so an entity such as &quot; shows as
        // a plain quote.
        uname_tv.setText(StringEscapeUtils.unescapeHtml(object.getUserName()));
        // getTime() is cast to long before the multiply by 1000, so the product stays clear of int
        // overflow. The text starts with a space, a middle dot and a space so it reads as a suffix
        // to the name.
        time_tv.setText(StringEscapeUtils.unescapeHtml(" \u00B7 "+TimeUtil.getSpaceTime(((long) object.getTime()) * 1000)));
        content_tv.setText(StringEscapeUtils.unescapeHtml(object.getContent()));

        // The avatar URL is loaded through GlideCircleTransform, with avatar_commend shown until
        // the image arrives.
        Glide.with(mContext).load(object.getUserPic()).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.avatar_commend).into(upic_iv);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();

        upic_iv = (ImageView) findViewById(R.id.upic_iv);
        uname_tv = (TextView) findViewById(R.id.uname_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
    }

    @Override
    public void onItemViewClick(final CommentModel object) {
        super.onItemViewClick(object);
    }

}
