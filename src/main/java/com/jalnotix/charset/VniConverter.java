/*
 * Both directions combine String.replace calls for single characters with replaceString over the
 * index-aligned VNI_char and Unicode_char tables, which map two-character VNI sequences to single
 * Unicode strings. vni2Utf8 applies single-character replacements, then the sequence table, then
 * more single-character replacements. utf82Vni runs mirror steps in reverse order, so the order of
 * each chain decides which characters a later step sees.
 */
package com.jalnotix.charset;

/**
 * Converts between VNI-encoded text and Unicode.
 */
public class VniConverter {
	/**
	 * Index-aligned with Unicode_char; utf82Vni reads VNI_char[i] for every index of Unicode_char,
	 * so the two arrays must stay equal in length.
	 */
	private static final String[] VNI_char = { "O\u00c2", "o\u00e2", "y\u00f5",
			"Y\u00d5", "y\u00fb", "Y\u00db", "y\u00f8", "Y\u00d8", "\u00f6\u00ef",
			"\u00d6\u00cf", "\u00f6\u00f5", "\u00d6\u00d5", "\u00f6\u00fb",
			"\u00d6\u00db", "\u00f6\u00f8", "\u00d6\u00d8", "\u00f6\u00f9",
			"\u00d6\u00d9", "u\u00fb", "U\u00db", "u\u00ef", "U\u00cf",
			"\u00f4\u00ef", "\u00d4\u00cf", "\u00f4\u00f5", "\u00d4\u00d5",
			"\u00f4\u00fb", "\u00d4\u00db", "\u00f4\u00f8", "\u00d4\u00d8",
			"\u00f4\u00f9", "\u00d4\u00d9", "o\u00e4", "O\u00c4", "o\u00e3",
			"O\u00c3", "o\u00e5", "O\u00c5", "o\u00e0", "O\u00c0", "o\u00e1",
			"O\u00c1", "o\u00fb", "O\u00db", "o\u00ef", "O\u00cf", "e\u00e4",
			"E\u00c4", "e\u00e3", "E\u00c3", "e\u00e5", "E\u00c5", "e\u00e0",
			"E\u00c0", "e\u00e1", "E\u00c1", "e\u00f5", "E\u00d5", "e\u00fb",
			"E\u00db", "e\u00ef", "E\u00cf", "a\u00eb", "A\u00cb", "a\u00fc",
			"A\u00dc", "a\u00fa", "A\u00da", "a\u00e8", "A\u00c8", "a\u00e9",
			"A\u00c9", "a\u00e4", "A\u00c4", "a\u00e3", "A\u00c3", "a\u00e5",
			"A\u00c5", "a\u00e0", "A\u00c0", "a\u00e1", "A\u00c1", "a\u00fb",
			"A\u00db", "a\u00ef", "A\u00cf", "u\u00f5", "U\u00d5", "a\u00ea",
			"A\u00ca", "y\u00f9", "u\u00f9", "u\u00f8", "o\u00f5", "o\u00f9",
			"o\u00f8", "e\u00e2", "e\u00f9", "e\u00f8", "a\u00f5", "a\u00e2",
			"a\u00f9", "a\u00f8", "Y\u00d9", "U\u00d9", "U\u00d8", "O\u00d5",
			"O\u00d9", "O\u00d8", "E\u00c2", "E\u00d9", "E\u00d8", "A\u00d5",
			"A\u00c2", "A\u00d9", "A\u00d8" };
	private static final String[] Unicode_char = { "\u00c6", "\u00e6", "\u1ef9",
			"\u1ef8", "\u1ef7", "\u1ef6", "\u1ef3", "\u1ef2", "\u1ef1", "\u1ef0",
			"\u1eef", "\u1eee", "\u1eed", "\u1eec", "\u1eeb", "\u1eea", "\u1ee9",
			"\u1ee8", "\u1ee7", "\u1ee6", "\u1ee5", "\u1ee4", "\u1ee3", "\u1ee2",
			"\u1ee1", "\u1ee0", "\u1edf", "\u1ede", "\u1edd", "\u1edc", "\u1edb",
			"\u1eda", "\u1ed9", "\u1ed8", "\u1ed7", "\u1ed6", "\u1ed5", "\u1ed4",
			"\u1ed3", "\u1ed2", "\u1ed1", "\u1ed0", "\u1ecf", "\u1ece", "\u1ecd",
			"\u1ecc", "\u1ec7", "\u1ec6", "\u1ec5", "\u1ec4", "\u1ec3", "\u1ec2",
			"\u1ec1", "\u1ec0", "\u1ebf", "\u1ebe", "\u1ebd", "\u1ebc", "\u1ebb",
			"\u1eba", "\u1eb9", "\u1eb8", "\u1eb7", "\u1eb6", "\u1eb5", "\u1eb4",
			"\u1eb3", "\u1eb2", "\u1eb1", "\u1eb0", "\u1eaf", "\u1eae", "\u1ead",
			"\u1eac", "\u1eab", "\u1eaa", "\u1ea9", "\u1ea8", "\u1ea7", "\u1ea6",
			"\u1ea5", "\u1ea4", "\u1ea3", "\u1ea2", "\u1ea1", "\u1ea0", "\u0169",
			"\u0168", "\u0103", "\u0102", "\u00fd", "\u00fa", "\u00f9", "\u00f5",
			"\u00f3", "\u00f2", "\u00ea", "\u00e9", "\u00e8", "\u00e3", "\u00e2",
			"\u00e1", "\u00e0", "\u00dd", "\u00da", "\u00d9", "\u00d5", "\u00d3",
			"\u00d2", "\u00ca", "\u00c9", "\u00c8", "\u00c3", "\u00c2", "\u00c1",
			"\u00c0" };

