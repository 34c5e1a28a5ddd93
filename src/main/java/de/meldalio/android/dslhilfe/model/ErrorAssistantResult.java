/*
 * Models one finding of the error assistant as an error type, a priority and a progress state.
 * ErrorType links each finding to a checklist key string and, for most types, a localized display
 * name. ERROR_STATE marks a finding as waiting, active or finished. compareTo sorts findings by
 * descending priority, so a sorted list puts the most urgent one first. The class is Serializable,
 * so instances can be passed as one object, and the nested enums serialize by name.
 */
package de.meldalio.android.dslhilfe.model;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;

import java.io.Serializable;

public class ErrorAssistantResult implements Comparable<ErrorAssistantResult>, Serializable {

    /**
     * Each constant carries the checklist key it stands for; toString returns that key, and
     * getValue reverses the mapping.
     */
    public enum ErrorType {
        ERRORASSISTANT_MASS_DISORDER                ("ERRORASSISTANT_MASS_DISORDER"),
        /**
         * Here the key differs from the constant name, as it also does for
         * FIRMWARE_UPDATE_AVAILABLE and the LTE constants. Lookups by key must use the quoted
         * string, not the constant name.
         */
        ERRORASSISTANT_FACTORYSTATE                 ("ERRORASSISTANT_FACTORYSTATE_PART_I"),
        ERRORASSISTANT_CREDENTIALSNOTAVAILABLE      ("ERRORASSISTANT_CREDENTIALSNOTAVAILABLE"),
        ERRORASSISTANT_CREDENTIALSWRONG             ("ERRORASSISTANT_CREDENTIALSWRONG"),
        ERRORASSISTANT_FIRMWARE_UPDATE_AVAILABLE    ("ERRORASSISTANT_FIRMWARE_UPDATE_AVIALABLE"),
        ERRORASSISTANT_NO_DSL_SYNC                  ("ERRORASSISTANT_NO_DSL_SYNC"),
        ERRORASSISTANT_NO_FIBER_MODEM               ("ERRORASSISTANT_NO_FIBER_MODEM"),
        ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE   ("ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE"),
        ERRORASSISTANT_RESULT_MODULS                ("ERRORASSISTANT_RESULT_MODULS"),
        REQUESTCREDENTIALS                          ("REQUESTCREDENTIALS"),
        START_ERROR_ASSISTANT                       ("START_ERROR_ASSISTANT"),
        ERRORASSISTANT_REPEAT_ANALYSIS              ("ERRORASSISTANT_REPEAT_ANALYSIS"),
        ERRORASSISTANT_READ_FAILURE                 ("ERRORASSISTANT_READ_FAILURE"),
        ERRORASSISTANT_LTE_NO_SIGNAL                ("ERRORASSISTANT_NO_LTE_SIGNAL_PART_I"),
        ERRORASSISTANT_LTE_NO_SIM_CARD              ("ERRORASSISTANT_NO_SIM_CARD_HYBRID"),
        ERRORASSISTANT_LTE_WRONG_SIM_CARD           ("ERRORASSISTANT_WRONG_SIM_CARD_HYBRID"),
        ERRORASSISTANT_LTE_LOCKED_SIM_CARD          ("ERRORASSISTANT_HYBRID_LOCKED_SIM_CARD"),
        ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED    ("ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED_HYBRID"),
        ERRORASSISTANT_LTE_DEACTIVATED              ("ERRORASSISTANT_LTE_DEACTIVATED"),
        ERRORASSISTANT_INTERNET_DEACTIVATED         ("ERRORASSISTANT_INTERNET_DEACTIVATED"),
        /**
         * Fallback for any key that matches no other constant. Its own key is "UNSUPPORTED".
         */
        UNKNOWN                                     ("UNSUPPORTED");

        /**
         * Checklist key this constant maps to. It is final and set once by the enum constructor.
         */
        private final String checklistname;

        ErrorType(String checklistname) {
            this.checklistname = checklistname;
        }

        /**
         * Returns the checklist key rather than the constant name. getValue relies on this when it
         * compares input against each constant.
         */
        @Override
        public String toString() {
            return checklistname;
        }

        /**
         * Resolves a localized label through the application singleton, so it needs that instance
         * to exist. Types without a case, such as RESULT_MODULS, REQUESTCREDENTIALS,
         * START_ERROR_ASSISTANT, REPEAT_ANALYSIS, READ_FAILURE and UNKNOWN, keep the initial empty
         * string.
         */
        public String getName() {
            String text = "";
            switch (this) {
                case ERRORASSISTANT_MASS_DISORDER:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_mass_disorder);
                    break;

                case ERRORASSISTANT_CREDENTIALSNOTAVAILABLE:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_no_credentials);
                    break;

