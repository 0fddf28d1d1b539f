package net.galbetro.brave.inpurchase;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the market billing's observer: the callbacks the game overrides. Only
 * ResponseHandler calls them, for the registered observer.
 */
public abstract class PurchaseObserver {

	/**
	 * Both are ignored, where the real observer posts its callbacks through the handler.
	 */
	public PurchaseObserver(Activity activity, Handler handler) {
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState,
			String productId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);
}
