/*
 * Shows the settings screen: a back button, a sign-in/sign-out entry whose label and action depend
 * on the stored login state, a toggle that starts or stops NotiService, and a link to this app's
 * store page. Signing out goes through a confirm dialog. Logout then clears the stored session
 * fields and closes the screen.
 */
package com.cyteto.chinamovie.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.Application.AppToast;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.Service.NotiService;
import com.cyteto.chinamovie.authlibrary.preferences.LoginConstant;
import com.google.android.gms.common.api.GoogleApiClient;

public class Setting extends BaseActivity{
    ImageButton im_titlebar_left;
    TextView logout_tv,rate_tv,agree_tv,policy_tv;

    RelativeLayout push_rl;
    ImageView push_iv;

    AlertDialog alertDialog;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Notification toggle state. It starts as true on each creation and is flipped on each tap; it
     * is not read from storage.
     */
    private boolean isPush=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        logout_tv= (TextView) findViewById(R.id.logout_tv);
        // The label and click action are chosen once in onCreate, so a login change while this
        // screen is open shows only after it is recreated.
        if (AppPreferences.loadUserLoginState()!=LoginConstant.NOLOGIN) {
            logout_tv.setText("Sign Out");
            logout_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogoutDialog();
                }
            });
        }else{
            logout_tv.setText("Sign In");
            logout_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        push_rl= (RelativeLayout) findViewById(R.id.push_rl);
        push_iv= (ImageView) findViewById(R.id.push_iv);
        push_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // A tap while isPush is true stops NotiService and shows the unchecked box; otherwise
            // it starts the service and shows the checked box.
            if (isPush){
                isPush=false;
                push_iv.setImageResource(R.drawable.checkbox_false);
                Intent i = new Intent(Setting.this, NotiService.class);
                stopService(i);

            }else{
                isPush=true;
                push_iv.setImageResource(R.drawable.checkbox_true);
                Intent i = new Intent(Setting.this, NotiService.class);
                startService(i);
            }
            }
        });

        rate_tv = (TextView) findViewById(R.id.rate_tv);
        rate_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this app's package name, so the store page for this app opens.
                Ap.openGoogleMarket1(Setting.this,getPackageName());
            }
        });
        agree_tv = (TextView) findViewById(R.id.agree_tv);
        agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        policy_tv = (TextView) findViewById(R.id.policy_tv);
        policy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }





    /**
     * Clears the token, user id, name and avatar, then marks the user as logged out. The toast
     * appears only when the stored user type is non-zero, and the screen closes either way.
     */
    private void Logout() {
        AppPreferences.saveToken("");
        AppPreferences.saveUserId(0);
        AppPreferences.saveUserName("");
        AppPreferences.saveUserAvatar("");
        AppPreferences.saveUserLoginState(LoginConstant.NOLOGIN);
        if (AppPreferences.loadUserType()!=0) {
            AppToast.show("LOG OUT");
        }
        finish();
    }




    private void showLogoutDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        // The custom layout is set after show(), because AlertDialog builds its own content when
        // first shown and would replace a view set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(getString(R.string.show_allvideos));
        TextView confirm_btn = (TextView) window.findViewById(R.id.confirm_btn);
        TextView cancle_btn = (TextView) window.findViewById(R.id.cancle_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before Logout, so its window is gone before the activity
                // finishes.
                alertDialog.dismiss();
                Logout();
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

}
