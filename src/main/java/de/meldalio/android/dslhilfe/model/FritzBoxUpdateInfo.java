/*
 * Plain holder for firmware-update data: an update state, the version number, download and info
 * URLs, and a lab (beta) version. Every field is a String, null until its setter is called, and
 * nothing here parses or checks the values.
 */
package de.meldalio.android.dslhilfe.model;

public class FritzBoxUpdateInfo {
    /**
     * Kept as raw text; this class gives the state string no meaning.
     */
    private String updateState;
    private String version;     // versionnumber
    private String downloadURL; // downloadURL for the firmware
    private String infoURL;     // more informations about the firmware
    /**
     * Stored separately from version, so a lab build and a regular build can be recorded side by
     * side.
     */
    private String laborVersion; // beta version


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateState() {
        return updateState;
    }

    public void setUpdateState(String updateState) {
        this.updateState = updateState;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getInfoURL() {
        return infoURL;
    }

    public void setInfoURL(String infoURL) {
        this.infoURL = infoURL;
    }

    public String getLaborVersion() {
        return laborVersion;
    }

    public void setLaborVersion(String laborVersion) {
        this.laborVersion = laborVersion;
    }


}
