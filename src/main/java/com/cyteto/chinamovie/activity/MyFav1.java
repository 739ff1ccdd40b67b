/*
 * Shows the user's favourite videos, fetched from the server, in a pull-to-refresh RecyclerView
 * backed by FavAdapter. Once the view is laid out, configRecyclerView starts a refresh that runs
 * getData, initData and then getCollectMessage, which sends a request tagged HTTP_FLAG7 with this
 * activity as callback. onCompleted or onErr then either fills the adapter through setData or just
 * stops the refresh or load-more indicator, choosing by the isRefresh flag set in getData. The
 * edit icon passes edit mode and messageHandler to the adapter, and a message 2 on that handler
 * reloads the whole list from the server.
 */
package com.cyteto.chinamovie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.Application.AppToast;
import com.cyteto.chinamovie.Dialog.WaitingDialog;
import com.cyteto.chinamovie.Model.BaseModel;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.adapter.FavAdapter;
import com.cyteto.chinamovie.net.ReqParamsJSONUtils;
import com.cyteto.chinamovie.net.RtResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class MyFav1 extends BaseActivity implements RtResultCallbackListener{
    /**
     * Tags the favourites request so onCompleted can tell its result apart from other callbacks.
     */
    private static final int HTTP_FLAG7 = 1007;
    ImageView edit_tv;

    ImageButton im_titlebar_left;
    WaitingDialog waitingDialog ;
    private boolean isEdit = false;
    private FavAdapter mAdapter;
    private RefreshRecyclerView mRecyclerView;
    List<VideoModel> list = new ArrayList<>();
    /**
     * Set by getData before each request and read when the answer arrives: true means the reply
     * replaces the adapter's contents, false means it only ends the load-more indicator.
     */
    private boolean isRefresh = false;
    private  int hasMoreData = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfav1);
        waitingDialog = new WaitingDialog(MyFav1.this);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_tv = (ImageView) findViewById(R.id.edit_tv);
        edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEdit){
                    isEdit = false ;
                    edit_tv.setImageResource(R.drawable.iv_editor);
                }else{
                    isEdit = true ;
                    edit_tv.setImageResource(R.drawable.iv_cancel);
                }

                // The adapter gets the mode and the handler on every toggle; before the first
                // toggle this class has given it neither.
                mAdapter.setDelter(isEdit);
                mAdapter.setHandler(messageHandler);
            }
        });
        Looper looper = Looper.getMainLooper();
        // Created inside onCreate, so it already exists by the time any click can reach the
        // listener above.
        messageHandler = new  MessageHandler(looper);

        configRecyclerView();
    }

    private void configRecyclerView() {
        mAdapter = new FavAdapter(this);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        // Colours are ARGB ints with full alpha, used in turn by the refresh spinner.
        mRecyclerView.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Pull-to-refresh only hides the spinner; it does not request the data again.
                mRecyclerView.dismissSwipeRefresh();
            }
        });

        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Load-more never fetches anything; it only shows the no-more footer.
                mRecyclerView.showNoMore1();
            }
        });


        // Posting defers the first load until the view is attached, so the spinner can be shown;
        // the load then runs as a refresh.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.showSwipeRefresh();
                getData(true);
            }
        });


    }


    /**
     * Stores the mode before the request starts, because the reply is matched to it only later, in
     * onCompleted.
     */
    public void getData(boolean misRefresh){
        isRefresh = misRefresh;
        initData();
    }

    private  void initData(){
        getCollectMessage();
    }

    /**
     * With a list and isRefresh true, the adapter's contents are replaced and the view scrolls to
     * the top; in load-more mode no items are added and only the no-more footer appears. A null
     * list just ends whichever indicator is active.
     */
    private void setData(boolean isRefresh) {
        if (list != null) {
            if (isRefresh) {
                mAdapter.clear();
                mAdapter.addAll(list);
                mRecyclerView.dismissSwipeRefresh();
                mRecyclerView.getRecyclerView().scrollToPosition(0);
            } else {
                mRecyclerView.showNoMore1();
            }
        } else {
            if(isRefresh){
                mRecyclerView.dismissSwipeRefresh();
            }else{
                mRecyclerView.showNoMore1();
            }
        }
    }

    private  void getCollectMessage(){
        if(Ap.isNetworkConnected()){
            // The app id comes from a string resource and must parse as an int, otherwise parseInt
            // throws NumberFormatException.
            int appId = Integer.parseInt(getString(R.string.app_id));
            // The reply comes back to this activity through onCompleted or onErr, with HTTP_FLAG7
            // as the flag.
            ReqParamsJSONUtils.getmReqParamsInstance().getCollectMessage(appId, AppPreferences.loadUserId(),AppPreferences.loadToken(),HTTP_FLAG7,MyFav1.this);
        }else{
            // Without a network only a toast is shown and no request is made.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private Handler messageHandler;
    @Override
    public void onCompleted(Object been, int httpFlag) {
       if(httpFlag==HTTP_FLAG7){
            // The unchecked cast relies on the request for this flag delivering a BaseModel that
            // holds a list of VideoModel.
            BaseModel<List<VideoModel>> base = (BaseModel<List<VideoModel>>)been;
           Log.e("onCompleted+HTTP_FLAG",base.toString());
           // Status 10000 counts as success; if its list is null, only the indicator is stopped.
           if(base.getStat()==10000){
               if(base.getList()!=null){
                   list.clear();
                  list = base.getList();
                   if (list != null && list.size() < 20) {
                       hasMoreData = 0;
                   }
                   setData(isRefresh);
               }else{
                   if (isRefresh) {
                       mRecyclerView.dismissSwipeRefresh();
                   } else {
                       mRecyclerView.showNoMore1();
                   }
               }
           }else if(base.getStat()==10004){
               // Status 10004 is treated as an empty result: list is cleared, so a refresh empties
               // the adapter.
               list.clear();
               setData(isRefresh);
               if (isRefresh) {
                   mRecyclerView.dismissSwipeRefresh();
               } else {
                   mRecyclerView.showNoMore1();
               }
           }else{
               // Any other status shows the server's message when it is non-empty, otherwise a
               // generic error string.
               if(base.getMess()!=null&&!"".equals(base.getMess())){
                   AppToast.show(base.getMess());
               }else{
                   AppToast.show(getString(R.string.backdataerror));
               }
               if (isRefresh) {
                   mRecyclerView.dismissSwipeRefresh();
               } else {
                   mRecyclerView.showNoMore1();
               }
           }
       }
    }

    @Override
    public void onErr() {
        Log.e("onErr","網絡請求onErr");
        // A failed request only ends whichever indicator matches the current mode; the adapter
        // keeps its items.
        if (isRefresh) {
            mRecyclerView.dismissSwipeRefresh();
        } else {
            mRecyclerView.showNoMore1();
        }
    }


    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 2 starts a full refresh from the server instead of removing one item
                // locally; posting runs it on the view's message queue.
                case 2:
                    try {
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.showSwipeRefresh();
                                getData(true);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
