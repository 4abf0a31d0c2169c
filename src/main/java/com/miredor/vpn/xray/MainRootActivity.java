/*
 * Main VPN screen: the user picks a region, and connecting is allowed only with a subscription,
 * the "test" region code, or an unexpired ad-earned time window. A connect request calls
 * OkHttpUtils.getUserMinServer on a worker thread with this activity as the APIServerResponse.
 * onResponseSuccess stores the returned script in the shared static server and selects it in
 * V2RayServiceManager's storage, then startV2rayConnect either starts the service directly or
 * first asks the system for VPN consent. The static server and isPremium are shared with
 * SharedPreference, which every lifecycle step reloads or saves. A BackgroundThread ticks once a
 * second through MyHandler into handleMessage, which keeps isFreeServer and the countdown current,
 * while MainViewModel's isRunning LiveData repaints the connection state.
 */
package com.miredor.vpn.xray;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.miredor.vpn.xray.billing.BillingManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.mxn.soul.flowingdrawer_core.ElasticDrawer;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;
import com.scwang.wave.MultiWaveHeader;
import com.belvetec.ang.R;
import com.belvetec.ang.dto.ServerConfig;
import com.belvetec.ang.service.V2RayServiceManager;
import com.belvetec.ang.service.V2RayVpnService;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.SettingsActivity;
import com.belvetec.ang.ui.SubSettingActivity;
import com.belvetec.ang.ui.UserAssetActivity;
import com.belvetec.ang.util.MmkvManager;
import com.belvetec.ang.util.SpeedtestUtil;
import com.belvetec.ang.util.Utils;
import com.belvetec.ang.viewmodel.MainViewModel;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the drawer menu listener and receives the results of the server lookup started in
 * setFastServer.
 */
public class MainRootActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, LifecycleObserver, APIServerResponse {

    /**
     * Flowing drawer hosting the navigation menu; onNavigationItemSelected closes it after every
     * selection.
     */
    FlowingDrawer mDrawer;
    LinearLayout mMenu;
    ImageView regionImg, backdrop, statusImg, serverImg;
    /**
     * timeTextView shows the local date and time and timeTextView2 shows the remaining ad-earned
     * time; handleMessage rewrites both every second.
     */
    TextView areaTxt, regionTxt, timeTextView, timeZoneTxt ,timeTextView2;
    /**
     * Region picker panel: select_region toggles it, and every region row hides it again after a
     * choice.
     */
    LinearLayout regionPnl;

    SwitchCompat connectToggle;

    /**
     * Static so other code can reach the current selection. onCreate, onResume and the LiveData
     * observer replace it with the copy loaded from SharedPreference, so an in-memory change
     * survives only if saveServer is called before the next reload.
     */
    public static Server server;

    Utils mUtils;
    ProgressDialog progressDialog = null;
    AlertDialog serverErrorDialog = null;
    boolean isLoading;

    /**
     * Shows a non-cancelable progress dialog and runs the server lookup off the main thread. The
     * answer arrives through onResponseSuccess or onResponseFail, and both of them dismiss this
     * dialog. The second argument passed to getUserMinServer depends only on isPremium.
     */
    public void setFastServer(String regionCode) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("faster check server...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Horizontal);
        progressDialog.show();
        // The network request runs on a new thread so the UI thread never blocks. The activity is
        // handed over as the callback target.
        new Thread(() -> {
            if(isPremium) {
                OkHttpUtils.getUserMinServer(1, "300", regionCode, MainRootActivity.this);
            }
            else
                OkHttpUtils.getUserMinServer(1, "200", regionCode, MainRootActivity.this);
        }).start();
    }

    /**
     * Product ids compared with each purchase's product list in restorePurchases; a purchased
     * entry holding either one grants premium.
     */
    private static String PRODUCT_MONTHLY = "monthly";
    private static String PRODUCT_PREMIUM = "yearly";
    /**
     * Static flag set by restorePurchases and also persisted with setPremiumState. The connect
     * gate and setFastServer read it.
     */
    public static boolean isPremium;

    BillingClient billingClient = null;

