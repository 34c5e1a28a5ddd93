/*
 * Maps each top-level app area to a numeric code, which toString returns; getValue performs the
 * reverse lookup.
 */
package de.meldalio.android.dslhilfe.service.tagging;

public enum TrackingLevel2 {
    MAIN("1"),
    ASSISTANT("2"),
    EEA("3"),
    MANUALS("4"),
	MYSPEEDPORT("5"),
    SETTINGS("6"),
    DEBUG("8"),
    SHAREWLAN("9"),
    REDIRECTS("10");

    private final String name;

    TrackingLevel2(String s) {
        name = s;
    }

    public String toString() {
        return this.name;
    }

	/**
	 * Compares against the numeric code, so "10" yields REDIRECTS; an unknown or null value falls
	 * back to MAIN.
	 */
	public static TrackingLevel2 getValue(String value){
    	for(TrackingLevel2 trackingLevel2 : TrackingLevel2.values()){
    		if(trackingLevel2.toString().equalsIgnoreCase(value)){
    			return trackingLevel2;
			}
		}
    	return MAIN;
	}
}
