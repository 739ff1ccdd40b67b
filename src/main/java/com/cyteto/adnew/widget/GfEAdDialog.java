/*
 * A promotion dialog shown on exit that offers to quit or to open the Play Store listing for the
 * package named by the gf_pname string resource. show logs a display event, and taps on the image
 * or install button log a click through EventUtil. The exit button dismisses the dialog and sends
 * message code 3 to the Handler given by setHandler, so setHandler must be called before that
 * button can be tapped. release only stops later show calls.
 */
package com.cyteto.adnew.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyteto.adnew.R;
import com.cyteto.adnew.utils.EventUtil;
import com.cyteto.adnew.utils.SystemUtil;

public class GfEAdDialog extends Dialog implements View.OnClickListener {
    private static String TAG = "GfEAdDialog";
    private Context mContext = null;
    private View mContainerView;
    private Typeface mTypeFace;
    private Handler mHandler;
    public static final int STYLE_FULLSCREEN = R.style.com_ad_sdk_exit_dialog_fullscreen;
    public static final int STYLE_UNFULLSCREEN = R.style.com_ad_sdk_exit_dialog_unfullscreen;
    public static final int STYLE_TRANSPARENT = R.style.dialog_transparent_notitle;

    /**
     * Set by release and never cleared; show is skipped once it is true.
     */
    private boolean isRealse;
    public GfEAdDialog(Context context, int style) {
        super(context, style);
        mContext = context;
        // Only outside touches are ignored; back press can still cancel this dialog, since
        // setCancelable is not changed.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        mContainerView = LayoutInflater.from(mContext).inflate(R.layout.gf_ad_dialog, null);
        TextView btn_exit = (TextView) mContainerView.findViewById(R.id.btn_exit);
        TextView btn_intall = (TextView) mContainerView.findViewById(R.id.btn_intall);
        ImageView iv_ad_main =(ImageView) mContainerView.findViewById(R.id.iv_ad_main);
        btn_exit.setOnClickListener(this);
        btn_intall.setOnClickListener(this);
        iv_ad_main.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContainerView);
    }

    @Override
    public void show() {
        if(!isRealse) {
            super.show();
            // The display event is logged only when the dialog actually appears, not after
            // release.
            EventUtil.GetFriend_Promotion.Quit_native_display(mContext);
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_exit){
            dismiss();
            Message msg = Message.obtain();
            // Code 3 tells the caller's Handler that the user chose to exit; mHandler must already
            // be set through setHandler.
            msg.what = 3;
            mHandler.sendMessage(msg);
        }else if(v.getId() == R.id.iv_ad_main){
            dismiss();
            SystemUtil.openGoogleMarket1(mContext, mContext.getResources().getString(R.string.gf_pname));
            EventUtil.GetFriend_Promotion.Quit_native_click(mContext);
        }else if(v.getId() == R.id.btn_intall){
            dismiss();
            SystemUtil.openGoogleMarket1(mContext, mContext.getResources().getString(R.string.gf_pname));
            EventUtil.GetFriend_Promotion.Quit_native_click(mContext);
        }
    }

    public void release(){
        isRealse=true;
    }
    public void setHandler(Handler handler){
        mHandler = handler;
    }
    public void setTypeface(Typeface typeFace,boolean isSnap ){
        mTypeFace = typeFace;

    }
}
