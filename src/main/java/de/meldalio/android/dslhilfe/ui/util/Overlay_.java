/*
 * Final Overlay subclass that stores a Context; getInstance_ builds a new instance on every call
 * and rebind swaps the context.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;

public final class Overlay_
    extends
        Overlay
{

    private Context context_;

    private Overlay_(Context context) {
        context_ = context;
        init_();
    }

    public static Overlay_ getInstance_(Context context) {
        return new Overlay_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
