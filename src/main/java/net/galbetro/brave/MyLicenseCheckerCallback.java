/*
 * Implements the license check callback with empty handlers, so allow, refusal and application
 * errors change nothing.
 */
package net.galbetro.brave;

import com.android.vending.licensing.LicenseCheckerCallback;

public class MyLicenseCheckerCallback implements LicenseCheckerCallback{

	@Override
	public void allow() {
		
	}

	@Override
	public void applicationError(ApplicationErrorCode errorCode) {
		
	}

	@Override
	public void dontAllow() {
		
	}

}
