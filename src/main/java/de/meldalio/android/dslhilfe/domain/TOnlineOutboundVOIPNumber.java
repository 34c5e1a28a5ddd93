/*
 * Turns a raw phone number string and a country code into a national number with its leading
 * prefix removed, which is then rendered in a domestic form with a 0 prefix or in an international
 * form with a plus sign and the country code. Two special text values are kept verbatim and passed
 * through by both renderings. The raw input is kept untouched for getTR064Representation and
 * toString, and profile and line indexes let findByProfileAndLine pick one entry from a
 * collection.
 */
package de.meldalio.android.dslhilfe.domain;

import android.text.TextUtils;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class TOnlineOutboundVOIPNumber {
	/**
	 * Instance of logger class
	 */
	private static final Logger logger = Logger.getLogger(TOnlineOutboundVOIPNumber.class);
	
	public String tr064Raw;
	private final String countryCode;
	private String numberValue;
	private int profileIndex;
	private int lineIndex;

	public TOnlineOutboundVOIPNumber(String setNumber, String setCountryCode) {
		tr064Raw = setNumber;

		// Clean the country code value
		if (setCountryCode == null) {
			countryCode = "";
		} else {
			// Keeps only digits, so "+49" becomes "49"; a null code becomes empty.
			countryCode = setCountryCode.replaceAll("\\D", "");
		}

		// Format and clean the numberValue
		String num;
        // The two special values match case-insensitively but are stored in one fixed spelling,
        // which the later equals checks depend on. A null number throws NullPointerException here.
        if (setNumber.equalsIgnoreCase("Automatisch")) {
            num = "Automatisch";
        } else if (setNumber.equalsIgnoreCase("Nicht verwenden")) {
            num = "Nicht verwenden";
        } else {
            num = StringUtils.replace(setNumber, "-", "");

    		// With no country code left, any ordinary number becomes empty and isValid returns
    		// false.
    		if (countryCode.length() == 0) {
    			logger.warn("no t-online voip entry and/or country code failure");
    			num = "";
    		} else {
    			if (!StringUtils.isEmpty(num)) {
    				// Example with country code "49": "+49-30-1234" loses its hyphens, keeps
    				// digits and plus as "+49301234", is seen as international, drops the plus and
    				// strips two digits to "301234"; the domestic form is then "0301234" and the
    				// international form "+49301234".
    				num = num.replaceAll("[^0-9\\+]", "");
    				boolean hasInternational = num.contains("+");
    
                    num = StringUtils.replace(num, "+", "");
                    if (hasInternational) {
    					// Remove any country code prefix
                        if (num.length() >= countryCode.length() && countryCode.length() > 0) {
                            num = num.substring(countryCode.length());
                        }
                    } else {
    					// Remove internal prefix
    					if (num.length() > 0) {
    						// Without a plus sign the first character is dropped whatever it is:
    						// "030-1234" becomes "301234", but "301234" would become "01234".
    						num = num.substring(1);
    					}
    				}
    			}
    		}
        }
		numberValue = num;
	}

	public Boolean isValid() {
		return !TextUtils.isEmpty(numberValue);
	}
	
	public Boolean isVOIPNumber() {
		// True only for a non-empty number that is neither of the two special values.
		return isValid() && !numberValue.equals("Automatisch") && !numberValue.equals("Nicht verwenden"); 
	}

	/**
	 * Returns the TR-064 raw value of this entry
	 * 
	 */
	public String getTR064Representation() {
		return tr064Raw;
	}

	/**
	 * Returns an entered number prepared for use in a call
	 * The format is 0{AreaCode}{Number}
	 * 
	 */
	public String getDomesticRepresentation() {
        if (numberValue.equals("Automatisch") || numberValue.equals("Nicht verwenden")) {
            return numberValue;
        }
		return "0" + numberValue;
	}

	/**
	 * Returns an entered number prepared for use in a call
	 * The format is +{CountryCode}{AreaCode}{Number}
	 * 
	 */
	public String getInternationalRepresentation() {
        if(numberValue.equals("Automatisch") || numberValue.equals("Nicht verwenden")) {
            return numberValue;
        }
		return "+" + countryCode + numberValue;
	}

    @Override
    public String toString() {
    	return getTR064Representation();
    }

	public int getProfileIndex() {
		return profileIndex;
	}

	public void setProfileIndex(int setProfileIndex) {
		profileIndex = setProfileIndex;
	}

	public int getLineIndex() {
		return lineIndex;
	}

	public void setLineIndex(int setLineINdex) {
		lineIndex = setLineINdex;
	}

	public static TOnlineOutboundVOIPNumber findByProfileAndLine(int profileIndex, int lineIndex,  Collection<? extends TOnlineOutboundVOIPNumber> numbers) {
		// Null and empty collections both give null; otherwise the first entry in iteration order
		// whose line and profile indexes both match is returned.
		if (numbers == null || numbers.isEmpty()) return null;
		
    	for (TOnlineOutboundVOIPNumber number : numbers) {
			if (number.getLineIndex() == lineIndex && number.getProfileIndex() == profileIndex) return number;
		}
		return null;
	}
}
