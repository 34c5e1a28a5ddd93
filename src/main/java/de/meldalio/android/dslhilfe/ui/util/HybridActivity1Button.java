package de.meldalio.android.dslhilfe.ui.util;

import org.androidannotations.annotations.EActivity;

/**
 * Screen mit 1 Button
 */
@EActivity
public abstract class HybridActivity1Button extends HybridBaseActivity {

    @Override
    protected void start() {
        super.start();

        // The continue button is optional here. The text setters below do not check for it and
        // need it in the layout.
        if (continueButton != null) {
            continueButton.setOnClickListener(v -> onContinueButtonClick());
        }
    }

    /**
     * Setzt Text (aus strings.xml) innerhalb des Primären Buttons
     * @param id String ID
     */
    protected void setContinueButtonText(int id){
        continueButton.setText(id);
    }

    /**
     * Setzt Text innerhalb des Primären Buttons
     * @param text String
     */
    protected void setContinueButtonText(String text){
        continueButton.setText(text);
    }

    /**
     * Methode muss zur Überschreibung in Subklassen implementiert werden für den Fall dass der Button gedrückt wurde
     */
    protected abstract void onContinueButtonClick();
}
