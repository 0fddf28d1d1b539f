package net.galbetro.brave.inpurchase;

import android.content.Context;

/**
 * Stand-in for the market's billing service. There is no market to reach here, so every
 * purchase request is answered unpaid: the observer hears RESULT_SERVICE_UNAVAILABLE and the
 * request is reported as not sent.
 */
public class BillingService {

	public class RequestPurchase {
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		// This is answered at once, where the real service answers when the market replies.
		ResponseHandler.responseCodeReceived(new RequestPurchase(),
				Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE);
		return false;
	}

	public void unbind() {
	}
}
