/*
 * Shows a two-button dialog that back and outside taps cannot close. Its confirm button starts the
 * Google or Facebook sign-in activity chosen by the type given at construction, passing extra
 * login 2, and then closes the dialog, while the other button only closes it. The layout is
 * inflated and its buttons wired in the constructor, and onCreate, which runs when the dialog is
 * first shown, sets that layout as content.
 */
package com.cyteto.chinamovie.authlibrary.widght;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyteto.chinamovie.authlibrary.R;
import com.cyteto.chinamovie.authlibrary.activity.FacebookLoginActivity;
import com.cyteto.chinamovie.authlibrary.activity.GoogleSignInActivity;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private boolean isRealse = false;
	private static String TAG = "LOGIN";
	public static final int GOOGLE=0;
	public static final int FACEBOOK=1;
	public static final int STYLE_FULLSCREEN = R.style.com_ad_sdk_exit_dialog_fullscreen;
	public static final int STYLE_UNFULLSCREEN = R.style.com_ad_sdk_exit_dialog_unfullscreen;

	private Context mContext;
	private View view;
	/**
	 * -1 matches neither GOOGLE nor FACEBOOK, so a dialog built with the deprecated constructor
	 * starts nothing and only closes on either button.
	 */
	private int mType = -1;

	@Deprecated
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		// With back and outside taps disabled, one of the two buttons is the only way to close the
		// dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		initView();
	}

	public ConfirmDialog(Context context, int type, int theme) {
		super(context, theme);
		mContext = context;
		mType = type;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		initView();
	}

	@SuppressWarnings("ResourceType")
	private void initView() {
		// Inflated with no parent, so the layout root's own layout params are not applied.
		view = LayoutInflater.from(mContext).inflate(R.layout.confirm_dialog, null);

		view.findViewById(R.id.btn_rate).setOnClickListener(this);
		view.findViewById(R.id.btn_exit).setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	@Override
	public void show() {
		if (!isRealse) {
			super.show();
		}
	}




	@Override
	public void onClick(View v) {
		if (v.getId() == com.cyteto.chinamovie.authlibrary.R.id.btn_rate) {
			if (mType == GOOGLE) {
				// Extra login is 2 here, which sets this launch apart from LoginDialog's launches
				// that pass 0 for Google and 1 for Facebook.
				mContext.startActivity(new Intent(mContext, GoogleSignInActivity.class).putExtra("login",2));

			} else if (mType == FACEBOOK) {
				mContext.startActivity(new Intent(mContext, FacebookLoginActivity.class).putExtra("login",2));
			}
			// Closes after starting the activity, and also when the type matched neither provider.
			dismiss();
		} else if (v.getId() == R.id.btn_exit) {
			dismiss();
		}
	}

}
