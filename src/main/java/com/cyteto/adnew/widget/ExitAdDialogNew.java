/*
 * A dialog that cannot be cancelled by back press or by touching outside it, shown on exit. As
 * soon as it is built, it inflates its layout and asks an ExitAdNew to load a Facebook native ad
 * into the ad container. The exit and cancel buttons get their click handlers only when the ad
 * reports it has loaded, so before that taps on them do nothing. Callers check isReadyToShow
 * before show. release blocks later show calls and releases the ad.
 */
package com.cyteto.adnew.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.MediaView;
import com.cyteto.adnew.R;
import com.cyteto.adnew.listener.FacebookNativeAdListener;

public class ExitAdDialogNew extends Dialog implements View.OnClickListener {
    private static String TAG ="Ad_native";
    private Context mContext = null;
    private View view = null;
    private ExitNewClickListener mExitClickListener;


    private RoundImageView ivIcon;
    private MediaView ivImage;
    private View mLinearAdContainer;
    public static final int STYLE_FULLSCREEN = R.style.com_ad_sdk_exit_dialog_fullscreen;
    public static final int STYLE_UNFULLSCREEN = R.style.com_ad_sdk_exit_dialog_unfullscreen;
    public static final int STYLE_TRANSPARENT = R.style.dialog_transparent_notitle;


    /**
     * Set by release and never cleared; once true, show does nothing.
     */
    private boolean isRealse;
    protected boolean isAdLoaded;
    private ExitAdNew mExitAd;
    public ExitAdDialogNew(Context context, int style) {
        super(context, style);
        mContext = context;
        this.setCancelable(false);
        setCanceledOnTouchOutside(false);
        // initView must run before loadAd, because loadAd passes mLinearAdContainer to the ad and
        // its loaded callback looks up buttons in view.
        initView();
        loadAd();
    }

    private void initView(){
        // Inflated with no parent and kept in a field; onCreate later makes it the dialog content.
        view = LayoutInflater.from(mContext).inflate(R.layout.exit_ad_new_layout, null);
        mLinearAdContainer = view.findViewById(R.id.linear_ad_container);
        ivIcon = (RoundImageView) view.findViewById(R.id.facebook_native_ad_icon);
        ivImage = (MediaView) view.findViewById(R.id.facebook_native_ad_image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    private void loadAd() {
        // Any exception while creating or loading the ad is printed and swallowed, which leaves
        // isAdLoaded false so isReadyToShow returns false.
        try {
            mExitAd = new ExitAdNew(getContext());
               mExitAd.setAdStateChangeListener(new FacebookNativeAdListener(){
                @Override
                public void onAdLoaded() {
                    isAdLoaded=true;
                    // The buttons are wired only here, so they respond to clicks only after a
                    // successful load.
                    view.findViewById(R.id.tv_exit).setOnClickListener(ExitAdDialogNew.this);
                    view.findViewById(R.id.tv_cancel).setOnClickListener(ExitAdDialogNew.this);
                }

                // A failed load leaves isAdLoaded false and the buttons unwired.
                @Override
                public void onAdFailedToLoad() {
                }

            });
            mExitAd.loadAd(mLinearAdContainer);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        if(!isRealse) {
            super.show();
        }
    }

    public void setExitClickListener(ExitNewClickListener clickListener) {
        this.mExitClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_cancel){
            Log.e(TAG, "new exit 999"+ "cancel click" );
            dismiss();
        }else if(v.getId() == R.id.tv_exit){
            // With no listener set, an exit tap does nothing, and this branch never dismisses the
            // dialog; closing it is up to the listener.
            if(mExitClickListener!=null){
                mExitClickListener.onClick(this);
                Log.e(TAG, "new exit 999"+ "tv_exit click" );
            }
        }
    }


    public void release(){
        isRealse=true;
        if(mExitAd!=null){
            mExitAd.release();
        }
    }

    public boolean isReadyToShow(){
        // All three must hold: the loaded callback has fired, the ad object exists, and ExitAdNew
        // reports that it has an exit ad.
        return isAdLoaded&&mExitAd!=null&&mExitAd.isHasExitAd();


    }

    /**
     * Listener called when the user clicks the exit button.
     */
    public interface ExitNewClickListener {
        void onClick(ExitAdDialogNew dialog);
    }
}
