/*
 * Shows a pull-to-refresh, load-more list of video cards fetched from the server one page at a
 * time. The refresh and scroll-to-end actions both call getData, which records the mode and
 * direction and then calls initData; initData asks ReqParamsJSONUtils for a page and passes this
 * fragment as the callback. The response comes back through onCompleted or onErr. These read the
 * shared isRefresh, minId and hasMoreData fields to replace or extend the adapter and to update
 * the spinner or the end-of-list footer. A sticky NetEvent changes the sort key and reloads from
 * the first page.
 */
package com.cyteto.chinamovie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.cyteto.adnew.utils.EventUtil;
import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.Application.AppToast;
import com.cyteto.chinamovie.Model.BaseModel;
import com.cyteto.chinamovie.Model.NetEvent;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.adapter.CardRecordAdapter;
import com.cyteto.chinamovie.net.ReqParamsJSONUtils;
import com.cyteto.chinamovie.net.RtResultCallbackListener;
import com.cyteto.chinamovie.utils.SystemUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends Fragment implements RtResultCallbackListener {

    private CardRecordAdapter mAdapter;
    /**
     * Holds the last page received; it is null when the response had no list, and setData treats
     * that as a failed load.
     */
    List<VideoModel> videoList;
    private RefreshRecyclerView mRecyclerView;
    private View mView;
    /**
     * 1 while more pages may exist, 0 once a page came back with fewer than 20 items; each refresh
     * sets it back to 1.
     */
    private int hasMoreData = 1;

    /**
     * Holds the mode of the latest getData call; onCompleted and onErr read it to decide whether
     * to replace the list or append to it.
     */
    private boolean isRefresh = false;


    private int type = 1;//首页Type 默认为1
    private String sort = "timedesc";
    private String upOrDown = "down";
    /**
     * Paging cursor taken from the last response and sent on load-more; refreshes send 0 instead,
     * and a NetEvent resets it to 0.
     */
    private int minId = 0;
    /**
     * Sent with each request and handed back to onCompleted with the response.
     */
    private final static int HTTP_FLAG = 1000;

    private TextView p_ad_title, p_ad_body;
    private ImageView p_ad_icon;
    private Button p_ad_download;
    private RelativeLayout rl_p_ad_content;

    public MyFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frag_content_layout, container, false);
        return mView;
    }

    // 发送网路请求
    private void initData() {
        // When offline no request is made, so no callback will come: a refresh dismisses its
        // spinner here, while a load-more leaves the footer as it was.
        if (Ap.isNetworkConnected()) {
            // The app id comes from a string resource and must parse as an int, or parseInt throws
            // NumberFormatException.
            int app_id = Integer.parseInt(Ap.getContext().getString(R.string.app_id));
            if (isRefresh) {
                // A refresh always asks from cursor 0, the top of the list, whatever minId holds.
                ReqParamsJSONUtils.getmReqParamsInstance().getVideoList(app_id, type, sort, upOrDown, 0, HTTP_FLAG, this);
            } else {
                ReqParamsJSONUtils.getmReqParamsInstance().getVideoList(app_id, type, sort, upOrDown, minId, HTTP_FLAG, this);
            }
        } else {
            AppToast.show(Ap.getContext().getString(R.string.plzchecknet));
            if (isRefresh) mRecyclerView.dismissSwipeRefresh();
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs arguments holding an integer under "type"; null arguments or a missing key fail
        // here, before the list is set up.
        type = (int) getArguments().get("type");
        configRecyclerView();
        // after the list exists, since a sticky NetEvent is delivered during register
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * true is a pull-to-refresh, sending direction "down" and resetting hasMoreData to 1; false is
     * a load-more, sending direction "up".
     */
    public void getData(boolean misRefresh) {
        isRefresh = misRefresh;
        if (isRefresh) {
            upOrDown = "down";
            hasMoreData = 1;
        } else {
            upOrDown = "up";
        }
        initData();


    }

    // 设置数据
    private void setData(boolean isRefresh) {
        // Example: a refresh returning 20 videos clears the adapter, adds all 20, hides the
        // spinner and scrolls to the top; a load-more returning 12 appends them and shows the
        // no-more footer, because onCompleted set hasMoreData to 0.
        if (videoList != null) {
            if (isRefresh) {
                // load videos success & refresh
                mAdapter.clear();
                mAdapter.addAll(videoList);
                mRecyclerView.dismissSwipeRefresh();
                mRecyclerView.getRecyclerView().scrollToPosition(0);
            } else {
                // load videos success & load more
                mAdapter.addAll(videoList);
                if (hasMoreData == 0) {
                    mRecyclerView.showNoMore();
                }
            }

        } else {
            if (isRefresh) {
                // load videos failure & refresh
                mRecyclerView.dismissSwipeRefresh();
            } else {
                // load videos failure & load more
                mRecyclerView.showNoMore();
            }
        }
    }


    private void configRecyclerView() {
        // Runs from onActivityCreated, after onCreateView has set mView, so the lookup finds the
        // inflated list.
        mRecyclerView = (RefreshRecyclerView) mView.findViewById(R.id.recycler_view);
        mAdapter = new CardRecordAdapter(getActivity());
        mRecyclerView.setSwipeRefreshColors(0xff437845,
                0xffe44f98,
                0xff2fac21);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });

        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData(false);
            }
        });
        // first refresh ui
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The first load is posted to the view's queue instead of running inline, so the
                // spinner and request start only after the current setup has returned.
                mRecyclerView.showSwipeRefresh();
                getData(true);
            }
        });
    }

    private void initPAd() {
        rl_p_ad_content = (RelativeLayout) mView.findViewById(R.id.rl_p_ad_content);
        p_ad_icon = (ImageView) mView.findViewById(R.id.p_ad_icon);
        p_ad_title = (TextView) mView.findViewById(R.id.p_ad_title);
        p_ad_body = (TextView) mView.findViewById(R.id.p_ad_body);
        p_ad_download = (Button) mView.findViewById(R.id.p_ad_download);
        if (AppPreferences.loadPromotionType() == 0) {
            if (!SystemUtils.AppExist(Ap.getContext(), Ap.getContext().getString(R.string.ncpi_pname))) {
                initNcpi();
            } else if (!SystemUtils.AppExist(Ap.getContext(), Ap.getContext().getString(R.string.snap_pname))) {
                initSanp();
            } else {
                rl_p_ad_content.setVisibility(View.GONE);
            }
        } else {
            if (!SystemUtils.AppExist(Ap.getContext(), Ap.getContext().getString(R.string.snap_pname))) {
                initSanp();
            } else if (!SystemUtils.AppExist(Ap.getContext(), Ap.getContext().getString(R.string.ncpi_pname))) {
                initNcpi();
            } else {
                rl_p_ad_content.setVisibility(View.GONE);
            }
        }
    }

    private void initSanp() {
        p_ad_icon.setImageResource(R.drawable.ic_snap);
        p_ad_title.setText(R.string.snap_title);
        p_ad_body.setText(R.string.snap_des);
        rl_p_ad_content.setVisibility(View.VISIBLE);
        EventUtil.Promote.Snap_Display_Banner(getActivity());
        setClick(Ap.getContext().getString(R.string.snap_pname));
    }

    private void setClick(final String pagName) {
        rl_p_ad_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ap.openGoogleMarket1(getActivity(), pagName);
                if (TextUtils.equals(pagName, Ap.getContext().getString(R.string.ncpi_pname)))
                    EventUtil.Promote.NCPI_Click_Banner(getActivity());
                else
                    EventUtil.Promote.Snap_Click_Banner(getActivity());
            }
        });
        p_ad_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ap.openGoogleMarket1(getActivity(), pagName);
                if (TextUtils.equals(pagName, Ap.getContext().getString(R.string.ncpi_pname)))
                    EventUtil.Promote.NCPI_Click_Banner(getActivity());
                else
                    EventUtil.Promote.Snap_Click_Banner(getActivity());
            }
        });
    }

    private void initNcpi() {
        p_ad_icon.setImageResource(R.drawable.ic_ncpi);
        p_ad_title.setText(R.string.ncpi_title);
        p_ad_body.setText(R.string.ncpi_des);
        rl_p_ad_content.setVisibility(View.VISIBLE);
        EventUtil.Promote.NCPI_Display_Banner(getActivity());
        setClick(Ap.getContext().getString(R.string.ncpi_pname));
    }


    @Override
    public void onCompleted(Object been, int httpFlag) {
        // Every response is cast to a page of videos regardless of httpFlag; this fragment only
        // sends HTTP_FLAG list requests.
        BaseModel<List<VideoModel>> base = (BaseModel<List<VideoModel>>) been;
        Log.e("onCompleted", base.toString());
        videoList = base.getList();
        // The server's minId becomes the cursor for the next load-more.
        minId = base.getMinId();
        // A short page marks the end: with 20 requested, 12 items sets hasMoreData to 0. Exactly
        // 20 items, or a null list, leaves it unchanged.
        if (videoList != null && videoList.size() < 20) {
            hasMoreData = 0;
        }
        setData(isRefresh);


    }

    @Override
    public void onErr() {
        Log.e("onErr", "網絡請求onErr");
        // On failure a refresh only stops its spinner; a load-more shows showNoMore1 only if the
        // end was already reached, and otherwise leaves the list as it is.
        if (isRefresh) {
            // load videos failure & refresh
            mRecyclerView.dismissSwipeRefresh();
        } else {
            // load videos failure & load more
            if (hasMoreData == 0) {
                mRecyclerView.showNoMore1();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }

    /**
     * Because it is sticky, a NetEvent posted before registration is still delivered when this
     * fragment registers. POSTING runs the handler on the poster's thread, so the reload is posted
     * to the view to do its UI work on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEventMainThread(NetEvent event) {
        sort = event.getSort();
        minId = 0;
        Toast.makeText(getActivity(), sort, Toast.LENGTH_LONG).show();
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.showSwipeRefresh();
                getData(true);
            }
        });
    }

}
