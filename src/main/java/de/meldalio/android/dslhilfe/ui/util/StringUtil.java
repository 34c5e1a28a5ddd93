package de.meldalio.android.dslhilfe.ui.util;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Text helpers for values read from the database: a value may name a string or drawable resource
 * instead of holding the text itself.
 */
public class StringUtil {

	private static final Logger logger = Logger.getLogger(StringUtil.class);

	private StringUtil() {
	}

	/**
	 * Removes line breaks and double quotes, as the database values may carry them around a
	 * resource name. Null stays null.
	 */
	public static String removeLineBreaksAndQuotes(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("\r", "").replace("\n", "").replace("\"", "");
	}

	/**
	 * The text of the string resource named by the value, or the value itself when no string
	 * resource has that name.
	 */
	public static String tryToLoadStringRessource(String stringName) {
		int resId = tryToLoadStringRessourceId(stringName);
		if (resId == 0) {
			return stringName;
		}
		return DSLHilfeApplication.getInstance().getAppContext().getString(resId);
	}

	/**
	 * The id of the string resource with this name; 0 for a null or empty name or when none
	 * matches.
	 */
	public static int tryToLoadStringRessourceId(String stringName) {
		int result = 0;
		if (TextUtils.isEmpty(stringName)) {
			return result;
		}
		try {
			result = R.string.class.getField(stringName).getInt(null);
		} catch (Exception e) {
			logger.info("could NOT load string with id: " + stringName);
		}
		return result;
	}

	/**
	 * The id of the drawable with this name, or -1 when none matches.
	 */
	public static int tryToLoadIlluRessourceId(String imageName) {
		int result = -1;
		if (imageName == null) {
			return result;
		}
		try {
			result = R.drawable.class.getField(imageName).getInt(null);
		} catch (Exception e) {
			logger.info("could NOT load imageName: " + imageName);
		}
		return result;
	}

	/**
	 * The text of a string resource id, or "" when the id names no string.
	 */
	public static String tryToLoadIlluRessourceId(int stringResId) {
		try {
			return DSLHilfeApplication.getInstance().getAppContext().getString(stringResId);
		} catch (Exception e) {
			logger.info("could NOT load string with id: " + stringResId);
			return "";
		}
	}

	/**
	 * Whether the list holds the value; a null list holds nothing.
	 */
	public static boolean contains(List<String> list, String value) {
		return list != null && list.contains(value);
	}
}
