package com.evvalor.educomp.util;

import android.util.Patterns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class contains String utilities function.
 */
public class StringUtils {
	/**
	 * returns formatted string from message using array of inputString
	 * placeholders should be defined in message
	 *
	 * @param message message containing "{k}" placeholders
	 * @param inputString values to put in place of the placeholders
	 * @return the formatted message, or the message unchanged on failure
	 */
	public static String getFormattedString(final String message,
											final String[] inputString) {

		// Placeholders are "{" plus one digit plus "}", always three characters. With message "Hi
		// {0}, you have {1}" and {"a", "3"} the result is "Hi a, you have 3". A null message, or
		// any failure not caught inside the loop, returns the message unchanged.
		if (inputString == null) {
			return message;
		}
		String result = message;

		try {
			final StringBuffer out = new StringBuffer(100);

            /*
			 * Replace all occurrences of "{k}" for the kth element in the
			 * inputString String
			 */
			int prev = 0;
			int next;
			for (int pos = message.indexOf('{'); pos != -1; pos = next) {

				out.append(message.substring(prev, pos));

				try {
					// Only one digit is read, so "{12}" uses index 1 and leaves "2}" in place.
					int index = Integer.parseInt(message.substring(pos + 1, pos + 2));
					out.append(inputString[index]);
				} catch (IndexOutOfBoundsException e) {
					// An index past the array keeps the placeholder text as is. A "{" too near the
					// end throws here too, and the outer catch then returns the original message.
					out.append(message.substring(pos, pos + 3));
				} catch (NumberFormatException nfe) {
					// A non-digit after "{" appends nothing, so those three characters are
					// dropped.
					nfe.printStackTrace();
				}

				prev = pos + 3;
				next = message.indexOf('{', pos + 1);
			}

			result = out.append(message.substring(prev, message.length())).toString();

		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * Conversion of input stream to  String.
	 * Close the stream after use to save memory.
	 *
	 * @return String converted from stream, if stream is null then return null
	 */
	public static String convertStreamToString(InputStream is) {

		if (is != null && !is.equals("")) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			try {
				// Every line gets "\n" appended, so the result always ends with a newline and CR
				// LF becomes LF. The stream is closed here, and on an IOException the text read so
				// far is returned.
				String line = "";

				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return sb.toString();
		}

		return null;
	}

	/**
	 * Input a text file and convert to corresponding String.
	 *
	 * @param infile File to be converted into String.
	 * @return String read from file.
	 * @throws java.lang.Exception IOException or General exception.
	 */
	public static String getStringFromFile(File infile) throws Exception {
		FileInputStream fin = new FileInputStream(infile);
		String ret = convertStreamToString(fin);
		//Make sure you close all streams.
		fin.close();
		return ret;
	}

	/**
	 * Null gives "". URLEncoder encodes a space as "+", not "%20".
	 */
	public static String url8Encode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Null gives "". Input that cannot be decoded, such as a stray "%", is returned unchanged.
	 */
	public static String url8Decode(String s) {
		if (s == null) {
			return "";
		}

		try {
			return URLDecoder.decode(s,
					"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;

	}

	public static String getMD5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest
					.getInstance("MD5");
			// getBytes() uses the platform default charset. A null input throws here, so the
			// method returns null.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String, two digits per byte
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer.toHexString((0xFF & messageDigest[i]) | 0x100)
						.substring(1, 3));
			return hexString.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String format(String str, Object... args) {
		// Locale.US keeps digits and decimal separators independent of the device language.
		return String.format(Locale.US, str, args);
	}

	public static boolean isNullOrEmpty(String str) {
		// A string of only whitespace counts as empty.
		if (str == null || str.trim().length() == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Returns if the given email address is in a valid format.
	 * @param email  Email address string.
	 * @return true if the email address is in the correct format.
	 */
	public static boolean isValidMail(String email){
		// The last domain part must be at least two letters. A null email throws a
		// NullPointerException in matcher().
		final String EMAIL_PATTERN ="^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Checks if input string length is equal to 10
	 * and then if mobile number is an valid phone number
	 * @param mobile mobile number to check
	 * @return true if the number has 10 characters and is a valid phone number
     */
	public static boolean isValidMobile(String mobile) {
		boolean isValid = false;
		// Check for character length (has to be exactly 10 chars)
		if (mobile.length() == 10 && Patterns.PHONE.matcher(mobile).matches()) {
			isValid = true;
		}
		return isValid;
	}
}
