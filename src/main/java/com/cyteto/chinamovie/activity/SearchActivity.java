/*
 * Searches videos by a typed keyword and shows the results in a paged card list, with a panel of
 * past keywords shown while no search is active. Pressing Enter with text resets the paging state
 * and schedules delayRunnable; delayRunnable saves the keyword and calls initData, which sends the
 * query with the cursor minId. The answer comes back in onCompleted, which stores the next cursor,
 * sets hasMoreData and passes the page to setData to append. Scrolling to the end calls getData
 * for the next page. Favourite taps write preferences on short-lived threads and report failures
 * to messageHandler on the main looper.
 */
package com.cyteto.chinamovie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.bumptech.glide.Glide;
import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.Application.AppToast;
import com.cyteto.chinamovie.Dialog.WaitingDialog;
import com.cyteto.chinamovie.Model.BaseModel;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.adapter.CardRecordAdapter;
import com.cyteto.chinamovie.net.ReqParamsJSONUtils;
import com.cyteto.chinamovie.net.RtResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements RtResultCallbackListener{
    /**
     * Request flag sent with every search request; onCompleted receives it back as reqFlag but
     * never checks it.
     */
    private static final int HTTP_FLAG=1002;
    ImageButton im_titlebar_left;
    EditText search_et;
    TextView clear_tv;

    LinearLayout searchmain_ll,search_ll,videos_ll;

    /**
     * Created while the activity is constructed on the main thread; it is used only to delay and
     * cancel delayRunnable.
     */
    private Handler handler = new Handler();

    private RefreshRecyclerView mRecyclerView;
    private CardRecordAdapter mAdapter;

    /**
     * Holds only the most recent page from onCompleted, not all shown rows; the adapter keeps the
     * accumulated list.
     */
    List<VideoModel> vlist=new ArrayList<>();

    ScrollView vsc;
    /**
     * Id and row position of the video whose favourite icon was tapped last; set in
     * CreateVideoItem.
     */
    private int nowVid=0,nowOrder=0;

    /**
     * Paging cursor: 0 for a first page, then the value returned in the last answer, which is sent
     * with the next request.
     */
    private int minId=0;
    /**
     * Stays 1 while more pages may exist; set to 0 when a page holds fewer than 20 videos, and set
     * back to 1 on a new search.
     */
    private int hasMoreData=1;
    /**
     * True when the pending request is a load-more, so onCompleted keeps the earlier rows and
     * setData keeps the scroll position.
     */
    private boolean isLoadMore=false;

    WaitingDialog waitingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        waitingDialog=new WaitingDialog(this);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_et= (EditText) findViewById(R.id.search_et);
        search_et.setHint("Search "+getString(R.string.app_name));
        searchmain_ll= (LinearLayout) findViewById(R.id.searchmain_ll);
        clear_tv= (TextView) findViewById(R.id.clear_tv);
        clear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.clearSearchhistory();
                search_ll.removeAllViews();
            }
        });
        search_ll=(LinearLayout) findViewById(R.id.search_ll);
        videos_ll=(LinearLayout) findViewById(R.id.videos_ll);
        // Fills the history panel at startup when any keywords are stored.
        if (AppPreferences.loadSearchlist().size()>0){
            CreateList(AppPreferences.loadSearchlist());
        }
        search_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter key pressed: hide the keyboard and start the search
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty field brings back the history panel, hides the results and rebuilds
                    // the keyword rows, so keywords saved by earlier searches appear.
                    if ("".equals(search_et.getText().toString())){
                        searchmain_ll.setVisibility(View.VISIBLE);
                        videos_ll.setVisibility(View.GONE);
                        if (AppPreferences.loadSearchlist().size()>0) {
                            CreateList(AppPreferences.loadSearchlist());
                        }
                    }else{
                        // delayRunnable is set by its field initializer when the activity is
                        // constructed, so by the time onCreate runs this check passes.
                        if (delayRunnable!=null) {
                            searchmain_ll.setVisibility(View.GONE);
                            // Old results and the paging state are cleared before the new search is
                            // scheduled, so it starts at the first page and pages never mix.
                            isLoadMore=false; minId=0; hasMoreData=1;
                            vlist.clear();
                            mAdapter.clear();
                            videos_ll.setVisibility(View.VISIBLE);
                            // Waits 500 ms before searching. Any text change before then removes
                            // this runnable in beforeTextChanged, so only the latest query runs;
                            // a second Enter replaces the pending one.
                            handler.removeCallbacks(delayRunnable);
                            handler.postDelayed(delayRunnable, 500);
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default Enter handling.
                return false;
            }
        });

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // cancel a pending delayed search when the text changes
                if(delayRunnable!=null) {
                    handler.removeCallbacks(delayRunnable);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Handlers built on the main looper run handleMessage on the UI thread. The favourite
        // threads post to this one, so it must exist before any row can be tapped.
        Looper looper = Looper.getMainLooper();
        messageHandler = new MessageHandler(looper);


        // Creates mAdapter, which the Enter handler clears on every new search.
        configRecyclerView();

    }

    private void configRecyclerView() {
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new CardRecordAdapter(SearchActivity.this);
        mRecyclerView.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Pull-to-refresh only hides the spinner; it does not reload the results.
                mRecyclerView.dismissSwipeRefresh();
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // The flag is set before the request so that onCompleted keeps the rows already in
                // the adapter and the query resumes at minId.
                isLoadMore=true;
                getData();
            }
        });
    }


    // saves the search text to history and runs the search
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            AppPreferences.saveSearchStr(search_et.getText().toString());
            searchVideo();
        }
    };

    /**
     * Load-more entry point. It sends the same request as a new search; only isLoadMore and minId
     * tell the two apart.
     */
    public void getData(){
        initData();
    }
    private void searchVideo(){
        initData();

    }

    /**
     * Sends the current field text with minId as the cursor and this activity as the listener, so
     * the answer arrives in onCompleted or onErr. Integer.parseInt throws if the app_id string
     * resource is not a whole number. With no network, only a toast is shown and no request is
     * made.
     */
    private void initData(){
        if (Ap.isNetworkConnected()) {
            int app_id = Integer.parseInt(getString(R.string.app_id));
            ReqParamsJSONUtils.getmReqParamsInstance().getSearchVideoList(app_id, search_et.getText().toString(), minId, HTTP_FLAG, this);
        }else{
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    @Override
    public void onCompleted(Object obj, int reqFlag) {
        //表示访问列表成功完成了
        BaseModel<List<VideoModel>> base= (BaseModel) obj;
        Log.e("onCompleted",base.toString());
        // The answer's cursor is where the next page starts; a fresh search also drops the old
        // list.
        minId=base.getMinId();
        if(!isLoadMore){
            vlist.clear();
        }
        if (base.getStat()==10000) {
            if (base.getList() != null) {
                // vlist is replaced by the page's list rather than added to; the adapter does the
                // accumulating.
                vlist = base.getList();
                if (vlist != null) {
                    // A short page ends paging. For example, 12 results set hasMoreData to 0 and
                    // setData shows the no-more footer, while exactly 20 leave it at 1.
                    if (vlist.size() < 20) {
                        hasMoreData = 0;
                    }
                }
                setData();
                // Results replace the history panel only when this page has rows.
                if (vlist.size() > 0) {
                    videos_ll.setVisibility(View.VISIBLE);
                    searchmain_ll.setVisibility(View.GONE);
                }
            }
        }else if(base.getStat()==10004){ // no message shown for 10004

        }else {
            // Any other stat shows the server message as a toast, but only if the message is
            // non-empty.
            if (!(base.getMess() == null) && !"".equals(base.getMess())) {
                AppToast.show(base.getMess());
            }
        }
    }
    /**
     * Appends the page to the adapter and scrolls to the top on a new search; a null vlist only
     * shows the no-more footer.
     */
    private void setData() {
        if(vlist!=null) {
            mAdapter.addAll(vlist);
            if(!isLoadMore) { //如果是新请求
                mRecyclerView.getRecyclerView().scrollToPosition(0);
            }
            if (hasMoreData == 0) {
                mRecyclerView.showNoMore();
            }
        }else{
            mRecyclerView.showNoMore();
        }
    }
    @Override
    public void onErr() {
        // Failures are only logged; the list and the paging state stay as they were.
        Log.e("onCompleted","網絡請求onErr");
    }


    /**
     * Replaces the rows in videos_ll with one inflated row per video; each index becomes that
     * row's order value.
     */
    private void CreateVideoList(List<VideoModel> list){
        videos_ll.removeAllViews();
        for (int i=0;i<list.size();i++){
            View view=CreateVideoItem(list.get(i),i);
            videos_ll.addView(view);
        }
    }

    /**
     * Inflates one video row, fills in its title, duration, view count and preview image, and
     * wires the share, favourite and open actions for that model.
     */
    private View CreateVideoItem(final VideoModel model, final int order){
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View view=LayoutInflater.from(this).inflate(R.layout.videolist_item,null);
        lp.setMargins(0,10,0,10);
        view.setLayoutParams(lp);

        TextView title_tv=(TextView) view.findViewById(R.id.name_tv);
        ImageView pic_iv= (ImageView) view.findViewById(R.id.youtube_view);
        TextView time_tv=(TextView) view.findViewById(R.id.time_tv);

        TextView viewcount_tv=(TextView) view.findViewById(R.id.viewcount_tv);
        ImageView share_iv=(ImageView) view.findViewById(R.id.share_iv);
        final ImageView fav_iv=(ImageView) view.findViewById(R.id.fav_iv);
        title_tv.setText(model.getVideoTitle());
        // Duration is set only when it is non-empty; otherwise the layout's default text stays.
        if (!"".equals(model.getVidoeTime())) {
            time_tv.setText(model.getVidoeTime());
        }
        viewcount_tv.setText(model.getViewCount()+" ");
        Glide.with(this).load(model.getPreview()).into(pic_iv);
        // The icon's starting state comes from the stored favourite flag for this video's id.
        if (AppPreferences.loadVideoFav(model.getId())){
            fav_iv.setImageResource(R.drawable.iv_ysc);
        }else{
            fav_iv.setImageResource(R.drawable.iv_sc);
        }

        share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ap.FBShare(SearchActivity.this,model.getVideoId(),model.getVideoTitle());
            }
        });
        fav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowVid=model.getId();
                nowOrder=order;
                // The stored flag is read again at tap time, so the toggle follows preferences
                // rather than the icon. The icon switches at once, while the write runs on a
                // background thread.
                if (AppPreferences.loadVideoFav(model.getId())){
                    fav_iv.setImageResource(R.drawable.iv_sc);
                    deleteFav(model);
                }else{

                    fav_iv.setImageResource(R.drawable.iv_ysc);
                    addFav(model);
                }

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens VideoDetail when Ap.youtubeExist() is true and the web-view detail screen
                // otherwise. The model travels as the "model" extra, so VideoModel must be
                // Serializable or Parcelable.
                if (Ap.youtubeExist()){
                    startActivity(new Intent(SearchActivity.this,VideoDetail.class).putExtra("model",model));
                }else{
                    startActivity(new Intent(SearchActivity.this,VideoDetail_Webview.class).putExtra("model",model));
                }
            }
        });
        return view;
    }



    /**
     * Rows are added from the last list entry to the first, so the list's last keyword appears at
     * the top.
     */
    private void CreateList(List<String> list){
        search_ll.removeAllViews();
        for (int i=list.size()-1;i>=0;i--){
            View view=CreateItem(list.get(i));
            search_ll.addView(view);
        }
    }
    private View CreateItem(final String keyword){
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View view=LayoutInflater.from(this).inflate(R.layout.search_item,null);
        lp.setMargins(20,0,20,0);
        view.setLayoutParams(lp);

        TextView tv=(TextView) view.findViewById(R.id.tv);
        tv.setText(keyword);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a keyword only fills the field; the search still waits for Enter. The
                // text change also cancels any pending delayed search.
                search_et.setText(keyword);
            }
        });
        return view;
    }


    /**
     * Clears the stored favourite flag and removes the saved video off the main thread. Any
     * exception is logged and a message with what 9 is sent to messageHandler.
     */
    private void deleteFav(final VideoModel model){
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppPreferences.saveVideoFav(model.getId(),false);
                    AppPreferences.delFavVideo(model.getId());

                }catch (Exception e) {
                    e.printStackTrace();
                    Log.e("DETAIL WEBVIEW", "deleteFav 异常==" + e.getLocalizedMessage());
                    Message message = Message.obtain();
                    message.what = 9;
                    message.obj = "";
                    messageHandler.sendMessage(message);
                }
            }
        });
        t.start();
    }

    /**
     * Sets the favourite flag first and then stores the model; if storing the model throws, the
     * flag stays set.
     */
    private void addFav(final VideoModel model){
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppPreferences.saveVideoFav(model.getId(),true);
                    AppPreferences.saveFavVideos(model);
                }catch (Exception e) {
                    e.printStackTrace();
                    Log.e("DETAIL WEBVIEW", "addFav 异常==" + e.getLocalizedMessage());
                    Message message = Message.obtain();
                    message.what = 9;
                    message.obj = "";
                    messageHandler.sendMessage(message);
                }
            }
        });
        t.start();
    }

    private Handler messageHandler;

    /**
     * Handles messages on the looper given at construction. Only what 1 is acted on; other codes,
     * such as 9, fall through the switch with no action.
     */
    class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            JSONObject obj;
            switch (msg.what) {
                case 1:
                    try {
                        // Case 1 expects msg.obj's text to be a JSON object with a stat field and,
                        // for stat 10000, a list of video objects.
                        obj = new JSONObject(msg.obj.toString());
                        //若請求成功
                        if (obj.getInt("stat") == 10000) {
                            //servers連接正常
                            if (!obj.isNull("list")) {
                                // Every array entry needs all eight keys. A missing key throws
                                // JSONException, which is caught below and leaves vlist with the
                                // entries parsed so far.
                                JSONArray vja = new JSONArray(obj.getString("list"));
                                vlist.clear();
                                for (int i = 0; i < vja.length(); i++) {
                                    JSONObject vjb = vja.getJSONObject(i);
                                    VideoModel model = new VideoModel();
                                    model.setId(vjb.getInt("id"));
                                    model.setVideoId(vjb.getString("videoId"));
                                    model.setPreview(vjb.getString("preview"));
                                    model.setVideoTitle(vjb.getString("videoTitle"));
                                    model.setVidoeTime(vjb.getString("vidoeTime"));
                                    model.setViewCount(vjb.getInt("viewCount"));
                                    model.setUploadTime(vjb.getInt("uploadTime"));
                                    model.setType(vjb.getInt("type"));
                                    vlist.add(model);

                                }
                                if (vlist.size() > 0) {
                                    videos_ll.setVisibility(View.VISIBLE);
                                    CreateVideoList(vlist);
                                }
                            }
                        } else if (obj.getInt("stat") ==10004){ // no message shown for 10004


                        } else {
                            //servers連接異常
                            if (!(obj.getString("message") == null) && !"".equals(obj.getString("message"))) {
                                AppToast.show(obj.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
