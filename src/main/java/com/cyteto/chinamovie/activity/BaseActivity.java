/*
 * Common AppCompat base for the app's screens; it adds nothing itself.
 */
package com.cyteto.chinamovie.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
