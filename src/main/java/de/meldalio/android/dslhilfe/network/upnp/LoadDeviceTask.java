/*
 * Fetches one UPnP device description over HTTP, parses it into an UpnpDevice with Simple XML,
 * adds the control URL, port and sender address, and passes the result to the callback. loadDevice
 * runs the whole request on the caller's thread and returns when it is done. The devCallIsActive
 * and devCallError flags record the outcome, so a caller can poll them and decide whether to
 * retry. Both flags are reset when a new request starts.
 */
package de.meldalio.android.dslhilfe.network.upnp;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.network.upnp.base.BaseUpnpDiscovery;
import de.meldalio.android.dslhilfe.ui.util.TR64FileWriter;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.log4j.Logger;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

public class LoadDeviceTask
{

    private static final Logger                       logger             = Logger.getLogger(LoadDeviceTask.class);
    private Serializer                                serializer;
    private BaseUpnpDiscovery.DeviceDataReadyCallback dataReadyCallback;

    private String                                    descUrl;
    private String                                    sourceAddress;
    private boolean                                   devCallIsActive    = false;
    private boolean                                   devCallError       = false;

    public LoadDeviceTask(final String descUrl, final String sourceAddress,
            BaseUpnpDiscovery.DeviceDataReadyCallback callback)
    {
        // One Persister per task reads the description XML; the Format only sets the prolog used
        // when writing XML.
        this.serializer = new Persister(new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>"));
        this.descUrl = descUrl;
        this.sourceAddress = sourceAddress;
        this.dataReadyCallback = callback;
    }

    public void loadDevice()
    {
        String[] parts = descUrl.split(":");
        // A URL without an explicit port has fewer than three parts; this returns without setting
        // devCallError, so the caller does not retry.
        if (parts.length < 3)
        {
            String msg = !TextUtils.isEmpty(descUrl) ? descUrl : "NULL";
            logger.debug("Unknown descUrl format or empty descUrl: " + msg);
            devCallIsActive = false;
            return;
        }

        try
        {
            String descPort = parts[2].substring(0, parts[2].indexOf("/"));
            String ctrlUrl = parts[0] + ":" + parts[1] + ":" + descPort;
            devCallIsActive = true;
            devCallError = false;

            Request request = new Request.Builder().addHeader("Connection", "close").url(descUrl)
                    .build();
            // A new client is built for each call, and the request runs synchronously through
            // execute().
            OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
            Response okHttpResponse = client.newCall(request).execute();
            ResponseBody okHttpResponseBody = okHttpResponse.body();
            // A non-200 status clears only the active flag; devCallError stays false, so no retry
            // follows.
            if (okHttpResponse.code() != 200)
            {
                devCallIsActive = false;
            }
            else
            {
                try
                {
                    InputStream okHttpInputStream = okHttpResponseBody.byteStream();
                    // Binds the body to UpnpDevice; a missing required device element or bad XML
                    // throws and is handled by the inner catch.
                    final UpnpDevice device = serializer.read(UpnpDevice.class, okHttpInputStream);
                    // add ctrlPort to UpnpDevice object
                    device.setCtrlPort(descPort);
                    device.setCtrlUrl(ctrlUrl);
                    device.setSourceAddress(sourceAddress);

                    devCallIsActive = false;
                    // The callback runs on the calling thread before loadDevice returns, after the
                    // active flag has been cleared.
                    if (dataReadyCallback != null)
                    {
                        dataReadyCallback.onDataReady(device);
                    }
                }
                catch (Exception e)
                {
                    devCallIsActive = false;
                    logger.error(e.getMessage(), e);
                }
            }
            okHttpResponse.close();
        }
        catch (IOException e)
        {
            String msg = !TextUtils.isEmpty(descUrl) ? descUrl : "NULL";
            logger.debug("IOException: " + msg);
            devCallIsActive = false;
            devCallError = true;
        }
        catch (IndexOutOfBoundsException e)
        {
            String msg = !TextUtils.isEmpty(descUrl) ? descUrl : "NULL";
            logger.debug("descUrl parse error: " + msg);
            devCallIsActive = false;
            devCallError = true;
        }
        catch (java.lang.IllegalArgumentException e)
        {
            String msg = !TextUtils.isEmpty(descUrl) ? descUrl : "NULL";
            logger.debug("IllegalArgumentException: " + msg);
            devCallIsActive = false;
            devCallError = true;
        }
    }

    public boolean devCallActive()
    {
        return devCallIsActive;
    }

    /**
     * True only after an IOException, a port parse failure or an invalid URL during the last
     * loadDevice call.
     */
    public boolean devCallError()
    {
        return devCallError;
    }

    /**
     * Writes the given text to the error log file through TR64FileWriter, using the application
     * context.
     */
    private void addErrorToLog(final String additionalInformation)
    {
        TR64FileWriter.INSTANCE.writeErrorToLog(DSLHilfeApplication.getInstance().getAppContext(),
                additionalInformation);
    }
}
