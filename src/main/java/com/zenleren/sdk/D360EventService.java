package com.zenleren.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Service which allows us to log events and flush local store to servers
 */
public class D360EventService {

    /**
     * Prefix used in every log line of this class, e.g. "[D360EventService#flush()] ...".
     */
    private final String LOG_PREFIX = D360EventService.class.getSimpleName();
    /**
     * Filled lazily by getEventsController() and kept from then on; stays null until the SDK has
     * initialized.
     */
    private EventsController mEventsController;

    /**
     * Gets {@link EventsController}. If not set yet, it gets the instance from {@link SdkCore}.
     *
     * @return EventsController
     */
    private EventsController getEventsController() {
        // Returns null if called before the SDK initializes. Public methods check isInitialized()
        // first, so they never reach the uninitialized branch.
        if (mEventsController == null) {
            if (SdkCore.getInstance().isInitialized()) {
                // The controller is looked up by its simple class name, so the key must match the
                // name it was registered under.
                mEventsController = (EventsController) SdkCore.getInstance()
                        .getService(EventsController.class.getSimpleName());
            } else {
                D360Logger.e("[" + LOG_PREFIX + "#getEventsController()] Calling events service before SDK initializes");
            }
        }
        return mEventsController;
    }

    /**
     * Returns an instance of D360EventService for enabling or disabling default event frontend tracking.
     *
     * @param disabled Sets the status of default event frontend tracking.
     * @return D360EventService instance itself.
     */
    public D360EventService setEventTrackingDisabled(boolean disabled) {
        // Initialization is checked on every call, not only on the first fetch of the controller.
        if (SdkCore.getInstance().isInitialized()) {
            getEventsController().getEventsOptions().setTrackingDisabled(disabled);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#setEventTrackingDisabled()] Calling events service before SDK initializes");
        }
        // Returns this even when the call was ignored, so chained calls keep working before
        // initialization.
        return this;
    }

    /**
     * Flushes all acquired events to the server.
     */
    public void flush() {
        if (SdkCore.getInstance().isInitialized()) {
            getEventsController().flushAllEvents();
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#flush()] Calling events service before SDK initializes");
        }
    }

