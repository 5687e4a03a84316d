package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	// Current date and time, e.g. the start and end of a quiz attempt.
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
