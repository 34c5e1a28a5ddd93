/*
 * Shows the first chapter's introduction screen. After the views are bound, start sets the chapter
 * headline and relabels the continue button. It wires that button to navigateToNext, which opens
 * OrderConfirmationActivity_ for a result, and then reports a view event for tracking.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_chapter_1)
public class AdjustmentIntroductionActivity extends TelekomStyledActivity {

    @ViewById(R.id.headline_area_kapitel)
    protected TextView headlineAreaKapitel;

    @Override
    @AfterViews
    protected void start() {
        // The base start runs first, so this screen's settings on continueButton are applied after
        // whatever the base setup does.
        super.start();
        headlineAreaKapitel.setText(getString(R.string.chapter_1_headline));
        // The listener calls navigateToNext through the subclass override, which queues the
        // navigation on the UI thread.
        continueButton.setOnClickListener(view -> navigateToNext());
        continueButton.setText(R.string.start);
        TealiumHelper.trackView((TrackingCodeViews.TAG_APP_EA_1VORBEREITUNG));
    }

    @UiThread
    protected void navigateToNext() {
        IntentBuilder.buildAndStartForResult(this, OrderConfirmationActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        return "1.0.1";
    }
}
