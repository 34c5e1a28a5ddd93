/*
 * Shows the help button and wires its expandable help area to tracking codes. start makes the
 * button row visible, sets a default label and registers the show-area listener with the tracking
 * fields as they are at that moment. A field reassigned later reaches the listener only when
 * setHelpButtonText registers it again. onPause and onRestart hide the help area, stop the
 * animations and restore the label.
 */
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

@EActivity
public abstract class HybridBaseActivityWithHelp extends HybridBaseActivity {

    private static final Logger logger = Logger.getLogger(HybridBaseActivityWithHelp.class);

    @ViewById(R.id.container)
    protected View rootView;

    @ViewById(R.id.help_button)
    protected TextView helpButton;

    @ViewById(R.id.help_area)
    protected LinearLayout helpArea;

    /**
     * The four tracking fields are passed to UIUtils.addShowAreaListener in start and
     * setHelpButtonText. A later reassignment has no effect until one of those runs again.
     */
    public Map<String, ?> helpViewTrackingParams;

    public TrackingCodeEvents helpViewTrackingCode;

    public Map<String, ?> helpViewTrackingViewParams;

    public TrackingCodeViews helpViewTrackingCodeViews;

    private String helpButtonText;

    /**
     * Hides an open help panel, stops the animations, resets the icon to the closed triangle and
     * restores the button label.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //restore "help"-button status
        helpArea.clearAnimation();
        helpArea.setVisibility(View.GONE);
        ImageView helpImageButton = (ImageView) findViewById(R.id.help_image_button);
        helpImageButton.clearAnimation();
        helpImageButton.setImageResource(R.drawable.ic_vector_help_triangle_closed);
        helpButton.setText(helpButtonText);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        helpArea.clearAnimation();
        helpArea.setVisibility(View.GONE);
        ImageView helpImageButton = (ImageView) findViewById(R.id.help_image_button);
        helpImageButton.clearAnimation();
        helpButton.setText(helpButtonText);
    }

    @Override
    protected void start() {
        super.start();
        LinearLayout helpButtonLinearLayout =
                (LinearLayout) findViewById(R.id.help_button_linear_layout);
        helpButtonLinearLayout.setVisibility(View.VISIBLE);
        helpButtonText = getString(R.string.select_router_type_helpbutton_initial);
        UIUtils.addShowAreaListener(rootView, this.getApplicationContext(),
                helpViewTrackingCode, helpViewTrackingParams,
                helpViewTrackingCodeViews, helpViewTrackingViewParams);
    }

    /**
     * Stores trackingCode for the next listener registration, then fills the help view through
     * UIUtils. The tracking code is not handed to UIUtils.setHelpView here.
     */
    protected void setHelpView(int headLineId,
            int messageId,
            int imageId,
            int linkId,
            int emailId,
            TrackingCodeEvents trackingCode) {
        helpViewTrackingCode = trackingCode;

        UIUtils.setHelpView(rootView, this.getApplicationContext(), headLineId, messageId, imageId,
                linkId, emailId, null);

    }

    /**
     * HTML variant of setHelpView, with the same handling of the tracking code.
     */
    protected void setHelpViewHtml(int headLineId,
            int messageId,
            int imageId,
            int linkId,
            int emailId,
            TrackingCodeEvents trackingCode) {
        helpViewTrackingCode = trackingCode;

        UIUtils.setHelpViewHtml(rootView, this.getApplicationContext(), headLineId, messageId,
                imageId, linkId, emailId);

    }

    /**
     * Updates the label at once and registers the show-area listener again, so it picks up the
     * current tracking fields.
     */
    protected void setHelpButtonText(String helpButtonText) {

        this.helpButtonText = helpButtonText;
        helpButton.setText(helpButtonText);
        UIUtils.addShowAreaListener(rootView, this.getApplicationContext(),
                helpViewTrackingCode, helpViewTrackingParams,
                helpViewTrackingCodeViews, helpViewTrackingViewParams);
    }

}
