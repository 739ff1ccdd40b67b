/*
 * Shows a login prompt whose Google and Facebook buttons start the matching sign-in activity with
 * extra login 0 or 1, leaving the dialog open. The type given at construction picks the layout and
 * how the dialog closes. SIDEBAR uses a layout whose root closes the dialog on tap and allows back
 * and outside taps to cancel. COLLECT and every other type use a layout with a close icon and a
 * title set from the type, and these block back and outside taps. Views are built in the
 * constructor and set as content in onCreate.
 */
package com.cyteto.chinamovie.authlibrary.widght;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyteto.chinamovie.authlibrary.R;
import com.cyteto.chinamovie.authlibrary.activity.FacebookLoginActivity;
import com.cyteto.chinamovie.authlibrary.activity.GoogleSignInActivity;

public class LoginDialog extends Dialog implements View.OnClickListener {

	public static final int SIDEBAR = 0;
	public static final int COLLECT = 1;
	public static final int COMMENT = 2;

	private boolean isRealse = false;
	private static String TAG = "LOGIN";

	public static final int STYLE_FULLSCREEN = R.style.com_ad_sdk_exit_dialog_fullscreen;
	public static final int STYLE_UNFULLSCREEN = R.style.com_ad_sdk_exit_dialog_unfullscreen;

	private Context mContext;
	private View view;
	/**
	 * -1 is not SIDEBAR, so the deprecated constructor gets the close-icon layout with the review
	 * title.
	 */
	private int mType = -1;

	@Deprecated
	public LoginDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		// Back stays at the Dialog default of cancelling, and outside taps close it, although type
		// -1 gets the close-icon layout.
		setCanceledOnTouchOutside(true);
		initView();
	}

	public LoginDialog(Context context, int type, int theme) {
		super(context, theme);
		mContext = context;
		mType = type;
		// Only SIDEBAR may be dismissed by back or an outside tap; COLLECT, COMMENT and any
		// unknown type must be closed with ic_close.
		if (mType != SIDEBAR){
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}else{
			setCancelable(true);
			setCanceledOnTouchOutside(true);
		}
		initView();
	}

	@SuppressWarnings("ResourceType")
	private void initView() {
		if (mType != SIDEBAR) {
			view = LayoutInflater.from(mContext).inflate(R.layout.login_dialog1, null);

			TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);

			view.findViewById(R.id.ic_close).setOnClickListener(this);

			// Every non-SIDEBAR type other than COLLECT, including COMMENT and unknown values,
			// falls through to the review title.
			if (mType == COLLECT) {
				dialog_title.setText("Log in to add to collection");
			} else {
				dialog_title.setText("Log in to review");
			}
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.login_dialog, null);

			// A tap on the root, or on a child that takes no clicks, closes the dialog.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
		// Both layouts must contain ic_google, ic_facebook and id_cardview, or findViewById
		// returns null and these calls throw NullPointerException.
		view.findViewById(R.id.ic_google).setOnClickListener(this);
		view.findViewById(R.id.ic_facebook).setOnClickListener(this);
		// The card's branch in onClick does nothing, but setting a listener makes the card
		// clickable, so it takes its own taps instead of passing them on.
		view.findViewById(R.id.id_cardview).setOnClickListener(this);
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
		// ic_close is wired only for the non-SIDEBAR layout, so its branch is reached only there.
		if (v.getId() == com.cyteto.chinamovie.authlibrary.R.id.ic_google) {
				mContext.startActivity(new Intent(mContext, GoogleSignInActivity.class).putExtra("login",0));
		}else if (v.getId() == com.cyteto.chinamovie.authlibrary.R.id.ic_facebook) {

			mContext.startActivity(new Intent(mContext, FacebookLoginActivity.class).putExtra("login",1));

		} else if (v.getId() == R.id.id_cardview) {

		} else if (v.getId() == R.id.ic_close) {
			dismiss();
		}
	}

}
