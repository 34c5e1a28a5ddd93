/*
 * Wraps TokenErrorHandler with an Android Context: getInstance_ returns a new instance on each
 * call, and rebind replaces the stored context, then reruns init_.
 */
package de.meldalio.android.dslhilfe.network.speedtest.util;

import android.content.Context;

public final class TokenErrorHandler_
    extends TokenErrorHandler
{

    private Context context_;

    private TokenErrorHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static TokenErrorHandler_ getInstance_(Context context) {
        return new TokenErrorHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
