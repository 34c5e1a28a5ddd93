package de.meldalio.android.dslhilfe.ui.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;

import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * Screen mit 2 Button zu dem ein aufklappbarer Helptext sensibel ist.
 */
@EActivity
public abstract class HybridActivity2ButtonWithHelp extends HybridActivity2Button {

    private static final Logger logger = Logger.getLogger(HybridActivity2ButtonWithHelp.class);

    /**
     * Layout helpArea
     */
    @ViewById(R.id.help_area)
    protected LinearLayout helpArea;

    /**
     * Layout Button
     */
    @ViewById(R.id.help_button)
    protected TextView helpButton;

    /**
     * Helptext Button
     */
    private String helpButtonText;

    /**
     * Tracking Test Parameter
     */
    public Map<String, ?> helpViewTrackingParams;

    /**
     * Test Tracking Parameter
     */
    public Map<String, ?> helpViewTrackingViewParams;


    /**
     * Test Tracking Event
     */
    public TrackingCodeEvents helpViewTrackingCode;

    /**
     * Test Tracking View
     */
    public TrackingCodeViews helpViewTrackingCodeViews;

    /**
     * Generelles root Layout XML (auch notwendig für Tagging)
     */
    @ViewById(R.id.container)
    protected View rootView;

    /**
     * Klappt zu wenn zurückgekehrt wird
     */
    @Override
    protected void onPause() {
        // Collapses the area, resets the triangle icon to closed and restores the stored button
        // text.
        super.onPause();
        helpArea.clearAnimation();
        helpArea.setVisibility(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.help_image_button);
        imageView.clearAnimation();
        imageView.setImageResource(R.drawable.ic_vector_help_triangle_closed);
        helpButton.setText(this.helpButtonText);
    }

    /**
     * Klappt zu wenn zurückgekehrt wird
     */
    @Override
    protected void onRestart() {
        // Same as onPause, but leaves the icon as it is.
        super.onRestart();
        helpArea.clearAnimation();
        helpArea.setVisibility(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.help_image_button);
        imageView.clearAnimation();
        helpButton.setText(this.helpButtonText);
    }

    /**
     * Start methode von "HybridActivity2ButtonWithHelp"
     */
    @Override
    protected void start() {
        super.start();
        LinearLayout button = (LinearLayout) findViewById(R.id.help_button_linear_layout);
        // help_button_linear_layout must exist in the layout.
        button.setVisibility(View.VISIBLE);

        // Initial text, restored on pause and restart unless setHelpButtonText replaced it. The
        // listener below gets the four tracking fields as they are at this moment.
        helpButtonText = getString(R.string.select_router_type_helpbutton_initial);

        // set helpView open listener to set tagging tracking event
        UIUtils.addShowAreaListener(rootView, getApplicationContext(), helpViewTrackingCode, helpViewTrackingParams,
                helpViewTrackingCodeViews, helpViewTrackingViewParams);
    }

    /**
     * Helpviews in HybridActivity2Button
     *
     * @param headlineResId Headline
     * @param bodyResId Body
     * @param imageResId image id
     * @param imageContDescResId image cont description
     * @param linkResId Link text
     * @param trackingEvent Tracking Event
     */
    protected void setHelpView(int headlineResId, int bodyResId, int imageResId, int imageContDescResId, int linkResId, TrackingCodeEvents trackingEvent) {
        // Unlike the single-button variant, this does not collapse the help area. The event only
        // reaches the listener once setHelpButtonText registers again.
        this.helpViewTrackingCode = trackingEvent;
        UIUtils.setHelpView(rootView, getApplicationContext(), headlineResId, bodyResId, imageResId, imageContDescResId, linkResId, null);
    }

    /**
     * Helpviews in HybridActivity2Button um mit Webview und Strings (String)
     * @param headlineResId Headline
     * @param bodyResId body
     * @param imageResId image id
     * @param imageContDescResId image cont description
     * @param linkResId Link text
     * @param trackingEvent Tracking Event
     */
    protected void setHelpViewHtml(int headlineResId, int bodyResId, int imageResId, int imageContDescResId, int linkResId, TrackingCodeEvents trackingEvent) {
        this.helpViewTrackingCode = trackingEvent;
        UIUtils.setHelpViewHtml(rootView, getApplicationContext(), headlineResId, bodyResId, imageResId, imageContDescResId, linkResId);
    }

    /**
     * Helptext Button
     *
     * @param text Text des Helptext
     */
    protected void setHelpButtonText(String text) {
        this.helpButtonText = text;
        helpButton.setText(helpButtonText);
        // Registers again with the current tracking fields, so set them before calling this.
        UIUtils.addShowAreaListener(rootView, getApplicationContext(), helpViewTrackingCode, helpViewTrackingParams,
                helpViewTrackingCodeViews, helpViewTrackingViewParams);
    }

}
