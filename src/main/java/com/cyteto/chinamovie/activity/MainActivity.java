/*
 * Runs the app's main screen: a navigation drawer with a login header and menu actions, a toolbar
 * with search, a tab strip over a ViewPager of fragments, and a floating button that flips the
 * list sort order and broadcasts it over EventBus. onCreate builds everything in a fixed order
 * (find views, build fragments, wire views), and only then registers with EventBus. The sticky
 * MessageEvent handler writes login data to AppPreferences and redraws the drawer header. A static
 * flag and mHandler together turn the back key into a two-press exit. A rate dialog, built once
 * and cached, is shown on resume when a stored flag asks for it.
 */
package com.cyteto.chinamovie.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyteto.adnew.utils.AppUtils;
import com.cyteto.adnew.utils.EventUtil;
import com.cyteto.adnew.widget.GfEAdDialog;
import com.cyteto.adnew.widget.GfIAdDialog;
import com.cyteto.adnew.widget.PromotionDialog;
import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.Application.AppToast;
import com.cyteto.chinamovie.Model.NetEvent;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.adapter.MyViewPagerAdapter;
import com.cyteto.chinamovie.appssdk.GlideCircleTransform;
import com.cyteto.chinamovie.appssdk.MessageEvent;
import com.cyteto.chinamovie.authlibrary.preferences.LoginConstant;
import com.cyteto.chinamovie.authlibrary.widght.ConfirmDialog;
import com.cyteto.chinamovie.authlibrary.widght.LoginDialog;
import com.cyteto.chinamovie.fragment.HomeFragment;
import com.cyteto.chinamovie.fragment.MyFragment;
import com.cyteto.chinamovie.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static String tagAd_adCount = "Ad_adCount";

    private Context mContext;

    private DrawerLayout mDrawerLayout;
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyViewPagerAdapter mViewPagerAdapter;
    private FloatingActionButton mFloatingActionButton;
    private NavigationView mNavigationView;

    private ImageView id_header_face;
    private TextView id_header_authorname;
    private String[] mTitles;

    private List<Fragment> mFragments;

    private LoginDialog loginDialog;

    /**
     * Current sort key for the lists; the floating button toggles it between "timedesc" and
     * "viewdesc" and posts the new value, so it starts as "timedesc".
     */
    private String sort = "timedesc";

    /**
     * Static, so the first-back-press state belongs to the class rather than one activity
     * instance; exit() sets it and message 2 clears it.
     */
    private static boolean isExit = false;

    /**
     * Created without a Looper, so it binds to the thread that builds the activity (the main
     * thread) and its messages run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Codes 0, 1 and 3 all finish the activity and end the process; code 2 only closes the
            // two-second double-back window opened by exit().
            switch (msg.what) {

                case 0: {
                    finish();
                    System.exit(0);
                    break;
                }
                case 1:
                    finish();
                    System.exit(0);
                    break;
                case 2: {
                    isExit = false;
                    break;
                }
                case 3:
                    finish();
                    System.exit(0);
                    break;
            }
        }
    };

    /**
     * Theme shared by the rate and exit dialogs built in getDialogRate and getDialogExit.
     */
    public static final int STYLE_TRANSPARENT = R.style.dialog_transparent_notitle;
    /**
     * Built lazily by getDialogRate on first use and reused afterwards, together with the view
     * held in mContainerView.
     */
    private AlertDialog mRateDialog = null;
    private AlertDialog mExitDialog = null;
    private View mContainerView = null;
    /**
     * Exit-dialog content view; it is null until getDialogExit first runs, so showExitDialog must
     * call that method before looking up its buttons.
     */
    private View mContainerView1 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // The ad counter is reset to zero each time this activity is created.
        Ap.setAdCount(0);

        // Flips the stored promotion type on every launch: a stored 0 becomes 1, and any other
        // stored value becomes 0.
        if (AppPreferences.loadPromotionType() == 0) {
            AppPreferences.savePromotionType(1);
        } else {
            AppPreferences.savePromotionType(0);
        }

        // Order matters: initData needs nothing from the views, but configViews uses both the
        // views found by initViews and the titles and fragments from initData.
        initViews();
        initData();
        configViews();

        // When the installed version code differs from the one saved, the shortcut flag is cleared
        // and the new code is stored before Ap.createShortcut runs.
        if (AppUtils.getVersionCode(this, getPackageName()) != AppPreferences.loadVersionCode()) {
            AppPreferences.saveIsCreateShortcut(false);
            AppPreferences.saveVersionCode(AppUtils.getVersionCode(this, getPackageName()));
        }
        Ap.createShortcut(this);
        // Registered last because a sticky MessageEvent is delivered at registration and
        // onLoginEvent writes into the header views that configViews has just created.
        EventBus.getDefault().register(this);
    }


    /**
     * Builds one fragment per tab title, so the adapter's title and fragment lists always have the
     * same length.
     */
    private void initData() {
        mTitles = getResources().getStringArray(R.array.tab_titles);
        mFragments = new ArrayList<Fragment>();

        for (int i = 0; i < mTitles.length; i++) {
            Bundle mBundle = new Bundle();
            // Each fragment receives its tab index minus one as "type": tab 0 gets -1, tab 1 gets
            // 0, tab 2 gets 1, and so on.
            int type = i - 1;
            mBundle.putInt("type", type);
            Fragment mFragment;
            // Only the first tab is a HomeFragment; every later tab is a MyFragment told apart
            // only by its type argument.
            if (i == 0) {
                mFragment = new HomeFragment();
            } else {
                mFragment = new MyFragment();
            }
            mFragment.setArguments(mBundle);
            mFragments.add(i, mFragment);
        }

    }

    private void configViews() {
        setSupportActionBar(mToolbar);

        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.open, R.string.close);

        // Syncs the hamburger icon with the drawer's current open or closed state before the
        // toggle is set as the drawer listener.
        mActionBarDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);


        //NavigationView导航菜单头布局视图
        View view = mNavigationView.inflateHeaderView(R.layout.header_nav);
        id_header_face = (ImageView) view.findViewById(R.id.id_header_face);
        id_header_authorname = (TextView) view.findViewById(R.id.id_header_authorname);
        id_header_face.setOnClickListener(this);
        // The header shows the default avatar and a "Log in" label when no login is stored;
        // otherwise it shows the saved avatar, cropped by GlideCircleTransform, and the saved user
        // name.
        if (AppPreferences.loadUserLoginState() == LoginConstant.NOLOGIN) {
            Glide.with(this).load(R.drawable.avatar_default).into(id_header_face);
            id_header_authorname.setText("Log in");
        } else {
            Glide.with(this).load(AppPreferences.loadUserAvatar())
                    .transform(new GlideCircleTransform(this)).into(id_header_face);
            id_header_authorname.setText(AppPreferences.loadUserName());
        }

        //NavigationView导航菜单项布局
        mNavigationView.inflateMenu(R.menu.menu_nav);
        //处理导航菜单项的点击事件
        onNavgationViewMenuItemSelected(mNavigationView);
        //不用NavigationView的默认设置
        mNavigationView.setItemIconTintList(null);


        mViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild those fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
        // setupWithViewPager creates the tabs from the adapter's titles; the next call fills them
        // from the same adapter again.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mViewPagerAdapter);
        mFloatingActionButton.setOnClickListener(this);
    }

    /**
     * 监听导航菜单项的点击事件
     */
    private void onNavgationViewMenuItemSelected(NavigationView mNav) {
        mNav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_menu_log_exit:
                        // Log-out opens a ConfirmDialog of the matching provider type; with no
                        // login it only shows a toast, and an unknown state does nothing.
                        if (AppPreferences.loadUserLoginState() == LoginConstant.GOOGLELOGIN) {
                            ConfirmDialog confirmDialog1 = new ConfirmDialog(MainActivity.this, ConfirmDialog.GOOGLE, ConfirmDialog.STYLE_FULLSCREEN);
                            confirmDialog1.show();
                        } else if (AppPreferences.loadUserLoginState() == LoginConstant.FACEBOOKLOGIN) {
                            ConfirmDialog confirmDialog2 = new ConfirmDialog(MainActivity.this, ConfirmDialog.FACEBOOK, ConfirmDialog.STYLE_FULLSCREEN);
                            confirmDialog2.show();
                        } else if (AppPreferences.loadUserLoginState() == LoginConstant.NOLOGIN) {
                            Toast.makeText(MainActivity.this, "not log in", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case R.id.nav_menu_fav:

                        // Without a login, the favourites item opens the login dialog; with a
                        // stored login, it starts MyFav1 directly.
                        if (AppPreferences.loadUserLoginState() == LoginConstant.NOLOGIN) {
                            loginDialog = new LoginDialog(MainActivity.this, LoginDialog.SIDEBAR, LoginDialog.STYLE_FULLSCREEN);
                            loginDialog.show();
                        }

                        if (AppPreferences.loadUserLoginState() != LoginConstant.NOLOGIN) {
                            Intent intent = new Intent(MainActivity.this, MyFav1.class);
                            startActivity(intent);
                        }
                        break;

                    case R.id.nav_menu_share: {
                        // The share text is "Enjoy HD " followed by the app name and the share_msg
                        // string, sent as plain text to whatever app the user picks.
                        String shareMsg = "Enjoy HD " + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_msg);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_TEXT, shareMsg);
                        startActivity(i);
                        break;
                    }

                    case R.id.nav_menu_rate:{
                        EventUtil.Rate.Rate_Leftside(MainActivity.this);
                        Ap.openGoogleMarket1(MainActivity.this, getPackageName());
                        break;
                    }

                    case R.id.nav_menu_like: {
                        // When Ap.fbExist() is true, a deep link is tried and any exception from
                        // launching it is caught and printed; otherwise the same page opens in
                        // WebViewActivity through its "url" extra.
                        if(Ap.fbExist()){
                            try{
                                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/example-page/");
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        } else{
                            String url = "https://www.facebook.com/example-page/";
                            startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("url", url));
                        }
                        break;
                    }

                    case R.id.nav_menu_feedback:{
                        WindowManager windowManager = getWindowManager();
                        Display display = windowManager.getDefaultDisplay();
                        int screenWidth = display.getWidth();  //屏幕宽（像素，如：480px）
                        int screenHeight = display.getHeight();  //屏幕高（像素，如：800px）
                        // Builds the device summary placed in the mail body as
                        // model,release,widthxheight,language, for example
                        // "ModelX,9,1080x1920,en".
                        String devideInfo = Build.MODEL + "," +Build.VERSION.RELEASE + "," +screenWidth+"x"+screenHeight
                                + "," + Locale.getDefault().getLanguage();  //手机机型信息

                        String [] email ={"feedback@mail.example"};
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("message/rfc822");//设置邮件格式
                        // The same address is used for both the recipient and the CC field, and
                        // the chooser lets the user pick a mail app.
                        intent.putExtra(Intent.EXTRA_EMAIL,email); //邮件接收人
                        intent.putExtra(Intent.EXTRA_CC, email);//抄送人
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" Feedback");//邮件主题
                        intent.putExtra(Intent.EXTRA_TEXT,devideInfo+"\n"); //邮件内容
                        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                    }
                    break;

                }
                //设置导航菜单项点击后成为选中状态
                menuItem.setChecked(true);
                //该方法控制NavigationView导航菜单的收放
                mDrawerLayout.closeDrawers();
                return true;
            }
        });
    }

    private void initViews() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.id_coordinatorlayout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.id_appbarlayout);
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar);
        mTabLayout = (TabLayout) findViewById(R.id.id_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        mFloatingActionButton = (FloatingActionButton) findViewById(R.id.id_floatingactionbutton);
        mNavigationView = (NavigationView) findViewById(R.id.id_navigationview);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search opens SearchActivity; every item, search included, still falls through to the
        // superclass handler.
        if (item.getItemId() == R.id.action_seach) {
            Log.e("menu_action", "action_seach");
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_header_face:
                // A Google or Facebook login returns early with a toast; only the no-login state
                // opens the login dialog from the avatar.
                if (AppPreferences.loadUserLoginState() == LoginConstant.GOOGLELOGIN || AppPreferences.loadUserLoginState() == LoginConstant.FACEBOOKLOGIN) {
                    Toast.makeText(this, "already log in", Toast.LENGTH_SHORT).show();
                    return;
                } else if (AppPreferences.loadUserLoginState() == LoginConstant.NOLOGIN) {
                    loginDialog = new LoginDialog(this, LoginDialog.SIDEBAR, LoginDialog.STYLE_FULLSCREEN);
                    loginDialog.show();
                }
                break;

            case R.id.id_floatingactionbutton:
                // Switches the sort; every list reloads in it on the NetEvent.
                sort = "timedesc".equals(sort) ? "viewdesc" : "timedesc";
                // The event carries the sort value that was just chosen, for example "viewdesc"
                // after the first tap.
                EventBus.getDefault().post(new NetEvent(sort));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The rate prompt is a one-shot: the need-show flag is cleared whether or not the dialog
        // appeared, and a user who has already rated never sees it.
        if (AppPreferences.loadNeedShowRate()) {

            if (!AppPreferences.loadIsRate()) {

                showRateDialog();
            }

            AppPreferences.saveNeedShowRate(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed to exit(), so the default back behaviour never
        // runs; any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showGfEAdDialog() {

        GfEAdDialog gfEAdDialog = new GfEAdDialog(this, GfEAdDialog.STYLE_FULLSCREEN);

        // The dialog receives mHandler, whose codes 0, 1 and 3 finish the activity and end the
        // process.
        gfEAdDialog.setHandler(mHandler);

        gfEAdDialog.show();
    }

    private void showGfIAdDialog() {
        // Shows the dialog only when the package named by the gf_pname string is not installed.
        if (!SystemUtils.AppExist(Ap.getContext(), Ap.getContext().getString(R.string.gf_pname))) {
            GfIAdDialog gfIAdDialog = new GfIAdDialog(this, GfEAdDialog.STYLE_FULLSCREEN);
            gfIAdDialog.setHandler(mHandler);
            gfIAdDialog.show();
        }
    }

    private void showNcpiDialog() {

        PromotionDialog mPromotionDialog = new PromotionDialog(this, true);

        mPromotionDialog.setHandler(mHandler);
        mPromotionDialog.show();

        EventUtil.Promote.NCPI_Display_Quit(this);
    }

    private void showSnapDialog() {

        // Loads the font from assets on each call and passes it to the promotion dialog before it
        // is shown.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/LOBSTER-REGULAR.TTF");

        PromotionDialog mPromotionDialog = new PromotionDialog(this, false);
        mPromotionDialog.setHandler(mHandler);
        mPromotionDialog.setTypeface(typeFace, true);
        mPromotionDialog.show();

        EventUtil.Promote.Snap_Display_Quit(this);
    }

    private void showRateDialog() {

        // getDialogRate must run first: it builds mContainerView on first use, and the buttons
        // looked up below belong to that view.
        final AlertDialog rateDialog = getDialogRate(this);

        // Listeners are attached again on every show, replacing the old ones on the same cached
        // buttons; the exit button only dismisses the dialog.
        mContainerView.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        mContainerView.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Rating opens the store page and saves the rated flag, so onResume will skip the
                // prompt from then on; this listener does not dismiss the dialog.
                Ap.openGoogleMarket1(MainActivity.this, getPackageName());
                AppPreferences.saveIsRate(true);

                EventUtil.Rate.Rate_Back(MainActivity.this);

            }
        });

        rateDialog.show();
    }

    private void showExitDialog() {

        final AlertDialog exitDialog = getDialogExit(this);

        mContainerView1.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The exit button finishes the activity without dismissing the dialog first, while
                // the cancel button only dismisses it.
                finish();
            }
        });

        mContainerView1.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        exitDialog.show();
    }

    /**
     * Lazily builds the rate dialog once: it inflates the layout into mContainerView, sets fonts
     * from assets, and fills the description with the app name. Later calls reuse the same dialog
     * and view. mContext is replaced by the argument on every call.
     */
    public AlertDialog getDialogRate(Context context) {

        mContext = context;
        if (mRateDialog == null) {
            mContainerView = LayoutInflater.from(context).inflate(R.layout.rate_dialog, null);
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface typeFace1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");

            TextView tv_dialog_rate_title = (TextView) mContainerView.findViewById(R.id.tv_dialog_rate_title);
            TextView tv_dialog_rate_desc = (TextView) mContainerView.findViewById(R.id.tv_dialog_rate_desc);
            TextView btn_exit = (TextView) mContainerView.findViewById(R.id.btn_exit);
            TextView btn_rate = (TextView) mContainerView.findViewById(R.id.btn_rate);

            tv_dialog_rate_title.setTypeface(typeFace);
            tv_dialog_rate_desc.setTypeface(typeFace1);
            tv_dialog_rate_desc.setText("Do you like " + getString(R.string.app_name) + "? Give us 5 stars now!");
            btn_exit.setTypeface(typeFace1);
            btn_rate.setTypeface(typeFace1);

            AlertDialog.Builder builder = new AlertDialog.Builder(context, STYLE_TRANSPARENT);
            builder.setView(mContainerView);
            mRateDialog = builder.create();
            // Touches outside the dialog do not cancel it, so only its own buttons or the back key
            // close it.
            mRateDialog.setCanceledOnTouchOutside(false);
        }
        // Runs on every call and sets the cached view again with zero spacing on all four sides.
        mRateDialog.setView(mContainerView, 0, 0, 0, 0);
        return mRateDialog;
    }

    /**
     * Works like getDialogRate for the exit layout: built once into mContainerView1 and
     * mExitDialog, then reused. Unlike the rate dialog, outside touches keep their default
     * behaviour.
     */
    public AlertDialog getDialogExit(Context context) {

        mContext = context;
        if (mExitDialog == null) {
            mContainerView1 = LayoutInflater.from(context).inflate(R.layout.exit_dialog1, null);
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface typeFace1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");

            TextView tv_dialog_rate_title = (TextView) mContainerView1.findViewById(R.id.tv_dialog_rate_title);
            TextView tv_dialog_rate_desc = (TextView) mContainerView1.findViewById(R.id.tv_dialog_rate_desc);
            TextView btn_exit = (TextView) mContainerView1.findViewById(R.id.btn_exit);
            TextView btn_cancle = (TextView) mContainerView1.findViewById(R.id.btn_cancle);

            tv_dialog_rate_title.setTypeface(typeFace);
            tv_dialog_rate_desc.setTypeface(typeFace1);

            btn_exit.setTypeface(typeFace1);
            btn_cancle.setTypeface(typeFace1);

            AlertDialog.Builder builder = new AlertDialog.Builder(context, STYLE_TRANSPARENT);
            builder.setView(mContainerView1);
            mExitDialog = builder.create();
        }
        mExitDialog.setView(mContainerView1, 0, 0, 0, 0);

        return mExitDialog;
    }

    /**
     * The first back press shows a toast and arms isExit; message 2, sent 2000 ms later, disarms
     * it. A second press inside that window finishes the activity and ends the process, for
     * example presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the toast
     * twice.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            AppToast.show(getResources().getString(R.string.str_exit));
            mHandler.sendEmptyMessageDelayed(2, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call at the end of onCreate so the bus does not keep this destroyed
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery means a login result posted before this activity registered is still
     * received at registration; POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onLoginEvent(MessageEvent messageEvent) {

        // An event with no user is ignored, leaving the stored preferences and the header as they
        // were.
        if (messageEvent.getmUser() != null) {
            String user_avatar = messageEvent.getmUser().getUser_avatar();
            String user_name = messageEvent.getmUser().getUser_name();
            int loginState = messageEvent.getmUser().getUser_login_state();
            int userId = messageEvent.getmUser().getUserId();
            String userToken = messageEvent.getmUser().getUserToken();
            AppPreferences.saveUserAvatar(user_avatar);
            AppPreferences.saveUserName(user_name);
            AppPreferences.saveUserLoginState(loginState);
            AppPreferences.saveUserId(userId);
            AppPreferences.saveToken(userToken);

            // The header is redrawn from the state just saved, so a user whose login state is
            // NOLOGIN gets the default avatar and the "Log in" label again.
            if (AppPreferences.loadUserLoginState() == LoginConstant.NOLOGIN) {
                Glide.with(this).load(R.drawable.avatar_default).into(id_header_face);
                id_header_authorname.setText("Log in");
            } else {
                Glide.with(this).load(user_avatar)
                        .transform(new GlideCircleTransform(this)).into(id_header_face);
                id_header_authorname.setText(user_name);
            }
            // A login dialog opened from the avatar or from the favourites item is closed once
            // login data arrives.
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
            }

        }

    }
}
