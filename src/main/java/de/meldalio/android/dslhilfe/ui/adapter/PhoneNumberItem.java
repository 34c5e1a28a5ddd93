/*
 * Pairs an id and a phone number with a checked flag that starts false and changes only through
 * setChecked; the id and number are fixed once constructed.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

/**
 * Class representing a checkable phone number item.
 */
public class PhoneNumberItem {
    private int id;

    private String number;

    private boolean isChecked;

    public PhoneNumberItem(int id, String number) {
        this.id = id;
        this.number = number;
        this.isChecked = false;
    }

    public int getId() {
        return id;
    }

    public void setChecked(boolean value) {
        this.isChecked = value;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public String getPhonenumber() {
        return number;
    }
}
