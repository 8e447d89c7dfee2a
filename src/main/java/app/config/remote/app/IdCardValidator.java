/*
 * Validates 15- or 18-character identity numbers and returns a resolved message string for the
 * first check that fails, or a final string when all checks pass. correctIdNumber first brings the
 * number to a base form. It then checks the base against a pattern, rebuilds and checks the birth
 * date, tests the age limit, a future date and the month and day ranges, and looks up the
 * two-character prefix in buildTable. Finally it compares a weighted check character. The other
 * three methods are helpers called by correctIdNumber.
 */
package app.config.remote.app;

import app.strings.strings.crypt.crypt.StringCipher;
import app.strings.strings.crypt.crypt.StringMask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {
	public static boolean isCorrectFormatId(String id) {
		// matches() requires the whole string to fit the pattern, not just a part of it.
		if (Pattern.compile(StringCipher.decode(new byte[]{}, 75)).matcher(id).matches()) {
			return true;
		} else {
			return false;
		}
	}

	public static String correctIdNumber(String idNumber) {
		int index;

		// There are 11 check characters, one for each possible remainder of the weighted sum
		// modulo 11, from 0 to 10.
		String[] checkCodes = new String[]{StringCipher.decode(new byte[]{}, 71),
										   StringMask.unmask(new byte[]{}, 218),
										   StringMask.unmask(new byte[]{}, 137),
										   StringMask.unmask(new byte[]{}, 83),
										   StringMask.unmask(new byte[]{}, 64),
										   StringMask.unmask(new byte[]{}, 212),
										   StringCipher.decode(new byte[]{}, 42),
										   StringMask.unmask(new byte[]{}, 120),
										   StringMask.unmask(new byte[]{}, 15),
										   StringCipher.decode(new byte[]{}, 154),
										   StringMask.unmask(new byte[]{}, 13)};

		// There are 17 weights, one per base position. Each weight is parsed as an int inside the
		// sum loop.
		String[] weights = new String[]{StringMask.unmask(new byte[]{}, 185),
										StringCipher.decode(new byte[]{}, 126),
										StringMask.unmask(new byte[]{}, 227),
										StringCipher.decode(new byte[]{}, 8),
										StringCipher.decode(new byte[]{}, 61),
										StringMask.unmask(new byte[]{}, 15),
										StringCipher.decode(new byte[]{}, 207),
										StringMask.unmask(new byte[]{}, 74),
										StringMask.unmask(new byte[]{}, 7),
										StringCipher.decode(new byte[]{}, 109),
										StringCipher.decode(new byte[]{}, 187),
										StringCipher.decode(new byte[]{}, 98),
										StringMask.unmask(new byte[]{}, 15),
										StringMask.unmask(new byte[]{}, 54),
										StringCipher.decode(new byte[]{}, 97),
										StringMask.unmask(new byte[]{}, 185),
										StringMask.unmask(new byte[]{}, 245)};

		try {
			// Any other length skips all checks and returns the message at the else branch.
			if (idNumber.length() == 15 || idNumber.length() == 18) {
				String base = "";
				if (idNumber.length() == 18) {
					// For 18 characters, the base is the first 17, so the final character is left
					// to be checked against the computed check character.
					base = idNumber.substring(0, 17);
				} else if (idNumber.length() == 15) {
					// For 15 characters, a fixed segment is inserted after the sixth character,
					// ahead of the remaining nine.
					base = idNumber.substring(0, 6) + StringMask.unmask(new byte[]{}, 70) + idNumber.substring(6, 15);
				}

				if (!isCorrectFormatId(base)) return StringCipher.decode(new byte[]{}, 215);

				// The year, month and day come from positions 6 to 9, 10 to 11 and 12 to 13 of the
				// base.
				String year = base.substring(6, 10);
				String month = base.substring(10, 12);
				String day = base.substring(12, 14);
				String date = year + StringCipher.decode(new byte[]{}, 71) + month + StringCipher.decode(new byte[]{}, 43) + day;

				if (!isCorrectFormatDate(date)) return StringMask.unmask(new byte[]{}, 186);

				GregorianCalendar calendar = new GregorianCalendar();
				SimpleDateFormat format = new SimpleDateFormat(StringMask.unmask(new byte[]{}, 191));
				// Rejects the number when the current year minus the birth year exceeds 150. For
				// example, a difference of 151 fails and 150 passes.
				if (calendar.get(Calendar.YEAR) - Integer.parseInt(year) > 150) {
					return StringMask.unmask(new byte[]{}, 96);
				} else if (calendar.getTime().getTime() - format.parse(year + StringCipher.decode(new byte[]{}, 189) + month + StringCipher.decode(new byte[]{}, 160) + day).getTime() < 0) {
					return StringMask.unmask(new byte[]{}, 96);
				} else if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
					return StringCipher.decode(new byte[]{}, 175);
				} else if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
					return StringMask.unmask(new byte[]{}, 246);
				} else if (buildTable().get(base.substring(0, 2)) == null) {
					return StringMask.unmask(new byte[]{}, 71);
				} else {
					// weighted sum of the first 17 digits selects the check character
					int sum = 0;
					for (index = 0; index < 17; ++index) {
						// Each base digit is multiplied by its weight. For example, a base of all
						// 1s yields the sum of the weights. A non-digit character throws
						// NumberFormatException, which is caught below.
						sum += Integer.parseInt(String.valueOf(base.charAt(index))) * Integer.parseInt(weights[index]);
					}
					base += checkCodes[sum % 11];
					if (idNumber.length() == 18) {
						// Only 18-character input is compared, using an exact string equality. A
						// 15-character number that passes the checks gets the check character
						// appended but is never compared.
						if (!base.equals(idNumber)) {
							return StringCipher.decode(new byte[]{}, 63);
						}
					}
				}
			} else {
				return StringMask.unmask(new byte[]{}, 153);
			}
		} catch (Exception e) {
			// Any exception, including one from a null idNumber, returns the same message as a
			// failed date format.
			e.printStackTrace();
			return StringMask.unmask(new byte[]{}, 186);
		}
		// Reached only after every check has passed.
		return StringMask.unmask(new byte[]{}, 173);
	}

	public static boolean isCorrectFormatDate(String txt) {
		Pattern pattern = Pattern.compile(StringMask.unmask(new byte[]{}, 95));
		Matcher m = pattern.matcher(txt);

		if (m.matches()) {
			return true;
		} else {
			return false;
		}
	}

	public static Hashtable buildTable() {
		// A new table is built on each call. correctIdNumber only checks whether a key is present,
		// so the values it stores are never read there. If two keys resolve to the same text, the
		// later put replaces the earlier value.
		Hashtable hashtable = new Hashtable();

		hashtable.put(StringCipher.decode(new byte[]{}, 52), StringMask.unmask(new byte[]{}, 150));
		hashtable.put(StringCipher.decode(new byte[]{}, 192), StringCipher.decode(new byte[]{}, 14));
		hashtable.put(StringCipher.decode(new byte[]{}, 202), StringMask.unmask(new byte[]{}, 109));
		hashtable.put(StringMask.unmask(new byte[]{}, 179), StringMask.unmask(new byte[]{}, 19));
		hashtable.put(StringMask.unmask(new byte[]{}, 144), StringMask.unmask(new byte[]{}, 45));
		hashtable.put(StringCipher.decode(new byte[]{}, 87), StringMask.unmask(new byte[]{}, 150));
		hashtable.put(StringMask.unmask(new byte[]{}, 116), StringCipher.decode(new byte[]{}, 224));
		hashtable.put(StringMask.unmask(new byte[]{}, 220), StringCipher.decode(new byte[]{}, 129));
		hashtable.put(StringMask.unmask(new byte[]{}, 28), StringCipher.decode(new byte[]{}, 148));
		hashtable.put(StringCipher.decode(new byte[]{}, 200), StringCipher.decode(new byte[]{}, 222));
		hashtable.put(StringCipher.decode(new byte[]{}, 96), StringMask.unmask(new byte[]{}, 107));
		hashtable.put(StringMask.unmask(new byte[]{}, 141), StringMask.unmask(new byte[]{}, 25));
		hashtable.put(StringMask.unmask(new byte[]{}, 27), StringMask.unmask(new byte[]{}, 210));
		hashtable.put(StringMask.unmask(new byte[]{}, 99), StringCipher.decode(new byte[]{}, 8));
		hashtable.put(StringMask.unmask(new byte[]{}, 229), StringMask.unmask(new byte[]{}, 0));
		hashtable.put(StringCipher.decode(new byte[]{}, 184), StringMask.unmask(new byte[]{}, 103));
		hashtable.put(StringCipher.decode(new byte[]{}, 101), StringCipher.decode(new byte[]{}, 107));
		hashtable.put(StringMask.unmask(new byte[]{}, 140), StringMask.unmask(new byte[]{}, 188));
		hashtable.put(StringMask.unmask(new byte[]{}, 123), StringMask.unmask(new byte[]{}, 188));
		hashtable.put(StringCipher.decode(new byte[]{}, 86), StringMask.unmask(new byte[]{}, 121));
		hashtable.put(StringMask.unmask(new byte[]{}, 73), StringCipher.decode(new byte[]{}, 155));
		hashtable.put(StringCipher.decode(new byte[]{}, 68), StringCipher.decode(new byte[]{}, 128));
		hashtable.put(StringCipher.decode(new byte[]{}, 186), StringCipher.decode(new byte[]{}, 92));
		hashtable.put(StringCipher.decode(new byte[]{}, 12), StringMask.unmask(new byte[]{}, 38));
		hashtable.put(StringMask.unmask(new byte[]{}, 8), StringCipher.decode(new byte[]{}, 255));
		hashtable.put(StringCipher.decode(new byte[]{}, 238), StringMask.unmask(new byte[]{}, 131));
		hashtable.put(StringCipher.decode(new byte[]{}, 227), StringMask.unmask(new byte[]{}, 19));
		hashtable.put(StringMask.unmask(new byte[]{}, 238), StringCipher.decode(new byte[]{}, 150));
		hashtable.put(StringMask.unmask(new byte[]{}, 139), StringMask.unmask(new byte[]{}, 213));
		hashtable.put(StringMask.unmask(new byte[]{}, 112), StringMask.unmask(new byte[]{}, 108));
		hashtable.put(StringCipher.decode(new byte[]{}, 98), StringCipher.decode(new byte[]{}, 59));
		hashtable.put(StringMask.unmask(new byte[]{}, 100), StringMask.unmask(new byte[]{}, 241));
		hashtable.put(StringMask.unmask(new byte[]{}, 27), StringMask.unmask(new byte[]{}, 240));
		hashtable.put(StringMask.unmask(new byte[]{}, 230), StringCipher.decode(new byte[]{}, 121));
		hashtable.put(StringMask.unmask(new byte[]{}, 154), StringCipher.decode(new byte[]{}, 46));

		return hashtable;
	}
}
