/*
 * A parcelable list row model that pairs an image resource id with either a string resource id or
 * literal text. A stringResId of -1 means the literal text applies. Parceling writes and reads the
 * three fields in one fixed order.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ListItemWithImage implements Parcelable
{
    //region @Attributes

    private int stringResId = -1;
    private int imageResId;
    private String text = "";

    //endregion

    //region #Constructor

    public ListItemWithImage()
    {

    }

    /**
     * text stays the empty string, so getText returns "" for rows built from a string resource.
     */
    public ListItemWithImage(int imageResId,
                             int stringResId)
    {
        this.imageResId = imageResId;
        this.stringResId = stringResId;
    }

    public ListItemWithImage(int imageResId,
                             String text)
    {
        this.imageResId = imageResId;
        this.stringResId = -1;
        this.text = text;
    }

    //endregion

    //region #Structs

    public static final
    Parcelable.Creator<ListItemWithImage> CREATOR = new Parcelable.Creator<ListItemWithImage>()
    {
        public ListItemWithImage createFromParcel(Parcel in)
        {
            return new ListItemWithImage(in);
        }

        public ListItemWithImage[] newArray(int size)
        {
            return new ListItemWithImage[size];
        }
    };

    //endregion

    //region #Getter & Setter

    public int getStringResId() { return stringResId; }

    public String getText() { return text; }

    public void setStringResId(int stringResId) { this.stringResId = stringResId; }

    public int getImageResId() { return imageResId; }

    public void setImageResId(int imageResId) { this.imageResId = imageResId; }

    //endregion

    private ListItemWithImage(Parcel in)
    {
        // Reading in any order other than the one writeToParcel uses would silently swap the two
        // ints, since both are plain ints.
        stringResId = in.readInt();
        imageResId = in.readInt();
        text = in.readString();
    }

    @Override

    public int describeContents()
    {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(stringResId);
        dest.writeInt(imageResId);
        dest.writeString(text);
    }
}
