/*
 * Holds one editable phone number as a separate area code and number, plus the row position the
 * adapter assigns, and checks them. A filled row is valid when the area code has at least three
 * characters and starts with "0" and the number has at least three characters; a fully blank row
 * also counts as valid.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.text.TextUtils;

public class NewPhonenumberItem {
    private String areaCode;

    private String number;

    private int position;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCompleteNumber() {
        // Null or empty parts add nothing, so a blank item yields "".
        return (!TextUtils.isEmpty(areaCode) ? areaCode : "") + (!TextUtils.isEmpty(number) ? number : "");
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(areaCode) && TextUtils.isEmpty(number);
    }

    public boolean isAreaValid() {
        return !TextUtils.isEmpty(areaCode) && areaCode.length() >= 3 && areaCode.startsWith("0");
    }

    public boolean isNumberValid() {
        return !TextUtils.isEmpty(number) && number.length() >= 3;
    }

    public boolean isValid() {
        return (isAreaValid() && isNumberValid()) || TextUtils.isEmpty(areaCode) && TextUtils.isEmpty(number);
    }
}
