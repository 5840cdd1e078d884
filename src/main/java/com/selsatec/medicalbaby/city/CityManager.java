/*
 * Lazily created singleton that turns text into pinyin using one output format fixed in the
 * constructor. getInstance is synchronized so that two threads cannot each build an instance, and
 * toPinyin only reads the shared format.
 */
package com.selsatec.medicalbaby.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of city names for the letter index and the search box: lower case, no tones, "v" for ü.
 */
public class CityManager {

	private static CityManager instance = null;

	private HanyuPinyinOutputFormat format;

	private CityManager() {
		// Configured once here and reused for every character of every call.
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized CityManager getInstance() {
		if (instance == null) {
			instance = new CityManager();
		}
		return instance;
	}

	// Each Chinese character gives its first reading; any other character is kept as it is.
	public String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] readings = null;
			// A format error is printed, and the character is then treated as having no reading.
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Non-Chinese characters give null and are kept as they are; a character with several
			// readings uses only the first. For example, "北京A" becomes "beijingA". text must be
			// non-null.
			if (readings != null && readings.length > 0) {
				sb.append(readings[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
