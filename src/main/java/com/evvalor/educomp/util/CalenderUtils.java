/*
 * Converts dates and times between Calendar, Date, epoch milliseconds and text in a few fixed
 * patterns, mainly "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd". String-based helpers funnel through
 * getCalender(String), which parses a date and returns a Calendar that the Calendar-based display
 * helpers then format. Display helpers build day-month-year and 12-hour clock text, and the
 * countdown helpers turn millisecond spans into clock or day text. Each method builds its own
 * formatter, so no state is shared between calls. Most parse failures are swallowed and answered
 * with null, an empty string, or the current time.
 */
package com.evvalor.educomp.util;

import android.os.Build;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CalenderUtils {

	public static String getCurrentDateTime() {

		// Time is the Android platform clock class; its string form is returned as is, not one of
		// this class's patterns.
		Time now = new Time();
		now.setToNow();
		return now.toString();
	}

	public static String getMonthName(Calendar calendar) {
		// When the HardWareUtils check against FROYO passes, the Calendar supplies the localized
		// short month name; otherwise a "MMM" pattern is used.
		if (HardWareUtils.isCurrentOSGreaterThan(Build.VERSION_CODES.FROYO)) {
			return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
		}

		SimpleDateFormat nameOfMonthFormat = new SimpleDateFormat("MMM");
		return nameOfMonthFormat.format(calendar.getTime());
	}


	/**
	 * Works in whole seconds, because the current time is truncated to seconds first: an endtime
	 * 90 seconds ahead gives 90 * 1000 = 90000. A past endtime gives a negative result, and an
	 * empty or null endtime gives 0.
	 */
	public static long getDifferenceInTime(String endtime) {

		// endtime is in epoch seconds; the difference is returned in milliseconds
		if(!DisplayUtils.isEmptyOrNull(endtime))
		{
			long timeNow = System.currentTimeMillis() / 1000;
			long diff = Long.parseLong(endtime) - timeNow;
			return diff *1000;
		}
		return 0l;
	}

	/**
	 * Truncates toward zero, so 119999 ms gives 1 minute. A null argument throws when it is
	 * unboxed.
	 */
	public static Long convertMilliSecondstoMinutes(Long milliseconds){
		return TimeUnit.MILLISECONDS.toMinutes(milliseconds);
	}


	/**
	 * Below one day, prints hours, minutes and seconds, each taken from the whole span minus the
	 * larger units: 3725000 ms gives 1 h, 62 - 60 = 2 min, 3725 - 3720 = 5 s, so "01:02:05". From
	 * 86400000 up to 172799999 ms it gives "1 day", and larger spans give the whole day count, for
	 * example "3 days". Negative spans take the first branch, so -5000 gives "00:00:-5".
	 */
	public static String countDownTimerDuration(Long milliseconds) {
		long days = TimeUnit.MILLISECONDS.toDays(milliseconds);
		if(days <= 0){
			return String.format("%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(milliseconds),
					TimeUnit.MILLISECONDS.toMinutes(milliseconds) -
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
					TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));

		}else if(TimeUnit.MILLISECONDS.toDays(milliseconds) == 1){
			return "1 day";
		}else if(TimeUnit.MILLISECONDS.toDays(milliseconds) > 1){
			return Long.toString(TimeUnit.MILLISECONDS.toDays(milliseconds)) +" days";
		}
		return "timer";
	}

	public static String getFullMonthName(Calendar calendar) {
		if (HardWareUtils.isCurrentOSGreaterThan(Build.VERSION_CODES.FROYO)) {
			return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		}

		SimpleDateFormat nameOfMonthFormat = new SimpleDateFormat("MMMM");
		return nameOfMonthFormat.format(calendar.getTime());
	}

	public static String getFullMonthName(String date) {
		return getFullMonthName(getCalender(date));
	}

	public static String getDay(int year, int month, int date) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.set leaves the time-of-day fields at the current time, and month is zero-based
		// (0 is January).
		calendar.set(year, month, date);

		return getDay(calendar);

	}

	public static String getDay(String date) {
		return getDay(getCalender(date));
	}

	public static int getYear(String date) {
		return getCalender(date).get(Calendar.YEAR);
	}
	public static int getDate(String date) {
		return getCalender(date).get(Calendar.DATE);
	}

	public static String getDay(Calendar calendar) {
		if (HardWareUtils.isCurrentOSGreaterThan(Build.VERSION_CODES.FROYO)) {
			return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
		}

		SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
		return dayFormat.format(calendar.getTime());
	}


	/**
	 * Month is zero-based as in Calendar, so (2020, 0, 5) is 5 January 2020; the hour, minute and
	 * second come from the current time.
	 */
	public static Calendar getCalender(int year, int month, int date) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, date);

		return calendar;
	}

	public static String getDisplayableDate(int year, int month, int date) {

		Calendar calendar = getCalender(year, month, date);

		// The day is not zero-padded: (2020, 0, 5) gives "5 Jan 2020" in an English locale.
		return date + " " + getMonthName(calendar) + " " + year;
	}

	public static String getDisplayableDateMonth(int year, int month, int date) {

		Calendar calendar = getCalender(year, month, date);

		return date + " " + getMonthName(calendar);
	}

	public static String getDisplayableDate(Calendar calendar) {
		return getDisplayableDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
	}

	public static String getDisplayableDateMonth(Calendar calendar) {
		return getDisplayableDateMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
	}

	public static String getDisplayableTime(Calendar calendar) {
		// Calendar.HOUR is the 12-hour field, 0 to 11, which getDisplayableTime turns into clock
		// text.
		return getDisplayableTime(calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE), amOrPm(calendar));
	}

	public static String getDisplayableTime(int hour12format, int minute, String amOrPm) {
		// Hour 0 is shown as 12, so 12:05 in the afternoon (HOUR 0, PM) gives "12:05 PM". amOrPm
		// is appended directly, so it carries its own leading space.
		return String.format("%02d:%02d%s", hour12format == 0 ? 12 : hour12format, minute, amOrPm);
	}

	private static String amOrPm(Calendar calendar) {
		return calendar.get(Calendar.AM_PM) == Calendar.PM ? " PM" : " AM";
	}

	public static String getDisplayableDateTime(Calendar calendar) {
		String amOrPm = amOrPm(calendar);
		return getDisplayableDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE), amOrPm);
	}

	public static String getDisplayableDateYear(Calendar calendar) {
		String amOrPm = amOrPm(calendar);
		return getDisplayableDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
	}

	/**
	 * Expects a zero-based month and a 12-hour hour (0 to 11); the result looks like "5 Jan 2020,
	 * 03:07 PM".
	 */
	public static String getDisplayableDateTime(int year, int month, int date, int hour12format, int minute, String amOrPm) {
		return getDisplayableDate(year, month, date) + ", " + getDisplayableTime(hour12format, minute, amOrPm);
	}

	public static String getDisplayableDate(String date) {
		return getDisplayableDate(getCalender(date));
	}

	public static String getDisplayableDateMonth(String date) {
		return getDisplayableDateMonth(getCalender(date));
	}

	/**
	 * Input must be in 24-hour "yyyy-MM-dd HH:mm:ss"; "2020-01-05 15:07:00" becomes "05 Jan, 03:07
	 * PM". An unparseable string gives "".
	 */
	public static String getDisplayableDateMonthWithTime(String date1) {
		try {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = formatter.parse(date1);
			SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM, hh:mm a");

			return newFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getDisplayableTime(String date) {
		return getDisplayableTime(getCalender(date));
	}

	public static String getDisplayableDateTime(String date) {
		return getDisplayableDateTime(getCalender(date));
	}

	public static String getDisplayableDateYear(String date) {
		return getDisplayableDateYear(getCalender(date));
	}

	/**
	 * Tries the full date-time pattern first, then falls back to the date-only pattern through
	 * getCalenderFormatDate. A string matching neither gives null, which the String overloads
	 * above then pass on to the Calendar overloads.
	 */
	public static Calendar getCalender(String date) {

		try {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date myDate = formatter.parse(date);

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(myDate.getTime());
			return calendar;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return getCalenderFormatDate(date);
	}


	public static Date getDateObject(String date) {
		Date myDate = null;
		try {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// On a parse failure myDate stays null and null is returned.
			myDate = formatter.parse(date);

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(myDate.getTime());

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return myDate;
	}

	/**
	 * Parses date-only text such as "2020-01-05", giving midnight of that day; text that cannot be
	 * parsed ends with null.
	 */
	public static Calendar getCalenderOBject(String date) {
		Date myDate = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			myDate = formatter.parse(date);

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(myDate.getTime());
			return calendar;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return getCalenderFormatDate(date);
	}


	public static  Calendar getCalenderFormatDate(String date) {

		try {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date myDate = formatter.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(myDate.getTime());
			return calendar;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only when parsing fails, so callers must allow for null.
		return null;
	}


	/**
	 * Week and week-based year are compared separately, using the default locale's week rules. Any exception,
	 * including a null argument, gives false.
	 */
	public static boolean isDateInCurrentWeek(Calendar compareToCal){
		try {
			Calendar currentweekofyearCal = Calendar.getInstance();
			int currentweekofYear = currentweekofyearCal.get(Calendar.WEEK_OF_YEAR);
			int currentYear = weekBasedYear(currentweekofyearCal);

			int compareToWeekofYear = compareToCal.get(Calendar.WEEK_OF_YEAR);
			int compareToYear = weekBasedYear(compareToCal);

			return  (currentweekofYear == compareToWeekofYear && currentYear == compareToYear);
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Corrects the calendar year when a week straddles New Year. A late-December day that the
	 * locale places in week 1 counts toward the next year, and an early-January day still in week
	 * 52 or 53 counts toward the previous year, so both sides of one week compare equal in
	 * isDateInCurrentWeek.
	 */
	private static int weekBasedYear(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		int month = cal.get(Calendar.MONTH);
		if (week == 1 && month == Calendar.DECEMBER) {
			return year + 1;
		}
		if (week >= 52 && month == Calendar.JANUARY) {
			return year - 1;
		}
		return year;
	}

	/**
	 * Returns 1 on any failure, including null, instead of a real time, so callers can tell
	 * failure apart from a parsed date.
	 */
	public static long getMillsecnddsFromFulDate(String date1) {
		Calendar cal = Calendar.getInstance();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			cal.setTime(sdf.parse(date1));
		} catch (Exception e) {
			return 1;
		}
		return cal.getTimeInMillis();
	}


	/**
	 * On any failure, including null, the Calendar keeps its current-time value, so the current
	 * time in milliseconds is returned.
	 */
	public static long getMillsecndds(String date1) {
		Calendar cal = Calendar.getInstance();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			cal.setTime(sdf.parse(date1));
		} catch (Exception e) {
		}
		return cal.getTimeInMillis();
	}

	public static long getMillsecnddsFromDate(String date1) {
		Calendar cal = Calendar.getInstance();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			cal.setTime(sdf.parse(date1));
		} catch (Exception e) {
		}
		return cal.getTimeInMillis();
	}

	/**
	 * Despite its name, parses the full date-time with milliseconds, such as "2020-01-05
	 * 15:07:00.250"; on failure the current time is returned.
	 */
	public static long getMillsecnddFromYYMMDD(String date1){
		Calendar cal = Calendar.getInstance();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			cal.setTime(sdf.parse(date1));
		} catch (Exception e) {
		}
		return cal.getTimeInMillis();
	}

	public static String getddmmmyyyyeFromMillis(long millis){
		Date getDate = null;
		try {
			getDate = new Date(millis);
			// Locale.US fixes the English month abbreviations whatever the device locale: 0 gives
			// "01 Jan 1970" in a UTC zone. The string form of millis is returned on any exception.
			SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
			return formatter.format(getDate);
		} catch (Exception e) {
			e.printStackTrace();
			return ""+millis;
		}
	}

	public static long getMillisecFromMDDMMYYYY(String date1){
		Calendar cal = Calendar.getInstance();
		try {
			// Parses with the default locale, unlike the Locale.US formatter above, so month
			// abbreviations must match the device locale; on failure the current time is returned.
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
			cal.setTime(sdf.parse(date1));
		} catch (Exception e) {
		}
		return cal.getTimeInMillis();
	}

	/**
	 * Parses only "dd MMM yyyy", with no time or AM/PM part, and returns the current time on
	 * failure.
	 */
	public static long getDateWithAMPM(String date1){

		Calendar cal = Calendar.getInstance();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
			cal.setTime(sdf.parse(date1));
		} catch (Exception e) {
		}
		return cal.getTimeInMillis();

	}

	public static String getFulFormattedDateFromMillis(long millis){
		Date getDate = null;
		try {
			getDate = new Date(millis);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			return formatter.format(getDate);
		} catch (Exception e) {
			e.printStackTrace();
			return ""+millis;
		}
	}

	public static String getFormattedDateFromMillis(long millis){
		Date getDate = null;
		try {
			getDate = new Date(millis);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			return formatter.format(getDate);
		} catch (Exception e) {
			e.printStackTrace();
			return ""+millis;
		}
	}

	public static String getYesterdayDateString() {
		// Subtracting one day through Calendar.add crosses month and year ends, so on 1 March it
		// gives the last day of February.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		return dateFormat.format(cal.getTime());
	}

	public static String getFormattedDate(String date){

		SimpleDateFormat simpleDateFormat = null;
		String Fulldatestr = "";

		try {
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Parse then format normalizes the date: lenient parsing turns "2020-1-5" into
			// "2020-01-05", and any time after the date is dropped. Unparseable text gives "".
			Fulldatestr = simpleDateFormat.format(simpleDateFormat.parse(date));
		}catch (ParseException e){
			e.printStackTrace();
		}

		return Fulldatestr;
	}

	public static Date addMinutesToDate(int minutes, Date beforeTime){
		final long curTimeInMs = beforeTime.getTime();
		// The long constant keeps the multiplication in long arithmetic, so large minute counts do
		// not overflow int; 90 minutes adds 5400000 ms.
		Date afterAddingMins = new Date(curTimeInMs + (minutes * 60000L));
		return afterAddingMins;
	}

	/**
	 * Uses the same pattern as getFormatedStringObject, so each reads back what the other writes.
	 * An unparseable string gives null.
	 */
	public static Date getFormatedDateObject(String completeString){
		Date date = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm aa");
		try {
			date = dateFormat.parse(completeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String getFormatedStringObject(Date date){
		String completeString = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm aa");
		try {
			completeString = dateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return completeString;
	}

	public static Date getFirstDateOfCurrentMonth(){
		Calendar calendar = Calendar.getInstance();
		// Only the day field changes, so the result keeps the current time of day.
		calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	public static String getCalenderStringFormatDate(Date date) {

		try {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			return formatter.format(date);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Adds the year to the caller's own Calendar, which stays changed after the call; 29 February
	 * moves to 28 February of the next year.
	 */
	public static String getCalenderDateAfterOneYear(Calendar c) {

		try {


			c.add(Calendar.YEAR, 1);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			return formatter.format(c.getTime());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String changeDateFormat(String date){
		SimpleDateFormat simpleDateFormat = null, simpleDateFormat1 = null;
		String Fulldatestr = "";
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		simpleDateFormat1 = new SimpleDateFormat("dd MMMM yyyy");

		try {
			// "2020-01-05" becomes "05 January 2020"; unparseable input gives "".
			Fulldatestr = simpleDateFormat1.format(simpleDateFormat.parse(date));
		}catch (ParseException e){
			e.printStackTrace();
		}
		return Fulldatestr;
	}

}
