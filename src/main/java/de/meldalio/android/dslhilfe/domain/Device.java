/*
 * Named list entry of two kinds: the (id, name) constructor marks it item type 2 with no image,
 * and the (name, image) one marks it type 1 with no id, so getId returns null and getImgRes
 * returns 0 for the unset kind.
 */
package de.meldalio.android.dslhilfe.domain;

public class Device implements de.meldalio.android.dslhilfe.domain.INamed {

    private int itemType;
    private String name;
    private String id;
    private int imgRes;

    public Device(String id, String name) {
        this.id = id;
        this.name = name;
        this.itemType = 2;
    }

    public Device(String name, int imgRes) {
        this.name = name;
        this.imgRes = imgRes;
        this.itemType = 1;
    }

    public int getItemType()  {
        return itemType;
    }

    public int getImgRes()  {
        return imgRes;
    }

    public String getName() {
        return name;
    }

    public String getId()  {
        return id;
    }

}
