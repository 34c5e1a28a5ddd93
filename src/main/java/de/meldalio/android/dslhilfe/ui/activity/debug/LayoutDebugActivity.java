/*
 * Debug screen that shows the display's pixel size and density next to the size, density,
 * orientation and aspect string resources, with one list item that leaves the screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

/**
 * Activity to test some layout params
 */
@EActivity(R.layout.setup)
public class LayoutDebugActivity extends TelekomStyledActivity {
    @Override
    @AfterViews
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    protected void start() {
        super.start();
        setTopImage(R.drawable.illu_4_3_speedport_nicht_erreichbar);

        // getSize fills the Point with the display's width and height in pixels; for example, a
        // 1080 by 1920 display gives 1080x1920 after the arrow. Display.getSize needs API 13,
        // hence the target annotation.
        final Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final String textSize = "size: " + getString(R.string.size) + " -> " + size.x + "x" + size.y + "\n";
        final String textDensity = "density: " + getString(R.string.density) + " " + metrics.densityDpi + "dpi\n";
        final String textOrient = "orientation: " + getString(R.string.orientation) + "\n";
        final String textRatio = "aspect: " + getString(R.string.aspect);

        setInfoTitleAndDescription("Params", textSize + textDensity + textOrient + textRatio);
        setOptionsListItems(R.string.cancel);
    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position) {
        // The list holds a single item, so position 0 is the only one reachable, and it acts like
        // the back key.
        switch (position) {
            case 0:
                onBackPressed();
        }
    }

    @Override
    protected String getIdentifier() {
        return "###";
    }
}
