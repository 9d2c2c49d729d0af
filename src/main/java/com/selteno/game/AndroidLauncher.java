/*
 * Android entry activity that hosts the game view, connects a Google Play billing purchase manager
 * for one remove-ads entitlement, and sets up AdMob banner, interstitial and rewarded ads. The
 * game calls back through the usefulHandler methods. Ad requests are gated on MenuState.ENABLE_ADS
 * and forwarded to Handlers, so the ad objects are touched on the UI thread. Ad outcomes and
 * purchases flow back to the game through static flags on KidsMemoryMatch and MenuState.
 */
package com.selteno.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.selteno.game.states.MenuState;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class AndroidLauncher extends AndroidApplication implements usefulHandler {

	/**
	 * Each handler below has its own instance, so these message codes only have to match within
	 * one handler; they need not differ from each other.
	 */
	private final int SHOW_BANNER_AD = 1;
	private final int SHOW_INTERSTITIAL_AD = 1;
	private final int SHOW_REWARDED_AD = 1;
	/**
	 * Chooses between the test ad IDs and the production ad IDs in every branch below; false uses
	 * the production ones.
	 */
	private boolean isTestAd = false;

	/**
	 * Created in onCreate and released by DISPOSE.
	 */
	public PurchaseManager purchaseManager;
	private AdView adViewBanner;
	private InterstitialAd mInterstitialAd;
	private RewardedVideoAd mRewardedAd;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Ads start disabled; the banner's load callback and every Show method read this flag, so
		// no ad becomes visible until game code turns it on.
		MenuState.ENABLE_ADS = false;

		purchaseManager = new PurchaseManagerGoogleBilling(this);
		PurchaseManagerConfig purchaseManagerConfig = new PurchaseManagerConfig();
		purchaseManagerConfig.addStoreParam("GooglePlay", "YOUR_GOOGLE_PLAY_PUBLIC_KEY");
		purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(KidsMemoryMatch.SKU_PURCHASE_REMOVEADS));

		// Only handlePurchase acts; the install, restore and error callbacks are empty, so those
		// outcomes leave no trace in game state.
		purchaseManager.install(new PurchaseObserver() {
			@Override
			public void handleInstall() {
			}

			@Override
			public void handleInstallError(Throwable e) {
			}

			@Override
			public void handlePurchase(final Transaction transaction) {
				// Billing callbacks do not run on the libGDX render thread; postRunnable moves the
				// MenuState change onto the thread that renders the game.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// Unlocks only for a completed purchase of the remove-ads SKU, and the
						// isPurchased guard keeps a repeated callback from running OnGamePurchased
						// twice.
						if(transaction.isPurchased() && transaction.getIdentifier().equals(KidsMemoryMatch.SKU_PURCHASE_REMOVEADS) && !MenuState.isPurchased) {
							MenuState.OnGamePurchased();
						}
					}
				});
			}

			@Override
			public void handlePurchaseError(Throwable e) {
			}

			@Override
			public void handlePurchaseCanceled() {
			}

			@Override
			public void handleRestore(Transaction[] transactions) {
			}

			@Override
			public void handleRestoreError(Throwable e) {
			}
		}, purchaseManagerConfig, true);

		if (isTestAd) {
			MobileAds.initialize(this, "ca-app-pub-3940256099942544~3347511713");
		}
		else {
			MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		}

		RelativeLayout layout = new RelativeLayout(this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// KidsMemoryMatch receives this activity as its usefulHandler, which is how game code
		// reaches Share, GamePurchase and the ad methods.
		View gameView = initializeForView(new KidsMemoryMatch(this), cfg);

		layout.addView(gameView); //add the gameView to the layout

		adViewBanner = new AdView(this);
		adViewBanner.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The banner is hidden as soon as it loads and is shown only if ads are enabled;
				// INVISIBLE keeps its layout space without drawing it.
				adViewBanner.setVisibility(View.GONE);
				if (MenuState.ENABLE_ADS) {
					adViewBanner.setVisibility(View.VISIBLE);
				}
				else {
					adViewBanner.setVisibility(View.INVISIBLE);
				}
			}
		});

		adViewBanner.setAdSize(AdSize.SMART_BANNER);
		if (isTestAd) {
			adViewBanner.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
		}
		else {
			adViewBanner.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		}

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchors the banner to the bottom edge; because it is added after gameView, it draws on
		// top of the game.
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner loads right away even while ads are disabled; only its visibility is switched
		// later.
		adViewBanner.loadAd(adRequest);

		//FullScreen Ads
		mInterstitialAd = new InterstitialAd(this);
		if (isTestAd) {
			mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
		}
		else {
			mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		}

		// One shared rewarded ad instance, reloaded each time handlerRewarded receives a message.
		mRewardedAd = MobileAds.getRewardedVideoAdInstance(this);

		//adding banners to our layout
		layout.addView(adViewBanner, relativeParams);

		//...and setting it as our content
		setContentView(layout);
	}

	/**
	 * Built with the activity on the main thread, so handleMessage runs there and the view's
	 * visibility changes on the thread that owns it.
	 */
	Handler handlerBanner  = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if(msg.what==SHOW_BANNER_AD)
            {
				// The flag is read again here because it may have changed between sending the
				// message and handling it.
				if (MenuState.ENABLE_ADS) {
					adViewBanner.setVisibility(View.VISIBLE);
				}
				else {
					adViewBanner.setVisibility(View.INVISIBLE);
				}
            }
        };
    };

	Handler handlerInterstitial = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what==SHOW_INTERSTITIAL_AD)
			{
				// Every message fetches a fresh interstitial and the listener shows it once it
				// loads, so the ad appears after a network delay rather than at the call; a failed
				// load shows nothing.
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
				mInterstitialAd.setAdListener(new AdListener() {

					public void onAdLoaded() {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}

					public void onAdFailedToLoad(int errorCode) {
					}
				});
			}
		};
	};

	Handler handlerRewarded = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what==SHOW_REWARDED_AD)
			{
				// Same choice between test and production IDs as for the other ad types.
				if (isTestAd) {
					mRewardedAd.loadAd("ca-app-pub-3940256099942544/5224354917", new AdRequest.Builder().build());
				}
				else {
					mRewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
				}

				// Each request installs a new listener that replaces the previous one.
				mRewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

					@Override
					public void onRewardedVideoAdLoaded()
					{
						if (mRewardedAd.isLoaded()) {
							mRewardedAd.show();
						}
					}

					@Override
					public void onRewardedVideoAdOpened()
					{
						System.out.printf("onRewardedVideoAdOpened...\n");
					}

					@Override
					public void onRewardedVideoStarted()
					{
						System.out.printf("onRewardedVideoStarted...\n");
					}

					@Override
					public void onRewardedVideoAdClosed()
					{
						System.out.printf("onRewardedVideoAdClosed...\n");
						// Signals game code that the ad is over; GET_REWARD is set separately, so
						// closing before the reward is granted leaves it false.
						KidsMemoryMatch.REWARD_AD_CLOSED = true;
					}

					@Override
					public void onRewarded(RewardItem reward)
					{
						System.out.printf("onRewarded...\n");
						KidsMemoryMatch.GET_REWARD = true;
					}

					@Override
					public void onRewardedVideoAdLeftApplication()
					{
						System.out.printf("onRewardedVideoAdLeftApplication...\n");
					}

					@Override
					public void onRewardedVideoAdFailedToLoad(int i)
					{
						System.out.printf("onRewardedVideoAdFailedToLoad...\n");
						// A failed load also sets REWARD_AD_CLOSED, so code waiting for the ad to
						// end moves on even when no ad appeared.
						KidsMemoryMatch.REWARD_AD_CLOSED = true;
					}

					@Override
					public void onRewardedVideoCompleted()
					{
						System.out.printf("onRewardedVideoCompleted...\n");
					}
				});
			}
		};
	};

	@Override
	public void Share() {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");

		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

		intent.putExtra(Intent.EXTRA_TEXT, "Wanna have some brain exercise?" +
				"\n\nDownload Memory Match Game :\n" + KidsMemoryMatch.PLAYSTORE_LINK);

		startActivity(Intent.createChooser(intent, "Share with friends"));
	}

	@Override
	public void GamePurchase() {
		// The purchase starts only after the network check passes; with no connection the call
		// does nothing and reports nothing back.
		if (isInternetAvailable())
			purchaseManager.purchase(KidsMemoryMatch.SKU_PURCHASE_REMOVEADS);
	}

	@Override
	public void ShowBannerAd() {
		// All three Show methods drop the request while ads are disabled, so no message reaches a
		// handler.
		if (MenuState.ENABLE_ADS)
			handlerBanner.sendEmptyMessage(SHOW_BANNER_AD);
	}

	@Override
	public void ShowInterstitialAd() {
		if (MenuState.ENABLE_ADS)
			handlerInterstitial.sendEmptyMessage(SHOW_INTERSTITIAL_AD);
	}

	@Override
	public void ShowRewardedAd() {
		if (MenuState.ENABLE_ADS)
			handlerRewarded.sendEmptyMessage(SHOW_REWARDED_AD);
	}

	@Override
	public void DISPOSE() {
		// Releases the purchase manager set up in onCreate.
		purchaseManager.dispose();
	}

	/**
	 * Resolves a fixed host name on the calling thread and returns false on UnknownHostException.
	 * Any resolved address returns true, because an InetAddress never equals a String.
	 */
	public boolean isInternetAvailable(){
		try {
			InetAddress address = InetAddress.getByName("www.google.com");
			if(!address.equals("")){
				return true;
			}else {
				return false;
			}

		} catch (UnknownHostException e) {
		}
		return false;
	}
}
