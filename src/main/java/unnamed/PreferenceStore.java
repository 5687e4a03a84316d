package unnamed;

import android.content.Context;

/**
 * Same store as {@link Preferences}, under the name RegisterUserActivity uses.
 */
public class PreferenceStore {

	public static void putString(Context context, String key, String value) {
		Preferences.putString(context, key, value);
	}
}
