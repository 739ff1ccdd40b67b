// Replacement for cn.lemon RefreshRecyclerView's RecyclerAdapter (not served by any registry):
// the rows of a list, bound by the subclass's BaseViewHolders, plus the "No more" footer row
// that RefreshRecyclerView shows at the end. The delete mode and handler reach every holder on
// bind, so shown and future rows get them.
package cn.lemon.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NO_MORE = -1;
    private final List<T> mData = new ArrayList<>();
    private boolean mNoMore;
    private boolean mDelter;
    private Handler mHandler;

    public RecyclerAdapter(Context context) {
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public void addAll(List<T> list) {
        int start = mData.size();
        mData.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        mData.clear();
        mNoMore = false;
        notifyDataSetChanged();
    }

    public void setDelter(boolean delter) {
        mDelter = delter;
        notifyDataSetChanged();
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
        notifyDataSetChanged();
    }

    /** Shows or hides the end footer; while it shows, RefreshRecyclerView loads no more. */
    public void setNoMore(boolean noMore) {
        if (noMore == mNoMore) {
            return;
        }
        mNoMore = noMore;
        if (noMore) {
            notifyItemInserted(mData.size());
        } else {
            notifyItemRemoved(mData.size());
        }
    }

    public boolean isNoMore() {
        return mNoMore;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mNoMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mData.size() ? TYPE_NO_MORE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_NO_MORE) {
            return onCreateBaseViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setText("No more");
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder<T> row = (BaseViewHolder<T>) holder;
            row.setDelter(mDelter);
            row.setHandler(mHandler);
            row.setData(mData.get(position));
        }
    }
}
