/*
 * Runs the home screen: it loads the user's dashboard from the server and wires the main layout
 * and the navigation drawer to the other screens. onCreate binds views from the activity layout
 * and from the drawer's header view, attaches the click listeners, reads the saved user fields
 * from the "MyPrf" preferences and then starts two asynchronous requests, one for slider images
 * and one for dashboard data. The dashboard callback stores server flags in fields, some of them
 * public static so they belong to the class rather than to one instance, shows or hides the
 * betting-related items, rebuilds the game list and logs out a blocked account. Click listeners
 * read those same fields, so their behaviour before the first reply differs from after it.
 * Swipe-to-refresh repeats the dashboard request with a freshly built body.
 */
package com.zenlato.LaxmiGames;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.aakira.expandablelayout.Utils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenlato.LaxmiGames.Adapter.FAQRecyclertestAdapter;
import com.zenlato.LaxmiGames.Adapter.HomeAdapter;
import com.zenlato.LaxmiGames.Adapter.MainSliderAdapter;
import com.zenlato.LaxmiGames.Model.DarwerListCourse;
import com.zenlato.LaxmiGames.Model.HomeModel;
import com.zenlato.LaxmiGames.Utility.App;
import com.zenlato.LaxmiGames.Utility.PicassoImageLoadingService;
import com.zenlato.LaxmiGames.Utility.Utility;
import com.zenlato.LaxmiGames.networkcall.CommonUrl;
import com.zenlato.LaxmiGames.networkcall.IGoogleApi;
import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.Slider;

/**
 * Home screen activity; it also serves as the drawer's navigation item listener, registered at the
 * end of onCreate, whose only effect is to close the drawer.
 */
