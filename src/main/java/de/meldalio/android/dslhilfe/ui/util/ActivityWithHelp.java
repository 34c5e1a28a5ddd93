/*
 * Activity base that opens HelpViewActivity_ for a result with a title, a web source and optional
 * choice lists. It passes the chosen option position back to the subclass through
 * handleHelpViewOptionClicked. After a choice arrives, all touch input is swallowed until the
 * activity next pauses.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.HelpViewActivity_;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ActivityWithHelp extends TelekomStyledActivity {

    public final static int REQ_CODE_SELECT_OPTION = 235;
    /**
     * Set after an option is handled and cleared in onPause; while it is true, dispatchTouchEvent
     * consumes every touch.
     */
    private boolean userInteractionBlocked = false;

    public abstract void handleHelpViewOptionClicked(int selectedOptionPosition);

    @Override
    protected void start() {
        super.start();
        // Both icons are optional in the layout; each is shown only if the lookup finds it.
        ImageView info = (ImageView) findViewById(R.id.info_i);
        if (info != null) {
            info.setVisibility(View.VISIBLE);
        }
        ImageView stoerer = (ImageView) findViewById(R.id.stoerer);
        if (stoerer != null) {
            stoerer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQ_CODE_SELECT_OPTION) && (data != null)) {
            // -1 is the default when the extra is missing, so such results are ignored and input
            // stays enabled.
            int selectedOptionPosition = data.getIntExtra("selectedOptionPosition", -1);
            if (selectedOptionPosition != -1) {
                handleHelpViewOptionClicked(selectedOptionPosition);
                userInteractionBlocked = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        userInteractionBlocked = false;
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Through the short-circuit, a blocked activity never calls super and returns true, which
        // marks the event as consumed, so no view receives it.
        return userInteractionBlocked || super.dispatchTouchEvent(ev);
    }

    /**
     * Lists and selectionTitle are added as extras only when non-null, and the custom extra only
     * when both its name and value are non-null; title, websource and twoLines are always put. The
     * result comes back to onActivityResult under REQ_CODE_SELECT_OPTION.
     */
    public void toggleHelpView(
            String websource,
            String title,
            String selectionTitle,
            ArrayList<Integer> resIdOptions,
            ArrayList<String> stringOptions,
            ListItemWithImageList resIdWithImageOptions,
            String extraName,
            Serializable extraValue,
            boolean twoLines) {

        Intent intent = new Intent(getApplicationContext(), HelpViewActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title", title);
        intent.putExtra("websource", websource);

        if (selectionTitle != null) {
            intent.putExtra("selectionTitle", selectionTitle);
        }

        if (stringOptions != null) {
            intent.putExtra("stringOptions", stringOptions);
        }

        if (resIdOptions != null) {
            intent.putExtra("resIdOptions", resIdOptions);
        }

        if (resIdWithImageOptions != null) {
            intent.putExtra("resIdWithImageOptions", resIdWithImageOptions);
        }

        if (extraName != null && extraValue != null) {
            intent.putExtra(extraName, extraValue);
        }

        intent.putExtra("twoLines", twoLines);

        startActivityForResult(intent, REQ_CODE_SELECT_OPTION);
    }

}
