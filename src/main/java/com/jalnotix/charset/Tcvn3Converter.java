/*
 * Converts strings between the TCVN3 tables and Unicode using index-aligned arrays: characters in
 * TCVN3_char map to Unicode_char, and two-character strings in TCVN3_cap map to strings in
 * Unicode_cap. convert picks the direction from its second argument, then applies the character
 * table with String.replace and the string table with replaceString, in opposite orders for the
 * two directions.
 */
package com.jalnotix.charset;

public class Tcvn3Converter {

	/**
	 * Index-aligned with Unicode_char; convert reads Unicode_char[i] for every i below this
	 * array's length, so the two arrays must stay equal in length.
	 */
	static final char[] TCVN3_char = { 'ü', 'û', 'þ', 'ú', 'ù', '÷', 'ö', 'õ',
			'ø', 'ñ', 'ô', 'î', 'ì', 'ë', 'ê', 'í', 'é', 'ç', 'æ', 'å', 'è',
			'á', 'ä', 'Þ', 'Ø', 'Ö', 'Ô', 'Ó', 'Ò', 'Õ', 'Ï', 'Î', 'Ñ', 'Æ', '½',
			'¼', '«', '¾', 'Ë', 'É', 'È', 'Ç', 'Ê', '¶', '¹', '\u00ad', '¦', '¬',
			'¥', 'ò', 'Ü', '®', '¨', '¡', 'ó', 'ï', 'â', '»', 'ã', 'ß', 'Ý',
			'×', 'ª', 'Ð', 'Ì', '·', '©', '¸', 'µ', '¤', '§', '£', '¢' };

	static final char[] Unicode_char = { '\u1ef9', '\u1ef7', '\u1ef5', '\u1ef3',
			'\u1ef1', '\u1eef', '\u1eed', '\u1eeb', '\u1ee9', '\u1ee7', '\u1ee5',
			'\u1ee3', '\u1ee1', '\u1edf', '\u1edd', '\u1edb', '\u1ed9', '\u1ed7',
			'\u1ed5', '\u1ed3', '\u1ed1', '\u1ecf', '\u1ecd', '\u1ecb', '\u1ec9',
			'\u1ec7', '\u1ec5', '\u1ec3', '\u1ec1', '\u1ebf', '\u1ebd', '\u1ebb',
			'\u1eb9', '\u1eb7', '\u1eb5', '\u1eb3', '\u00f4', '\u1eaf', '\u1ead',
			'\u1eab', '\u1ea9', '\u1ea7', '\u1ea5', '\u1ea3', '\u1ea1', '\u01b0',
			'\u01af', '\u01a1', '\u01a0', '\u0169', '\u0129', '\u0111', '\u0103',
			'\u0102', '\u00fa', '\u00f9', '\u00f5', '\u1eb1', '\u00f3', '\u00f2',
			'\u00ed', '\u00ec', '\u00ea', '\u00e9', '\u00e8', '\u00e3', '\u00e2',
			'\u00e1', '\u00e0', '\u00d4', '\u0110', '\u00ca', '\u00c2' };

	/**
	 * Index-aligned with Unicode_cap; replaceString indexes the replacement array by this array's
	 * length.
	 */
	static final String[] TCVN3_cap = { "A\u00e0", "A\u1ea3", "A\u00e3",
			"A\u00e1", "A\u1ea1", "E\u00e8", "E\u1ebb", "E\u1ebd", "E\u00e9",
			"E\u1eb9", "I\u00ec", "I\u1ec9", "I\u0129", "I\u00ed", "I\u1ecb",
			"O\u00f2", "O\u1ecf", "O\u00f5", "O\u00f3", "O\u1ecd", "U\u00f9",
			"U\u1ee7", "U\u0169", "U\u00fa", "U\u1ee5", "Y\u1ef3", "Y\u1ef7",
			"Y\u1ef9", "Y\u00fd", "Y\u1ef5", "\u0102\u1eb1", "\u0102\u1eb3",
			"\u0102\u1eb5", "\u0102\u1eaf", "\u0102\u1eb7", "\u00c2\u1ea7",
			"\u00c2\u1ea9", "\u00c2\u1eab", "\u00c2\u1ea5", "\u00c2\u1ead",
			"\u00ca\u1ec1", "\u00ca\u1ec3", "\u00ca\u1ec5", "\u00ca\u1ebf",
			"\u00ca\u1ec7", "\u00d4\u1ed3", "\u00d4\u1ed5", "\u00d4\u1ed7",
			"\u00d4\u1ed1", "\u00d4\u1ed9", "\u01a0\u1edd", "\u01a0\u1edf",
			"\u01a0\u1ee1", "\u01a0\u1edb", "\u01a0\u1ee3", "\u01af\u1eeb",
			"\u01af\u1eed", "\u01af\u1eef", "\u01af\u1ee9", "\u01af\u1ef1" };

	static final String[] Unicode_cap = { "À", "Ả", "Ã", "Á", "Ạ", "È", "Ẻ",
			"Ẽ", "É", "Ẹ", "Ì", "Ỉ", "Ĩ", "Í", "Ị", "Ò", "Ỏ", "Õ",
			"Ó", "Ọ", "Ù", "Ủ", "Ũ", "Ú", "Ụ", "Ỳ", "Ỷ", "Ỹ", "Ý",
			"Ỵ", "Ằ", "Ẳ", "Ẵ", "Ắ", "Ặ", "Ầ", "Ẩ", "Ẫ", "Ấ", "Ậ",
			"Ề", "Ể", "Ễ", "Ế", "Ệ", "Ồ", "Ổ", "Ỗ", "Ố", "Ộ", "Ờ",
			"Ở", "Ỡ", "Ớ", "Ợ", "Ừ", "Ử", "Ữ", "Ứ", "Ự" };

	// Replaces every occurrence of str_cu[i] with str_moi[i], one pattern after another
	static String replaceString(String s, String[] str_cu, String[] str_moi) {
		// Reused for each pattern; setLength(0) below clears it before every pass.
		StringBuffer tempnew = new StringBuffer();
		int pos;
		int from;
		for (int i = 0; i < str_cu.length; i++) {
			from = 0;
			tempnew.setLength(0);
			// Each pass rebuilds s from non-overlapping matches, left to right, and the next
			// pattern sees the result: with patterns {"ab"} and {"X"}, "abab" becomes "XX". An
			// empty pattern would match at from forever, since from would never advance.
			while ((pos = s.indexOf(str_cu[i], from)) >= 0) {
				tempnew.append(s.substring(from, pos));
				tempnew.append(str_moi[i]);
				from = pos + str_cu[i].length();
			}
			tempnew.append(s.substring(from));
			s = tempnew.toString();
		}
		return s;
	}

	public static String convert(String s, String from) {
		// Any value other than tcvn3, in any letter case, selects the Unicode to TCVN3 direction;
		// a null from throws NullPointerException.
		if (from.equalsIgnoreCase("tcvn3")) {
			for (int i = 0; i < TCVN3_char.length; i++) {
				s = s.replace(TCVN3_char[i], Unicode_char[i]);
			}
			// Runs after the character loop so it can match pairs whose second character that loop
			// has just produced.
			s = replaceString(s, TCVN3_cap, Unicode_cap);
		} else {
			// The mirror of the branch above: pairs first, then single characters in reverse
			// order, so no character this pass produces is converted again.
			s = replaceString(s, Unicode_cap, TCVN3_cap);
			for (int i = Unicode_char.length - 1; i >= 0; i--) {
				s = s.replace(Unicode_char[i], TCVN3_char[i]);
			}
		}
		return s;
	}

	public static void main(String[] args) {
	}
}
