/*
 * Shows the locally stored favourite videos as a hand-built column of inflated rows and lets the
 * user delete them. onCreate wires the title buttons, creates a main-looper handler and calls
 * getFav. getFav parses the saved favourites on a worker thread into the shared list field and
 * posts message 1, and the handler then rebuilds every row through CreateList and CreateItem.
 * Deleting runs deleteFav on another worker thread, which posts message 2 carrying the model so
 * the handler can drop it and redraw. The isEdit flag, toggled by the edit icon, decides on each
 * rebuild whether rows show a delete button.
 */
package com.cyteto.chinamovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.Dialog.WaitingDialog;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.utils.CountUtil;
import com.cyteto.chinamovie.utils.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class MyFav extends BaseActivity {
    ImageView edit_tv;
    LinearLayout ll;
    ImageButton im_titlebar_left;
    WaitingDialog waitingDialog ;
    /**
     * True while delete buttons are shown; it is read only when rows are built, so a change takes
     * effect on the next CreateList.
     */
    private boolean isEdit = false;

    /**
     * Favourites in stored order; getFav's worker thread replaces it wholesale, and afterwards it
     * is read and changed on the main thread by the handler and the click listeners.
     */
    List<VideoModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfav);
        waitingDialog = new WaitingDialog(MyFav.this);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll = (LinearLayout)findViewById(R.id.ll);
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

                // Rows are redrawn from scratch so each one gets the delete-button visibility for
                // the new mode; with an empty list nothing is rebuilt.
                if(list.size()>0){
                    CreateList(list);
                }
            }
        });
        // The handler is bound to the main looper so messages posted from the worker threads are
        // handled where views may be touched; it must exist before getFav starts the thread that
        // posts to it.
        Looper looper = Looper.getMainLooper();
        messageHandler = new  MessageHandler(looper);
        getFav();
    }

    private void CreateList(final List<VideoModel> list) {
        // Clearing first means each call leaves exactly one row per model, with no leftovers from
        // the previous build.
        ll.removeAllViews();
        // Walks backwards so the last stored favourite is drawn at the top.
        for(int i=list.size()-1;i>=0;i--){
            final  VideoModel model = list.get(i);
            View view = CreateItem(model);
            ll.addView(view);
        }
    }

    private View CreateItem(final VideoModel model) {
        // Each row fills the width, with a 5-pixel side margin and a 10-pixel top and bottom
        // margin; setMargins takes pixels, not dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the layout params are set by hand just below.
        View view = LayoutInflater.from(this).inflate(R.layout.videolist_item1, null);
        lp.setMargins(5, 10, 5, 10);
        view.setLayoutParams(lp);

        ImageView pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
        TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        TextView viewcount_tv = (TextView) view.findViewById(R.id.viewcount_tv);
        TextView upload_time_tv = (TextView) view.findViewById(R.id.view_upload_time_tv);
        TextView del_btn = (TextView) view.findViewById(R.id.del_btn);

        // The delete button exists in every row but only shows in edit mode; GONE also frees its
        // space.
        if(isEdit){
            del_btn.setVisibility(View.VISIBLE);
        }else{
            del_btn.setVisibility(View.GONE);
        }

        del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler removes the deleted model itself, so two quick deletes each drop
                // their own row.
                deleteFav(model);
            }
        });

        // The image load is tied to the application context rather than to this activity.
        Glide.with(getApplicationContext()).load(model.getPreview()).into(pic_iv);
        // An empty duration string leaves the layout's own text in place.
        if (!"".equals(model.getVidoeTime())) {
            time_tv.setText(model.getVidoeTime());
        }
        // Titles may carry HTML entities, which are decoded before display.
        title_tv.setText(StringEscapeUtils.unescapeHtml(model.getVideoTitle()));
        // upload time is in seconds
        upload_time_tv.setText(TimeUtil.getSpaceTime(model.getUploadTime() * 1000L));
        // CountUtil formats the raw count, and the suffix is appended after a space.
        viewcount_tv.setText(CountUtil.getCountString(model.getViewCount()) + " view");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Opens VideoDetail when Ap.youtubeExist() is true, otherwise VideoDetail_Webview;
              // both get the same model under the "model" extra.
              if(Ap.youtubeExist()){
            startActivity(new Intent(MyFav.this,VideoDetail.class).putExtra("model",model));
          }else{
            startActivity(new Intent(MyFav.this,VideoDetail_Webview.class).putExtra("model",model));
          }
            }
        });
        return view;
    }

    /**
     * Clears the favourite off the main thread, then reports back through messageHandler: message
     * 2 on success, 9 on any exception.
     */
    private void deleteFav(final VideoModel model) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Both the per-video favourite flag and the stored entry are cleared before
                    // the handler is told, so the redraw matches the saved state.
                    AppPreferences.saveVideoFav(model.getId(), false);
                    AppPreferences.delFavVideo(model.getId());
                    Message message = Message.obtain();
                    // The message carries the model itself so the handler can remove that very
                    // object from list.
                    message.what = 2;
                    message.obj = model;
                    messageHandler.sendMessage(message);
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("DETAIL WEBVIEW","deleteFav 异常=="+e.getLocalizedMessage());
                    Message message = Message.obtain();
                    // Code 9 has no case in MessageHandler, so on failure only the log entry
                    // remains and the row stays on screen.
                    message.what = 9;
                    message.obj = "";
                    messageHandler.sendMessage(message);
                }
            }
        });
        t.start();
    }

    /**
     * Shows the waiting dialog, then reads and parses the saved favourites on a worker thread; on
     * success message 1 tells the handler to draw the rows.
     */
    private void getFav() {
        waitingDialog.show();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String favs = AppPreferences.loadFavVideos();
                    // An empty stored string means no favourites: list is cleared and no message
                    // is sent, so no rows are drawn.
                    if(!"".equals(favs)){
                        Gson gson = new Gson();
                        // favourites are stored as comma-separated JSON objects
                        list = gson.fromJson("["+favs+"]", new TypeToken<List<VideoModel>>() {
                        }.getType());
                        waitingDialog.dismiss();
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = "";
                        messageHandler.sendMessage(message);
                    }else{
                        list.clear();
                        waitingDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("MYFAV","getfav 异常=="+e.getLocalizedMessage());
                    waitingDialog.dismiss();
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
     * Runs on the main looper and is the only place where results from the worker threads reach
     * the views.
     */
    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Code 1 follows a successful load and code 2 a deletion; any other code, including
            // the 9 sent on failure, is ignored.
            switch (msg.what) {
                case 1:
                    if(list.size()>0){
                        CreateList(list);
                    }
                    break;
                case 2:
                    try {
                        // The size check keeps remove off an empty list; the deleted model is
                        // removed itself, whatever other rows went meanwhile.
                        if(list.size()>0){
                            list.remove(msg.obj);
                        }
                        // The list is redrawn even when it has just become empty, which clears the
                        // last row.
                        CreateList(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
