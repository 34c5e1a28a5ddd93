/*
 * Base screen for confirmation pages built on confirmation_layout. Subclasses append label/value
 * rows inflated from include_c3_c2_text_comb, either to the scrolling content or to the help area.
 * The window is marked secure at creation. The scrolling content is hidden while paused and shown
 * again on resume.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.confirmation_layout)
public abstract class BaseConfirmationActivity extends HybridActivity1Button {

    /**
     * These views are bound only after the layout is set, so the add methods and the pause/resume
     * handlers rely on onCreate having run.
     */
    @ViewById(R.id.headlineTV)
    protected TextView headlineTV;
    @ViewById(R.id.c1CopytextTV)
    protected TextView copyTextTv;
    @ViewById(R.id.scrollview_content)
    protected ViewGroup scrollLayout;
    @ViewById(R.id.container)
    protected View rootView;
    @ViewById(R.id.help_area)
    protected LinearLayout helpArea;
    @ViewById(R.id.help_button)
    protected TextView helpButton;
    @ViewById(R.id.help_button_linear_layout)
    protected LinearLayout helpButtonLinearLayout;
    @ViewById(R.id.help_image_button)
    protected ImageView helpButtonTriangle;

    /**
     * Inflates a new row on each call, sets the label from a string resource and the value from a
     * plain string, and colours both gray. Rows are appended, so they appear in call order. With
     * addPadding, the row gets top padding of getBU(1).
     */
    protected void addC3C2Subtext(int c3SubtextData, String c2CopytextData, boolean addPadding) {
        View view = viewFromLayout(R.layout.include_c3_c2_text_comb);
        ((TextView) view.findViewById(R.id.c3SubtextTV)).setText(c3SubtextData);
        ((TextView) view.findViewById(R.id.c3SubtextTV)).setTextColor(ContextCompat.getColor(this, R.color.dt_gray38));
        ((TextView) view.findViewById(R.id.c2CopytextTV)).setText(c2CopytextData);
        ((TextView) view.findViewById(R.id.c2CopytextTV)).setTextColor(ContextCompat.getColor(this, R.color.dt_gray38));
        if (addPadding)
            view.setPadding(0, getBU(1), 0, 0);
        scrollLayout.addView(view);
    }

    /**
     * Builds the same row as addC3C2Subtext but appends it to helpArea instead of the scrolling
     * content.
     */
    protected void addDataLine(int c3SubtextData, String c2CopytextData, boolean addPadding) {
        View view = viewFromLayout(R.layout.include_c3_c2_text_comb);
        ((TextView) view.findViewById(R.id.c3SubtextTV)).setText(c3SubtextData);
        ((TextView) view.findViewById(R.id.c3SubtextTV)).setTextColor(ContextCompat.getColor(this, R.color.dt_gray38));
        ((TextView) view.findViewById(R.id.c2CopytextTV)).setText(c2CopytextData);
        ((TextView) view.findViewById(R.id.c2CopytextTV)).setTextColor(ContextCompat.getColor(this, R.color.dt_gray38));
        if (addPadding)
            view.setPadding(0, getBU(1), 0, 0);
        helpArea.addView(view);
    }

    /**
     * Shorthand that appends the row to the scrolling content without top padding.
     */
    protected void addC3C2Subtext(int c3SubtextData, String c2CopytextData) {
        addC3C2Subtext(c3SubtextData, c2CopytextData, false);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The secure flag is set after super.onCreate, once the window and layout exist.
        super.onCreate(savedInstanceState);

        // Keep the shown data out of screenshots and the recent apps preview
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        // INVISIBLE rather than GONE keeps the content's layout space, so nothing shifts when
        // onResume shows it again.
        scrollLayout.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        // Makes visible again the content that onPause hid, before the base resume logic runs.
        scrollLayout.setVisibility(View.VISIBLE);
        super.onResume();
    }


}
