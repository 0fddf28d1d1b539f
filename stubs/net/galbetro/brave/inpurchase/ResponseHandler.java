package net.galbetro.brave.inpurchase;

/** Stand-in for the market billing's response handler: it hands answers to the registered observer. */
public class ResponseHandler {
	private static PurchaseObserver sObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (sObserver == observer) {
			sObserver = null;
		}
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		if (sObserver != null) {
			sObserver.onRequestPurchaseResponse(request, responseCode);
		}
	}
}
