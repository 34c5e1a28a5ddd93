/*
 * Creates TSoeTask instances bound to a context and, when that context is a
 * LteFinderFunctionActivity, stores it as the callback activity; each getInstance_ call makes a
 * new instance, and rebind repeats the binding for another context.
 */
package de.meldalio.android.dslhilfe.service;

import android.content.Context;
import android.util.Log;

import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderFunctionActivity;

public final class TSoeTask_
    extends TSoeTask
{

    private Context context_;

    private TSoeTask_(Context context) {
        context_ = context;
        init_();
    }

    public static TSoeTask_ getInstance_(Context context) {
        return new TSoeTask_(context);
    }

    private void init_() {
        if (context_ instanceof LteFinderFunctionActivity) {
            activity = ((LteFinderFunctionActivity) context_);
        } else {
            Log.w("TSoeTask_", "Due to Context class "+ context_ .getClass().getSimpleName() +", the @RootContext LteFinderFunctionActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
