package com.android.vending.licensing;

/**
 * Stand-in for the licence server's callback interface, only what MyLicenseCheckerCallback
 * implements. Nothing here runs a licence check.
 */
public interface LicenseCheckerCallback {

	/**
	 * No codes here, unlike the licensing library's enum.
	 */
	enum ApplicationErrorCode {
	}

	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);
}
