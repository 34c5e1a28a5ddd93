/*
 * Creates a handler bound to an Android Context: getInstance_ builds a new instance on every call,
 * and rebind swaps the stored context and then reruns init_.
 */
package de.meldalio.android.dslhilfe.network.speedtest.util;

import android.content.Context;

public final class CreateUserErrorHandler_
    extends CreateUserErrorHandler
{

    private Context context_;

    private CreateUserErrorHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static CreateUserErrorHandler_ getInstance_(Context context) {
        return new CreateUserErrorHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
