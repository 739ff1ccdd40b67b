/*
 * Row holder for a home list item. It binds one collection: the title is HTML-unescaped, and a
 * vertical inner list is filled with that collection's videos. The inner adapter is made once per
 * holder and refilled on each bind.
 */
package com.cyteto.chinamovie.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.cyteto.chinamovie.Model.CollectionModel;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.R;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Home row: the collection's title above its videos, listed by a nested
 * CollectionVideoListAdapter that scrolls with the outer list.
 */
public class HomeRecordHolder extends BaseViewHolder<CollectionModel<List<VideoModel>>> {
    private TextView title_tv;
    private CollectionVideoListAdapter mAdapter;

    public HomeRecordHolder(ViewGroup parent) {
        super(parent, R.layout.home_record_item);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        title_tv = (TextView) findViewById(R.id.home_title_tv);
        RecyclerView videos_rv = (RecyclerView) findViewById(R.id.home_videos_rv);
        // Made here once and kept for every later bind of this holder.
        mAdapter = new CollectionVideoListAdapter(videos_rv.getContext());
        videos_rv.setLayoutManager(new LinearLayoutManager(videos_rv.getContext()));
        // With nested scrolling off, the scroll gestures go to the outer list.
        videos_rv.setNestedScrollingEnabled(false);
        videos_rv.setAdapter(mAdapter);
    }

    @Override
    public void setData(CollectionModel<List<VideoModel>> object) {
        super.setData(object);
        title_tv.setText(StringEscapeUtils.unescapeHtml(object.getTitle()));
        // A reused row drops the previous collection's videos first.
        mAdapter.clear();
        // A collection whose video list is null shows its title over an empty inner list.
        if (object.getList() != null) {
            mAdapter.addAll(object.getList());
        }
    }
}
