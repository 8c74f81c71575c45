package com.calmetra.companionapplib.request;

public final class SupportedVersions {
	private static final int[] SUPPORTED_VERSIONS = new int[] {1, 2};


	/**
	 * @return a copy of the supported versions.
	 */
	public static int[] getSupportedVersions() {
		// Cloned so callers cannot change the shared array.
		return SUPPORTED_VERSIONS.clone();
	}


	protected SupportedVersions() {
	}
}
