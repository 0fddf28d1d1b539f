package net.galbetro.brave.inpurchase;

/** Stand-in for the market billing's constants: the codes the game reads. */
public class Consts {

	public enum ResponseCode {
		/**
		 * These are only three of the real service's seven codes.
		 */
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE
	}

	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}
}
