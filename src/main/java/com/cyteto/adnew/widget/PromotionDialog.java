/*
 * Wraps an AlertDialog that promotes one of two apps, chosen by the isNcpi flag given to the
 * constructor. The flag picks the title, icon, image, Play Store package and click event, and also
 * the message code that the exit button sends. The constructor builds the dialog and wires every
 * view at once. So setHandler must be called before the exit button is tapped, and setTypeface can
 * style the title at any time after construction. Exit dismisses and messages the handler, cancel
 * only dismisses, and tapping the picture opens the store while the dialog stays up.
 */
package com.cyteto.adnew.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyteto.adnew.R;
import com.cyteto.adnew.utils.EventUtil;
import com.cyteto.adnew.utils.SystemUtil;

public class PromotionDialog {
    private Context mContext = null;
    /**
     * Stays null until the constructor calls getDialog; after that it is never reset.
     */
    private AlertDialog mDialog = null;
    private View mContainerView = null;
    private TextView p_ad_title;
    private Typeface mTypeFace;
    private Handler mHandler;

    public static final int STYLE_FULLSCREEN = R.style.com_ad_sdk_exit_dialog_fullscreen;
    public static final int STYLE_UNFULLSCREEN = R.style.com_ad_sdk_exit_dialog_unfullscreen;
    public static final int STYLE_TRANSPARENT = R.style.dialog_transparent_notitle;

    public PromotionDialog(Context context, boolean isNcpi) {
        // Besides returning the dialog, getDialog sets mContext and mContainerView, and init then
        // uses mContainerView to find its views.
        mDialog = getDialog(context);
        mDialog.setCanceledOnTouchOutside(false);
        init(context, isNcpi);
    }

    /**
     * Builds the dialog and its view only on the first call; later calls reuse both and just
     * update mContext.
     */
    public AlertDialog getDialog(Context context) {
        mContext = context;
        if (mDialog == null) {
            mContainerView = LayoutInflater.from(context).inflate(R.layout.p_ad_layout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, STYLE_TRANSPARENT);
            builder.setView(mContainerView);
            mDialog = builder.create();
        }
        // Runs on every call and sets the same view again with zero spacing on each side, so the
        // content has no inset from the dialog.
        mDialog.setView(mContainerView, 0, 0, 0, 0);
        return mDialog;
    }

    private void init(Context context, final boolean isNcpi) {
        TextView tv_exit = (TextView) mContainerView.findViewById(R.id.tv_exit);
        TextView tv_cancel = (TextView) mContainerView.findViewById(R.id.tv_cancel);
        p_ad_title =(TextView) mContainerView.findViewById(R.id.p_ad_title);
        ImageView  p_ad_icon =(ImageView) mContainerView.findViewById(R.id.p_ad_icon);
        ImageView  p_ad_image=(ImageView) mContainerView.findViewById(R.id.p_ad_image);
        RelativeLayout rl_pic = (RelativeLayout) mContainerView.findViewById(R.id.rl_pic);
        // isNcpi true shows the ncpi title and images; false shows the snap ones.
        if(isNcpi){
            p_ad_title.setText( R.string.ncpi_title);
            p_ad_icon.setImageResource(R.drawable.ic_ncpi);
            p_ad_image.setImageResource(R.drawable.iv_ncpi);
        }else {
            p_ad_title.setText( R.string.snap_title);
            p_ad_icon.setImageResource(R.drawable.ic_snap);
            p_ad_image.setImageResource(R.drawable.iv_snap);
        }

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Message msg = Message.obtain();
                // Example: an ncpi dialog sends what=0 and a snap dialog sends what=1 to mHandler,
                // which must already be set.
                if(isNcpi){
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }else {
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Logs the click and opens the store for the matching package without dismissing, so the
        // dialog is still open when the user returns.
        rl_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNcpi){
                    EventUtil.Promote.NCPI_Click_Quit(mContext);
                    SystemUtil.openGoogleMarket1(mContext, mContext.getResources().getString(R.string.ncpi_pname));
                }else {
                    EventUtil.Promote.Snap_Click_Quit(mContext);
                    SystemUtil.openGoogleMarket1(mContext,  mContext.getResources().getString(R.string.snap_pname));
                }
            }
        });
    }

    public void show() {
            mDialog.show();
    }

    public boolean isShow(){
        return mDialog.isShowing();
    }
    /**
     * Only dismisses; the dialog object stays built, so show can display it again.
     */
    public void release(){
        if(mDialog!=null){
            mDialog.dismiss();
        }
    }
    public void setHandler(Handler handler){
        mHandler = handler;
    }
    public void setTypeface(Typeface typeFace,boolean isSnap ){
        mTypeFace = typeFace;
        // The typeface is applied to the title only when it is non-null and isSnap is true;
        // otherwise it is just stored.
        if(mTypeFace!=null&&isSnap){
            p_ad_title.setTypeface(mTypeFace);
        }

    }

}
