/*
 * Walks a view tree and sets the typeface of each TextView whose tag is a String, asking the
 * provider for the typeface named by that tag. iterateVG recurses through nested groups and hands
 * every leaf view to handleSingleView. handleSingleView skips views without such a tag, and it
 * logs instead of throwing when the lookup or setTypeface fails.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.log4j.Logger;

@Deprecated
public class TypefaceSettingUtil {
	private static final Logger logger = Logger.getLogger(TypefaceSettingUtil.class);

    public static void iterateVG(View v, TeleGroteskTypefaceProvider provider) {
        
        // A null root is ignored rather than causing a failure.
        if(v==null) {
            return;
        }
        
        if(v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)v;
            for(int i=0; i<vg.getChildCount(); i++) {
                View ch = vg.getChildAt(i);
                if(ch instanceof ViewGroup) {
                    iterateVG(ch, provider);
                } else {                    
                    handleSingleView(ch, provider);
                }
            }
        } else {
            // A root that is not a group is handled as a single view.
            handleSingleView(v, provider);
        }
    }

    public static void handleSingleView(View v, TeleGroteskTypefaceProvider provider) {
        if(v instanceof TextView) {
            Object tag = v.getTag();
            if (tag instanceof String) {
                // The provider call is inside the try, so any exception from it, including one
                // from a null provider, is only logged.
                try {
                    String combo = (String) tag;
                    ((TextView)v).setTypeface(provider.byName(combo, v.getContext()));                    
                } catch(Exception e) {
	                logger.error("error setting typeface " + tag + " on view "+ v.getId());
	                logger.error(e.toString() + " " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
}
