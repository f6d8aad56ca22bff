/* Stand-in for the ad service: only what the game calls; it fetches and shows no ads. */
package com.google.ads;

import java.util.HashSet;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	private final HashSet<String> testDevices = new HashSet<String>();

	public void addTestDevice(String device) {
		testDevices.add(device);
	}

	public enum ErrorCode {
		NO_FILL
	}
}
