/*
 * Starts AndroidLauncher under Robolectric with the backend's GL check answered yes, then checks
 * its view layout, the share intent, purchases and the three kinds of ad. Purchases arrive through
 * the purchase manager's observer and are expected to take effect only once the game thread's
 * runnable queue is drained. Ads are expected to act only while MenuState.ENABLE_ADS is on.
 * Purchase results are read back from the KMM_settings shared preferences.
 */
package com.selteno.game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.AdView;
import com.selteno.game.states.MenuState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AndroidLauncher as Android starts it, with the ads and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    private AndroidLauncher launcher;

    @Before
    public void setUp() {
        // These statics outlive each test's activity in the same JVM, so they are cleared before
        // every launch to keep one test's reward or purchase from reaching the next.
        KidsMemoryMatch.GET_REWARD = KidsMemoryMatch.REWARD_AD_CLOSED = false;
        MenuState.isPurchased = false;
        // setup() drives the activity through create, start and resume, so the game view and
        // banner exist before any test body runs.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    private AdView banner() {
        // The content view's first child is taken as the root layout and its second child as the
        // banner; the launch test checks there are exactly two.
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        return (AdView) layout.getChildAt(1);
    }

    private void idle() {
        // Runs whatever has been posted to the main looper, so UI work started by a call is
        // finished before the assertions read its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences settings() {
        // Mode 0 is Context.MODE_PRIVATE; the purchase flag is read from this file under the key
        // Purchase.
        return launcher.getSharedPreferences("KMM_settings", 0);
    }

    @Test
    public void launchLaysTheGameOutUnderTheBannerAndHandsOnTheGame() {
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout instanceof RelativeLayout);
        assertEquals(2, layout.getChildCount());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner().getLayoutParams();
        // getRules()[ALIGN_PARENT_BOTTOM] holds TRUE only when that rule was added, so this pins
        // the banner to the bottom edge.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertSame(launcher, Gdx.app);
        assertTrue(launcher.getApplicationListener() instanceof KidsMemoryMatch);
        assertSame(launcher, KidsMemoryMatch.usefulhandler);
        // Ads are expected off right after launch, with isPurchased cleared in setUp, and the
        // purchase manager is expected to be installed.
        assertFalse(MenuState.ENABLE_ADS);
        assertTrue(launcher.purchaseManager.installed());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        launcher.Share();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // EXTRA_TITLE may be stored as a CharSequence, hence toString before comparing.
        assertEquals("Share with friends", chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(launcher.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(KidsMemoryMatch.TITLE, launcher.getString(R.string.app_name));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(KidsMemoryMatch.PLAYSTORE_LINK));
    }

    @Test
    public void unpaidPurchaseBuysNothing() {
        // A connection has to be reported for this test to reach the purchase request;
        // runGameThread then runs anything queued for the game loop.
        assertTrue(launcher.isInternetAvailable());
        launcher.GamePurchase();
        runGameThread();
        assertFalse(MenuState.isPurchased);
        assertFalse(settings().contains("Purchase"));
    }

    @Test
    public void purchasedTransactionTurnsAdsOffOnceOnTheGameThread() {
        MenuState.ENABLE_ADS = true;
        // Reads the purchase manager's private observer by reflection, so the test can deliver a
        // transaction the way the store would.
        PurchaseObserver observer = GameDriver.get(launcher.purchaseManager, "observer");
        Transaction transaction = new Transaction();
        transaction.setIdentifier(KidsMemoryMatch.SKU_PURCHASE_REMOVEADS);
        observer.handlePurchase(transaction);
        // Right after handlePurchase the flag is unchanged: the effect waits in the game thread's
        // queue and lands only when runGameThread drains it.
        assertTrue("waits for the game thread", MenuState.ENABLE_ADS);
        runGameThread();
        assertTrue(MenuState.isPurchased);
        assertFalse(MenuState.ENABLE_ADS);
        assertTrue(settings().getBoolean("Purchase", false));

        // With the saved flag removed, a second delivery of the same transaction must not write it
        // again, so the purchase is taken in once.
        settings().edit().remove("Purchase").commit();
        observer.handlePurchase(transaction);
        runGameThread();
        assertFalse(settings().contains("Purchase"));
    }

    private void runGameThread() {
        // getRunnables is the queue libGDX's render loop runs each frame; here the test drains it
        // by hand.
        Array<Runnable> runnables = launcher.getRunnables();
        Runnable[] queued;
        // Copying and clearing under the array's lock, then running outside it, means a runnable
        // that queues more work does not change the array while it is walked; that work waits for
        // the next call.
        synchronized (runnables) {
            queued = runnables.toArray(Runnable.class);
            runnables.clear();
        }
        for (Runnable runnable : queued)
            runnable.run();
    }

    @Test
    public void bannerShowsOnlyWhileAdsAreOn() {
        idle();
        // The banner stays INVISIBLE after ShowBannerAd while ads are off and turns VISIBLE only
        // once ENABLE_ADS is set.
        assertEquals(View.INVISIBLE, banner().getVisibility());
        launcher.ShowBannerAd();
        idle();
        assertEquals(View.INVISIBLE, banner().getVisibility());
        MenuState.ENABLE_ADS = true;
        launcher.ShowBannerAd();
        idle();
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void interstitialIsShownOnceWhileAdsAreOn() {
        launcher.ShowInterstitialAd();
        idle();
        // Log entries under tag Ads are the record of an interstitial here: none with ads off,
        // exactly one with them on.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        MenuState.ENABLE_ADS = true;
        launcher.ShowInterstitialAd();
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void rewardedAdRewardsAndClosesWhileAdsAreOn() {
        launcher.ShowRewardedAd();
        idle();
        // Both reward flags were cleared in setUp, so either being true here would mean the
        // rewarded ad ran with ads off.
        assertFalse(KidsMemoryMatch.GET_REWARD || KidsMemoryMatch.REWARD_AD_CLOSED);
        MenuState.ENABLE_ADS = true;
        launcher.ShowRewardedAd();
        idle();
        assertTrue(KidsMemoryMatch.GET_REWARD);
        assertTrue(KidsMemoryMatch.REWARD_AD_CLOSED);
    }

    @Test
    public void disposeDisposesThePurchaseManager() {
        launcher.DISPOSE();
        // installed() turning false is how the test sees DISPOSE release the purchase manager.
        assertFalse(launcher.purchaseManager.installed());
    }
}
