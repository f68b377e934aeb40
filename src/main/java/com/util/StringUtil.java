/*
 * Stateless static helpers for shortening, parsing and formatting strings and numbers, escaping
 * quotes, turning null into empty text, re-decoding text between character sets, and picking one
 * part of a dash-separated phone number. No method keeps state or calls another. Most treat null
 * or empty input as zero or an empty string, but CutStr, Chg, DoubleQuoteExcept and
 * GetPhoneNumberSelected throw on null.
 */
package com.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StringUtil {

	/**
	 * Keeps the first _size characters and appends "..", so the result is _size + 2 long. For
	 * example, ("abcdef", 3) gives "abc..". Input no longer than _size is returned unchanged.
	 */
	public static String CutStr(String _input, int _size) {
		if (_input.length() > _size) {
			return _input.substring(0, _size) + "..";
		} else {
			return _input;
		}
	}

	/**
	 * Null or empty input gives 0. Spaces, decimals or values outside the int range throw
	 * NumberFormatException.
	 */
	public static int ToInt(String _mony) {
		int ip = 0;

		if (_mony != null && !_mony.equals("")) {
			ip = Integer.parseInt(_mony);
		} else {
			ip = 0;
		}

		return ip;
	}

	public static String Chg(String value, String old_value, String new_value) {
		String returnValue = "";

		// Replaces every literal occurrence, not a regex match. For example, ("a.b.c", ".", "-")
		// gives "a-b-c".
		returnValue = value.replace(old_value, new_value);

		return returnValue;
	}

	// 3자리 마다 "," 붙이기
	public static String moneyComma(String _mony) {
		long mony = 0;

		if (_mony != null && !_mony.equals("")) {
			// Whole numbers only; input such as "12.5" throws NumberFormatException.
			mony = Long.parseLong(_mony);
		} else {
			mony = 0;
		}
		DecimalFormat df = new DecimalFormat("###,###");
		String returnValue = df.format(mony);

		// The grouping separator comes from the device's default locale. For example, 1234567
		// becomes "1,234,567" under an English locale.
		NumberFormat nf = NumberFormat.getNumberInstance();
		returnValue = nf.format(mony);

		return returnValue;
	}

	// 1000으로 나누어 소수점 _cnt 자리로 표시
	public static String sosuJari(String _avg, int _cnt) {
		// Divides by 1000 and shows at most _cnt decimals with trailing zeros dropped. For
		// example, ("1234", 2) gives "1.23" and ("2000", 2) gives "2". A _cnt of 0 returns the
		// input text undivided, and a _cnt outside 0 to 5 returns "". The "###" patterns add no
		// grouping and need no integer digit, so ("500", 1) gives ".5".
		String _returnValue = "";
		DecimalFormat df;

		if (_avg == null)
			_avg = "0";
		if (_avg.equals(""))
			_avg = "0";

		// Non-numeric text throws NumberFormatException here.
		double _double_avg = Double.parseDouble(_avg) / 1000;

		if (_cnt == 0) {
			_returnValue = _avg;
		} else if (_cnt == 1) {
			df = new DecimalFormat("###.#");
			_returnValue = df.format(_double_avg);
		} else if (_cnt == 2) {
			df = new DecimalFormat("###.##");
			_returnValue = df.format(_double_avg);
		} else if (_cnt == 3) {
			df = new DecimalFormat("###.###");
			_returnValue = df.format(_double_avg);
		} else if (_cnt == 4) {
			df = new DecimalFormat("###.####");
			_returnValue = df.format(_double_avg);
		} else if (_cnt == 5) {
			df = new DecimalFormat("###.#####");
			_returnValue = df.format(_double_avg);
		}

		return _returnValue;
	}

	// 미터로 변계산
	public static String sosuJariMeter(String _avg_meter, int _cnt) {
		// Same rounding as sosuJari, but the value is not divided. For example, ("3.14159", 2)
		// gives "3.14". A _cnt of 0 again returns the text unchanged, and any other _cnt outside 1
		// to 5 returns "".
		String _returnValue = "";
		DecimalFormat df;

		if (_avg_meter == null) {
			_avg_meter = "0";
		}

		if (_avg_meter.equals("")) {
			_avg_meter = "0";
		}

		double _double_meter = (Double.parseDouble(_avg_meter));

		if (_cnt == 0) {
			_returnValue = _avg_meter;
		} else if (_cnt == 1) {
			df = new DecimalFormat("###.#");
			_returnValue = df.format(_double_meter);
		} else if (_cnt == 2) {
			df = new DecimalFormat("###.##");
			_returnValue = df.format(_double_meter);
		} else if (_cnt == 3) {
			df = new DecimalFormat("###.###");
			_returnValue = df.format(_double_meter);
		} else if (_cnt == 4) {
			df = new DecimalFormat("###.####");
			_returnValue = df.format(_double_meter);
		} else if (_cnt == 5) {
			df = new DecimalFormat("###.#####");
			_returnValue = df.format(_double_meter);
		}

		return _returnValue;
	}

	// 그를 " 문자를  special_char_except로 교체한다.
	public static String DoubleQuoteExcept(String value) {
		String returnValue = "";
		String special_char_except = "&quot;";

		// Trims before escaping, so ` a"b ` becomes `a&quot;b`. A null input throws.
		value = value.trim();
		returnValue = returnValue + value;
		// Only double quotes are escaped; characters such as < and & are left as they are.
		returnValue = returnValue.replace("\"", special_char_except);

		return returnValue;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// null -> 공백 처리
	// /////////////////////////////////////////////////////////////////////////////////////////////
	public static String Nvl(String value) {
		// Non-null values are also trimmed, so "  a " becomes "a".
		String returnValue = "";

		if (value == null) {
			returnValue = "";
		} else {
			returnValue = value.trim();
		}

		return returnValue;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// 8859_1->euc-kr (address -> ksc)
	// /////////////////////////////////////////////////////////////////////////////////////////////
	public static String A2k(String value) {
		// Turns each character into its single ISO-8859-1 byte and decodes those bytes as EUC-KR.
		// Characters outside ISO-8859-1 become '?' first. The result stays null only if a charset
		// name is unsupported.
		String returnValue = null;

		try {
			if (value == null) {
				returnValue = "";
			} else {
				returnValue = new String(value.getBytes("8859_1"), "euc-kr");
			}
		} catch (UnsupportedEncodingException usee) {
		}

		return returnValue;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// 8859_1->utf-8 (address -> ksc)
	// /////////////////////////////////////////////////////////////////////////////////////////////
	public static String A2Utf8(String value) {
		// Same as A2k, except the ISO-8859-1 bytes are decoded as UTF-8.
		String returnValue = null;

		try {
			if (value == null) {
				returnValue = "";
			} else {
				returnValue = new String(value.getBytes("8859_1"), "utf-8");
			}
		} catch (UnsupportedEncodingException usee) {
		}

		return returnValue;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// euc-kr->8859_1 (ksc -> address)
	// /////////////////////////////////////////////////////////////////////////////////////////////
	public static String K2a(String value) {
		// The reverse of A2k: encodes as EUC-KR and maps each resulting byte to one ISO-8859-1
		// character.
		String returnValue = null;
		try {
			if (value == null) {
				returnValue = "";
			} else {
				returnValue = new String(value.getBytes("euc-kr"), "8859_1");
			}
		} catch (UnsupportedEncodingException usee) {
		}

		return returnValue;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// utf-8->8859_1 (ksc -> address)
	// /////////////////////////////////////////////////////////////////////////////////////////////
	public static String Utf2a(String value) {
		// Encodes as UTF-8 and maps each byte to one character. For example, "é" takes two bytes
		// in UTF-8 and so comes back as two characters.
		String returnValue = null;
		try {
			if (value == null) {
				returnValue = "";
			} else {
				returnValue = new String(value.getBytes("utf-8"), "8859_1");
			}
		} catch (UnsupportedEncodingException usee) {
		}

		return returnValue;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// 핸드폰 번호 파쓰
	// //////////////////////////////////////////////////////////////////////////////////////////
	public static String GetPhoneNumberSelected(String _phone_number,
			String _type) {
		// 핸드폰 번호 가져오기
		String returnValue = "";

		// "first", "second" and "third" select parts 0, 1 and 2. For example, ("010-1234-5678",
		// "second") gives "1234". Any other _type, or a part that is absent, gives "".
		String[] _phone_str = _phone_number.split("-");
		int _index = 0;
		for (@SuppressWarnings("unused")
		String item : _phone_str) {
			if (_index == 0) {
				if ("first".equals(_type)) {
					returnValue = _phone_str[_index];
					// Jumping the index to 1000 keeps any later iteration from matching another
					// branch, so the first match is final.
					_index = 1000;
				}
			} else if (_index == 1) {
				if ("second".equals(_type)) {
					returnValue = _phone_str[_index];
					_index = 1000;
				}
			} else if (_index == 2) {
				if ("third".equals(_type)) {
					returnValue = _phone_str[_index];
					_index = 1000;
				}
			}
			_index++;
		}

		return returnValue;
	}
}
