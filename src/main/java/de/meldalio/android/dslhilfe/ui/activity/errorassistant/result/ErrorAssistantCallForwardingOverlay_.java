/*
 * Constructs the overlay with a Context through a static factory; each getInstance_ call returns a
 * new object, and rebind swaps the stored context and reruns the empty init hook.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

import android.content.Context;

public final class ErrorAssistantCallForwardingOverlay_
    extends ErrorAssistantCallForwardingOverlay
{

    private Context context_;

    private ErrorAssistantCallForwardingOverlay_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static ErrorAssistantCallForwardingOverlay_ getInstance_(Context context) {
        return new ErrorAssistantCallForwardingOverlay_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
