/*
 * Mutable holder for four WEP keys, a pre-shared key and a key passphrase, each starting as an
 * empty string. A copy constructor takes over all six values from another instance, and plain
 * getters and setters store values without any checks.
 */
package de.meldalio.android.dslhilfe.network.entity;

public final class SecurityKeys implements Cloneable {

    public SecurityKeys() {
        super();
    }

    /**
     * Copies the six string references one by one; because strings are immutable, later setter
     * calls on either object do not affect the other. A null argument throws NullPointerException
     * on the first field access.
     */
    public SecurityKeys(SecurityKeys securityKeys) {
        NewWEPKey0 = securityKeys.NewWEPKey0;
        NewWEPKey1 = securityKeys.NewWEPKey1;
        NewWEPKey2 = securityKeys.NewWEPKey2;
        NewWEPKey3 = securityKeys.NewWEPKey3;
        NewPreSharedKey = securityKeys.NewPreSharedKey;
        NewKeyPassphrase = securityKeys.NewKeyPassphrase;
    }

    public String getNewWEPKey0() {
        return NewWEPKey0;
    }

    public void setNewWEPKey0(String newWEPKey0) {
        NewWEPKey0 = newWEPKey0;
    }

    public String getNewWEPKey1() {
        return NewWEPKey1;
    }

    public void setNewWEPKey1(String newWEPKey1) {
        NewWEPKey1 = newWEPKey1;
    }

    public String getNewWEPKey2() {
        return NewWEPKey2;
    }

    public void setNewWEPKey2(String newWEPKey2) {
        NewWEPKey2 = newWEPKey2;
    }

    public String getNewWEPKey3() {
        return NewWEPKey3;
    }

    public void setNewWEPKey3(String newWEPKey3) {
        NewWEPKey3 = newWEPKey3;
    }

    public String getNewPreSharedKey() {
        return NewPreSharedKey;
    }

    public void setNewPreSharedKey(String newPreSharedKey) {
        NewPreSharedKey = newPreSharedKey;
    }

    public String getNewKeyPassphrase() {
        return NewKeyPassphrase;
    }

    public void setNewKeyPassphrase(String newKeyPassphrase) {
        NewKeyPassphrase = newKeyPassphrase;
    }

    /**
     * The empty-string defaults keep the getters from returning null unless a setter has stored
     * null.
     */
    private String NewWEPKey0 = "";
    private String NewWEPKey1 = "";
    private String NewWEPKey2 = "";
    private String NewWEPKey3 = "";
    private String NewPreSharedKey = "";
    private String NewKeyPassphrase = "";
}
