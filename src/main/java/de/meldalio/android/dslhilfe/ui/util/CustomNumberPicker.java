/*
 * A NumberPicker that restyles its inner EditText. Each addView overload first lets the superclass
 * add the child, then calls updateView, which gives any EditText child an asset typeface, a 23 sp
 * text size and a gray color resource; other children are left untouched.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import de.meldalio.android.dslhilfe.R;

public class CustomNumberPicker extends NumberPicker {

    /**
     * Loaded by the two overloads that take layout params before they call updateView; the
     * one-argument overload does not load it itself and uses whatever value is already held.
     */
    Typeface type;

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        type = Typeface.createFromAsset(getContext().getAssets(), "TeleGroteskScreen-Regular.ttf");
        updateView(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        type = Typeface.createFromAsset(getContext().getAssets(), "TeleGroteskScreen-Regular.ttf");
        updateView(child);
    }

    private void updateView(View view) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setTypeface(type);
            // setTextSize with a plain float is measured in scaled pixels.
            editText.setTextSize(23f);
            editText.setTextColor(getResources().getColor(R.color.dt_gray38));
        }
    }
}