                case ERRORASSISTANT_FACTORYSTATE:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_factory_settings);
                    break;

                case ERRORASSISTANT_CREDENTIALSWRONG:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_wrong_credentials);
                    break;

                case ERRORASSISTANT_FIRMWARE_UPDATE_AVAILABLE:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_outdated_firmware);
                    break;

                case ERRORASSISTANT_NO_DSL_SYNC:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_no_dsl_signal);
                    break;

                case ERRORASSISTANT_NO_FIBER_MODEM:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_no_fiber_modem);
                    break;

                case ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_empty_phonenumber);
                    break;

                case ERRORASSISTANT_LTE_DEACTIVATED:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_lte_deactivated);
                    break;

                case ERRORASSISTANT_LTE_LOCKED_SIM_CARD:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_hybrid_locked_sim_card);
                    break;

                case ERRORASSISTANT_LTE_NO_SIGNAL:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_hybrid_no_lte_signal);
                    break;

                case ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_hybrid_no_lte_service);
                    break;

                case ERRORASSISTANT_LTE_WRONG_SIM_CARD:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_hybrid_wrong_sim_card);
                    break;

                case ERRORASSISTANT_LTE_NO_SIM_CARD:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_hybrid_no_sim_card);
                    break;

                case ERRORASSISTANT_INTERNET_DEACTIVATED:
                    text = DSLHilfeApplication.getInstance().getString(R.string.errorassistant_result_multiple_errors_internet_deactivated);
                    break;
            }

            return text;
        }


        /**
         * Scans the constants in declaration order and compares their keys ignoring case. For
         * example, "errorassistant_no_dsl_sync" yields NO_DSL_SYNC.
         * "ERRORASSISTANT_FIRMWARE_UPDATE_AVAILABLE" yields UNKNOWN, because that constant's key
         * is spelled differently. A null value never matches, so it also gives UNKNOWN.
         */
        public static ErrorType getValue(String value) {
            for (ErrorType errorType : ErrorType.values()) {
                if (errorType.toString().equalsIgnoreCase(value)) {
                    return errorType;
                }
            }

            // Unknown keys map to UNKNOWN rather than null, so callers never receive null from
            // this method.
            return UNKNOWN;
        }
    }

    /**
     * Progress of one finding: UNDONE until it becomes the active step, CURRENT while active, and
     * DONE once the assistant moves past it.
     */
    public enum ERROR_STATE {
        UNDONE,
        CURRENT,
        DONE,
    }


    /**
     * These defaults only show through if a constructor leaves a field unset. Both constructors
     * set type and priority, and only the three-argument one sets the state.
     */
    private ErrorType       errorType                   = ErrorType.UNKNOWN;
    private int             errorPriority               = -1;
    private ERROR_STATE     errorState                  = ERROR_STATE.UNDONE;

    // Konstruktor
    public ErrorAssistantResult(ErrorType errorType, int errorPriority) {
        // The two-argument form leaves the state at UNDONE.
        this.errorType      = errorType;
        this.errorPriority  = errorPriority;
    }

    /**
     * Use this form when a finding must start already CURRENT or DONE, for example when results
     * are rebuilt.
     */
    public ErrorAssistantResult(ErrorType errorType, int errorPriority, ERROR_STATE errorState) {
        this.errorType      = errorType;
        this.errorPriority  = errorPriority;
        this.errorState     = errorState;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public int getErrorPriority() {
        return errorPriority;
    }

    public ERROR_STATE getErrorState() { return errorState; }

    /**
     * Mutates the instance in place, so every list or screen holding the same object sees the new
     * state.
     */
    public void setErrorState(ERROR_STATE selectedErrorState) {
        errorState = selectedErrorState;
    }

    /**
     * Sorting with this order puts higher priorities first. For priorities 5 and 2, the 5 compares
     * as smaller. Equal priorities compare as 0.
     */
    @Override
    public int compareTo(ErrorAssistantResult errorAssistantResult) {
        // The operands are swapped so the larger priority sorts first. Integer.compare avoids the
        // overflow that subtracting priorities could cause at the int limits.
        return Integer.compare(errorAssistantResult.getErrorPriority(), getErrorPriority());
    }
}
