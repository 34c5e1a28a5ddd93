package de.meldalio.android.dslhilfe.model;

import java.util.ArrayList;

public class ErrorAssistantResultList extends ArrayList<ErrorAssistantResult> {

    private ErrorAssistantResult currentStep;

    /**
     * Marks the current step DONE and the following one CURRENT, returning null after the last.
     * The first call needs a non-empty list, since get(0) throws otherwise.
     */
    public ErrorAssistantResult getNextStep() {
        if (currentStep == null) {
            // wenn keine currentPosition vorhanden ist, fange mit dem ersten Eintrag an
            currentStep = this.get(0);
            currentStep.setErrorState(ErrorAssistantResult.ERROR_STATE.CURRENT);
            return currentStep;
        }
        else {
            // die aktuelle Position immer auf DONE setzen
            currentStep.setErrorState(ErrorAssistantResult.ERROR_STATE.DONE);

            // ermittle den nächsten Schritt
            // Wenn kein Eintrag vorhanden ist, beende den ListAssistanten
            int index = (this.indexOf(this.currentStep) + 1);
            if (index < this.size()) {

                currentStep = this.get(index);
                currentStep.setErrorState(ErrorAssistantResult.ERROR_STATE.CURRENT);

                return currentStep;
            }
        }

        // es gibt keinen nächsten Schritt mehr!
        // beende den ListAssistanten mit null
        return null;
    }

    public void setCurrentStep(ErrorAssistantResult currentStep) {
        this.currentStep = currentStep;
    }

    public ErrorAssistantResult getCurrentStep() {
        return currentStep;
    }
}
