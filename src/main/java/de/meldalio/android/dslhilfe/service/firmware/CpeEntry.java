/*
 * Holds one device firmware record, filled either by Simple XML from the firmware list or through
 * one of the constructors. strict = false lets unknown child elements pass, while elements without
 * required=false must be present when Simple reads it. Only model name, firmware version and image
 * URL have getters.
 */
package de.meldalio.android.dslhilfe.service.firmware;

import de.meldalio.android.dslhilfe.domain.FirmwareVersion;
import de.meldalio.android.dslhilfe.model.FritzBoxUpdateInfo;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CpeEntry implements Serializable {

    @Element(name = "productClass")
    String _productClass;

    @Element(name = "modelName", required=false)
    String _modelName;

    @Element(name = "firmwareVersion", required=false)
    String _firmwareVersion;
    
    @Element(name = "IWAVersion", required=false)
    String _iwaVersion;
    
    @Element(name = "level")
    String _level;

    @Element(name = "imageURL")
    String _imageURL;

    @Element(name = "digest")
    String _digest;
    
    @Element(name = "function", required=false)
    String _function;
    
    @Element(name = "handlerClass", required=false)
    String _handlerClass;
    
    public String getModelName(){
    	return _modelName;
    }
    
    public void setFirmwareVersion(String firmwareVersion){
    	_firmwareVersion = firmwareVersion;
    }
    
    /**
     * Wraps the stored string in a new FirmwareVersion on every call; the string may be null when
     * the element was absent.
     */
    public FirmwareVersion getFirmwareVersion(){
    	return new FirmwareVersion(_firmwareVersion);
    }
    
    public String getImageURL(){
    	return _imageURL;
    }
    
    public CpeEntry(){
    }
    
    public CpeEntry(String firmwareVersion, String imageUrl, String modelName){
    	_firmwareVersion = firmwareVersion;
    	_imageURL = imageUrl;
    	_modelName = modelName;
    }
    
    /**
     * Takes the version and download URL from the update info, leaving the other fields null.
     */
    public CpeEntry(FritzBoxUpdateInfo fuInfo, String modelName){
		_firmwareVersion = fuInfo.getVersion();
		_imageURL = fuInfo.getDownloadURL();
		_modelName = modelName;
    }

    /**
     * Used by the pull parser; IWA version, function and handler class stay null.
     */
    public CpeEntry(String productClass, String modelName, String firmwareVersion, String level, String imageUrl, String digest){
        this._productClass = productClass;
        this._modelName = modelName;
        this._firmwareVersion = firmwareVersion;
        this._level = level;
        this._imageURL = imageUrl;
        this._digest = digest;
    }
}
