/*
 * Builds CollectionVideoListHolder rows for a RecyclerAdapter of VideoModel. videoHolder is
 * overwritten on each creation, so it only refers to the most recently created holder.
 */
package com.cyteto.chinamovie.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.cyteto.chinamovie.Model.VideoModel;

public class CollectionVideoListAdapter extends RecyclerAdapter<VideoModel> {
    private BaseViewHolder<VideoModel> videoHolder;
    public CollectionVideoListAdapter(Context context) {
        super(context);

    }
    @Override
    public BaseViewHolder<VideoModel> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        videoHolder = new CollectionVideoListHolder(parent);

        return videoHolder;
    }

}
