package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.graphics.Typeface;

import org.androidannotations.annotations.EBean;

/**
 * Hands out the app's TeleGrotesk typefaces by their asset file name, e.g.
 * "TeleGroteskScreen-Regular.ttf". Each font is loaded once; a font that cannot be loaded gives
 * null, so the view keeps its default typeface.
 */
@EBean(scope = EBean.Scope.Singleton)
public class TeleGroteskTypefaceProvider {

	public Typeface byName(String name, Context context) {
		return TypefaceCache.get(context, name);
	}
}
