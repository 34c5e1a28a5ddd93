package de.meldalio.android.dslhilfe.persistence;

import java.util.List;

/**
 * Data Access Object Versions.
 * 
 */
public interface IVersionsDAO {

    /**
     * Get versions of all tables.
     * @return List of versions.
     */
    List<Version> getVersions();

    /**
     * Set version of table.
     * @param module Name of the module/tablename.
     * @param version Version
     * @return Amount of affected rows
     */
    int setVersion(String module, String version);
    
    /**
     * Single-module form of getVersions; module is the same name that setVersion takes.
     */
    String getVersion(String module);

}
