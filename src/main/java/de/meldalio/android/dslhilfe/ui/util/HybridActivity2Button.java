package de.meldalio.android.dslhilfe.ui.util;

import org.androidannotations.annotations.EActivity;

/**
 * Screen mit 2 Button
 */
@EActivity
public abstract class HybridActivity2Button extends HybridBaseActivity {

    @Override
    protected void start() {
        super.start();

        // There are no null checks: both continue and cancel buttons must exist in the layout.
        // HybridActivity1Button, by contrast, accepts a missing continue button. Each click goes
        // to the matching abstract handler.
        continueButton.setOnClickListener(v -> onContinueButtonClick());
        cancelButton.setOnClickListener(v -> onCancelButtonClick());
    }

    /**
     * Setzt Text (aus strings.xml) innerhalb des Primären Buttons
     *
     * @param id String ID aus strings.xml
     */
    protected void setContinueButtonText(int id){
        continueButton.setText(id);
    }

    /**
     * Setzt Text innerhalb des Primären Buttons
     *
     * @param text Text als String
     */
    protected void setContinueButtonText(String text){
        continueButton.setText(text);
    }

    /**
     * Setzt Text (aus strings.xml) innerhalb des Sekundären Buttons
     *
     * @param id String ID aus strings.xml
     */
    protected void setCancelButtonText(int id){
        cancelButton.setText(id);
    }

    /**
     * Setzt Text innerhalb des Sekundären Buttons
     *
     * @param text Text als String
     */
    protected void setCancelButtonText(String text){
        cancelButton.setText(text);
    }

    /**
     * Methode muss zur Überschreibung in Subklassen implementiert werden für den Fall dass der Primäre-Button gedrückt wurde
     */
    protected abstract void onContinueButtonClick();

    /**
     * Methode muss zur Überschreibung in Subklassen implementiert werden für den Fall dass der Sekundäre-Button gedrückt wurde
     */
    protected abstract void onCancelButtonClick();
}
