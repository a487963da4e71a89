/*
 * Runs the slot game's activity. It starts the cocos2d director on a GL surface with the main menu
 * scene, and sets up interstitial and rewarded-video ads, in-app billing, Chartboost and Google
 * Play Games around it. The static mActivity reference is set first in onCreate. The static update
 * method and the Play Games helpers reach the live instance through it, so they depend on onCreate
 * having run. Billing follows one path: a purchase, or an owned item found by the startup
 * inventory query, ends in consumeAsync. The consume listener then calls update, which adds coins
 * or stores the remove-ads flag. The isAdsRemoved flag gates the interstitial paths, but rewarded
 * videos ignore it.
 */
package com.evnerex.slots.vegas.game;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.evnerex.slots.vegas.game.Layers.CoinsView;
import com.evnerex.slots.vegas.game.Layers.GameLayer;
import com.evnerex.slots.vegas.game.Layers.MainMenuLayer;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.Macros;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.evnerex.slots.vegas.game.common.SoundManager;
import com.evnerex.slots.vegas.game.playservices.BaseGameActivity;
import com.evnerex.slots.vegas.game.util.IabHelper;
import com.evnerex.slots.vegas.game.util.IabResult;
import com.evnerex.slots.vegas.game.util.Inventory;
import com.evnerex.slots.vegas.game.util.Purchase;
import com.evnerex.slots.vegas.game.utils.NotificationsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.games.Games;
import com.social.ChartboostX.ChartboostXBridge;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

/**
 * Extends BaseGameActivity, which supplies the getGameHelper and getApiClient calls used for Play
 * Games below. The sign-in callbacks overridden near the end come from it too.
 */
public class VegasSlotsActivity extends BaseGameActivity {

    private static String TAG = "Vegas Slots Activity";
    /**
     * Set in onCreate and never cleared here. Static code such as update and the Play Games
     * helpers reach the running activity through this field.
     */
    public static VegasSlotsActivity mActivity;
    private CCGLSurfaceView mGLSurfaceView;
    /**
     * Billing helper created in onCreate. Its setup finishes asynchronously, so purchase and query
     * calls catch IllegalStateException instead of assuming it is ready.
     */
    IabHelper mHelper;
    /**
     * Same object as this, assigned before the billing helper is created. The billing listeners
     * use it for preferences and for the error dialog.
     */
    Context context;
    public CoinsView buyCoinLayer;
    /**
     * Created in initSocial on the thread running onCreate, so it is bound to that thread's
     * Looper.
     */
    public VegaSlotHandlerIAP handlerIAP;
    /**
     * Time of the last back press that was allowed to offer an interstitial, in whole seconds
     * since the epoch; 0 means no such press yet. As a static field it outlives a single activity
     * instance while the process lives.
     */
    public static long lastTime = 0;
    /**
     * Read from the isAdRemoved preference in onCreate and set true by the inventory listener or
     * by update. Checked before every interstitial is shown.
     */
    public boolean isAdsRemoved = false;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedAd;
    String appKey = "YOUR_APP_KEY";

    /**
     * Starts loading the next interstitial. It is called at startup, after each close, and when a
     * show finds nothing loaded, which keeps one ad in flight.
     */
    private void requestNewInterstitial(){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Loads a rewarded video for the ad unit kept in string resources. It is called at startup,
     * when a video starts, when it closes, and when a show falls back to Chartboost.
     */
    private void loadRewardedVideoAd() {
        mRewardedAd.loadAd(getString(R.string.admob_rewarded_video),
                new AdRequest.Builder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before signIntoGoogleGameServices and any billing callback, since they read
        // this static reference.
        mActivity = this;

        // Restores the remove-ads purchase from disk, so interstitials stay off even before the
        // billing inventory query returns.
        isAdsRemoved = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAdRemoved", false);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        // Reloading on close means the next showAdmobInterstitial normally finds an ad ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                VegasSlotsActivity.this.requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        mRewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.i("hackyhack", "onRewardedVideoStarted(), loadRewardedVideoAd() function called");
                // Loading again as soon as playback starts gets the following video ready early.
                // The close handler below loads as well.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.i("hackyhack", "onRewardedVideoAdClosed()");
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem reward) {
                // Passes the SDK's reward amount to the game layer. This relies on GameLayer.self
                // being set when the reward arrives.
                GameLayer.self.getRewardedVideo(reward.getAmount());
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // No retry happens here. The next load comes only when a show falls back to
                // Chartboost or a video starts or closes.
                Log.i("hackyhack", "onRewardedVideoAdFailedToLoad");
            }
        });
        loadRewardedVideoAd();

