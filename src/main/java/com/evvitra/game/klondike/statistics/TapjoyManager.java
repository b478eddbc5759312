/*
 * Wraps the Tapjoy SDK in a lazily created singleton that connects the SDK, turns earned virtual
 * currency into coin transactions, and loads and shows one content placement at a time. onCreate
 * must connect before requestPlacement can fetch content; until then a request only logs, and
 * showPlacement issues the request later. The single mTJPlacement field is shared by
 * requestPlacement, its listener and showPlacement, so each new request replaces the previous
 * placement.
 */
package com.evvitra.game.klondike.statistics;

import android.app.Activity;
import android.util.Log;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyManager {
	
	private static TapjoyManager	sInstance;
	
	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each creating an instance.
	 */
	public static TapjoyManager getInstance() {
		if  (sInstance == null) {
			synchronized (TapjoyManager.class) {
				if(sInstance == null){
					sInstance = new TapjoyManager();
				}
			}
		}
		return sInstance;
	}
	
	private TapjoyManager() {

	}
	
	/**
	 * The balance query only logs its answer; coins reach the game through the earned-currency
	 * listener registered next, which commits a transaction whose coin change equals the earned
	 * amount, e.g. 50 earned gives a change of 50.
	 */
	public void initCoin() {
		Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
			@Override
			public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
				Log.d("hhh", "onGetCurrencyBalanceResponse " + currencyName + ":" + balance);
			}
			
			@Override
			public void onGetCurrencyBalanceResponseFailure(String error) {
				Log.d("hhh", "onGetCurrencyBalanceResponseFailure " + error);
			}
		});
		
		Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
			@Override
			public void onEarnedCurrency(String currencyName, final int amount) {
				Log.d("hhh", "onEarnedCurrency " + currencyName + ":" + amount);
				SS_TransactionManager sgManager = SS_TransactionManager.SS_getInstance(SS_App.SS_getAppContext());
				
				// Award the user with the earned currency amount.
				sgManager.SS_commit(new SS_TransactionManager.SS_Transaction() {
					@Override
					public int SS_getCoinChange() {
						return amount;
					}
				});
			}
		});
	}
	
	public void onCreate(Activity activity, TJConnectListener listener) {
		// An empty flags table is passed; the outcome of connecting reaches the caller through
		// listener.
		Tapjoy.connect(activity, "YOUR_TAPJOY_SDK_KEY", new Hashtable(), listener);
	}
	
	private TJPlacement mTJPlacement;
	
	public void requestPlacement(Activity activity, String name) {
		Tapjoy.setActivity(activity);
		
		mTJPlacement = Tapjoy.getPlacement(name, new TJPlacementListener() {
			
			@Override
			public void onContentShow(TJPlacement tjPlacement) {
				Log.d("hhh", "Tapjoy onContentShow");
				// Requesting again once content is shown starts loading the next content on the
				// same placement.
				mTJPlacement.requestContent();
			}
			
			@Override
			public void onClick(TJPlacement placement) {
				Log.d("hhh", "Tapjoy onClick");
			}
			
			@Override
			public void onContentDismiss(TJPlacement tjPlacement) {
				Log.d("hhh", "Tapjoy onContentDismiss");
			}
			
			@Override
			public void onContentReady(TJPlacement tjPlacement) {
				Log.d("hhh", "Tapjoy onContentReady");
			}
			
			@Override
			public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest actionRequest, String productId) {
				Log.d("hhh", "Tapjoy onPurchaseRequest");
			}
			
			@Override
			public void onRequestFailure(TJPlacement tjPlacement, TJError error) {
				Log.d("hhh", "Tapjoy onRequestFailure");
			}
			
			@Override
			public void onRequestSuccess(TJPlacement tjPlacement) {
				Log.d("hhh", "Tapjoy onRequestSuccess");
			}
			
			@Override
			public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest actionRequest, String rewardProductId, int quantity) {
				Log.d("hhh", "Tapjoy onRewardRequest");
			}
			
		});
		
		// Content is requested only after connect has completed; otherwise nothing is requested
		// until showPlacement runs.
		if (Tapjoy.isConnected()) {
			mTJPlacement.requestContent();
		} else {
			Log.d("hhh", "Tapjoy SDK must finish connecting before requesting content.");
		}
	}
	
	public void showPlacement() {
		Log.d("hhh", "Tapjoy placement show");
		// The field is null until requestPlacement has run at least once, and in that case this
		// call does nothing.
		if (mTJPlacement == null) {
			return;
		}
		if (mTJPlacement.isContentReady()) {
			mTJPlacement.showContent();
		} else {
			// When content is not ready the call only starts a request, so showPlacement must be
			// called again later to display it.
			mTJPlacement.requestContent();
			Log.d("hhh", "Tapjoy placement content not ready");
		}
	}
}
