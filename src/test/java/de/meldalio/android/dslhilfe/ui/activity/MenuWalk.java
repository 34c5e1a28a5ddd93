package de.meldalio.android.dslhilfe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;

/** Test helper: opens the main menu and follows its drawer entries and the views of a screen by their text. */
public class MenuWalk {

    private final ScreenWalker walker;

    public MenuWalk(ScreenWalker walker) {
        this.walker = walker;
    }

    public Activity mainMenu() {
        return walker.launch(MainMenuActivity_.class);
    }

    /** Clicks the drawer entry with this text and starts the screen it opens. */
    public Activity drawerEntry(Activity activity, String text) {
        return follow(activity, activity.findViewById(R.id.drawer_menu), text);
    }

    /** Clicks the view showing this text and starts the screen it opens. */
    public Activity follow(Activity activity, View root, String text) {
        click(root, text);
        Intent next = walker.nextStartedActivity(activity, 10);
        if (next == null) {
            throw new AssertionError("nothing started after clicking \"" + text + "\"");
        }
        return walker.start(next);
    }

    /** Clicks the view showing this text, or the nearest clickable view holding it (a list row: the list takes the tap). */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\": " + ScreenWalker.texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
