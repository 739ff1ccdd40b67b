/*
 * Supplies a RecyclerAdapter of VideoModel rows. Every row, whatever its view type, is built by a
 * new CardRecordHolder tied to the parent.
 */
package com.cyteto.chinamovie.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.cyteto.chinamovie.Model.VideoModel;

public class CardRecordAdapter extends RecyclerAdapter<VideoModel> {
    public CardRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<VideoModel> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CardRecordHolder(parent);
    }
}
