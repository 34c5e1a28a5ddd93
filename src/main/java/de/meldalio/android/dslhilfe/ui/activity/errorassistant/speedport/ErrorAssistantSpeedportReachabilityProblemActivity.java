/*
 * Shows the error assistant's screen for an unreachable router, giving the base class the shared
 * error-assistant router handler. Each getSpeedportHandler call puts a new listener on that
 * handler, replacing any earlier one. When no router is found at all, the overlay shows an error
 * with the add-router headline. When a router is found, the listener removes itself and the screen
 * finishes, waiting for the overlay to fade out if it is showing. Data fetched from the router is
 * ignored.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSpeedportReachabilityProblemActivity;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.router_problem_layout)
public class ErrorAssistantSpeedportReachabilityProblemActivity extends BaseSpeedportReachabilityProblemActivity {

    @Bean
    protected ErrorAssistantRouterHandler errorAssistantSpeedportHandler;

    /**
     * Registers a listener that closes this screen once a router is found.
     *
     * @return the error assistant router handler
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        errorAssistantSpeedportHandler.setErrorAssistantHandlerListener(new ErrorAssistantRouterHandler.ErrorAssistantHandlerListener() {
            @Override
            public void onNoRouterFoundAtAll() {
                getOverlay().hideOverlayError(R.string.add_speedport_headline, null);
            }

            @Override
            public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay overlay) {
                // Clearing the listener first stops later handler events from calling back into
                // this screen once it has finished.
                errorAssistantSpeedportHandler.setErrorAssistantHandlerListener(null);
                // Finishes at once when there is no overlay or it is hidden. There is then nothing
                // to fade out.
                if (getOverlay() == null || !getOverlay().isVisible()) {
                    finish();
                } else {
                    getOverlay().fadeOutOverlayDelayed(() -> finish());
                }
            }

            // This screen ignores data fetched from the router; only a found router or no router
            // at all matters here.
            @Override
            public void fetchedDataFromRouter() {

            }
        });
        return errorAssistantSpeedportHandler;
    }

}