    /**
     * Builds a new BillingClient on every call (onCreate and onResume), connects, and queries
     * subscription purchases. If the query succeeds with an empty list, premium is cleared. If the
     * list is not empty, only purchases in PURCHASED state that hold a known product set premium.
     * A non-empty list with no such purchase leaves isPremium unchanged; for example, a single
     * PENDING purchase keeps the previous value.
     */
    void restorePurchases(){


        // The purchase listener is empty because this flow only queries existing purchases and
        // never starts a purchase here.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> {
                })
                .build();


        // Captures the client built by this call, so a later restorePurchases that replaces the
        // field does not redirect this callback's query.
        final BillingClient finalBillingClient = billingClient;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // The query runs only when setup succeeds; any other response code leaves premium
                // state untouched.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                    finalBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(), (result, list) -> {
                        // A failed query changes nothing, so a temporary billing error does not
                        // revoke premium.
                        if(result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            if(list.size() > 0){
                                for(int i = 0 ; i < list.size() ; i++){
                                    // Pending or otherwise unfinished purchases are skipped and
                                    // grant nothing.
                                    if(list.get(i).getPurchaseState() != Purchase.PurchaseState.PURCHASED){
                                        continue;
                                    }
                                    if(list.get(i).getProducts().contains(PRODUCT_PREMIUM)){
                                        MainRootActivity.isPremium = true;

                                        new SharedPreference(getApplicationContext()).setPremiumState(true);
                                    }
                                    else if(list.get(i).getProducts().contains(PRODUCT_MONTHLY)){
                                        MainRootActivity.isPremium = true;
                                        new SharedPreference(getApplicationContext()).setPremiumState(true);
                                    }
                                }
                            }
                            else{
                                // No subscription purchases at all, so premium is revoked both in
                                // memory and in preferences.
                                MainRootActivity.isPremium = false;

                                new SharedPreference(getApplicationContext()).setPremiumState(false);
                            }

                        }
                    });
                }
            }

            // A disconnect is ignored here; the next restorePurchases builds and connects a fresh
            // client.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    /**
     * Holds the ad-offer dialog so that its "No" handler can cancel it.
     */
    AlertDialog alertDialog = null;
    public static String TAG = "BillingManager2";
    /**
     * Application context, set in onCreate.
     */
    public static Context context;

    MainViewModel mainViewModel;

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Keeps only a weak reference to the activity, so queued tick messages cannot keep a destroyed
     * activity alive. A message is dropped once the activity has been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MainRootActivity> mActivity;

        public MyHandler(MainRootActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been garbage collected; the tick is then ignored.
            MainRootActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }




    /**
     * Dismisses the progress dialog unless the activity is finishing, then copies the decoded
     * script and region code into the shared server and saves it. For regions other than the
     * custom entry, it registers the script with V2RayServiceManager and treats the last guid in
     * the server list as the selected server. It records that guid in both MMKV main storage and
     * SharedPreference before connecting.
     */
    @Override
    public void onResponseSuccess(ServerItem item) {
        if(!isFinishing()) {
            progressDialog.dismiss();
        }

        isEnabledServer = true;
        server.mRegionScript = item.DecodeScript;
        // String concatenation turns the region code into a String whatever type getRegionCode
        // returns.
        server.mRegionCode = ""+item.getRegionCode();
        SharedPreference sp = new SharedPreference(getApplicationContext());
        sp.saveServer(server);
        // The custom region sets regionTxt to exactly this label; for it, the user's own configs
        // are left as they are.
        if(regionTxt.getText().equals(" - v2rayNG") == false)
        {
            mV2rayManager.saveServerForVIP(server.mRegionScript, "fc915a85-2039-4ff4-a6ff-0a832f29607a");

            // Takes the last entry of the decoded server list, so the list must hold at least one
            // server at this point.
            String guid_selected = MmkvManager.INSTANCE.decodeServerList().get(MmkvManager.INSTANCE.decodeServerList().size() - 1);
            mV2rayManager.getMainStorage().encode(MmkvManager.INSTANCE.getKEY_SELECTED_SERVER(),guid_selected);

            sp.setSelectedKey(MmkvManager.INSTANCE.decodeServerList().get(MmkvManager.INSTANCE.decodeServerList().size() - 1));

        }

        // The connection starts only after the region's script has been stored.
        startV2rayConnect();
    }

    /**
     * Marks the server running, copies the visible labels into it and saves it before asking for
     * VPN permission. VpnService.prepare returns null when consent is already granted, and the
     * service is then started directly. Otherwise the system consent screen is launched, and
     * startActivityResult starts V2Ray only on RESULT_OK.
     */
    private void startV2rayConnect() {


        server.mIsRunning = true;
        SharedPreference sp = new SharedPreference(getApplicationContext());
        server.mRegionLocation = areaTxt.getText().toString();
        server.mRegionName = regionTxt.getText().toString();
        sp.saveServer(server);
        Intent intent = VpnService.prepare(MainRootActivity.this);
        getServiceIntent().setAction("com.belvetec.ang.service.action.startforeground");

        // For labels that do not match this string, the region script is saved again and the last
        // listed server becomes the selected one in main storage.
        if(regionTxt.getText().equals(" v2rayNG") == false) {
            mV2rayManager.saveServerForVIP(server.mRegionScript, "fc915a85-2039-4ff4-a6ff-0a832f29607a");

            String guid_selected = MmkvManager.INSTANCE.decodeServerList().get(MmkvManager.INSTANCE.decodeServerList().size() - 1);
            mV2rayManager.getMainStorage().encode(MmkvManager.INSTANCE.getKEY_SELECTED_SERVER(), guid_selected);
        }

        if (intent == null) {
            mUtils.startVServiceFromToggle(getApplicationContext());
        } else {
            startActivityResult.launch(intent);
        }
    }

    /**
     * Unchecks the toggle, marks the server stopped, saves the current labels and stops the
     * service. Each fixed region row calls it, so it also persists a newly picked region.
     */
    private void stopV2rayConnect() {
        connectToggle.setChecked(false);
        server.mIsRunning = false;
        SharedPreference sp = new SharedPreference(getApplicationContext());
        server.mRegionLocation = areaTxt.getText().toString();
        server.mRegionName = regionTxt.getText().toString();
        sp.saveServer(server);
        mUtils.stopVService(getApplicationContext());
    }

    /**
     * Clears isEnabledServer. Unless the activity is finishing, it dismisses the progress dialog,
     * and on the UI thread shows the reusable error dialog with the server's message, unchecks the
     * toggle and stops the service.
     */
    @Override
    public void onResponseFail(String message) {
        isEnabledServer = false;
        if(!isFinishing()) {
            progressDialog.dismiss();

            // Dialog and view updates are posted to the UI thread because this callback may be
            // invoked from the lookup thread.
            MainRootActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    serverErrorDialog.setMessage(message);
                    serverErrorDialog.show();
                    connectToggle.setChecked(false);
                    mUtils.stopVService(MainRootActivity.this);
                }
            });
        }
    }

    /**
     * Created fresh in each onStart and stopped in onStop.
     */
    BackgroundThread backgroundThread;

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread and
     * may touch views.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * True while an ad-earned deadline is still in the future. handleMessage refreshes it once a
     * second, so the connect gate can see a value up to one tick old.
     */
    private boolean isFreeServer = false;

    /**
     * A deadline of 0 means no free time is stored; the reward handler then counts from the
     * current time.
     */
    private void initSaveTime() {
        SharedPreference sp = new SharedPreference(getApplicationContext());
        sp.saveTime(0);
    }

    /**
     * Cleared when the ad is dismissed, fails to show or fails to load.
     */
    private RewardedAd rewardedAds;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    ProgressDialog asyncDialog = null;
    /**
     * Shows a spinner, initializes the Mobile Ads SDK and, once initialization completes, loads
     * and immediately shows a rewarded ad through showAds.
     */
    private void loadRequest() {
        asyncDialog = new ProgressDialog(this);
        asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        asyncDialog.setMessage("Loading Ad... Please wait.");
        asyncDialog.setCancelable(false);
        asyncDialog.setIcon(R.drawable.logo);
        asyncDialog.show();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                showAds();
            }
        });
    }
    /**
     * Loads a rewarded ad. On failure it cancels the spinner and shows the load error in a dialog.
     * On success it cancels the spinner, installs the full-screen callback and shows the ad right
     * away; earning the reward extends the free-time deadline.
     */
    private void showAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, AD_UNIT_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        super.onAdFailedToLoad(e);
                        rewardedAds = null;
                        // Showing a dialog after the activity window is gone throws
                        // BadTokenException; it is caught and ignored.
                        try {
                            if(!isFinishing()) {
                                asyncDialog.cancel();

                                AlertDialog.Builder builder = new AlertDialog.Builder(MainRootActivity.this);
                                builder.setTitle("Shadow Switch");
                                builder.setMessage(e.getMessage());
                                builder.setIcon(R.drawable.logo);
                                builder.setPositiveButton("OK", new
                                        DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                return;
                                            }
                                        });
                                builder.show();
                            }
                        }catch (WindowManager.BadTokenException ex) {

                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        super.onAdLoaded(ad);
                        rewardedAds = ad;
                        asyncDialog.cancel();

                        // Clears the reference after dismissal or a show failure so that a used ad
                        // is never shown twice.
                        rewardedAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedAds = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                rewardedAds = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdImpression() {
                            }

                            @Override
                            public void onAdClicked() {
                            }
                        });
                        if(rewardedAds != null) {
                            rewardedAds.show(MainRootActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // Handle the reward.
                                    SharedPreference sp = new SharedPreference(getApplicationContext());
                                    // Adds 25 minutes (25 * 60000 = 1,500,000 ms) to an existing
                                    // deadline, or starts one 25 minutes from now. For example,
                                    // with 10 minutes left the deadline moves to 35 minutes from
                                    // now. handleMessage resets an expired deadline to 0 within a
                                    // tick, so a stale past value is rarely extended.
                                    long deadline = sp.getAdsSaveTime();
                                    if(deadline > 0) {
                                        sp.saveTime(deadline + (25*60000));
                                    }
                                    else {
                                        sp.saveTime(System.currentTimeMillis() + (25*60000));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Asks whether to watch an ad for 25 minutes of free use. "Yes" starts loadRequest and "No"
     * cancels the dialog through the alertDialog field.
     */
    public void DialogClick() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Shadow Switch").setMessage("25 Minute Free Server Use Would you like to see ads?");
        alertDialogBuilder.setIcon(R.drawable.logo);
        alertDialogBuilder.setPositiveButton("Yes", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        loadRequest();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialog.cancel();
                    }
                });
        // Stored in the field before it is shown so the "No" handler can reach it.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Set true by onResponseSuccess and false by onResponseFail.
     */
    Boolean isEnabledServer = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: purchases are re-queried first, then stored configs with the fixed
        // domain suffix are removed. Afterwards views are bound, the saved server is restored and
        // the listeners are wired.
        super.onCreate(savedInstanceState);


        restorePurchases();

        removeVIPServers();

        // Built once and reused by onResponseFail, which replaces its message with the server's
        // before showing it.
        serverErrorDialog = new AlertDialog.Builder(this)
                .setTitle("Shadow Switch")
                .setIcon(R.drawable.logo)
                .setPositiveButton("Ok", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).setMessage("Failed to connect to server.\nPlease try again later").create();

        SharedPreference sharedPreference = new SharedPreference(getApplicationContext());

        context = getApplicationContext();

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_main_menuani);
        mV2rayManager = V2RayServiceManager.INSTANCE;

        Boolean isFirstInstall = sharedPreference.isFirstInstall();


        if(isFirstInstall){
            sharedPreference.setInstall();
        }

        mUtils = Utils.INSTANCE;

        server = new Server();
        mDrawer = findViewById(R.id.drawerlayout);
        timeTextView = findViewById(R.id.dateTimeText);
        timeZoneTxt = findViewById(R.id.timeZoneTxt);
        timeTextView2 = findViewById(R.id.dateTimeText2);

        mDrawer.setTouchMode(1);

        areaTxt = findViewById(R.id.areaTxt);
        regionTxt = findViewById(R.id.regionTxt);
        regionImg = findViewById(R.id.regionImg);
        statusImg = findViewById(R.id.statusImg);
        backdrop = findViewById(R.id.backdrop);
        serverImg = findViewById(R.id.serverImg);

        // The floating button offers the rewarded ad that grants free time.
        FloatingActionButton fab = findViewById(R.id.btnAds);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogClick();
            }
        });


        NavigationView nv = findViewById(R.id.nav_view);
        nv.setNavigationItemSelectedListener(this);

        TextView versionTxt = findViewById(R.id.version);
        // Version text is a fixed string followed by the library version reported by
        // SpeedtestUtil.
        versionTxt.setText("v2.1.6(" + SpeedtestUtil.INSTANCE.getLibVersion() + ")");

        
        regionPnl = findViewById(R.id.regionPnl);
        regionPnl.setVisibility(View.INVISIBLE);
        mMenu = findViewById(R.id.menu);

        // Opens settings and passes whether the connection is running.
        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainRootActivity.this.startActivity(
                        new Intent(MainRootActivity.this, SettingsActivity.class)
                                .putExtra("isRunning", server.mIsRunning)
                );
            }
        });
        // Toggles the region panel and shows it slightly transparent.
        LinearLayout selectRegionPnl = findViewById(R.id.select_region);
        selectRegionPnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(regionPnl.getVisibility() == View.VISIBLE){
                    regionPnl.setVisibility(View.INVISIBLE);
                }
                else{
                    regionPnl.setAlpha(0.8f);
                    regionPnl.setVisibility(View.VISIBLE);
                }
            }
        });

        connectToggle = findViewById(R.id.switch_connect);
        connectToggle.setTypeface(null, Typeface.BOLD);

        SharedPreference sp = new SharedPreference(getApplicationContext());
        // Restores the last saved selection; this replaces the Server created above.
        server = sp.getServer();
        sp.getFastServer();



        areaTxt.setText(server.mRegionLocation);
        regionTxt.setText(server.mRegionName);
        // A zero image id means no region has been chosen yet, so the default background stays.
        // Otherwise the bright image is shown when running and the dim one when stopped.
        if (server.mRegionImg != 0) {
            if (server.mIsRunning) {
                regionImg.setBackgroundResource(server.mRegionImg);
            } else {
                regionImg.setBackgroundResource(server.mRegionImgDim);
            }
        }


        // Registers the saved region's script at startup so the selected server exists in
        // V2RayServiceManager storage.
        mV2rayManager.saveServerForVIP(server.mRegionScript, "fc915a85-2039-4ff4-a6ff-0a832f29607a");

        // 연결 버튼 누를 때
        connectToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 연결된 지역 정보 체크!!!

                if(server.mRegionCode.equals("")) {
                    connectToggle.setChecked(false);

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainRootActivity.this);
                    builder.setTitle("Shadow Switch");
                    builder.setMessage("No server has been selected to connect to.\nChoose a server.");
                    builder.setIcon(R.drawable.logo);
                    builder.setPositiveButton("확인",new
                            android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                }
                            });
                    builder.show();
                    return;
                }

                // Gate for users without premium. For example, a user without premium on region
                // "3" with an expired deadline gets the payment dialog and the toggle is reset.
                // After watching an ad, the next tick sets isFreeServer and the same tap passes.
                if(isPremium == false && server.mRegionCode.equals("test") == false && isFreeServer == false){
                    connectToggle.setChecked(false);

                    // Payment dialog from a custom layout: one button opens BillingManager and the
                    // other just closes the dialog.
                    LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout layout = (LinearLayout) li.inflate(R.layout.dialog_payment, null);

                    Button subscribeButton = layout.findViewById(R.id.btn1);
                    Button closeButton = layout.findViewById(R.id.btn2);

                    androidx.appcompat.app.AlertDialog.Builder paymentDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(MainRootActivity.this);
                    paymentDialogBuilder.setView(layout);

                    final androidx.appcompat.app.AlertDialog msgDlg = paymentDialogBuilder.create();
                    msgDlg.show();
                    subscribeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            msgDlg.cancel();
                            Intent it = new Intent(MainRootActivity.this, BillingManager.class);
                            MainRootActivity.this.startActivity(it);
                        }
                    });
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            msgDlg.cancel();
                        }
                    });

                    return;
                }

                // isChecked already holds the state after the tap. Checked starts the server
                // lookup; unchecked stops the service.
                if (connectToggle.isChecked()) {
                    connectToggle.setChecked(true);
                    setFastServer(server.mRegionCode);

                } else {
                    connectToggle.setChecked(false);
                    server.mIsRunning = false;
                    SharedPreference sp = new SharedPreference(getApplicationContext());
                    // A manual disconnect resets the ad deadline to 0, so any remaining free time
                    // is dropped.
                    sp.saveTime(0);
                    server.mRegionLocation = areaTxt.getText().toString();
                    server.mRegionName = regionTxt.getText().toString();
                    sp.saveServer(server);
                    mUtils.stopVService(getApplicationContext());
                }
            }
        });

        // The LiveData observer is attached after all views are bound, because its first callback
        // writes to them.
        this.setupViewModelObserver();
        setupRegion();
        setupToolbar();
        setupFeed();
        setupMenu();
        migrateLegacy();

    }

    /**
     * On disconnect it calls itself to start a new connection on the same client; the setup result
     * is read but not acted on.
     */
    void establishConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                billingResult.getResponseCode();
            }
            @Override
            public void onBillingServiceDisconnected() {
                establishConnection();
            }
        });
    }

    /**
     * Each isRunning change reloads the server from preferences, shows its labels and picks the
     * bright or dim region image. It also recolors the wave, graph, backdrop and toggle with the
     * good or bad accent. The running flag is stored on the in-memory server only and is not saved
     * here.
     */
    private void setupViewModelObserver() {
        mainViewModel = new MainViewModel(getApplication());
        mainViewModel.isRunning().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean mIsRunning) {
                SharedPreference sp = new SharedPreference(getApplicationContext());
                // Replaces the shared server, dropping unsaved in-memory edits.
                server = sp.getServer();
                areaTxt.setText(server.mRegionLocation);
                regionTxt.setText(server.mRegionName);
                if (server.mRegionImg != 0) {

                    regionImg.setBackgroundResource(server.mRegionImg);
                }

                server.mIsRunning = mIsRunning;

                if (mIsRunning) {
                    regionImg.setBackgroundResource(server.mRegionImg);

                    int accentColor = ContextCompat.getColor(getApplicationContext(), R.color.accent_good);

                    int waveColor = ContextCompat.getColor(getApplicationContext(), R.color.accent_good);
                    setupUI(waveColor);

                    HistoryGraph hg = findViewById(R.id.graph);
                    hg.setColor(accentColor);

                    backdrop.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

                    connectToggle.setText("ON");
                    statusImg.setBackgroundResource(R.drawable.ic_v2);
                    serverImg.setBackgroundResource(R.drawable.ic_server2);
                    connectToggle.setChecked(true);
                    connectToggle.setTextColor(accentColor);
                } else {
                    regionImg.setBackgroundResource(server.mRegionImgDim);

                    int accentColor = ContextCompat.getColor(getApplicationContext(), R.color.accent_bad);

                    int waveColor = ContextCompat.getColor(getApplicationContext(), R.color.waveBadColor);
                    setupUI(waveColor);

                    HistoryGraph hg = findViewById(R.id.graph);
                    hg.setColor(accentColor);

                    backdrop.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

                    connectToggle.setText("OFF");
                    statusImg.setBackgroundResource(R.drawable.ic_v_idle);
                    serverImg.setBackgroundResource(R.drawable.ic_server);
                    connectToggle.setChecked(false);
                    connectToggle.setTextColor(accentColor);

                }
            }
        });
        // Starts the broadcast listening that feeds isRunning; onDestroy clears the listener.
        mainViewModel.startListenBroadcast();
    }

    /**
     * Re-queries purchases and reloads the saved server, so changes made in settings, billing or
     * the custom server screen appear when returning here.
     */
    @Override
    protected void onResume() {
        restorePurchases();

        SharedPreference sp = new SharedPreference(getApplicationContext());
            server = sp.getServer();
        sp.getFastServer();

        areaTxt.setText(server.mRegionLocation);
        regionTxt.setText(server.mRegionName);
        if (server.mRegionImg != 0) {
            if (server.mIsRunning) {
                regionImg.setBackgroundResource(server.mRegionImg);
            } else {
                regionImg.setBackgroundResource(server.mRegionImgDim);
            }
        }
        super.onResume();
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. A result other than RESULT_OK means VPN consent was refused,
     * so the toggle is reset.
     */
    ActivityResultLauncher<Intent> startActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        mV2rayManager.startV2Ray(getApplicationContext());
                    } else {
                        connectToggle.setChecked(false);
                    }
                }
            });

    /**
     * Assigned in onCreate; the consent callback and the response handlers use it after that.
     */
    V2RayServiceManager mV2rayManager;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Wires fourteen fixed regions with codes "1" to "14" plus the custom entry. Each fixed row
     * sets both labels, the bright and dim images and the code, shows the dim image and hides the
     * panel. It then calls stopV2rayConnect, which stops any connection and saves the new choice.
     */
    private void setupRegion() {
        LinearLayout tokyo = findViewById(R.id.region_tokyo);
        tokyo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("Japan");
                regionTxt.setText(" - Tokyo");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.tokyo;
                server.mRegionImgDim = R.drawable.tokyo_dim;
                server.mRegionCode = "1";
                regionImg.setBackgroundResource(R.drawable.tokyo_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                // stopV2rayConnect reads the labels just set, so the saved server already holds
                // the new region.
                stopV2rayConnect();

            }
        });

        LinearLayout seoul = findViewById(R.id.region_seoul);
        seoul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("Republic of Korea");
                regionTxt.setText(" - Seoul");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.seoul;
                server.mRegionImgDim = R.drawable.seoul_dim;
                server.mRegionCode = "2";
                regionImg.setBackgroundResource(R.drawable.seoul_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout singapore = findViewById(R.id.region_singapore);
        singapore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("Republic of Singapore");
                regionTxt.setText(" - Singapore");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.singapore;
                server.mRegionImgDim = R.drawable.singapore_dim;
                server.mRegionCode = "3";
                regionImg.setBackgroundResource(R.drawable.singapore_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout mumbai = findViewById(R.id.region_mumbai);
        mumbai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("India");
                regionTxt.setText(" - Mumbai");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.mumbai;
                server.mRegionImgDim = R.drawable.mumbai_dim;
                server.mRegionCode = "4";
                regionImg.setBackgroundResource(R.drawable.mumbai_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout sydney = findViewById(R.id.region_sydney);
        sydney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("Australia");
                regionTxt.setText(" - Sydney");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.sydney;
                server.mRegionImgDim = R.drawable.sydney_dim;
                server.mRegionCode = "5";
                regionImg.setBackgroundResource(R.drawable.sydney_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout stockholm = findViewById(R.id.region_stockholm);
        stockholm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("Sweden");
                regionTxt.setText(" - Stockholm");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.stockholm;
                server.mRegionImgDim = R.drawable.stockholm_dim;
                server.mRegionCode = "6";
                regionImg.setBackgroundResource(R.drawable.stockholm_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout oregon = findViewById(R.id.region_oregon);
        oregon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("United States");
                regionTxt.setText(" - Oregon");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.oregon;
                server.mRegionImgDim = R.drawable.oregon_dim;
                server.mRegionCode = "7";
                regionImg.setBackgroundResource(R.drawable.oregon_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout frankfurt = findViewById(R.id.region_frankfurt);
        frankfurt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("Germany");
                regionTxt.setText(" - Frankfurt");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.frankfurt;
                server.mRegionImgDim = R.drawable.frankfurt_dim;
                server.mRegionCode = "8";
                regionImg.setBackgroundResource(R.drawable.frankfurt_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout ohio = findViewById(R.id.region_ohio);
        ohio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("United States");
                regionTxt.setText(" - Ohio");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.ohio;
                server.mRegionImgDim = R.drawable.ohio_dim;
                server.mRegionCode = "9";
                regionImg.setBackgroundResource(R.drawable.ohio_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout paris = findViewById(R.id.region_paris);
        paris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("France");
                regionTxt.setText(" - Paris");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.paris;
                server.mRegionImgDim = R.drawable.paris_dim;
                server.mRegionCode = "10";
                regionImg.setBackgroundResource(R.drawable.paris_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout london = findViewById(R.id.region_london);
        london.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("United Kingdom");
                regionTxt.setText(" - London");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.london;
                server.mRegionImgDim = R.drawable.london_dim;
                server.mRegionCode = "11";
                regionImg.setBackgroundResource(R.drawable.london_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout virginia = findViewById(R.id.region_virginia);
        virginia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("United States");
                regionTxt.setText(" - Virginia");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.virginia;
                server.mRegionImgDim = R.drawable.virginia_dim;
                server.mRegionCode = "12";
                regionImg.setBackgroundResource(R.drawable.virginia_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout montreal = findViewById(R.id.region_montreal);
        montreal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("Canada");
                regionTxt.setText(" - Montreal");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.montreal;
                server.mRegionImgDim = R.drawable.montreal_dim;
                server.mRegionCode = "13";
                regionImg.setBackgroundResource(R.drawable.montreal_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        LinearLayout ireland = findViewById(R.id.region_ireland);
        ireland.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("Republic of Ireland");
                regionTxt.setText(" - Ireland");
                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.ireland;
                server.mRegionImgDim = R.drawable.ireland_dim;
                server.mRegionCode = "14";
                regionImg.setBackgroundResource(R.drawable.ireland_dim);
                regionPnl.setVisibility(View.INVISIBLE);

                stopV2rayConnect();
            }
        });

        // Clears the code and script, saves the server, stops the service and removes configs with
        // the fixed domain suffix. It then opens MainActivity so the user manages their own
        // configs there.
        LinearLayout regionCustomPnl = findViewById(R.id.region_custom);
        regionCustomPnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaTxt.setText("Custom User Server");
                regionTxt.setText(" - v2rayNG");

                server.mRegionLocation = areaTxt.getText().toString();
                server.mRegionName = regionTxt.getText().toString();
                server.mRegionImg = R.drawable.ic_edit_white_24dp;
                server.mRegionImgDim = R.drawable.ic_edit_white_24dp;
                server.mRegionCode = "";
                server.mIsRunning = false;
                server.mRegionScript = null;
                new SharedPreference(getApplicationContext()).saveServer(server);
                regionImg.setBackgroundResource(R.drawable.ic_edit_white_24dp);
                regionPnl.setVisibility(View.INVISIBLE);

                mUtils.stopVService(getApplicationContext());

                removeVIPServers();
                Intent settingsIntent = new Intent(MainRootActivity.this, MainActivity.class);
                MainRootActivity.this.startActivity(settingsIntent);
            }
        });
    }

    /**
     * Walks the stored server list and removes every config whose server address contains the
     * fixed domain suffix; guids with no decodable config are skipped.
     */
    private void removeVIPServers() {
        ArrayList<String> serverList = (ArrayList<String>) MmkvManager.INSTANCE.decodeServerList();

        for(int i=0; i< serverList.size(); i++) {
            ServerConfig cfg = MmkvManager.INSTANCE.decodeServerConfig(serverList.get(i));
            if(cfg == null)
                continue;

            if(cfg.getOutboundBean().getServerAddress().toString().contains(".vipserver.example")) {
                MmkvManager.INSTANCE.removeServer(serverList.get(i));
                continue;
            }
        }
    }

    private void migrateLegacy() {
    }



    private void setupFeed() {
    }

    private void setupToolbar() {
    }


    /**
     * Runs once a second on the UI thread. If the deadline has not passed, it shows the remaining
     * time as HH:MM:SS and sets isFreeServer. Otherwise it clears the flag, shows a grey zero time
     * and resets the stored deadline to 0.
     */
    public void handleMessage(Message msg) {
        SharedPreference sp = new SharedPreference(getApplicationContext());

        long deadline = sp.getAdsSaveTime();
        long curTime = 0;
        long currentTime = System.currentTimeMillis();

        if(deadline >= currentTime){
            curTime = deadline - currentTime;
        }
        else{
            isFreeServer = false;
        }

        if (curTime > 0) {

            // Recomputed from a fresh clock read. For example, 1,500,000 ms gives 0 hours, 25
            // minutes and 0 seconds, shown as "00:25:00".
            long millis = deadline - System.currentTimeMillis();
            int seconds = (int) (millis / 1000) % 60;
            int minutes = (int) ((millis / (1000 * 60)) % 60);
            // Hours are taken modulo 24, so the display only covers spans under a day.
            int hours = (int) ((millis / (1000 * 60 * 60)) % 24);

            String strHour = "" + hours;
            String strMinute = "" + minutes;
            String strSecond = "" + seconds;

            // Pads single digits, so 5 minutes becomes "05".
            if (strHour.length() == 1) {
                strHour = "0" + strHour;
            }

            if (strMinute.length() == 1) {
                strMinute = "0" + strMinute;
            }

            if (strSecond.length() == 1) {
                strSecond = "0" + strSecond;
            }
            isFreeServer = true;
            timeTextView2.setTextColor(Color.parseColor("#00ff00"));
            timeTextView2.setText(strHour + ":"  + strMinute + ":" + strSecond);
        } else {
            isFreeServer = false;
            timeTextView2.setTextColor(Color.parseColor("#66ffffff"));
            timeTextView2.setText("00:00:00");
            // Writes 0 on every expired tick, which keeps a stale deadline from being extended by
            // the reward handler.
            initSaveTime();
        }

        timeZoneTxt.setText("Local Time Zone");

        // Local date and time in the default locale's format.
        timeTextView.setText(DateFormat.getDateTimeInstance().format(new Date()));
    }

    /**
     * Starts a new ticker on each start, since a finished Thread cannot be restarted.
     */
    @Override
    protected void onStart() {
        super.onStart();

        backgroundThread = new BackgroundThread();
        backgroundThread.setRunning(true);
        backgroundThread.start();
    }

    /**
     * Stops the ticker and waits for it to end, retrying after an interrupt. The loop checks its
     * flag only after each one-second sleep, so this can block the main thread for up to about a
     * second.
     */
    @Override
    protected void onStop() {
        super.onStop();
        backgroundThread.setRunning(false);
        boolean retry = true;
        while (retry) {
            try {
                backgroundThread.join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ticker thread that posts an empty message to mHandler about once a second while running.
     */
    public class BackgroundThread extends Thread {
        /**
         * Volatile so the main thread's setRunning(false) becomes visible to the loop.
         */
        volatile boolean running = false;

        void setRunning(boolean b) {
            running = b;
        }

        public void run() {
            while (running) {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sent after the sleep, so one final tick can arrive after setRunning(false) was
                // called during the sleep.
                mHandler.sendMessage(mHandler.obtainMessage());
            }
        }
    }

    private Intent getServiceIntent() {
        return new Intent(this, V2RayVpnService.class);
    }



    private void setupMenu() {

        mDrawer.setOnDrawerStateChangeListener(new ElasticDrawer.OnDrawerStateChangeListener() {
            @Override
            public void onDrawerStateChange(int oldState, int newState) {
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {
            }
        });
    }

    /**
     * Configures the wave footer with a grey start color and the given color as its close color;
     * the LiveData observer passes the state color.
     */
    private void setupUI(int color) {


        MultiWaveHeader mw = findViewById(R.id.wave_footer);
        mw.setVelocity(2.75f);
        mw.setProgress(1.0f);
        mw.isRunning();
        mw.setGradientAngle(90);
        mw.setWaveHeight(15);
        mw.setStartColor(Color.rgb(200, 200, 200));
        mw.setCloseColor(color);


    }


    /**
     * Opens settings (with the running flag), subscription settings, user assets, a placeholder
     * feedback dialog or the billing screen. The drawer is closed for any item, and true is
     * returned to mark the selection handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {

        switch(item.getItemId()){

            case R.id.settings:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                settingsIntent.putExtra("isRunning", server.mIsRunning);
                this.startActivity(settingsIntent);
                break;
            case R.id.sub_setting:
                startActivity(new Intent(this, SubSettingActivity.class));
                break;
            case R.id.user_asset_setting:
                startActivity(new Intent(this, UserAssetActivity.class));
                break;
            case R.id.feedback:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Shadow Switch")
                        .setIcon(R.drawable.logo)
                        .setPositiveButton("Ok", new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        return;
                                    }
                                }).setMessage("This feature is currently being prepared.").create().show();
                break;
            case R.id.promotion:
                Intent promotionIntent = new Intent(this, BillingManager.class);
                this.startActivity(promotionIntent);
                break;
        }

        ((FlowingDrawer)findViewById(R.id.drawerlayout)).closeMenu();

        return true;
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered by startListenBroadcast before the activity is
        // destroyed.
        mainViewModel.clearMessageListener();
        super.onDestroy();
    }
}
