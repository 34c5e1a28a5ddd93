package de.meldalio.android.heatmap.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import de.meldalio.android.common.di.qualifier.ApplicationContext;
import de.meldalio.android.common.di.scope.AppScope;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * One instance per AppScope, built from the application context.
 */
@AppScope
public class DisplayUtils {

	@NonNull
	private final Resources resources;

	@NonNull
	private final DisplayMetrics displayMetrics;

	@Inject
	DisplayUtils (@ApplicationContext final Context context) {
		resources = context.getResources();

		displayMetrics = resources.getDisplayMetrics();
	}

	/**
	 * Convert dp to px pixels.
	 *
	 * @param dp dp to be converted.
	 * @return converted value in pixels, truncated to an integer.
	 */
	public int dpToPx (final float dp) {
		// Truncates rather than rounds. For example, 10 dp at a scale of 2.625 is 26.25 px and
		// returns 26.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

	/**
	 * Convert sp to px pixels.
	 *
	 * @param sp sp to be converted.
	 * @return converted value in pixels, truncated to an integer.
	 */
	public int spToPx (final float sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
	}

	/**
	 * Converts a {@code px} value to dp.
	 *
	 * @param px The value in px which should be converted to dp.
	 *
	 * @return The converted dp value.
	 */
	public float pxToDp (final int px) {
		// densityDpi / 160 is the scale factor, and 160f keeps it fractional. For example, 420 dpi
		// gives 2.625 rather than 2, so 300 px becomes about 114.3 dp.
		return px / (displayMetrics.densityDpi / 160f);
	}

	/**
	 * Retrieve a single dimension for a particular resource ID.
	 *
	 * @param resourceId Identifier of a particular dimension resource.
	 * @return The requested dimension value, or 0 if the resource is not found.
	 */
	public float getDimension (@DimenRes final int resourceId) {
		try {
			return resources.getDimension(resourceId);
		} catch (Resources.NotFoundException e) {
			Timber.w(e, "getDimension(): failed to retrieve dimension for resource ID=" + resourceId);

			// Returning 0 keeps callers running, and a missing resource only shows up as a warning
			// in the log.
			return 0f;
		}
	}

	/**
	 * Retrieve a single dimension as {@code int} for a particular resource ID.
	 *
	 * @param resourceId Identifier of a particular dimension resource.
	 * @return The requested dimension value, or 0 if the resource is not found.
	 */
	public int getDimensionPixel (@DimenRes final int resourceId) {
		try {
			return resources.getDimensionPixelSize(resourceId);
		} catch (Resources.NotFoundException e) {
			Timber.w(e, "getDimensionPixel(): failed to retrieve dimension for resource ID=" + resourceId);

			return 0;
		}
	}
}
