/*
 * Fills CheatSheet's typeface provider from a context: getInstance_ always builds a new instance,
 * and rebind replaces the stored context and looks the provider up again.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;

public final class CheatSheet_
    extends CheatSheet
{

    private Context context_;

    private CheatSheet_(Context context) {
        context_ = context;
        init_();
    }

    public static CheatSheet_ getInstance_(Context context) {
        return new CheatSheet_(context);
    }

    private void init_() {
        groteskTypefaceProvider = TeleGroteskTypefaceProvider_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
