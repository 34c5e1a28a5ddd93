/*
 * Loads typefaces from the app's assets by file name and keeps each one that loads in a static
 * map, so each asset is read once per process.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceCache {
	private static final String TAG = "Typefaces";

	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	public static Typeface get(Context context, String name) {
		synchronized (cache) {
			if (!cache.containsKey(name)) {
				try {
					Typeface t = Typeface.createFromAsset(context.getAssets(),
							name);
					cache.put(name, t);
				} catch (Exception e) {
					Log.e(TAG,
							"Could not load typeface '" + name + "' -> "
									+ e.getMessage());
					// A failed load is not cached, so each later call for that name tries again
					// and returns null again if it still fails.
					return null;
				}
			}
			return cache.get(name);
		}
	}
}
