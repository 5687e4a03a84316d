package unnamed;

import android.content.Context;

/**
 * Same store as {@link Preferences}, under the name NativeContentActivity uses.
 */
public class PreferenceHelper {

	public static void save(Context context, String key, String value) {
		Preferences.putString(context, key, value);
	}
}
