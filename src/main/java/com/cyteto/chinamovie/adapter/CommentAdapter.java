/*
 * Builds CommentHolder rows for a RecyclerAdapter of CommentModel. commentHolder is reassigned on
 * each creation, so it only points at the most recently made holder.
 */
package com.cyteto.chinamovie.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.cyteto.chinamovie.appssdk.Model.CommentModel;

public class CommentAdapter extends RecyclerAdapter<CommentModel> {
    private BaseViewHolder<CommentModel> commentHolder;
    public CommentAdapter(Context context) {
        super(context);

    }
    @Override
    public BaseViewHolder<CommentModel> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        commentHolder = new CommentHolder(parent);

        return commentHolder;
    }

}
