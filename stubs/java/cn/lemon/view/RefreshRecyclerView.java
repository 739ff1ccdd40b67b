// Replacement for cn.lemon RefreshRecyclerView (not served by any registry): a RecyclerView in a
// SwipeRefreshLayout. A pull runs the refresh action and reopens paging. Whenever the RecyclerView
// reports a scroll (also the dx = dy = 0 one after a layout that changes the shown rows) and its
// last row is visible, the load-more action is posted: once per item count, until showNoMore adds the
// "No more" footer; the adapter's clear() or a pull allows it again.
package cn.lemon.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.RecyclerAdapter;

public class RefreshRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView mRecyclerView;
    private RecyclerAdapter<?> mAdapter;
    private Action mRefreshAction;
    private Action mLoadMoreAction;
    /** Item count at which load-more last ran; -1 after the list was reset. */
    private int mLoadMoreCount = -1;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLoadMoreCount = -1;
                if (mAdapter != null) {
                    mAdapter.setNoMore(false);
                }
                if (mRefreshAction != null) {
                    mRefreshAction.onAction();
                }
            }
        });
    }

    private void checkLoadMore() {
        if (mLoadMoreAction == null || mAdapter == null || mAdapter.isNoMore() || isRefreshing()) {
            return;
        }
        int count = mAdapter.getItemCount();
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (count == 0 || count == mLoadMoreCount || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() == count - 1) {
            mLoadMoreCount = count;
            // Posted: the adapter may not change inside a scroll callback.
            post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreAction.onAction();
                }
            });
        }
    }

    public void setSwipeRefreshColors(int... colors) {
        setColorSchemeColors(colors);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mLoadMoreCount = -1;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void setRefreshAction(Action action) {
        mRefreshAction = action;
    }

    public void setLoadMoreAction(Action action) {
        mLoadMoreAction = action;
    }

    public void showSwipeRefresh() {
        setRefreshing(true);
    }

    public void dismissSwipeRefresh() {
        setRefreshing(false);
    }

    public void showNoMore() {
        mAdapter.setNoMore(true);
    }

    public void showNoMore1() {
        showNoMore();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
