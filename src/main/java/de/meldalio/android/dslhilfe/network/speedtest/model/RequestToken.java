/*
 * Groups three public strings, cid, cls and uid, all set by the single constructor.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

public class RequestToken{

    public RequestToken(String cid, String cls, String uid){
        this.cid = cid;
        this.cls = cls;
        this.uid = uid;
    }

    public String cid;
    public String cls;
    public String uid;
}
