package de.meldalio.android.dslhilfe.persistence;

import de.meldalio.android.dslhilfe.domain.ManualGroup;
import de.meldalio.android.dslhilfe.service.manuals.ManualGroupList;

import java.util.List;

/**
 * Data Access Object Manual.
 * 
 */
public interface IManualDAO {

    /**
     * Returns every stored manual group, as last written by updateManuals.
     */
    List<ManualGroup> findAll();

    /**
     * Lösche alle Manuals und lege alle übergebenen (neu) an.
     * 
     * @param manualGroupList
     */
    void updateManuals(ManualGroupList manualGroupList);

}
