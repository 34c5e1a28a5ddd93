/*
 * Wraps a ManagementActivity$1 instance as a View.OnClickListener that passes that instance and
 * the clicked view to ManagementActivity$1.access$3100 on each click; the private constructor
 * leaves newClickListener as the only way to build one.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.view.View;

final class ManagementInnerSecondClickListener implements android.view.View.OnClickListener {
    private final ManagementActivity$1 activity;

    private ManagementInnerSecondClickListener(ManagementActivity$1 activity)
    {
        this.activity = activity;
    }

    public static android.view.View.OnClickListener newClickListener(ManagementActivity$1 activity)
    {
        return new ManagementInnerSecondClickListener(activity);
    }

    @Override
    public void onClick(View view)
    {
        ManagementActivity$1.access$3100(activity, view);
    }
}
