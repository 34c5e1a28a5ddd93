package de.meldalio.android.dslhilfe.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's button. Its font comes from its tag, which the screens apply through
 * TypefaceSettingUtil.
 */
public class TelekomButtonView extends AppCompatButton {

    public TelekomButtonView(Context context) {
        super(context);
    }

    public TelekomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelekomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
