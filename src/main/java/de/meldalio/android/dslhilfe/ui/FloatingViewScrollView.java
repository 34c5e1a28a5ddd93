package de.meldalio.android.dslhilfe.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrolling info area of the screens, under a navigation bar that floats above it: the screens
 * listen to its scrolling to lift that bar.
 */
public class FloatingViewScrollView extends ObservableScrollView {

    public FloatingViewScrollView(Context context) {
        super(context);
    }

    public FloatingViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingViewScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
