// Replacement for cn.lemon RefreshRecyclerView's Action (not served by any registry): the
// callback RefreshRecyclerView runs on a pull-to-refresh or when the list reaches its end.
package cn.lemon.view.adapter;

public interface Action {
    void onAction();
}
