/*
 * Subclass of SpeedTestBuilder created through getInstance_, one new object per call. It holds the
 * given context and rebind replaces it, but init_ sets nothing, since SpeedTestBuilder has no
 * fields to fill.
 */
package de.meldalio.android.dslhilfe.network.speedtest.controller;

import android.content.Context;

public final class SpeedTestBuilder_
    extends SpeedTestBuilder
{

    private Context context_;

    private SpeedTestBuilder_(Context context) {
        context_ = context;
        init_();
    }

    public static SpeedTestBuilder_ getInstance_(Context context) {
        return new SpeedTestBuilder_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
