/*
 * Holds one value with an expiry time, for caching a result for a given number of seconds.
 */
package de.meldalio.android.dslhilfe.ui.util;

import java.util.Calendar;
import java.util.Date;

public class ResultBuffer<T> {

    private T content = null;
    private Date validUntil = new Date();

    public ResultBuffer() {
    }

    /**
     * With a timeout of 30, the content stays valid for 30 seconds from now; a timeout of 0 or
     * less makes isValid false.
     */
    public void setContent(T content, int timeoutInSeconds) {
        this.content = content;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.SECOND, timeoutInSeconds);
        validUntil = cal.getTime();
    }

    /**
     * Null content is never valid. getContent still returns expired content.
     */
    public boolean isValid() {
        return (content != null) && validUntil.after(new Date());
    }

    public T getContent() {
        return content;
    }
}