        // Runs after mActivity is set, because the sign-in helper reads it.
        signIntoGoogleGameServices();

        Global.check(this);
        context = this;
        String base64EncodedPublicKey ="YOUR_BASE64_ENCODED_PUBLIC_KEY";

        mHelper = new IabHelper(this, base64EncodedPublicKey);
        // Setup completes asynchronously. Only on success is the inventory queried, with the
        // remove-ads SKU and the six coin-pack SKUs listed below. Owned purchases from the query
        // are handled by mGotInventoryListener.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                }
                else {
                    Log.d(TAG, "Hooray, IAB is fully set up! "+ result);
                    List<String> additionalSkuList = new ArrayList<String>();
                    additionalSkuList.add("com.evnerex.games.caesar.casino.scatter.slots.free.game.removeads");
                    additionalSkuList.add("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack1");
                    additionalSkuList.add("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack2");
                    additionalSkuList.add("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack3");
                    additionalSkuList.add("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack4");
                    additionalSkuList.add("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack5");
                    additionalSkuList.add("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack6");
                    try {
                        // If the helper throws IllegalStateException, the query is only logged and
                        // skipped for this launch. Pending purchases then stay unconsumed until a
                        // later launch queries again.
                        mHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
                    }
                    catch (IllegalStateException e)
                    {
                        Log.d(TAG, "illeagal state exception on query inventory");
                    }
                }
            }

        });
        mHelper.enableDebugLogging(true);
        // The cocos2d director draws into this GL surface, which becomes the whole content view.
        mGLSurfaceView = new CCGLSurfaceView(this);
        CCDirector director = CCDirector.sharedDirector();
        director.attachInView(mGLSurfaceView);
        director.setDeviceOrientation(1);
        setContentView(mGLSurfaceView);
        CGSize s = CCDirector.sharedDirector().winSize();
        Log.i("size =", String.format("width = %f, height = %f", s.width, s.height));
        // Sets the logical design size to 960x640, independent of the real winSize logged just
        // above.
        director.setScreenSize(960, 640);
        // 1/60 s per frame, about 16.7 ms, which is 60 frames per second.
        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
        CCDirector.sharedDirector().setDisplayFPS(false);
        // Screen scale, saved values and sound are initialised before the first scene is built
        // below.
        Macros.INIT_SIZE_SCALE();
        SharedPref.initialize();
        SoundManager.sharedSoundManager().initialize();
        // Installs the Chartboost bridge and creates handlerIAP.
        initSocial();
        CCScene scene = CCScene.node();
        scene.addChild(new MainMenuLayer());
        CCDirector.sharedDirector().runWithScene(scene);

        // Clears the reminder notification, then schedules a repeating one. EIGHT_HOURS is 8*60*60
        // = 28800 seconds and is passed as both timing arguments.
        NotificationsManager.clearNotification(this);
        int EIGHT_HOURS = 8 * 60 * 60;
        NotificationsManager.scheduleRepeatingNotification(this, "Play " +
                        getString(R.string.app_name) + "! Collect your bonus NOW!",
                "VEGAS SLOTS GAME", EIGHT_HOURS, EIGHT_HOURS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no billing helper the result is dropped entirely, without reaching super.
        if (mHelper == null) return;

        // A false return means the helper did not handle this result, so it goes to the base class
        // instead.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the purchase flow for one SKU with request code 10001. The outcome arrives in
     * mPurchaseFinishedListener. Nothing happens when the helper is null.
     */
    public void actuallyBuyProduct(String SKU)
    {
        Log.d(TAG, "actuallyBuyProduct and SKU" +SKU);
        if(mHelper != null)
        {
            try {
                    mHelper.launchPurchaseFlow(this, SKU, 10001, mPurchaseFinishedListener, "");
            }
            catch(IllegalStateException ex)
            {
                // The helper refused to start the flow, so the user is asked to retry rather than
                // the exception escaping.
                Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private Inventory inventoryActivity;

    /**
     * A failed query is ignored. If the remove-ads SKU is owned, the flag is stored and set, and
     * no coin pack is checked. Otherwise at most one owned coin pack is consumed: the first found
     * in the order 1 to 6. For example, with packs 2 and 5 both owned, only pack 2 is consumed
     * now, and pack 5 stays owned until a later query.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (result.isFailure()) {

            } else {
                inventoryActivity = inventory;
                if (inventory.hasPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.removeads")) {
                    // Always true inside this branch. It is written to the isAdRemoved preference,
                    // and commit writes it synchronously before the field is set.
                    final boolean isAdRem = inventory.hasPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.removeads");
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("isAdRemoved", isAdRem);
                    editor.commit();
                    isAdsRemoved = isAdRem;

                } else if (inventory.hasPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack1")) {
                    // Consuming is what grants the coins: mConsumeFinishedListener calls update
                    // when the consume succeeds.
                    mHelper.consumeAsync(inventory.getPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack1"), mConsumeFinishedListener);

                } else if (inventory.hasPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack2")) {
                    mHelper.consumeAsync(inventory.getPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack2"), mConsumeFinishedListener);

                } else if (inventory.hasPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack3")) {
                    mHelper.consumeAsync(inventory.getPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack3"), mConsumeFinishedListener);

                } else if (inventory.hasPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack4")) {
                    mHelper.consumeAsync(inventory.getPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack4"), mConsumeFinishedListener);

                } else if (inventory.hasPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack5")) {
                    mHelper.consumeAsync(inventory.getPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack5"), mConsumeFinishedListener);

                } else if (inventory.hasPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack6")) {
                    mHelper.consumeAsync(inventory.getPurchase("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack6"), mConsumeFinishedListener);

                }

            }
        }
    };

    /**
     * Every successful purchase, including remove-ads, is consumed right away. Coins and the
     * remove-ads flag are granted only in the consume callback.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            try {
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                if (result.isFailure()) {
                    Log.d(TAG, "Error purchasing: " + result);
                    // The toast shows the helper's full result text appended to the message.
                    Toast.makeText(getApplicationContext(), "Error purchasing" + result, Toast.LENGTH_LONG).show();
                }
                else
                {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);

                }
            }
            catch (Exception e)
            {
                // An exception thrown while handling the result shows its full stack trace in a
                // dialog built on the activity context.
                AlertDialog alert = new AlertDialog.Builder(context).create();
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                alert.setMessage(errors.toString());
                alert.show();
            }
        }
    };

    /**
     * On a successful consume, each known SKU is passed to update and a toast is shown. The coin
     * counts in the toasts are fixed text; the amount actually added comes from the Global
     * constants chosen in update. A failed consume is only logged, so nothing is granted.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (mHelper == null) return;
            if (result.isSuccess()) {
                if (purchase.getSku().equals("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack1")) {
                    update(context, purchase.getSku());
                    Toast.makeText(getApplicationContext(), "1000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
                }
                else  if (purchase.getSku().equals("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack2")) {
                    update(context, purchase.getSku());
                    Toast.makeText(getApplicationContext(), "3200 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
                }
                else if (purchase.getSku().equals("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack3")) {

                    update(context, purchase.getSku());
                    Toast.makeText(getApplicationContext(), "8000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();

                }
                else if (purchase.getSku().equals("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack4")) {

                    update(context, purchase.getSku());
                    Toast.makeText(getApplicationContext(), "20000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();

                }
                else if (purchase.getSku().equals("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack5")) {

                    update(context, purchase.getSku());
                    Toast.makeText(getApplicationContext(), "80000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();

                }
                else if (purchase.getSku().equals("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack6")) {

                    update(context, purchase.getSku());
                    Toast.makeText(getApplicationContext(), "200000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();

                }
                else if (purchase.getSku().equals("com.evnerex.games.caesar.casino.scatter.slots.free.game.removeads")) {

                    // For remove-ads the toast comes before update, the reverse of the coin
                    // branches, and update adds no coins.
                    Toast.makeText(getApplicationContext(), "Congratulations! Ads have been removed", Toast.LENGTH_LONG).show();
                    update(context, "com.evnerex.games.caesar.casino.scatter.slots.free.game.removeads");
                }

                // Logged after any successful consume, even when the SKU matched none of the
                // branches above.
                Log.d(TAG, "Consumption successful. Provisioning.");
            }
            else {
                Log.d(TAG, "Error while consuming: " + result);
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    /**
     * Grants one purchase. For a coin pack it sets that pack's Global flag, picks its coin amount
     * and adds it to the coins value in SharedPref. For remove-ads it stores the flag and sets it
     * on mActivity. SKU matching ignores case. Example: with 500 stored coins and a pack amount of
     * 1000, coins becomes 1500. Remove-ads or an unknown SKU leaves nCoin at 0, so coins is
     * rewritten unchanged.
     */
    public static void update(Context context, String SKU) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        int nCoin = 0;
        if ("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack1".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_1000 = true;
            nCoin = Global.COIN_BUY1000;
            settings.edit().putBoolean("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack1", false);

        } else if ("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack2".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_3200 = true;
            nCoin = Global.COIN_BUY3200;
            settings.edit().putBoolean("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack2", false);

        } else if ("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack3".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_8000 = true;
            nCoin = Global.COIN_BUY8000;
            settings.edit().putBoolean("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack3", false);

        } else if ("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack4".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_20000 = true;
            nCoin = Global.COIN_BUY20000;
            settings.edit().putBoolean("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack4", false);

        } else if ("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack5".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_80000 = true;
            nCoin = Global.COIN_BUY80000;
            settings.edit().putBoolean("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack5", false);

        } else if ("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack6".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_200000 = true;
            nCoin = Global.COIN_BUY200000;
            settings.edit().putBoolean("com.evnerex.games.caesar.casino.scatter.slots.free.game.coinpack6", false);
        }
        else if ("com.evnerex.games.caesar.casino.scatter.slots.free.game.removeads".equalsIgnoreCase(SKU)) {
            // The flag is committed to disk before mActivity is touched. mActivity must already be
            // set, which onCreate does first.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isAdRemoved", true);
            editor.commit();
            mActivity.isAdsRemoved = true;
        }
        // Runs for every SKU. A missing coins key counts as 0.
        int currentCoin = SharedPref.getIntValue("coins", 0);
        currentCoin += nCoin;
        SharedPref.putValue("coins", currentCoin);
    }

    /**
     * Only forwards messages to the base Handler.
     */
    public static class VegaSlotHandlerIAP extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Installs the Chartboost bridge and creates the IAP handler. onCreate calls it before the
     * first scene runs.
     */
    public void initSocial()
    {
        ChartboostXBridge.install(this);
        handlerIAP = new VegaSlotHandlerIAP();
    }

    @Override
    public void onStart() {
        super.onStart();
        ChartboostXBridge.onStart();
    }

    @Override
    public void onPause() {
        // The rewarded ad is paused before super.onPause. It is resumed before super.onResume and
        // destroyed before super.onDestroy.
        mRewardedAd.pause(this);
        super.onPause();
        // Music and the director pause with the activity. onResume resumes sound through
        // SoundEngine rather than SoundManager.
        SoundManager.sharedSoundManager().pauseMusic();
        CCDirector.sharedDirector().onPause();
        ChartboostXBridge.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ChartboostXBridge.onStop();
    }
    @Override
    public void onResume() {
        mRewardedAd.resume(this);
        super.onResume();
        ChartboostXBridge.onResume();
        SoundEngine.sharedEngine().resumeSound();
        CCDirector.sharedDirector().onResume();
    }

    @Override
    public void onDestroy() {
        mRewardedAd.destroy(this);
        super.onDestroy();
        SoundManager.sharedSoundManager().stopMusic();
        ChartboostXBridge.onDestroy();
    }

    /**
     * Callable from any thread: the work is posted to the UI thread, where the ad SDK shows ads.
     * It does nothing once ads are removed. When no interstitial is loaded, it starts a fresh load
     * and shows a Chartboost interstitial in its place.
     */
    public void showAdmobInterstitial(){
        if (isAdsRemoved) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    Log.i("hackyhack", "admob interstitial loaded, show!");
                    mInterstitialAd.show();
                }
                else {
                    Log.i("hackyhack", "admob interstitial NOT loaded, chartboost show!");
                    requestNewInterstitial();
                    ChartboostXBridge.showInterstitial();
                }
            }
        });
    }

    /**
     * Not gated by isAdsRemoved. When no video is loaded, it shows a Chartboost rewarded video and
     * starts a new load. A NullPointerException inside is printed and swallowed.
     */
    public void showAdmobRewardedVideo(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRewardedAd.isLoaded()) {
                        Log.i("hackyhack", "Rewarded Video: Admob");
                        mRewardedAd.show();
                    }
                    else {
                        Log.i("hackyhack", "Rewarded Video: Chartboost");
                        ChartboostXBridge.showRewardedVideo();
                        loadRewardedVideoAd();
                    }
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Time is counted in whole seconds, and an interstitial is offered at most once per 120 s. The
     * first press (lastTime 0) offers one. With lastTime 1000, a press at 1100 gives 100, which is
     * not over 120, so none is offered. A press at 1121 gives 121, so one is offered and lastTime
     * resets. The quit dialog appears on every press, and super.onBackPressed is never called, so
     * back alone never leaves.
     */
    @Override
    public void onBackPressed(){
        long timeNow = System.currentTimeMillis()/1000;
        Log.i("hackyhack", "timeNow: " + timeNow + " || lastTime - timeNow: " + (timeNow - lastTime));

        long twoMinutes = 2*60;
        if(timeNow - lastTime > twoMinutes || lastTime == 0){

            // Updated even when no ad is loaded or ads are removed, so such a press still starts a
            // new 120 s window.
            lastTime = timeNow;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mInterstitialAd.isLoaded() && !isAdsRemoved){
                        mInterstitialAd.show();
                    }
                }
            });
        }


        // Uses a themed context wrapper, so the dialog takes that theme regardless of the
        // activity's own theme.
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_WithActionBar));
        alert.setTitle(R.string.app_name);
        alert.setIcon(R.drawable.icon);
        alert.setMessage("Are You Sure You Want To Quit?");
        alert.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Quit only finishes this activity. The director and sound are stopped through the
                // lifecycle methods above.
                finish();
            }
        });
        alert.setNeutralButton("Keep Playing", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.setNegativeButton("Rate Me", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                // Tries the Play Store app first. If no activity handles the market scheme, it
                // opens the same listing over http in whatever app handles it.
                final String appName = getPackageName();//your application package name
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appName)));
                }
            }
        });
        alert.show();
    }

    public static void requestFacebookLogin()
    {
    }

    public void moreGames() {
        // Shows Chartboost's more-apps page.
        ChartboostXBridge.showMoreApps();
    }

    @Override
    public void onSignInFailed() {
        // Sign-in failure is only logged. Nothing is retried here.
        Log.i("hackyhack", getString(R.string.gamehelper_sign_in_failed));
    }

    @Override
    public void onSignInSucceeded() {
        Log.i("hackyhack","onSignInSucceeded");
    }

    /**
     * Starts user-initiated sign-in on the UI thread unless the user is already signed in. It is
     * called at the end of startup, and by showLeaderBoards when the client is not connected.
     * runOnUiThread runs at once when already on the UI thread, as in onCreate. Only then are
     * exceptions inside the Runnable caught by this try; from other threads, only posting errors
     * are.
     */
    public void signIntoGoogleGameServices() {
        try {
            Log.i("hackyhack_publish", "signIntoGoogleGameServices");

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mActivity.getGameHelper().isSignedIn()) {
                        mActivity.getGameHelper().beginUserInitiatedSignIn();
                    }

                }
            });

        } catch (Exception e) {
            Log.i("hackyhack_publish", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * When the client is not connected, this only starts sign-in, and the user has to ask again.
     * Once connected and signed in, it launches the leaderboard screen with request code 0 and
     * then the achievements screen with 5001, back to back.
     */
    public void showLeaderBoards (){
        try {
            if (!mActivity.getApiClient().isConnected()){
                mActivity.signIntoGoogleGameServices();
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("hackyhack_publish", "showLeaderBoards");

                        if (mActivity.getGameHelper().isSignedIn()) {
                            mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mActivity.getGameHelper().getApiClient(),
                                    mActivity.getString(R.string.leaderboard_win_payout_score)), 0);

                            mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mActivity.getApiClient()), 5001);

                            Log.i("hackyhack_publish", "showLeaderBoards isSignedIn");

                        } else {
                            // Connected but not signed in: a simple dialog tells the user instead
                            // of opening the screens.
                            mActivity.getGameHelper().makeSimpleDialog(mActivity.getString(R.string.gamehelper_not_loged_in));
                            Log.i("hackyhack_publish", "gamehelper_not_loged_in");
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.i("hackyhack_publish", "" + e);
            e.printStackTrace();
        }
    }
    /**
     * The score is submitted only when signed in. Otherwise it is logged as failed and dropped,
     * not queued for later.
     */
    public void submitScoreOnLeaderBoards(final long betsTotalPayout){
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(mActivity.getGameHelper().isSignedIn()) {
                        Log.i("hackyhack_publish", "submitScoreOnLeaderBoards " + betsTotalPayout);
                        Games.Leaderboards.submitScore(mActivity.getGameHelper().getApiClient(),
                                mActivity.getString(R.string.leaderboard_win_payout_score), betsTotalPayout);

                    } else {
                        Log.i("hackyhack_publish", "submitScoreOnLeaderBoards failed");
                    }
                }
            });
        } catch (Exception e) {
            Log.i("hackyhack_publish", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * Unlocks only while the client is connected; otherwise the unlock is dropped. Unlike the
     * other Play Games calls here, it is not posted to the UI thread.
     */
    public void achievementUnlocked(String acID){
        if (mActivity.getApiClient().isConnected()){
            Log.i("hackyhack", "Achievement Unlocked: " + acID);
            Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(),acID);
        }
    }
}
