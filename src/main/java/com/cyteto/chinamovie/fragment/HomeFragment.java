/*
 * Shows a pull-to-refresh list of video collections fetched page by page from the server, and
 * reloads it when a sticky NetEvent arrives. configRecyclerView builds the list and starts a first
 * refresh. Refresh and load-more both go through getData, which sets the mode and paging state
 * before initData sends the request with this fragment as callback. onCompleted stores the
 * returned collections and the next minId, then setData replaces or appends rows. isRefresh,
 * minId, hasMoreData and videoList are shared across these steps, so each reply is handled in the
 * mode of the latest getData call.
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
import com.cyteto.chinamovie.Model.CollectionModel;
import com.cyteto.chinamovie.Model.NetEvent;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.adapter.HomeRecordAdapter;
import com.cyteto.chinamovie.net.ReqParamsJSONUtils;
import com.cyteto.chinamovie.net.RtResultCallbackListener;
import com.cyteto.chinamovie.utils.SystemUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements RtResultCallbackListener {

    /**
     * Passed with every list request; onCompleted receives an httpFlag but does not branch on it.
     */
    private static final int HTTP_FLAG11 = 1011;
    private HomeRecordAdapter mAdapter;
    /**
     * 1 while more pages may exist. It becomes 0 once a response holds fewer than 20 collections,
     * and a refresh sets it back to 1.
     */
    private int hasMoreData = 1;
    private RefreshRecyclerView mRecyclerView;

    private View mView;

    private boolean isRefresh = false;
    private int type = 1;
    private String sort = "timedesc";
    private String upOrDown = "down";
    /**
     * Cursor sent with load-more requests: the minId from the last successful response, while a
     * refresh sends 0 instead.
     */
    private int minId = 0;
    /**
     * Collections from the latest successful response, replaced on each one; setData reads it and
     * treats null as no data.
     */
    List<CollectionModel<List<VideoModel>>> videoList;

    private RelativeLayout rl_p_ad_content;
    private ImageView p_ad_icon;
    private TextView p_ad_title, p_ad_body;
    private Button p_ad_download;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; onActivityCreated wires the list and needs mView to be set
        // here.
        mView = inflater.inflate(R.layout.frag_content_layout1, container, false);
        return mView;
    }


    private void initData() {

        if (Ap.isNetworkConnected()) {

            // app_id must hold a decimal integer, or parseInt throws NumberFormatException before
            // any request is sent.
            int appId = Integer.parseInt(Ap.getContext().getString(R.string.app_id));

            // 20 collections per page, 10 videos per collection; the end-of-data check in
            // onCompleted compares against the same 20, so the two must change together.
            int collectionCount = 20;
            int videoCount = 10;

            if (isRefresh) {
                // A refresh always starts from id 0 and ignores the stored cursor.
                ReqParamsJSONUtils.getmReqParamsInstance().getCollectionVideoList(appId, 0, collectionCount, videoCount, HTTP_FLAG11, HomeFragment.this);
            } else {
                ReqParamsJSONUtils.getmReqParamsInstance().getCollectionVideoList(appId, minId, collectionCount, videoCount, HTTP_FLAG11, HomeFragment.this);
            }
        } else {
            // No request is made here, so neither onCompleted nor onErr runs for this call; a
            // refresh stops its spinner here.
            AppToast.show(Ap.getContext().getString(R.string.plzchecknet));
            if (isRefresh) mRecyclerView.dismissSwipeRefresh();
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must hold an Integer under "type"; a missing key unboxes null and throws
        // NullPointerException.
        type = (int) getArguments().get("type");

        configRecyclerView();

        // Paired with unregister in onDestroy; a view made again for the same fragment finds it
        // registered. Because the subscription is sticky, a NetEvent posted earlier is delivered
        // during this call, so it comes after the list exists.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void getData(boolean misRefresh) {
        // Kept in the field so the asynchronous reply is handled in the same mode; a second call
        // before the reply arrives overwrites it.
        isRefresh = misRefresh;

        if (isRefresh) {
            upOrDown = "down";
            // A refresh reopens paging; a load-more keeps the current hasMoreData.
            hasMoreData = 1;
        } else {
            upOrDown = "up";
        }


        initData();
    }


    /**
     * The parameter shadows the field; onCompleted passes the field's value.
     */
    private void setData(boolean isRefresh) {

        if (videoList != null) {
            if (isRefresh) {
                // Example: a refresh that returns 20 collections after the user has scrolled
                // removes the old rows, shows these 20, stops the spinner and jumps to position 0.
                mAdapter.clear();
                mAdapter.addAll(videoList);
                mRecyclerView.dismissSwipeRefresh();
                mRecyclerView.getRecyclerView().scrollToPosition(0);
            } else {
                mAdapter.addAll(videoList);
                // The end marker appears only after the short page is appended: pages of 20, 20
                // and then 7 show no-more below the last 7 rows.
                if (hasMoreData == 0) {
                    mRecyclerView.showNoMore();
                }
            }
        } else {
            // A success with no list: a refresh just stops spinning and keeps the old rows, while
            // a load-more treats it as the end.
            if (isRefresh) {
                mRecyclerView.dismissSwipeRefresh();
            } else {
                mRecyclerView.showNoMore();
            }
        }

    }


    private void configRecyclerView() {
        mRecyclerView = (RefreshRecyclerView) mView.findViewById(R.id.recycler_view);

        mAdapter = new HomeRecordAdapter(getActivity());

        mRecyclerView.setSwipeRefreshColors(0xFF437845, 0xFFE44F98, 0xFF2FAC21);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // A pull reloads from the start; reaching the bottom asks for the next page from minId.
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

        // Posted to the view's queue so the first load runs after the view is attached, showing
        // the spinner as a user pull would.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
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


        // 0=NCPI 1=SNAP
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

                if (TextUtils.equals(pagName, Ap.getContext().getString(R.string.ncpi_pname))) {
                    EventUtil.Promote.NCPI_Click_Banner(getActivity());
                } else {
                    EventUtil.Promote.Snap_Click_Banner(getActivity());
                }
            }
        });

        p_ad_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Ap.openGoogleMarket1(getActivity(), pagName);

                if (TextUtils.equals(pagName, Ap.getContext().getString(R.string.ncpi_pname))) {
                    EventUtil.Promote.NCPI_Click_Banner(getActivity());
                } else {
                    EventUtil.Promote.Snap_Click_Banner(getActivity());
                }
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

    public void onCompleted(Object been, int httpFlag) {
        // Unchecked cast: a reply that is not a BaseModel throws ClassCastException here.
        BaseModel<List<CollectionModel<List<VideoModel>>>> base = (BaseModel) been;

        Log.e("onCompleted", base.toString());

        // 10000 is handled as success. A failure with 10004 shows nothing, and other failures
        // toast the server message when it is non-empty. A failed refresh stops its spinner.
        if (base.getStat() == 10000) {

            // The same reply supplies both the rows to show and the cursor for the next load-more.
            videoList = base.getCollectionList();
            minId = base.getMinId();

            // Fewer than the 20 requested marks the last page: 12 collections set hasMoreData to
            // 0. Exactly 20 keep it at 1, so one more request is needed to find the end, and a
            // null list leaves the flag unchanged.
            if (videoList != null && videoList.size() < 20) {
                hasMoreData = 0;
            }
            setData(isRefresh);
        } else {
            if (isRefresh) mRecyclerView.dismissSwipeRefresh();
            if (base.getStat() != 10004) {
                if (base.getMess() != null && !"".equals(base.getMess())) {
                    AppToast.show(base.getMess());
                }
            }
        }
    }

    public void onErr() {
        Log.e("onErr", "網絡請求onErr");

        // A failed refresh only stops the spinner. A failed load-more shows the end marker only if
        // an earlier page was already short, and otherwise changes nothing on screen.
        if (isRefresh) {
            mRecyclerView.dismissSwipeRefresh();
        } else {
            if (hasMoreData == 0) {
                mRecyclerView.showNoMore1();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus keeps the last sticky NetEvent after this call, so a new instance that
        // registers receives it again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEventMainThread(NetEvent event) {
        sort = event.getSort();
        // Resets the load-more cursor; getData(true) then requests from id 0 as well.
        minId = 0;

        Toast.makeText(getActivity(), sort, Toast.LENGTH_LONG).show();

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Shows the spinner first, as the initial load does, so that setData or the
                // failure paths stop it when the reply arrives.
                mRecyclerView.showSwipeRefresh();
                getData(true);
            }
        });
    }
}
