package de.meldalio.android.dslhilfe.ui.util;

import org.apache.log4j.Logger;

/**
 * Deep copy through {@link DeepCopyHelper}; a copy that fails gives null instead of an exception.
 */
public class CloneHelper {

	private static final Logger logger = Logger.getLogger(CloneHelper.class);

	private CloneHelper() {
	}

	public static Object clone(Object o) {
		try {
			return DeepCopyHelper.deepCopy(o);
		} catch (Exception e) {
			logger.error("could not clone " + o, e);
			return null;
		}
	}
}
