/*
 * Describes one router model for the app: names, model and class strings, minimum firmware, short
 * id, image names, OUI, two behaviour flags and the set of workflows the model supports. The
 * workflows come in as one comma-separated string and are matched case-insensitively against the
 * tags of the nested Workflow enum; supportWorkflow then answers by set membership. Instances are
 * Serializable and carry an id through DomainBase.
 */
package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;
import java.util.EnumSet;

public class Router extends DomainBase<Long> implements INamed, Serializable {

    private static final long serialVersionUID = -7146298894569590247L;
    private String name;
    private String modelname;
    private String modeldescription;
    private String classname;
    private String minfirmware;
    private String shortid;
    /**
     * Both image names start at the same placeholder, so a router whose images are never set still
     * has a non-null name to show.
     */
    private String image = "illu_unbekannterrouter";
    private String headerimage = "illu_unbekannterrouter";
    private String oui;
    //Modul für alten WLAN Dialog
    private boolean hasOldWlanModule;
    //zeigt an ob Router gegen gleichen Router getauscht werden kann oder nicht
    private boolean isRouterExchangeAllowed;
    //enthält die workflows, die dieser Router unterstützt
    private EnumSet<Workflow> workflows = EnumSet.noneOf(Workflow.class);

    /**
     * Workflows start empty, so supportWorkflow returns false for every value, None included,
     * until setWorkflows is called.
     */
    public Router() {
        super();

    }

    /**
     * Sets only id and name; the other strings stay null apart from the two image names.
     */
    public Router(long id, String name) {
        this.setId(id);
        this.setName(name);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortID() {
        return shortid;
    }

    public void setShortID(String id) {
        this.shortid = id;
    }

    public String getModelName() {
        return modelname;
    }

    public void setModelName(String name) {
        this.modelname = name;
    }

    public void setModelDescription(String name) {
        this.modeldescription = name;
    }

    public String getModelDescription() {
        return modeldescription;
    }

    public String getClassName() {
        return classname;
    }

    public void setClassName(String name) {
        this.classname = name;
    }


    public String getMinfirmware() {
        return minfirmware;
    }

    public void setMinfirmware(String minfirmware) {
        this.minfirmware = minfirmware;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHeaderImage() {
        return headerimage;
    }

    public void setHeaderImage(String headerimage) {
        this.headerimage = headerimage;
    }

    public String getOui() {
        return oui;
    }

    public void setOui(String oui) {
        this.oui = oui;
    }

    public boolean isRouterExchangeAllowed() {
        return isRouterExchangeAllowed;
    }

    public void setRouterExchangeAllowed(boolean isRouterExchangeAllowed) {
        this.isRouterExchangeAllowed = isRouterExchangeAllowed;
    }

    /**
     * Replaces the whole set on each call. Example: "voip,VHA,xyz" splits into three tokens; VoIP
     * and HYBRID match, and xyz maps to None and is skipped, giving {None, VoIP, HYBRID}. Tokens
     * are not trimmed, so " VHA" matches nothing. A null argument throws NullPointerException from
     * split.
     */
    public void setWorkflows(String wf) {
        String[] wfarray = wf.split(",");
        //we have to initalise workflow first
        workflows = EnumSet.of(Workflow.None);
        for (String w : wfarray) {
            Workflow addwf = Workflow.getValue(w);
            if (addwf != Workflow.None) {
                workflows.add(addwf);
            }
        }
    }

    /**
     * Returns the live set, so changes a caller makes to it change what supportWorkflow reports.
     */
    public EnumSet<Workflow> getWorkflows() {
        return workflows;
    }

    /**
     * test if the given workflow is supported from the router model
     *
     * @param w the workflow to test
     * @return true if the workflow is supported
     */
    public boolean supportWorkflow(Workflow w) {
        return workflows.contains(w);
    }

    public boolean isOldWlanModule() {
        return hasOldWlanModule;
    }

    public void setOldwlanmodule(boolean hasOldWlanModule) {
        this.hasOldWlanModule = hasOldWlanModule;
    }

    public enum Workflow {
        None(0, ""), VoIP(1, "VOIP"), HYBRID(2, "VHA");

        private int id;
        private String name;

        Workflow(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Skips None during matching, so any token that matches no tag, including a null one,
         * reaches the fallback and yields None; matching uses the tag string, not the enum
         * constant name.
         */
        public static Workflow getValue(String value) {
            for (Workflow e : Workflow.values()) {
                if (e != Workflow.None) {
                    if (e.name.equalsIgnoreCase(value)) return e;
                }
            }
            return Workflow.None;
        }
    }


    @Override
    public String toString() {
        return "Router: " + this.getName();
    }

}
