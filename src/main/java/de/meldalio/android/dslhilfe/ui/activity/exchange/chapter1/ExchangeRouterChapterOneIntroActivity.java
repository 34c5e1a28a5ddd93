/*
 * Shows the introduction to chapter one of the router exchange flow. start() fills the chapter
 * headline and body text and wires the continue button to open the order confirmation screen for a
 * result.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter1;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.OrderConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_chapter_1)
public class ExchangeRouterChapterOneIntroActivity extends TelekomStyledActivity {

    @ViewById(R.id.headline_area_kapitel)
    protected TextView headlineAreaKapitel;
    @ViewById(R.id.headline_area_category_body)
    protected TextView headlineAreaBody;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setCloseImageToLeft();
        headlineAreaKapitel.setText(R.string.router_exchange_chapter_one_intro_title);
        headlineAreaBody.setText(R.string.router_exchange_chapter_one_intro_description);
        // The views are bound before start() runs, so continueButton is already set when the
        // listener is attached.
        continueButton.setOnClickListener(view -> {
            navigateToNext();
        });
        continueButton.setText(R.string.los_gehts);
    }

    /**
     * Marked to run on the main thread, so the click handler calls it directly and leaves the
     * thread hand-off to the subclass.
     */
    @UiThread
    protected void navigateToNext() {
        IntentBuilder.buildAndStartForResult(this, OrderConfirmationActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        // Fixed identifier of this screen, returned to the base class.
        return "1.0.1";
    }
}
