/*
 * Named ArrayList of ListItemWithImage with a fixed serialVersionUID, so serialized instances stay
 * readable.
 */
package de.meldalio.android.dslhilfe.ui.util;

import java.util.ArrayList;

public class ListItemWithImageList extends ArrayList<ListItemWithImage>
{
    //region @Constants

    private static final long serialVersionUID = 941183924139830650L;

    //endregion
}
