/*
 * Chart element made of a vertical line and a numbered circle, inflated from the bar_line layout
 * into this FrameLayout. Callers set the circle's number, scale the line height by a disorder
 * value, and switch the colors between the enabled, disabled and optimal looks.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

import org.apache.log4j.Logger;

public class BarLineView extends FrameLayout {
    private static final Logger logger = Logger.getLogger(BarLineView.class);
    /**
     * Application context, kept so that resources, colors and the inflater come from it rather
     * than from the context passed in.
     */
    private Context _context;

    private View lineView;
    private TextView circleView;

    public BarLineView(Context context) {
        super(context);
        _context = context.getApplicationContext();
        init();
    }

    public BarLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context.getApplicationContext();
        init();
    }

    public BarLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _context = context.getApplicationContext();
        init();
    }

    private void init() {
        final LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated layout as a child of this view, so the findViewById
        // calls below search inside it.
        inflater.inflate(R.layout.bar_line, this, true);

        lineView = findViewById(R.id.bar_line_view);
        circleView = (TextView) findViewById(R.id.bar_line_number_tv);

    }

    public void setChannelNumber(int channelNumber) {
        // The number is shown in the circle as its decimal string.
        circleView.setText(Integer.toString(channelNumber));
    }

    /**
     * Zero removes the line from layout entirely; any other value sets its height to a tenth of
     * the BU2 dimension times the value. The tenth uses integer division first: BU2 of 95 px gives
     * 9 px per step, so 3 yields 27 px and 10 yields 90 px rather than 95.
     */
    public void setDisorder(int disorder) {
        if (disorder == 0) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
            int maxHeightOfBarLineView = _context.getResources().getDimensionPixelSize(R.dimen.BU2);
            int scaledHeight = (maxHeightOfBarLineView / 10) * disorder;
            // The height is changed on the existing layout params, then a relayout is
            // requested.
            lineView.getLayoutParams().height = scaledHeight;
            lineView.requestLayout();
        }

        invalidate();
    }

    public void setEnabled() {
        lineView.setBackgroundResource(0);
        lineView.setBackgroundResource(R.color.dt_primary_corporate_magenta);
        circleView.setBackgroundResource(R.drawable.circle_channel_magenta_bg);

        // White text is used on the magenta circle, while the disabled and optimal looks use black
        // text.
        circleView.setTextColor(ContextCompat.getColor(_context, R.color.dt_primary_corporate_white));

        invalidate();
    }

    public void setDisabled() {
        lineView.setBackgroundResource(R.color.dt_primary_corporate_gray_4);
        circleView.setBackgroundResource(R.drawable.circle_channel_grey_bg);

        circleView.setTextColor(ContextCompat.getColor(_context, R.color.dt_primary_corporate_black));

        invalidate();
    }

    public void setOptimal() {
        lineView.setBackgroundResource(R.drawable.chart_bar_line_optimal_bg);
        circleView.setBackgroundResource(R.drawable.circle_channel_grey_with_border_bg);

        circleView.setTextColor(ContextCompat.getColor(_context, R.color.dt_primary_corporate_black));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
