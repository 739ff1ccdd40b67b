// Replacement for cn.lemon RefreshRecyclerView's BaseViewHolder (not served by any registry):
// inflates its row layout, lets subclasses find their views in onInitializeView, keeps the bound
// object and hands a row tap to onItemViewClick.
package cn.lemon.view.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private T mData;

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(mData);
            }
        });
        onInitializeView();
    }

    public void onInitializeView() {
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public void setData(T object) {
        mData = object;
    }

    public void onItemViewClick(T object) {
    }

    public void setDelter(boolean delter) {
    }

    public void setHandler(Handler handler) {
    }
}
