// Stand-in for the Facebook SDK's Settings: keeps the application id the app sets; opens no
// connection.
package com.facebook;

public final class Settings {

	private static volatile String applicationId;

	private Settings() {}

	public static void setApplicationId(String id) {
		applicationId = id;
	}
}
