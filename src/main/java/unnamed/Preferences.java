package unnamed;

import android.content.Context;

/**
 * Stores the container's settings, e.g. "CONTENT_URL" (ip:port of the content server).
 */
public class Preferences {

	private static final String PREFS_NAME = "container_prefs";

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
