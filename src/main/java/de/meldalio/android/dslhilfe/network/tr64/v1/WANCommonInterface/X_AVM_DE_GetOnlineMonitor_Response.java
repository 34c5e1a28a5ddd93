/*
 * Maps the reply to X_AVM-DE_GetOnlineMonitor onto objects. Simple XML fills body and then its
 * responseValues from the s:Body and response elements, and getResponseValues returns them or
 * null. Every value is kept as a string, so callers convert the numbers themselves.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface;

import de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="Envelope")
@Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="s")
public class X_AVM_DE_GetOnlineMonitor_Response extends BaseWANCommonInterface {


    /**
     * Every field here is optional, unlike in the other responses, so a reply that leaves some out
     * still parses and those fields stay null. Because of strict=false, any element not listed is
     * skipped.
     */
    @Root(strict=false)
    public static class MyResponseValues extends ResponseValues {
        @Element(name="Newmax_us", required=false)
        public String newmax_us;

        @Element(name="Newmax_ds", required=false)
        public String newmax_ds;

        @Element(name="Newus_current_bps", required=false)
        public String newus_current_bps;

        @Element(name="Newds_current_bps", required=false)
        public String newds_current_bps;

        @Element(name="Newprio_realtime_bps", required=false)
        public String newprio_realtime_bps;

        @Element(name="Newprio_high_bps", required=false)
        public String newprio_high_bps;

        @Element(name="Newprio_default_bps", required=false)
        public String newprio_default_bps;

        @Element(name="Newprio_low_bps", required=false)
        public String newprio_low_bps;

        @Element(name="Newmc_current_bps", required=false)
        public String newmc_current_bps;

        /**
         * These three values are read from the same response element as the rates and are also
         * nullable, so callers should check each one.
         */
        @Element(name="NewSyncGroupMode", required=false)
        public String newSyncGroupMode;

        @Element(name="NewTotalNumberSyncGroups", required=false)
        public String newTotalNumberSyncGroups;

        @Element(name="NewSyncGroupName", required=false)
        public String newSyncGroupName;
    }

    @Root(strict=false)
    public static class MyBody extends Body {
        @Element(name="X_AVM-DE_GetOnlineMonitorResponse", required = false)
        public MyResponseValues responseValues;
    }

    @Element(name="Body", required=false)
    @Namespace(reference="http://schemas.xmlsoap.org/soap/envelope/", prefix="s")
    public MyBody body;

    @Override
    public MyBody getBody() {
        return body;
    }

    @Override
    public MyResponseValues getResponseValues() {
        // Null when the reply had no Body or no X_AVM-DE_GetOnlineMonitorResponse element, since
        // both are optional.
        return body != null ? body.responseValues : null;
    }

    public static String getActionUrl() {
        // The action name uses a hyphen where the class name has an underscore, matching the
        // element names. Example: yields
        // urn:dslforum-org:service:WANCommonInterfaceConfig:1#X_AVM-DE_GetOnlineMonitor.
        return (BaseWANCommonInterface.WAN_COMMON_INTERFACE + "X_AVM-DE_GetOnlineMonitor");
    }
}
