/*
 * Base error screen on error_layout that hides the back button once started and lets subclasses
 * fill in the headline and body text.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.error_layout)
public abstract class BaseErrorActivity extends HybridActivity1Button {

    @ViewById(R.id.navigation_bar_back_button_image)
    protected View backButton;

    @ViewById(R.id.optionListRL)
    protected View optionListRL;

    @ViewById(R.id.headlineTV)
    protected TextView headlineTV;

    @ViewById(R.id.c1CopytextTV)
    protected TextView c1CopytextTV;

    @Override
    protected void start() {
        super.start();

        // Runs after super.start so that the injected view already exists.
        backButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Both arguments are string resource ids.
     */
    protected void setHeadlineAndSubtext(int headlineTextResId, int c1CopytextResId) {
        headlineTV.setText(headlineTextResId);
        c1CopytextTV.setText(c1CopytextResId);
    }
}