public class Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    ImageView  imgglobal,imgback,imgNotices,imgRates,imgHistory,imgPlay,imgWinning;
    NavigationView navView1;
    View navHeader, navHeader1;
    JsonObject internalObject = new JsonObject();
    /**
     * Game rows built from the dashboard "result" array and handed to HomeAdapter. The same list
     * instance is cleared and refilled on every successful reload.
     */
    ArrayList<HomeModel> homeModel = new ArrayList<>();
    RecyclerView rvfundhistory;
    /**
     * One progress dialog shared by both requests and by HomeAdapter: created in onCreate, shown
     * after the first dashboard request and dismissed by the callbacks.
     */
    ProgressDialog pDialog;
    IGoogleApi mservice;
    SharedPreferences prefs;
    /**
     * Only withdraw_status starts as ""; the other strings stay null until read from preferences
     * or from the dashboard reply. whatappnumber starts from the cached preference and is later
     * overwritten with the server's "mobile_no".
     */
    String userid, user_name, mobile,whatappnumber,mobile_no, player_id, app_date, user_minimum_version, messagebtn, link_btn_text, action_type, action_btn_text,withdraw_status="";
    HomeAdapter homeAdapter;
    LinearLayout lvstarline,lvroulatte1,lvwallet,lvbankdetails,lvpaytm,lvgooglepay,lvphonepe,lvcontactus,lvaddmoney,lvmobile,lvwhatapp,
            lvwithdrawfunds,lvwalletsattement,lvtransferpoints,lvwinning,lvequiery,lvprofile,lvbtn;
    RelativeLayout rlwithdraw,rlwallet,rlprofile,rlplay,rlline,rlline1;
    TextView tvmobile, tvrates,tvplay,tvnotices,tvratespp, tvshare, tvusername, tvnavmobile, tvmyprofile, tvbidhistory, tvlogout, tvchangepssword, tvwallet,tvwithdraw,tvwith,
           tvHistory,tvbankaccount;
    TextView tvjackpot, tvtitl,tvstarline,tvmobilenumber,tvwhatappnumber,tvwinning,tvtextbank,tvtextwallet;
    RecyclerView recyclerviewcourse;
    SwipeRefreshLayout swipeToRefresh;
    String pop_status,user_current_version,roulette_show_status;
    SharedPreferences sharedpreferences;
    /**
     * Holds the server's "betting_status". It starts as "", not "0", so before the first reply the
     * starline clicks open the game screen; once the server sends "0" they show "Coming Soon" and
     * the betting items are hidden.
     */
    public static String rvstatus = "";
    public static String link = "";
    /**
     * Last wallet amount from the dashboard reply; onResume puts it back into tvwallet, and it
     * stays null until a reply succeeds.
     */
    public static String wallet_amt;
    /**
     * Null until the first dashboard reply. The two transfer listeners compare with
     * "1".equals(...), so a null value falls to the "not enabled" message without throwing.
     */
    public static String transfer_point_status;
    DrawerLayout drawerLayout;
    ArrayList<DarwerListCourse> drawerGroups = new ArrayList<>();
    ArrayList<String> arraylistname = new ArrayList<>();
    Double currentVersion1 = 0.0, user_minimum_version1 = 0.0;
    /**
     * countdown mirrors the "countdown" preference, which defaults to "0"; account_block_status is
     * "0" for an account that must be logged out.
     */
    String currentVersion, account_block_status,countdown= "0";
    Slider slider;
    /**
     * Slider image URLs. The list is created in onCreate before apigetsliderimages runs, because
     * that method clears it first.
     */
    ArrayList<String> imagelist;
    /**
     * Both stay empty until a dashboard reply arrives; the share item sends share_msg as plain
     * text and the rate item opens app_link.
     */
    public static String app_link = "", share_msg = "";
    Context context;
    CardView card;
    /**
     * Set by the first back press and reset after three seconds; a second press while it is true
     * leaves the app.
     */
    boolean exit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        imgback=findViewById(R.id.imgback);
        drawerLayout = findViewById(R.id.drawer_layout);
        tvmobilenumber = findViewById(R.id.tvmobilenumber);
        tvwhatappnumber = findViewById(R.id.tvwhatappnumber);
        tvjackpot = findViewById(R.id.tvjackpot);
        tvstarline= findViewById(R.id.tvstarline);
        tvmobile = findViewById(R.id.tvmobile);
        tvtitl = findViewById(R.id.tvtitl);
        tvwallet = findViewById(R.id.tvwallet);
        imgglobal=findViewById(R.id.imgglobal);
        lvmobile=findViewById(R.id.lvmobile);
        swipeToRefresh=findViewById(R.id.swipeToRefresh);
        lvwhatapp=findViewById(R.id.lvwhatapp);
        tvwithdraw=findViewById(R.id.tvwithdraw);
        tvwith=findViewById(R.id.tvwith);
        rlwithdraw=findViewById(R.id.rlwithdraw);
        rlwallet=findViewById(R.id.rlwallet);
        lvbtn=findViewById(R.id.lvbtn);
        lvstarline=findViewById(R.id.lvstarline);
        lvroulatte1=findViewById(R.id.lvroulatte1);

        // The drawer's menu items live in header view 0 of the NavigationView, so from here on the
        // lookups go through navHeader1 and not through the activity.
        navView1 = findViewById(R.id.nav_view);
        navHeader1 = navView1.getHeaderView(0);
        tvlogout = navHeader1.findViewById(R.id.tvlogout);
        tvchangepssword = navHeader1.findViewById(R.id.tvchangepssword);
        tvplay = navHeader1.findViewById(R.id.tvplay);
        tvnotices= navHeader1.findViewById(R.id.tvnotices);
        tvrates = navHeader1.findViewById(R.id.tvrates);
        tvratespp = navHeader1.findViewById(R.id.tvratespp);
        tvshare = navHeader1.findViewById(R.id.tvshare);
        tvusername = navHeader1.findViewById(R.id.tvusername);
        // The profile row uses the id tvprofile, while tvbidhistory and tvHistory below both refer
        // to the single view with id tvHistory.
        tvmyprofile = navHeader1.findViewById(R.id.tvprofile);
        tvbidhistory = navHeader1.findViewById(R.id.tvHistory);
        lvcontactus=navHeader1.findViewById(R.id.lvcontactus);
        lvequiery=navHeader1.findViewById(R.id.lvequiery);
        imgNotices=navHeader1.findViewById(R.id.imgNotices);
        imgRates=navHeader1.findViewById(R.id.imgRates);
        imgHistory=navHeader1.findViewById(R.id.imgHistory);
        imgPlay=navHeader1.findViewById(R.id.imgPlay);

        lvprofile = navHeader1.findViewById(R.id.lvprofile);
        recyclerviewcourse = navHeader1.findViewById(R.id.recyclerviewcourse);
        lvwallet = navHeader1.findViewById(R.id.lvwallet);
        tvHistory = navHeader1.findViewById(R.id.tvHistory);
        // Same id as tvmobile above, but looked up in the drawer header, so this is a different
        // view: it shows the user's own number while the main tvmobile shows the support number.
        tvnavmobile = navHeader1.findViewById(R.id.tvmobile);
        lvbankdetails = navHeader1.findViewById(R.id.lvbankdetails);
        lvpaytm = navHeader1.findViewById(R.id.lvpaytm);
        lvgooglepay = navHeader1.findViewById(R.id.lvgooglepay);
        lvphonepe = navHeader1.findViewById(R.id.lvphonepe);
        lvaddmoney = navHeader1.findViewById(R.id.lvaddmoney);
        lvwithdrawfunds = navHeader1.findViewById(R.id.lvwithdrawfunds);
        lvwalletsattement = navHeader1.findViewById(R.id.lvwalletsattement);
        lvtransferpoints = navHeader1.findViewById(R.id.lvtransferpoints);
        lvwinning = navHeader1.findViewById(R.id.lvwinning);
        tvtextbank = navHeader1.findViewById(R.id.tvtextbank);
        tvtextwallet = navHeader1.findViewById(R.id.tvtextwallet);
        rlline = navHeader1.findViewById(R.id.rlline);
        rlline1 = navHeader1.findViewById(R.id.rlline1);

        lvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rvstatus is never null here because it starts as ""; only an exact "0" from the
                // server blocks entry.
                if(rvstatus.equals("0")) {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }else {
                    Intent intent=new Intent(Home.this, StarlineGame.class);
                    startActivity(intent);
                }
            }
        });

        lvroulatte1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // roulette_show_status is null until the dashboard reply, hence the constant-first
                // comparison; before the reply, or for any value other than "0", RouletteGame
                // opens.
                if("0".equals(roulette_show_status)) {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }else {
                    Intent intent = new Intent(Home.this, RouletteGame.class);
                    intent.putExtra("screen","1");
                    startActivity(intent);
                }

            }
        });
        lvaddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, AddMoney.class);
                startActivity(intent);

            }
        });
        lvwithdrawfunds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Withdrawfund.class);
                startActivity(intent);
            }
        });
        lvwalletsattement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Statement.class);
                startActivity(intent);
            }
        });
        lvtransferpoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "1" opens TransferPoints; any other value, or none yet, shows the message
                // instead.
                if ("1".equals(transfer_point_status)) {
                    Intent intent = new Intent(Home.this, TransferPoints.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Transfer is not enabled in your account", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
        });
        rlwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wallet tile on the main layout follows the same rule as the drawer's
                // transfer item, so both react identically to transfer_point_status.
                if ("1".equals(transfer_point_status)) {
                    Intent intent = new Intent(Home.this, TransferPoints.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Transfer is not enabled in your account", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
        });
        lvwinning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Winhistorystar.class);
                intent.putExtra("screen","1");
                startActivity(intent);
            }
        });
        lvwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, BidhistoryStar.class);
                intent.putExtra("screen","1");
                startActivity(intent);
            }
        });
        // Opened without an "upi_type" extra, unlike the next three rows, which each pass their
        // own value to the same BankAccount screen.
        lvbankdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, BankAccount.class);
                startActivity(intent);

            }
        });
        lvpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, BankAccount.class);
                intent.putExtra("upi_type", "1");
                startActivity(intent);
            }
        });
        lvgooglepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, BankAccount.class);
                intent.putExtra("upi_type", "2");
                startActivity(intent);
            }
        });
        lvphonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, BankAccount.class);
                intent.putExtra("upi_type", "3");
                startActivity(intent);
            }
        });

        recyclerviewcourse.addItemDecoration(new DividerItemDecoration(Home.this,DividerItemDecoration.VERTICAL));
        recyclerviewcourse.setLayoutManager(new LinearLayoutManager(this));
        tvlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                builder.setMessage(R.string.logoutdailog);
                builder.setCancelable(true);
                builder.setPositiveButton( R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Logging out removes only userid, profile_pic and pinenter; other keys
                        // such as player_id, countdown and whatappnumber stay saved. commit()
                        // writes synchronously, so LoginActivity sees the cleared values.
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
                        SharedPreferences.Editor edit1 = sharedPreferences.edit();
                        edit1.remove("userid");
                        edit1.remove("profile_pic");
                        edit1.remove("pinenter");
                        edit1.commit();
                        Intent intent = new Intent(Home.this, LoginActivity.class);
                        startActivity(intent);
                        // Finishing Home keeps the back button from returning to a logged-out home
                        // screen.
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // getButton returns null until the dialog has been created, so the button colours
                // can only be set after show().
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#88000000"));
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#88000000"));
            }
        });
        //----------------------------profile---------------------
        lvprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Profile.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        //-------------------sharecall----------------------------
        tvshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // Before the dashboard reply share_msg is still "", so an empty text is shared.
                share.putExtra(Intent.EXTRA_TEXT, share_msg);
                share.setType("text/plain");
                startActivity(share);
            }
        });
        //-----ratecall-----------------
        tvratespp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(app_link));
                startActivity(intent);
            }
        });
        lvcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Contactus.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        //----ratecall------------------------

        tvrates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Gamerates.class);
                intent.putExtra("screen","1");
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        imgNotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tvchangepssword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, ChangePassword.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        //-----------------play----------------------
        tvplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Howtoplay.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        tvnotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        lvequiery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Home.this, Enquiry.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });

        // The dialog is dismissed right away so it stays hidden until pDialog.show() at the end of
        // onCreate.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        //-----------------UserDetails Call Here ------------------
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // userid may be null if no login was saved; it is still sent as "user_id" in every
        // dashboard body.
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        // The cached support number fills the views before the server answers; the dashboard reply
        // overwrites the field and saves it again under this key.
        whatappnumber= prefs.getString("whatappnumber", null);
        tvusername.setText(user_name);
        tvnavmobile.setText(mobile);
        tvmobilenumber.setText(mobile);
        tvwhatappnumber.setText(whatappnumber);
        tvmobile.setText(whatappnumber);
        // Both request methods use mservice, so it must be assigned before apigetsliderimages and
        // apigetdashboarddata run.
        mservice = CommonUrl.getGoogleApi();
        rvfundhistory = findViewById(R.id.rvfundhistory);
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The slider library has to be initialised with an image loader before the slider view is
        // used; setupViews does it again when images arrive.
        Slider.init(new PicassoImageLoadingService(context));
        slider = findViewById(R.id.banner_slider);
        try {
            // versionName of the installed package; if the lookup fails, currentVersion stays null
            // and the exception is only printed.
            currentVersion = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        lvwhatapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatappcall();

            }
        });
        lvmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhoneNumber();

            }
        });
        imgglobal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Language picker: each option calls setNewLocale, which finishes and restarts
                // this activity, so the dialog closes along with it.
                Dialog dialog = new Dialog(Home.this);

             LayoutInflater inflater = (LayoutInflater) Home.this.getSystemService(Context
                 .LAYOUT_INFLATER_SERVICE);

                View dialogLayout = inflater.inflate(R.layout.dailoglanguage, null, false);
                // A transparent window background lets the rounded drawable on the layout show its
                // corners instead of a square frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogLayout.setBackground(getResources().getDrawable(R.drawable.roundalertlanguage));

                // requestWindowFeature has to run before setContentView, otherwise Android rejects
                // the feature request.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(dialogLayout);
                RelativeLayout rlenglish = dialog.findViewById(R.id.rlenglish);
                RelativeLayout rlhindi = dialog.findViewById(R.id.rlhindi);

                rlenglish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // restartProcess is false, so only the activity restarts with the new
                        // locale and the process keeps running.
                        setNewLocale("en", false);

                    }
                });
                rlhindi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setNewLocale("hi", false);

                    }
                });

                dialog.show();

            }
        });
        tvwith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,Withdrawfund.class);
                startActivity(intent);
            }
        });
        Log.e("countdown","  home   "+countdown+"    "+userid);
        // Every creation of Home clears "pinenter", the same key that logout removes.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sharedPreferences.edit();
        edit1.remove("pinenter");
        edit1.commit();
        tvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rvstatus.equals("0")) {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }else {
                    Intent intent=new Intent(Home.this, StarlineGame.class);
                    startActivity(intent);
                }
            }
        });
        // The jackpot item ignores every status flag and always shows "Coming Soon".
        tvjackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens from the left edge; onNavigationItemSelected closes it with
                // GravityCompat.START.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // setBackground exists only from Jelly Bean, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            drawerLayout.setBackgroundDrawable(ContextCompat.getDrawable(Home.this, R.color.white));
        } else {
            drawerLayout.setBackground(ContextCompat.getDrawable(Home.this, R.color.white));
        }

        imagelist = new ArrayList<>();
        // The OneSignal player id is cached under "player_id". If none is saved, it is asked from
        // OneSignal and stored. getUserId can return null when the device is not yet registered,
        // and putString with null acts like remove, so the next launch asks again.
        player_id = prefs.getString("player_id", null);
        Log.e("player_id","player_id"+player_id);
        if (prefs.getString("player_id", null) == null) {
            com.onesignal.OSPermissionSubscriptionState device = OneSignal.getPermissionSubscriptionState();
            com.onesignal.OSSubscriptionState status = device.getSubscriptionStatus();
            player_id = status.getUserId();
            SharedPreferences sharedPreferences1 = getSharedPreferences("MyPrf", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences1.edit();
            editor.putString("player_id", player_id);
            editor.commit();
        }
        // A refresh builds a new body with the current player_id, which apigetdashboarddata may
        // have set to "" on an earlier call.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);
                JsonObject json=new JsonObject();
                json.addProperty("app_key", "YOUR_APP_KEY");
                json.addProperty("user_id", userid);
                json.addProperty("player_id", player_id);

                apigetdashboarddata(json);
                // The progress dialog is dismissed right after enqueueing, so during a refresh
                // only the swipe spinner shows progress; the callbacks stop that spinner.
                pDialog.dismiss();
            }
        });

        // Two fixed group names are turned into two drawer groups: "My Wallet" becomes the wallet
        // group with child ids "3" to "6", and any other name becomes the bank group with ids "7"
        // to "10".
        arraylistname.add("My Wallet");
        arraylistname.add("Bank Account");
        for (int i=0;i<arraylistname.size();i++){
            if (arraylistname.get(i).equals("My Wallet")){
                drawerGroups.add(new DarwerListCourse("My Wallet","Add Funds",R.drawable.ic_baseline_add_circle_outline_24,"3","Withdraw Fund",R.drawable.ic_baseline_compare_arrows_24,"4","Wallet Sattement",R.drawable.ic_baseline_history_24,"5","Transfer Points ",R.drawable.ic_baseline_transform_24,"6",R.color.white,R.color.white, Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR)));

            }else {
                drawerGroups.add(new DarwerListCourse("Bank Account","Manage Bank Details",R.drawable.receipt,"7","Manage PayTM",R.drawable.ic_baseline_payment_24,"8","Manage Google Pay",R.drawable.ic_baseline_payment_24,"9","Manage PhonePe",R.drawable.ic_baseline_payment_24,"10",R.color.white,R.color.white, Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR)));

            }
            // A new adapter is set on each loop pass; after the second pass it holds both groups.
            recyclerviewcourse.setAdapter(new FAQRecyclertestAdapter(this, drawerGroups));

        }
        //---------------sliderimage------------------------------
        apigetsliderimages(Home.this);
        //-------------getdashboarddata----------------------------
        JsonObject json=new JsonObject();
        json.addProperty("app_key", "YOUR_APP_KEY");
        json.addProperty("user_id", userid);
        json.addProperty("player_id", player_id);

        // First dashboard load. Retrofit delivers callbacks on the main thread after onCreate
        // returns, so pDialog.show() on the next line always runs before any callback can dismiss
        // the dialog.
        apigetdashboarddata(json);
        pDialog.show();
        navView1.setNavigationItemSelectedListener(this);
    }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the request code used by callPhoneNumber; on grant the call is repeated, and on
        // denial or an empty result nothing happens.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhoneNumber();
        }
    }
    @Override
    public void onResume() {
        // Shows the wallet amount from the last dashboard reply without a new request, so
        // returning from another screen shows the cached value; a null value shows as empty text.
        tvwallet.setText(wallet_amt);
        super.onResume();
    }

    public void whatappcall() {
        // The support number is appended as-is as the phone parameter of a WhatsApp send link,
        // which is opened with ACTION_VIEW.
        String url = "https://api.whatsapp.com/send?phone=" + whatappnumber;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
    /**
     * Calls the support number, the same one used for WhatsApp. From Marshmallow (SDK_INT above
     * LOLLIPOP_MR1) CALL_PHONE is a runtime permission. Without it the method asks for it and
     * returns, and onRequestPermissionsResult repeats the call. Any exception, such as the call
     * intent failing, is only printed.
     */
    public void callPhoneNumber() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (ActivityCompat.checkSelfPermission(Home.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Home.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + whatappnumber));
                startActivity(callIntent);
            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + whatappnumber));
                startActivity(callIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the language through App.localeManager, then finishes and restarts the activity with
     * its own intent so resources reload in the new locale. With restartProcess true the process
     * would also exit after the restart starts. Always returns true.
     */
    private boolean setNewLocale(String language, boolean restartProcess) {
        App.localeManager.setNewLocale(this, language);
        finish();
        startActivity(getIntent());
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        if(restartProcess){
            System.exit(0);
        }
        return true;
    }
    /**
     * Called only from the slider callback once imagelist has at least one URL. It binds a new
     * MainSliderAdapter over that list, starts at slide 0 and leaves the interval at 3000 ms, with
     * looping turned off.
     */
    private void setupViews() {
        Slider.init(new PicassoImageLoadingService(this));
        slider = findViewById(R.id.banner_slider);
        slider.setInterval(1000);
        slider.setAdapter(new MainSliderAdapter(this,imagelist));
        slider.setSelectedSlide(0);
        slider.setInterval(3000);

        slider.setLoopSlides(false);
    }
    /**
     * Posts only the "app_key". The list is cleared before the request, so a reply that adds
     * nothing leaves it empty. setupViews runs only when status is "true" and "sliderdata" is
     * non-empty; otherwise the slider is left as it was.
     */
    private void apigetsliderimages(Home main_activity) {
        JsonObject json = new JsonObject();
        json.addProperty("app_key", "YOUR_APP_KEY");
        imagelist.clear();
        mservice.apigetsliderimages(json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is re-serialised and parsed with org.json to use its
                        // getters. A null body serialises to "null", which JSONObject rejects with
                        // a JSONException that is caught below.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + jsonObject);
                        String status = jsonObject.getString("status");
                        // "sliderdata" is read before status is checked, so a reply without that
                        // array throws and is caught even when status is not "true".
                        JSONArray jsonArray = jsonObject.getJSONArray("sliderdata");
                        if (status.equals("true")){
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    imagelist.add(jsonObject1.getString("slider_image"));
                                }
                                setupViews();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // HTTP 500 shows the internal-server message; every other unsuccessful code
                    // shows the error404 message.
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when no HTTP response arrives at all, for example a network error.
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
    /**
     * homeModel is cleared once the response's "result" array is read, so the game list is rebuilt
     * only from it, and a failed reload leaves the shown games and their list alike.
     */
    private void apigetdashboarddata(JsonObject json) {
        Log.e("12345", "apicartupdate: " + json);
        // The body is already built by the caller, so this only changes later refresh bodies:
        // after a first request sent a null player_id, later refreshes send "" instead.
        if (prefs.getString("player_id", null) == null) {
            player_id="";
        }
        mservice.apigetdashboarddata(json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + jsonObject);
                        String status = jsonObject.getString("status");
                        // status is compared as the string "true"; any other value only stops the
                        // spinner and closes the dialog, without a message.
                        if (status.equals("true")) {

                            // Each key is read with getString, which throws when a key is missing.
                            // For example, without "link" the fields above it are already updated,
                            // while visibility, the game list and the block check are all skipped
                            // for this reply.
                            roulette_show_status=jsonObject.getString("roulette_show_status");
                            account_block_status=jsonObject.getString("account_block_status");
                            user_current_version=jsonObject.getString("user_current_version");
                            user_minimum_version=jsonObject.getString("user_minimum_version");
                            pop_status=jsonObject.getString("pop_status");
                            messagebtn=jsonObject.getString("message");
                            link=jsonObject.getString("link");
                            link_btn_text=jsonObject.getString("link_btn_text");
                            action_type=jsonObject.getString("action_type");
                            action_btn_text=jsonObject.getString("action_btn_text");
                            app_date=jsonObject.getString("app_date");
                            wallet_amt=jsonObject.getString("wallet_amt");
                            transfer_point_status=jsonObject.getString("transfer_point_status");
                            mobile_no=jsonObject.getString("mobile_no");
                            rvstatus=jsonObject.getString("betting_status");
                            share_msg=jsonObject.getString("share_msg");
                            app_link=jsonObject.getString("app_link");
                            withdraw_status  =jsonObject.getString("withdraw_status");
                            // The support number comes from the same "mobile_no" value as
                            // mobile_no.
                            whatappnumber  =jsonObject.getString("mobile_no");
                             countdown  = prefs.getString("countdown", "0");
                            //-------------version--------------------------------
                            if (countdown.equals("0")){
                                SharedPreferences.Editor shEdit = prefs.edit();
                                shEdit.putString("countdown","1");
                                shEdit.commit();
                            }
                            // Only "1" shows the withdraw row; any other value hides it.
                            if (withdraw_status.equals("1")){
                                rlwithdraw.setVisibility(View.VISIBLE);
                            }else {
                                rlwithdraw.setVisibility(View.GONE);
                            }
                            tvwallet.setText(wallet_amt);
                            swipeToRefresh.setRefreshing(false);

                            // Betting status "0" hides the games, the wallet and bank items and
                            // the drawer rates entry. The other branch shows them again and also
                            // shows imgRates, tvplay and imgPlay, which this branch does not hide.
                            if (rvstatus.equals("0")) {
                                lvroulatte1.setVisibility(View.GONE);
                                lvstarline.setVisibility(View.GONE);
                                rlwallet.setVisibility(View.GONE);
                                lvbankdetails.setVisibility(View.GONE);
                                lvpaytm.setVisibility(View.GONE);
                                lvgooglepay.setVisibility(View.GONE);
                                lvphonepe.setVisibility(View.GONE);
                                lvaddmoney.setVisibility(View.GONE);
                                lvwalletsattement.setVisibility(View.GONE);
                                lvwithdrawfunds.setVisibility(View.GONE);
                                lvtransferpoints.setVisibility(View.GONE);
                                lvwinning.setVisibility(View.GONE);
                                tvrates.setVisibility(View.GONE);
                                lvwallet.setVisibility(View.GONE);
                                tvtextbank.setVisibility(View.GONE);
                                tvtextwallet.setVisibility(View.GONE);
                                rlline.setVisibility(View.GONE);
                                rlline1.setVisibility(View.GONE);
                            } else {
                                lvbankdetails.setVisibility(View.VISIBLE);
                                lvpaytm.setVisibility(View.VISIBLE);
                                lvgooglepay.setVisibility(View.VISIBLE);
                                lvphonepe.setVisibility(View.VISIBLE);
                                lvaddmoney.setVisibility(View.VISIBLE);
                                lvwalletsattement.setVisibility(View.VISIBLE);
                                lvwithdrawfunds.setVisibility(View.VISIBLE);
                                lvtransferpoints.setVisibility(View.VISIBLE);
                                lvwinning.setVisibility(View.VISIBLE);
                                lvwallet.setVisibility(View.VISIBLE);
                                tvtextbank.setVisibility(View.VISIBLE);
                                tvtextwallet.setVisibility(View.VISIBLE);
                                lvroulatte1.setVisibility(View.VISIBLE);
                                lvstarline.setVisibility(View.VISIBLE);
                                rlwallet.setVisibility(View.VISIBLE);
                                tvrates.setVisibility(View.VISIBLE);
                                imgRates.setVisibility(View.VISIBLE);
                                tvplay.setVisibility(View.VISIBLE);
                                imgPlay.setVisibility(View.VISIBLE);
                                rlline.setVisibility(View.VISIBLE);
                                rlline1.setVisibility(View.VISIBLE);

                            }

                            // Saved so the next onCreate can show the support number and withdraw
                            // state before the server answers.
                            SharedPreferences.Editor shEdit = prefs.edit();
                            shEdit.putString("withdraw_status",withdraw_status );
                            shEdit.putString("whatappnumber",whatappnumber );
                            shEdit.commit();

                            // Each game entry needs all ten fields. One entry with a missing field
                            // throws, so no new adapter is set for that response, though homeModel,
                            // cleared just below, already holds the entries before it.
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            homeModel.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String game_id = jsonObject1.getString("game_id");
                                String game_name = jsonObject1.getString("game_name");
                                String game_name_hindi = jsonObject1.getString("game_name_hindi");
                                String open_time = jsonObject1.getString("open_time");
                                String close_time = jsonObject1.getString("close_time");
                                String msg = jsonObject1.getString("msg");
                                String msg_status = jsonObject1.getString("msg_status");
                                String open_result = jsonObject1.getString("open_result");
                                String close_result = jsonObject1.getString("close_result");
                                String web_chart_url = jsonObject1.getString("web_chart_url");
                                homeModel.add(new HomeModel(game_id, game_name,game_name_hindi, open_time, close_time, msg, msg_status, open_result, close_result, web_chart_url));
                            }
                            // A new adapter is built on each reply and is given rvstatus and the
                            // shared progress dialog along with the rows.
                            homeAdapter = new HomeAdapter(Home.this, homeModel, rvstatus,pDialog);
                            rvfundhistory.setAdapter(homeAdapter);
                            tvwhatappnumber.setText(whatappnumber);
                            tvmobile.setText(whatappnumber);
                            // a blocked account is logged out
                            if (account_block_status.equals("0")) {
                                SharedPreferences.Editor edit1 = prefs.edit();
                                edit1.remove("userid");
                                edit1.remove("profile_pic");
                                edit1.remove("pinenter");
                                edit1.commit();
                                Intent intent = new Intent(Home.this, LoginActivity.class);
                                Home.this.startActivity(intent);
                                finish();

                            }
                            pDialog.dismiss();
                            } else {
                            swipeToRefresh.setRefreshing(false);
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // A parse error stops both indicators; the exception is only printed and
                        // no message is shown.
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }else {
                    // The spinner stops for any HTTP error before the code is checked: 500 gets
                    // the internal-server message, and any other code gets error404.
                    swipeToRefresh.setRefreshing(false);
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }


                }

            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure stops the spinner and shows the generic server error.
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves the tapped item unmarked as selected; the drawer just closes.
        drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }
    @Override
    public void onBackPressed() {
        // Double back press to leave: press at 0 s shows the toast, a second press at 2 s calls
        // finishAffinity, but a press at 4 s shows the toast again because the flag was reset at 3
        // s.
        if (exit) {
            finishAffinity();
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // new Handler() binds to the looper of the calling thread, here the main thread, so
            // the reset runs on the UI thread three seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }
}
