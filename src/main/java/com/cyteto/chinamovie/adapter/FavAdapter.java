/*
 * Builds FavHolder rows for a RecyclerAdapter of VideoModel. favHolder is overwritten each time,
 * so it only holds the newest holder.
 */
package com.cyteto.chinamovie.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.cyteto.chinamovie.Model.VideoModel;

public class FavAdapter extends RecyclerAdapter<VideoModel> {
    private BaseViewHolder<VideoModel> favHolder;
    public FavAdapter(Context context) {
        super(context);

    }
    @Override
    public BaseViewHolder<VideoModel> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        favHolder = new FavHolder(parent);

        return favHolder;
    }

}
