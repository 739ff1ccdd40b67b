/*
 * Feeds a RecyclerAdapter whose items are CollectionModel values, each holding a List of
 * VideoModel, so one row stands for a whole collection. Every view type gets a new
 * HomeRecordHolder.
 */
package com.cyteto.chinamovie.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.cyteto.chinamovie.Model.CollectionModel;
import com.cyteto.chinamovie.Model.VideoModel;

import java.util.List;

public class HomeRecordAdapter extends RecyclerAdapter<CollectionModel<List<VideoModel>>> {
    public HomeRecordAdapter(Context context) {
        super(context);
    }
    @Override
    public BaseViewHolder<CollectionModel<List<VideoModel>>> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new HomeRecordHolder(parent);
    }
}
