package com.belsario.core.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * 汉字转拼音（用于通讯录排序和首字母）：使用系统 ICU 的 "Han-Latin" 转写（Android 10 起）。
 * 更早的系统上汉字原样保留。结果为小写、不含空格；空名字为 "#"。
 */
public class PinyinUtil {

	private static PinyinUtil instance;
	private Transliterator transliterator;

	private PinyinUtil() {
		if (Build.VERSION.SDK_INT >= 29) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
	}

	public static synchronized PinyinUtil getInstance() {
		if (instance == null) {
			instance = new PinyinUtil();
		}
		return instance;
	}

	public String toPinyin(String text) {
		if (text == null) {
			text = "";
		}
		String result = transliterator != null ? transliterator.transliterate(text) : text;
		result = result.replaceAll("\\s+", "").toLowerCase(Locale.getDefault());
		return result.length() == 0 ? "#" : result;
	}
}
