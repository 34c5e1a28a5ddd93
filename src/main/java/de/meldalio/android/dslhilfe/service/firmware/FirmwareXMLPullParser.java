/*
 * Reads the firmware list from raw bytes with Android's XmlPullParser. parse sets up the parser
 * and calls readFirmwarelist, which walks the root's children, handing each ns:CPE element to
 * readCPEEntry and skipping anything else; readCPEEntry fills its fields through readText. Each
 * reader leaves the parser on the end tag of what it consumed, which lets the enclosing loop stop
 * on its own end tag. Any XML or I/O error yields null.
 */
package de.meldalio.android.dslhilfe.service.firmware;

import android.util.Xml;

import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for newest firmware check for all DSL devices
 *
 */
public class FirmwareXMLPullParser {
	
    // We don't use namespaces
    private static final String ns = null;
	private static final Logger logger = Logger.getLogger(FirmwareXMLPullParser.class);

    /**
     * Malformed XML is also reported as a tracking event; I/O errors are only logged.
     */
    public FirmwareList parse(byte[] data) {
        ByteArrayInputStream stream = null;
        try {
            final XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns prefixed names such as "ns:CPE", so
            // the matches below include the prefix; require with a null namespace matches any.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			stream  = new ByteArrayInputStream(data);
			// A null encoding lets the parser take it from the XML declaration.
			parser.setInput(stream, null);
			// Moves past the declaration and whitespace to the root start tag, where
			// readFirmwarelist's require expects the parser to be.
			parser.nextTag();
			return readFirmwarelist(parser);
		} catch (XmlPullParserException e) {
			TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_XML_MALFORMED);
			logger.error(e);
		} catch (IOException e) {
			logger.error(e);
		}finally{
			if (stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					logger.error(e);
				}
			}
		}
        return null;
    }

    private FirmwareList readFirmwarelist(XmlPullParser parser) throws XmlPullParserException, IOException{
    	FirmwareList firmwares = new FirmwareList();
    	// Any other root name throws XmlPullParserException, which parse turns into null.
    	parser.require(XmlPullParser.START_TAG, ns, "ns:DTAG-CPE-Information");
        // Children are consumed whole, so the first END_TAG seen here is the root's own.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            final String name = parser.getName();
            if (name.equals("ns:CPE")) {
                firmwares.addCpeEntry(readCPEEntry(parser));
            } else {
                skip(parser);
            }
        }  
        return firmwares;
    }

    /**
     * Consumes the subtree of the current start tag by counting depth. For <a><b/></a> starting on
     * a: b's start gives 2, its end 1, a's end 0, leaving the parser on a's end tag.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            }
        }
    }

    /**
     * Fields missing from the entry stay null; a repeated child overwrites the earlier value.
     */
    private CpeEntry readCPEEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
    	String _productClass = null;
    	String _modelName = null;
    	String _firmwareVersion = null;
    	String _level = null;
    	String _imageURL = null;
    	String _digest = null;
    	
        parser.require(XmlPullParser.START_TAG, ns, "ns:CPE");
        
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            final String name = parser.getName();
           
            switch (name){
            	case "ns:productClass":
            		_productClass = readText(parser);
            		break;
            	case "ns:modelName":
            		_modelName = readText(parser);
            		break;
            	case "ns:firmwareVersion":
            		_firmwareVersion = readText(parser);
            		break;
            	case "ns:level":
            		_level = readText(parser);
            		break;
            	case "ns:imageURL":
            		_imageURL = readText(parser);
            		break;
        		case "ns:digest":
        			_digest = readText(parser);
        			break;
        		// Other children, including ns:IWAVersion, are skipped, so those values never
        		// reach CpeEntry from here.
        		default:
        			skip(parser);
            }
        }
        
        return new CpeEntry(_productClass, _modelName, _firmwareVersion, _level, _imageURL, _digest);
    }
    
    /**
     * Returns the element's text and leaves the parser on its end tag; an empty element such as
     * <ns:level/> gives an empty string, with next already on the end tag.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException{
    	String result = "";
    	if (parser.next() == XmlPullParser.TEXT){
    		result = parser.getText();
    		parser.nextTag();
    	}
    	return result;
    }
}