	// VNI->Unicode(UTF-8)
	public static String vni2Utf8(String s) {
		// These single-character replacements run before the table, and each replace call in the
		// chain sees the output of the calls before it.
		s = s.replace('Ñ', 'Đ').replace('ñ', 'đ').replace('Ó', 'Ĩ').replace(
				'ó', 'ĩ').replace('Ò', 'Ị').replace('ò', 'ị').replace('Æ', 'Ỉ')
				.replace('æ', 'ỉ').replace('Î', 'Ỵ').replace('î', 'ỵ');
		s = replaceString(s, VNI_char, Unicode_char);
		s = s.replace('Ô', 'Ơ').replace('ô', 'ơ').replace('Ö', 'Ư').replace(
				'ö', 'ư').replace('Æ', 'Ô').replace('æ', 'ô');
		return s;
	}

	// Unicode(UTF-8)->VNI
	public static String utf82Vni(String s) {
		// Ô must become Æ before Ơ becomes Ô; in the opposite order the freshly made Ô characters
		// would also turn into Æ.
		s = s.replace('Ô', 'Æ').replace('ô', 'æ').replace('Ơ', 'Ô').replace(
				'ơ', 'ô').replace('Ư', 'Ö').replace('ư', 'ö');
		// The table in reverse order, so no sequence it produces is converted again.
		for (int i = Unicode_char.length - 1; i >= 0; i--)
			s = replaceString(s, new String[] {Unicode_char[i]}, new String[] {VNI_char[i]});
		s = s.replace('Đ', 'Ñ').replace('đ', 'ñ').replace('Ĩ', 'Ó').replace(
				'ĩ', 'ó').replace('Ị', 'Ò').replace('ị', 'ò').replace('Ỉ', 'Æ')
				.replace('ỉ', 'æ').replace('Ỵ', 'Î').replace('ỵ', 'î');
		return s;
	}

	// Replaces every occurrence of tu_cu[i] with tu_moi[i], one pattern after another
	static String replaceString(String s, String[] tu_cu, String[] tu_moi) {
		StringBuffer tempnew = new StringBuffer();
		int pos;
		int from;
		// Patterns apply in array order, each to the string the previous pattern produced; tu_moi
		// must be at least as long as tu_cu.
		for (int i = 0; i < tu_cu.length; i++) {
			from = 0;
			tempnew.setLength(0);
			// Matches never overlap because from jumps past each match: pattern "aa" in "aaa"
			// gives one match at 0, then the search resumes at 2 and finds none.
			while ((pos = s.indexOf(tu_cu[i], from)) >= 0) {
				tempnew.append(s.substring(from, pos));
				tempnew.append(tu_moi[i]);
				from = pos + tu_cu[i].length();
			}
			tempnew.append(s.substring(from));
			s = tempnew.toString();
		}
		return s;
	}
}