    /**
     * Creates an event which will be synchronized and sent to the server upon the initiation of "flush" method.
     *
     * @param eventName   The name of the event.
     * @param eventValues The set of event values.
     */
    public void logCustomEvent(@NonNull String eventName, @Nullable Map<String, Object> eventValues) {
        if (SdkCore.getInstance().isInitialized()) {
            // Any array in the values rejects the whole event; nothing is logged to the
            // controller. A null map goes straight to containsArray unchanged.
            if (getEventsController().containsArray(eventValues)) {
                invalidArgumentsAlert("logCustomEvent");
                return;
            }
            // Plain custom events use logCustomEvent; the predefined events below use
            // logAppCustomEvent with a fixed "d360_app_" name.
            getEventsController().logCustomEvent(eventName, eventValues);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logCustomEvent()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'add to cart' event - item added to users cart.
     *
     * @param itemIdentifier    ! Unique identification of the item !
     * @param itemName          Name of the item added to a cart.
     * @param price             The price of one item.
     * @param currency          The currency.
     * @param additionalContext Additional data to be sent
     */
    public void logAddToCart(String itemIdentifier, @Nullable String itemName, @Nullable Float price,
                             @Nullable String currency, @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            // The array check runs before the standard keys are added, so only the caller's own
            // entries are checked.
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logAddToCart");
                return;
            }
            // A caller-supplied map is written to directly, not copied. The standard keys below
            // overwrite any caller entries with the same names.
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            // Added even when null. The optional fields that follow are left out entirely when
            // null.
            additionalContext.put("item_identifier", itemIdentifier);
            if (itemName != null) {
                additionalContext.put("item_name", itemName);
            }
            if (price != null) {
                additionalContext.put("price", price);
            }
            if (currency != null) {
                additionalContext.put("currency", currency);
            }
            // The event name is fixed per method; the caller's values and the standard keys travel
            // together in one map.
            getEventsController().logAppCustomEvent("d360_app_shop_add_cart", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logAddToCart()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'start checkout' event - user started his checkout process.
     *
     * @param totalPrice        Total price of all the items in the cart.
     * @param currency          The currency.
     * @param numberOfItems     Number of all the items in the cart.
     * @param additionalContext Additional data to be sent
     */
    public void logStartCheckout(float totalPrice, @Nullable String currency, @Nullable Integer numberOfItems,
                                 @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logStartCheckout");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            // totalPrice is a primitive, so "price" is always present and is boxed to Float.
            additionalContext.put("price", totalPrice);
            if (currency != null) {
                additionalContext.put("currency", currency);
            }
            if (numberOfItems != null) {
                // Stored under "item_count", not "numberOfItems".
                additionalContext.put("item_count", numberOfItems);
            }
            getEventsController().logAppCustomEvent("d360_app_shop_checkout", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logStartCheckout()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'purchase' event - product or service was bought.
     *
     * @param totalPrice        Total price of all the items in the cart.
     * @param currency          The currency.
     * @param numberOfItems     Number of all the items in the cart.
     * @param additionalContext Additional data to be sent
     */
    public void logPurchase(float totalPrice, @Nullable String currency, @Nullable Integer numberOfItems,
                            @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logPurchase");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            // Same key layout as logStartCheckout; only the event name differs.
            additionalContext.put("price", totalPrice);
            if (currency != null) {
                additionalContext.put("currency", currency);
            }
            if (numberOfItems != null) {
                additionalContext.put("item_count", numberOfItems);
            }
            getEventsController().logAppCustomEvent("d360_app_shop_purchase", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logPurchase()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'search' event - user initiated a search.
     *
     * @param searchQuery       The text of the search query.
     * @param additionalContext Additional data to be sent
     */
    public void logSearch(String searchQuery, @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logSearch");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            // Added even when searchQuery is null.
            additionalContext.put("query", searchQuery);
            getEventsController().logAppCustomEvent("d360_app_search", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logSearch()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'register user' event - new user has registered.
     *
     * @param method            The method used to register (e.g. 'facebook', 'google',...)
     * @param additionalContext Additional data to be sent
     */
    public void logUserRegister(String method, @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logUserRegister");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            // Same "method" key as logUserLogin; only the event name tells the two apart.
            additionalContext.put("method", method);
            getEventsController().logAppCustomEvent("d360_app_user_register", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logUserRegister()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'login user' event - user has logged into the app
     *
     * @param method            The method used to login (e.g. 'facebook', 'google',...)
     * @param additionalContext Additional data to be sent
     */
    public void logUserLogin(String method, @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logUserLogin");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            additionalContext.put("method", method);
            getEventsController().logAppCustomEvent("d360_app_user_login", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logUserLogin()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'subscribe' event - user has subscribed to the content.
     *
     * @param itemIdentifier    ! Unique identification of the subscribed item !
     * @param itemName          The name of the subscribed item.
     * @param length            The length of subscription.
     * @param additionalContext Additional data to be sent
     */
    public void logSubscriptionToContent(String itemIdentifier, @Nullable String itemName, @Nullable Integer length,
                                         @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logSubscriptionToContent");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            // Same "item_identifier" key as logAddToCart and logView.
            additionalContext.put("item_identifier", itemIdentifier);
            if (itemName != null) {
                additionalContext.put("item_name", itemName);
            }
            if (length != null) {
                additionalContext.put("length", length);
            }
            getEventsController().logAppCustomEvent("d360_app_subscription", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logSubscriptionToContent()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'start level' event in games - new game level started.
     *
     * @param name              The name of the level.
     * @param additionalContext Additional data to be sent
     */
    public void logLevelStart(String name, @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logLevelStart");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            // logLevelStart and logLevelEnd share the "name" key, so a start and an end event for
            // the same level carry the same value.
            additionalContext.put("name", name);
            getEventsController().logAppCustomEvent("d360_app_games_level_start", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logLevelStart()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'end level' event in games - current game level ended.
     *
     * @param name              The name of the level.
     * @param score             Achieved score.
     * @param success           Level was finished successfully (true/false)
     * @param additionalContext Additional data to be sent
     */
    public void logLevelEnd(String name, @Nullable Integer score, @Nullable Boolean success,
                            @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logLevelEnd");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            additionalContext.put("name", name);
            if (score != null) {
                additionalContext.put("score", score);
            }
            if (success != null) {
                // A Boolean false is still sent; only a null success is left out.
                additionalContext.put("success", success);
            }
            getEventsController().logAppCustomEvent("d360_app_games_level_end", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logLevelEnd()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'achievement' event in games - achievement was earned.
     *
     * @param identifier        ! Unique identification of the achievement !
     * @param additionalContext Additional data to be sent
     */
    public void logGameAchievement(String identifier, @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logGameAchievement");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            additionalContext.put("identifier", identifier);
            getEventsController().logAppCustomEvent("d360_app_games_achievement", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logGameAchievement()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'view' event - current view was displayed to the user.
     *
     * @param view              The name of the view currently displayed.
     * @param section           The section in which this view is located (e.g. shop, dashboard, settings,...)
     * @param itemIdentifier    ! Unique identification of the item !
     * @param itemName          The name of the item.
     * @param additionalContext Additional data to be sent
     */
    public void logView(String view, @Nullable String section, @Nullable String itemIdentifier,
                        @Nullable String itemName, @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logView");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            // The view name is always added. Section, item id and item name are added only when
            // non-null.
            additionalContext.put("view_name", view);
            if (section != null) {
                additionalContext.put("view_section", section);
            }
            if (itemIdentifier != null) {
                additionalContext.put("item_identifier", itemIdentifier);
            }
            if (itemName != null) {
                additionalContext.put("item_name", itemName);
            }
            getEventsController().logAppCustomEvent("d360_app_view", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logView()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'rating' event - users rating on some item.
     *
     * @param rating            The given rating to a chosen item.
     * @param itemIdentifier    ! Unique identification of the item !
     * @param additionalContext Additional data to be sent
     */
    public void logRating(String rating, @Nullable String itemIdentifier, @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logRating");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            additionalContext.put("rating", rating);
            if (itemIdentifier != null) {
                additionalContext.put("item_identifier", itemIdentifier);
            }
            getEventsController().logAppCustomEvent("d360_app_rating", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logRating()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'settings update' event - user changed some of the settings in the app.
     *
     * @param settingName       The name of the setting.
     * @param valueBefore       The value it had before the change.
     * @param updatedValue      The value after the change.
     * @param additionalContext Additional data to be sent
     */
    public void logSettingsUpdate(String settingName, @Nullable String valueBefore,
                                  @Nullable String updatedValue, @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logSettingsUpdate");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            // The old and new values go under "old_value" and "new_value", not under the parameter
            // names.
            additionalContext.put("setting_name", settingName);
            if (valueBefore != null) {
                additionalContext.put("old_value", valueBefore);
            }
            if (updatedValue != null) {
                additionalContext.put("new_value", updatedValue);
            }
            getEventsController().logAppCustomEvent("d360_app_setting_update", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logSettingsUpdate()] Calling events service before SDK initializes");
        }
    }

    /**
     * Tracks 'track location' event - users location was sent to the server.
     *
     * @param latitude          The latitude coordinate of the users location.
     * @param longitude         The longitude coordinate of the users location.
     * @param altitude          The altitude coordinate of the users location.
     * @param additionalContext Additional data to be sent
     */
    public void logLocation(double latitude, double longitude, @Nullable Double altitude,
                            @Nullable Map<String, Object> additionalContext) {
        if (SdkCore.getInstance().isInitialized()) {
            if (getEventsController().containsArray(additionalContext)) {
                invalidArgumentsAlert("logLocation");
                return;
            }
            if (additionalContext == null) {
                additionalContext = new HashMap<>();
            }
            // Latitude and longitude are primitives and always present, under the short keys "lat"
            // and "long". Altitude is added as "alt" only when non-null.
            additionalContext.put("lat", latitude);
            additionalContext.put("long", longitude);
            if (altitude != null) {
                additionalContext.put("alt", altitude);
            }
            getEventsController().logAppCustomEvent("d360_app_track_location", additionalContext);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#logLocation()] Calling events service before SDK initializes");
        }
    }

    /**
     * Logs with bigE and builds the method label from the given name, e.g. "logSearch" becomes
     * "D360EventService#logSearch()".
     */
    private void invalidArgumentsAlert(String method) {
        String methodName = LOG_PREFIX + "#" + method + "()";
        D360Logger.bigE("Invalid event", "Event properties can't contain arrays. \n" + "Detected in " + methodName + " method.");
    }
}
