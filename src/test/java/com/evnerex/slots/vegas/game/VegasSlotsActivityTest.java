/*
 * Robolectric tests that start VegasSlotsActivity and drive it through its cocos2d menus, dialogs,
 * alarms and a fake billing service from installStore. Results are read from the scene graph,
 * shared preferences, toasts and logs. The helpers at the end activate menu items by label text,
 * count log lines, and wait for work that billing threads post to the main looper.
 */
package com.evnerex.slots.vegas.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.android.vending.billing.BillingService;
import com.evnerex.slots.vegas.game.Layers.*;
import com.evnerex.slots.vegas.game.common.*;
import com.evnerex.slots.vegas.game.util.*;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.games.Games;

import java.security.*;
import java.util.*;

import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.*;
import org.cocos2d.sound.SoundEngine;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VegasSlotsActivityTest {
	static final String SKU = "com.evnerex.games.caesar.casino.scatter.slots.free.game.";

	@After
	public void fill() {
		// noFill is a static switch, so it is reset after each test to keep no-fill mode out of
		// the next one.
		MobileAds.noFill = false;
	}

	@Test
	public void startRunsMainMenuWithThemeMusic() {
		start();
		assertTrue(runningLayer() instanceof MainMenuLayer);
		assertEquals(R.raw.music_theme_1, SoundEngine.sharedEngine().getPlayingMusic());
	}

	@Test
	public void mainMenuOpensCoinShopAndGameScreen() {
		VegasSlotsActivity activity = start();
		// Stored before Play, because the GameLayer constructor reads the count when it builds its
		// label.
		SharedPref.putValue("coins", 1234);
		tap(runningLayer(), "Buy Coins");
		assertTrue(runningLayer().getChildren().contains(activity.buyCoinLayer));
		tap(runningLayer(), "Play");
		assertSame(GameLayer.self, runningLayer());
		assertEquals("Coins: 1234", coinLabel());
	}

	@Test
	public void moreGamesOpensChartboostMoreApps() {
		start();
		tap(runningLayer(), "More Games");
		assertEquals(1, logged("ChartboostXBridge", "showMoreApps"));
	}

	@Test
	public void backAsksBeforeQuittingAndRateMeFallsBackToTheWeb() {
		VegasSlotsActivity activity = start();
		String page = "play.google.com/store/apps/details?id=" + activity.getPackageName();
		// With the default package manager, the first rate attempt opens the market URI.
		assertEquals("market://details?id=" + activity.getPackageName(), rateMe(activity));
		shadowOf(activity.getApplication()).checkActivities(true); // no market app: only a browser
		// Registering only the http page makes it the one resolvable target, so the same button
		// now opens the web address.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + page)), new ResolveInfo());
		assertEquals("http://" + page, rateMe(activity));

		activity.onBackPressed();
		assertEquals("Are You Sure You Want To Quit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Neutral dismisses the dialog and leaves the activity running. Positive finishes it.
		click(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeReachMusicAndDirector() {
		// setup runs create, start and resume before the pause.
		var controller = Robolectric.buildActivity(VegasSlotsActivity.class).setup().pause();
		assertTrue(SoundEngine.sharedEngine().isPaused() && CCDirector.sharedDirector().isPaused());
		controller.resume();
		assertFalse(SoundEngine.sharedEngine().isPaused() || CCDirector.sharedDirector().isPaused());
	}

	@Test
	public void displayCheckTreatsOnly960x540Special() {
		// Reset first, since the static flag keeps its value across tests.
		Global.TREAT_SPECIAL = false;
		// Portrait 540x960 stays ordinary. Only the landscape 960x540 configuration sets the flag.
		RuntimeEnvironment.setQualifiers("w540dp-h960dp-mdpi");
		start();
		assertFalse(Global.TREAT_SPECIAL);
		RuntimeEnvironment.setQualifiers("w960dp-h540dp-mdpi");
		start();
		assertTrue(Global.TREAT_SPECIAL);
	}

	@Test
	public void freeCoinsPlaysRewardedVideoOrChartboostsWithNoFill() {
		start();
		tap(runningLayer(), "Play");
		tap(GameLayer.self, "Free Coins");
		assertEquals("Coins: " + RewardedVideoAd.REWARD_AMOUNT, coinLabel());

		// With no fill, the coins are still credited and the Chartboost rewarded video is logged
		// once.
		MobileAds.noFill = true;
		start();
		tap(runningLayer(), "Play");
		tap(GameLayer.self, "Free Coins");
		assertEquals("Coins: " + RewardedVideoAd.REWARD_AMOUNT, coinLabel());
		assertEquals(1, logged("ChartboostXBridge", "showRewardedVideo"));
	}

	@Test
	public void interstitialShowsAndIsReplacedOrChartboostsWithNoFill() {
		VegasSlotsActivity activity = start();
		activity.showAdmobInterstitial();
		activity.showAdmobInterstitial();
		// Each of the two calls logs a shown interstitial, so a second request is shown as well.
		assertEquals(2, logged("Ads", "interstitial shown: " + activity.getString(R.string.admob_interstitial)));
		MobileAds.noFill = true;
		start().showAdmobInterstitial();
		assertEquals(1, logged("ChartboostXBridge", "showInterstitial"));
	}

	@Test
	public void signedInPlayerSeesLeaderboardsAndKeepsScoresAndAchievements() {
		// A Google account on the device lets sign-in succeed during start.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@example.com", "com.google"));
		VegasSlotsActivity activity = start();
		assertEquals(1, logged("hackyhack", "onSignInSucceeded"));
		tap(runningLayer(), "Leaderboards");
		ShadowActivity shadow = shadowOf(activity);
		String board = activity.getString(R.string.leaderboard_win_payout_score);
		// the latest screen comes first
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadow.getNextStartedActivityForResult().intent.getAction());
		assertEquals(board, shadow.getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));

		activity.submitScoreOnLeaderBoards(500);
		activity.submitScoreOnLeaderBoards(300);
		// The lower second score leaves the best at 500.
		assertEquals(500L, (long) Games.Leaderboards.bestScores.get(board));
		activity.achievementUnlocked("first_jackpot");
		assertTrue(Games.Achievements.unlocked.contains("first_jackpot"));
	}

	@Test
	public void withoutAccountSignInFailsAndLeaderboardsSignsInAgain() {
		VegasSlotsActivity activity = start();
		String failed = activity.getString(R.string.gamehelper_sign_in_failed);
		assertEquals(1, logged("hackyhack", failed));
		tap(runningLayer(), "Leaderboards");
		// Tapping Leaderboards while signed out retries sign-in, which fails again and opens no
		// screen.
		assertEquals(2, logged("hackyhack", failed));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void startSchedulesRepeatingReminderThatOpensTheGame() throws Exception {
		VegasSlotsActivity activity = start();
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
		long eightHours = 8 * 60 * 60 * 1000L;
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		assertEquals(eightHours, alarm.getIntervalMs());
		// The trigger time is accepted within one minute of now plus eight hours.
		assertEquals(System.currentTimeMillis() + eightHours, alarm.getTriggerAtMs(), 60000);

		alarm.operation.send();
		// Idling delivers the broadcast, so the receiver posts the notification.
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("VEGAS SLOTS GAME", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Play Vegas Slots! Collect your bonus NOW!", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(VegasSlotsActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		start();
		// A new start clears the shown reminder and reschedules without adding a second alarm.
		assertEquals(0, notifications.size());
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void buyingThroughCoinsViewNeverPassesTheGamesKey() throws Exception {
		BillingService store = installStore();
		VegasSlotsActivity activity = start();
		// Lets the activity's billing setup post its result.
		awaitPost();
		tap(runningLayer(), "Buy Coins");
		tap(activity.buyCoinLayer, "8000 Coins");
		// The store has not sold coinpack3 yet, so this first purchase ends in an error toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));

		// Signed with a freshly generated key, so the purchase result fails verification and
		// grants no coins.
		store.sell(SKU + "coinpack3", KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
		tap(activity.buyCoinLayer, "8000 Coins");
		activity.onActivityResult(10001, Activity.RESULT_OK, purchaseScreenResult(activity));
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
		assertEquals(0, SharedPref.getIntValue("coins", 0));

		// behind the check: the consume path of a verified purchase
		activity.mConsumeFinishedListener.onConsumeFinished(new Purchase("{\"productId\":\"" + SKU + "removeads\",\"purchaseToken\":\"t\"}"), new IabResult(0, ""));
		assertEquals("Congratulations! Ads have been removed", ShadowToast.getTextOfLatestToast());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isAdRemoved", false));
		VegasSlotsActivity.lastTime = 0;
		activity.onBackPressed();
		activity.showAdmobInterstitial();
		// With ads removed, showing an interstitial logs nothing under the Ads tag.
		assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
	}

	@Test
	public void restoreAtStartConsumesOwnedCoinPackOrSavesRemoveAds() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		BillingService store = installStore();
		store.own(SKU + "coinpack2", keys.getPrivate());
		VegasSlotsActivity activity = start();
		awaitPost();
		assertEquals(0, SharedPref.getIntValue("coins", 0)); // the game's key verifies nothing

		// A helper built with the matching public key can verify the owned coinpack2.
		IabHelper helper = helperWithKey(activity, keys);
		helper.queryInventoryAsync(true, null, activity.mGotInventoryListener);
		// One wait covers the inventory result and one covers the consume it leads to. After both,
		// the second pack's 3200 coins are stored.
		awaitPost();
		awaitPost();
		assertEquals(3200, SharedPref.getIntValue("coins", 0));
		store.own(SKU + "removeads", keys.getPrivate());
		helper.queryInventoryAsync(true, null, activity.mGotInventoryListener);
		awaitPost();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isAdRemoved", false));
		assertTrue(activity.isAdsRemoved);
	}

	@Test
	public void iabHelperVerifiesPurchasesAgainstItsKey() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		BillingService store = installStore();
		VegasSlotsActivity activity = start();
		IabHelper helper = helperWithKey(activity, keys);
		List<IabResult> results = new ArrayList<IabResult>();
		List<Purchase> purchases = new ArrayList<Purchase>();
		IabHelper.OnIabPurchaseFinishedListener listener = (result, purchase) -> {
			results.add(result);
			purchases.add(purchase);
		};
		// All three packs are signed with the private half of the helper's key, so genuine results
		// verify.
		for (int pack = 1; pack <= 3; pack++) store.sell(SKU + "coinpack" + pack, keys.getPrivate());

		helper.launchPurchaseFlow(activity, SKU + "coinpack1", 10001, listener, "");
		Intent sold = purchaseScreenResult(activity);
		// Request code 0 does not match, so the call returns false and the purchase stays pending
		// for the real result.
		assertFalse(helper.handleActivityResult(0, Activity.RESULT_OK, sold));
		assertTrue(helper.handleActivityResult(10001, Activity.RESULT_OK, sold));
		assertTrue(results.get(0).isSuccess());
		assertEquals(SKU + "coinpack1", purchases.get(0).getSku());

		helper.launchPurchaseFlow(activity, SKU + "coinpack2", 10001, listener, "");
		Intent tampered = purchaseScreenResult(activity);
		// Changing the SKU in the signed data breaks its signature.
		tampered.putExtra("INAPP_PURCHASE_DATA", tampered.getStringExtra("INAPP_PURCHASE_DATA").replace("coinpack2", "coinpack6"));
		helper.handleActivityResult(10001, Activity.RESULT_OK, tampered);
		assertTrue(results.get(1).isFailure());
		assertNull(purchases.get(1));

		helper.launchPurchaseFlow(activity, SKU + "coinpack3", 10001, listener, "");
		// Null data is fine here, because handleActivityResult reads the data only for RESULT_OK.
		helper.handleActivityResult(10001, Activity.RESULT_CANCELED, null);
		assertTrue(results.get(2).isFailure());
	}

	private static VegasSlotsActivity start() {
		// Runs create, start and resume, then returns the live activity.
		return Robolectric.buildActivity(VegasSlotsActivity.class).setup().get();
	}

	private static CCNode runningLayer() {
		// The running scene's first child is the layer currently on screen.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	private static String coinLabel() {
		// The coins label is GameLayer's first child.
		return ((CCLabel) GameLayer.self.getChildren().get(0)).getString();
	}

	/**
	 * Depth-first search that activates the first menu item whose label text matches, and returns
	 * whether one was found.
	 */
	private static boolean tap(CCNode node, String text) {
		if (node instanceof CCMenuItemLabel && ((CCMenuItemLabel) node).getLabel().getString().equals(text)) {
			((CCMenuItemLabel) node).activate();
			return true;
		}
		// Iterates over a copy, because activating an item can change the children, as Close and
		// Play do.
		for (CCNode child : new ArrayList<CCNode>(node.getChildren())) {
			if (tap(child, text)) return true;
		}
		return false;
	}

	private static long logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs the work the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String rateMe(VegasSlotsActivity activity) {
		activity.onBackPressed();
		// The negative button starts a view activity, and its data URI is returned.
		click(AlertDialog.BUTTON_NEGATIVE);
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	private static void awaitPost() throws InterruptedException {
		// Polls up to 500 times at 10 ms, about 5 s, while the looper is idle, so it waits for a
		// background thread to post. It then runs whatever was posted.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static BillingService installStore() {
		BillingService store = new BillingService(RuntimeEnvironment.getApplication());
		// Any bind of the billing intent that IabHelper.startSetup uses now connects to this fake
		// store.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "BillingService"), store);
		return store;
	}

	private static IabHelper helperWithKey(VegasSlotsActivity activity, KeyPair keys) {
		// NO_WRAP base64 of the X.509-encoded public key, which is the form verifyPurchase
		// decodes.
		IabHelper helper = new IabHelper(activity, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
		helper.startSetup(result -> assertTrue(result.isSuccess()));
		// The service connection callback runs when the main looper idles, so setup has finished
		// when this returns.
		shadowOf(Looper.getMainLooper()).idle();
		return helper;
	}

	private static Intent purchaseScreenResult(Activity activity) {
		// Sends the buy intent the activity last launched and returns the intent that started,
		// which is used as the purchase result data.
		shadowOf(activity).getLastIntentSenderRequest().send();
		return shadowOf(activity).getNextStartedActivity();
	}
}
