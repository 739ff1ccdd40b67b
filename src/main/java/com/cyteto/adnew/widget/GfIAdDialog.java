/*
 * An interstitial promotion dialog with a close icon and a main image. Tapping the image dismisses
 * the dialog, opens the Play Store listing for the package in the gf_pname string and logs a
 * click. The close icon only dismisses. show logs a display event each time the dialog appears,
 * and after release it does nothing. No click path here sends a Handler message.
 */
package com.cyteto.adnew.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyteto.adnew.R;
import com.cyteto.adnew.utils.EventUtil;
import com.cyteto.adnew.utils.SystemUtil;

public class GfIAdDialog extends Dialog implements View.OnClickListener {
    private static String TAG = "GfEAdDialog";
    private Context mContext = null;
    private View mContainerView;
    private Typeface mTypeFace;
    private Handler mHandler;
    public static final int STYLE_FULLSCREEN = R.style.com_ad_sdk_exit_dialog_fullscreen;
    public static final int STYLE_UNFULLSCREEN = R.style.com_ad_sdk_exit_dialog_unfullscreen;
    public static final int STYLE_TRANSPARENT = R.style.dialog_transparent_notitle;
    /**
     * Set by release and never cleared; it turns later show calls into no-ops.
     */
    private boolean isRealse;


    public GfIAdDialog(Context context, int style) {
        super(context, style);
        mContext = context;
         // Outside touches are ignored, but back press can still cancel, since setCancelable is
         // left at its default.
         setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        mContainerView = LayoutInflater.from(mContext).inflate(R.layout.gf_interstitial_dialog, null);
        ImageView ic_close = (ImageView) mContainerView.findViewById(R.id.ic_close);
        ImageView iv_ad_main =(ImageView) mContainerView.findViewById(R.id.iv_ad_main);
        ic_close.setOnClickListener(this);
        iv_ad_main.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContainerView);
    }



    @Override
    public void show() {
        // The display event is logged only when the dialog is really shown.
        if(!isRealse){
            super.show();
            EventUtil.GetFriend_Promotion.Interstitial_display(mContext);
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ic_close){
            dismiss();
        }else if(v.getId() == R.id.iv_ad_main){
            dismiss();
            SystemUtil.openGoogleMarket1(mContext, mContext.getResources().getString(R.string.gf_pname));
            EventUtil.GetFriend_Promotion.Interstitial_click(mContext);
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
