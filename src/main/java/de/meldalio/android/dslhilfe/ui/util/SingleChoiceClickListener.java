/*
 * Callback reporting which list position and view were clicked.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.view.View;

public interface SingleChoiceClickListener {

    void onItemClickListener(int position, View v);
}
