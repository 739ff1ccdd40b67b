/*
 * Shows a rating prompt titled with the app name and records the user's answer in AppPreferences
 * as an open count. Cancel stores 0; rate stores 100 and opens the store page for this package
 * through Ap.openGoogleMarket1. Both buttons then finish the activity.
 */
package com.cyteto.chinamovie.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.R;

public class Rate extends BaseActivity {
  TextView rate_tv, cancel_tv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Requested before the content is set, because Android rejects window features requested after
    // content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rate);
    WindowManager m = getWindowManager();
    Display d = m.getDefaultDisplay();

    WindowManager.LayoutParams p = getWindow().getAttributes();
    // Integer maths gives four fifths of the display height, for example 1920 becomes 1536.
    p.height = d.getHeight() * 4 / 5;

    cancel_tv = (TextView)findViewById(R.id.cancel_tv);
    rate_tv = (TextView)findViewById(R.id.rate_tv);
    TextView tv_rate_title = (TextView)findViewById(R.id.tv_rate_title);
    tv_rate_title.setText("Do you enjoy "+getString(R.string.app_name)+"?");
    cancel_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppPreferences.saveOpenCOunt(0);
        finish();
      }
    });

    rate_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppPreferences.saveOpenCOunt(100);
        Ap.openGoogleMarket1(Rate.this, getPackageName());
        finish();
      }
    });

  }
}
