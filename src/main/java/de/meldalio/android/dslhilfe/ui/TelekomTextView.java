package de.meldalio.android.dslhilfe.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import de.meldalio.android.dslhilfe.ui.util.TeleGroteskTypefaceProvider_;

/**
 * The app's text view. Its font comes from its tag, which the screens apply through
 * TypefaceSettingUtil.
 */
public class TelekomTextView extends AppCompatTextView {

    public TelekomTextView(Context context) {
        super(context);
    }

    public TelekomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelekomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRegularTypeface() {
        setTypeface(TeleGroteskTypefaceProvider_.getInstance_(getContext()).byName("TeleGroteskScreen-Regular.ttf", getContext()));
    }

    public void setBoldTypeface() {
        setTypeface(TeleGroteskTypefaceProvider_.getInstance_(getContext()).byName("TeleGroteskScreen-Bold.ttf", getContext()));
    }
}
