/*
 * Records billing results in two public codes: onPurchaseStateChange sets status, and the purchase
 * and restore responses set p_status. Both start at -1, and init returns them to -1, the no-result
 * value.
 */
package net.galbetro.brave;

import android.app.Activity;
import android.os.Handler;

import net.galbetro.brave.inpurchase.BillingService;
import net.galbetro.brave.inpurchase.Consts;
import net.galbetro.brave.inpurchase.PurchaseObserver;

public class MyPurchaseObserver extends PurchaseObserver {

	public static final String TAG = "inAppPurchase";
	public int status = -1;
	public int p_status = -1;

	public MyPurchaseObserver(Activity activity, Handler handler) {
		super(activity, handler);
	}
	
	public void init(){
		status = -1;
		p_status = -1;
	}

	@Override
	public void onBillingSupported(boolean supported) {
	}
	
	@Override
	public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
			String productId, int quantity, long purchaseTime,
			String developerPayload) {
		// status is 1 for purchased, 2 for canceled, 3 for refunded and 4 for any other state.
		if(purchaseState == Consts.PurchaseState.PURCHASED) {
			status = 1;
		}
		else if(purchaseState == Consts.PurchaseState.CANCELED){
			status = 2;
		}
		else if(purchaseState == Consts.PurchaseState.REFUNDED){
			status = 3;
		}
		else{
			status = 4;
		}
	}

	
	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
		// p_status is 1 for RESULT_OK, 2 for a user cancel and 3 for any other code.
		if(responseCode == Consts.ResponseCode.RESULT_OK) {
			p_status = 1;
		}
		else if(responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
			p_status = 2;
		}
		else{
			p_status = 3;
		}
	}

	@Override
	public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode) {
		// Restore has no cancel case, so any code other than RESULT_OK gives 3.
		if(responseCode == Consts.ResponseCode.RESULT_OK) {
			p_status = 1;
		}
		else{
			p_status = 3;
		}

	}
}
