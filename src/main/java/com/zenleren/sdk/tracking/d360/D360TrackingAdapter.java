/*
 * Stores tracked events in a local event table and delivers them over HTTP as signed JSON batches,
 * running inside a background service. logEvent stores custom and regular SDK events and starts
 * the service at once for high-priority ones. It also broadcasts every event locally for rule
 * queries. While the app is open, a handler re-posts a runnable every flush interval that starts
 * the service with no event, which makes onHandleIntent drain stored events by priority. When the
 * device is not registered, onHandleIntent first sends a registration event and sends the queued
 * batch only if registration then reports success. Each send attempt ends by purging rows that
 * succeeded or can't be retried.
 */
package com.zenleren.sdk.tracking.d360;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.zenleren.sdk.D360BackgroundService;
import com.zenleren.sdk.core.Container;
import com.zenleren.sdk.services.appactivity.AppActivityWatcher;
import com.zenleren.sdk.services.appactivity.AppStateCallback;
import com.zenleren.sdk.services.crypto.HashingEngine;
import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.storage.sql.SQLiteDatabaseController;
import com.zenleren.sdk.tracking.TrackingAdapter;
import com.zenleren.sdk.tracking.TrackingAdapterOptions;
import com.zenleren.sdk.tracking.d360.event.model.Device;
import com.zenleren.sdk.tracking.d360.event.model.Environment;
import com.zenleren.sdk.tracking.d360.event.model.EventBatch;
import com.zenleren.sdk.tracking.d360.event.response.EventParserFactory;
import com.zenleren.sdk.tracking.d360.http.D360SSLSocketFactory;
import com.zenleren.sdk.tracking.d360.http.HttpExecutor;
import com.zenleren.sdk.tracking.d360.http.Request;
import com.zenleren.sdk.tracking.d360.http.Response;
import com.zenleren.sdk.tracking.d360.storage.EventEntity;
import com.zenleren.sdk.tracking.d360.storage.EventGateway;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.tracking.models.EventPriority;
import com.zenleren.sdk.utils.D360Logger;
import com.zenleren.sdk.utils.DateUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class D360TrackingAdapter implements
  TrackingAdapter,
  D360BackgroundService.BackgroundActionHandler,
  AppStateCallback
{

  private static final String API_URL = "https://rt.tracking.example/xray/events/sdk/v1";
  public static final int DEFAULT_EVENT_FLUSH_INTERVAL_SECONDS = 10;
  /**
   * Handler.postDelayed takes milliseconds, so the default is 10 * 1000 = 10000 ms.
   */
  public static final int DEFAULT_EVENT_FLUSH_INTERVAL_MILLISECONDS = DEFAULT_EVENT_FLUSH_INTERVAL_SECONDS * 1000;
  /**
   * The cap applies to each of the three priority queries separately, so one flush can collect up
   * to 300 stored rows.
   */
  private static final int EVENT_BATCH_LIMIT = 100;

  private static final String LOG_PREFIX = "D360TrackingAdapter";
  /**
   * This key registers the adapter with the background service and is also set as the action on
   * every service intent this class builds, so those intents reach onHandleIntent.
   */
  private static final String ACTION = "D360TrackingNetwork:process";
  /**
   * The same extra key carries event.toString() on service intents and the sendable JSON on the
   * rule broadcast.
   */
  private static final String INTENT_EXTRA_EVENT = "event";
  /**
   * Static, so it is shared by every instance, and each constructor overwrites it. A value of zero
   * or less makes the flush runnable do nothing and stop re-posting itself.
   */
  private static int sEventFlushInterval = DEFAULT_EVENT_FLUSH_INTERVAL_MILLISECONDS;

  private final Context mContext;
  private final HashingEngine mHashingEngine;
  private final TrackingAdapterOptions mTrackingAdapterOptions;
  private final RegistrationManager mRegistrationManager;
  private final EventGateway mEventGateway;
  private final Device.Builder mDeviceBuilder;
  private final Environment.Builder mEnvironmentBuilder;
  private String mApiUrl;

  /**
   * A Handler built with no looper binds to the constructing thread's Looper, so the adapter must
   * be created on a thread that has one, such as the main thread.
   */
  private Handler mHandler = new Handler();
  /**
   * Each tick starts the service with an intent that carries no event, which flushes all stored
   * sendable events, and then posts itself again after the interval.
   */
  private Runnable mNormalEventQueue = new Runnable()
  {
    @Override
    public void run() {
      if (mContext != null && sEventFlushInterval > 0) {
        try {
          Intent intent = createIntent(null);
          try {
            mContext.startService(intent);
          } catch (IllegalStateException exception) {
            D360Logger.e("[" + LOG_PREFIX + "#run()] Unable to start registration service: " + exception.getMessage());
          }
          // Schedule for the next re-queue
          mHandler.postDelayed(D360TrackingAdapter.this.mNormalEventQueue, sEventFlushInterval);
        } catch (Exception exception) {
          D360Logger.d("[" + LOG_PREFIX + ".mNormalEventQueue#run()] Context's class: " + mContext.getClass().getName());
          D360Logger.e("[" + LOG_PREFIX + ".mNormalEventQueue#run()] Can't schedule for next events polling nor send any events." +
            "Caused by: " + exception.getClass().getName() + ".");
          exception.printStackTrace();
        }
      }
    }
  };

  /**
   * No-op queue that replaces the events queue after shutdown.
   */
  private Runnable mDummyQueue = new Runnable()
  {
    @Override
    public void run()
    {
      // Do nothing
    }
  };

  /**
   * DatabaseController must be present in the container because it is used without a null check.
   * HashingEngine and AppActivityWatcher may be missing, which leaves requests unsigned or the
   * periodic flush unscheduled.
   */
  public D360TrackingAdapter(
    Context context,
    Container container,
    TrackingAdapterOptions trackingAdapterOptions,
    RegistrationManager registrationManager,
    AppInstanceIdHelper appInstanceIdHelper
  ) {
    mContext = context;
    SQLiteDatabaseController dbController = (SQLiteDatabaseController) container.get("DatabaseController");
    KeyValueStorage keyValueStorage = (KeyValueStorage) container.get("KeyValueStorage");
    mHashingEngine = (HashingEngine) container.get("HashingEngine");

    // @todo: don't pass adapter options down to the adapter
    mTrackingAdapterOptions = trackingAdapterOptions;

    mRegistrationManager = registrationManager;
    mEventGateway = (EventGateway) dbController.getGatewayForClass(EventGateway.class);

    // Add handler for currently active events
    D360BackgroundService.addBackgroundActionHandler(ACTION, this);

    // Device builder
    mDeviceBuilder = new Device.Builder(mContext, keyValueStorage);

    // Environment builder
    mEnvironmentBuilder = new Environment.Builder(mContext, mTrackingAdapterOptions, appInstanceIdHelper);

    // The option is in seconds, so 10 becomes 10000 ms. The options and their SDK options are
    // dereferenced here without a null check.
    sEventFlushInterval = trackingAdapterOptions.getSdkOptions().getEventFlushInterval() * 1000;

    // mApiUrl has not been assigned yet at this point, so this always installs the default URL;
    // only setApiUrl can change it afterwards.
    if (null == mApiUrl || mApiUrl.isEmpty()) {
      mApiUrl = API_URL;
    }

    // Without a watcher, nothing here calls onAppOpened, so stored events go out only through
    // high-priority events or flushAllEvents.
    AppActivityWatcher appActivityWatcher = (AppActivityWatcher) container.get("AppActivityWatcher");
    if (appActivityWatcher != null) {
      // Listen for the app being opened and closed
      appActivityWatcher.addAppStateCallback(this);
    }
  }

  /**
   * A null or empty argument resets the endpoint to the default instead of clearing it.
   */
  public void setApiUrl(String apiUrl) {
    if (null == apiUrl || apiUrl.isEmpty()) {
      apiUrl = API_URL;
    }

    this.mApiUrl = apiUrl;
  }

  @Override
  public void logEvent(Event newEvent) {
    // Only CUSTOM and SDK_REGULAR events are written to the store and given a row id. Other types
    // go on unchanged, so status updates keyed by id can't find a row for them.
    switch (newEvent.getEventType()) {
      case CUSTOM:
      case SDK_REGULAR:
        newEvent = this.enqueueEvent(newEvent);
        break;
    }

    // Runs after storing so that a high-priority event already has its row id when it is marked
    // SENDING.
    this.notifyService(newEvent);

    try {
      // The broadcast uses toSendableJson, not the toJson form that is stored. A JSONException
      // here only skips the broadcast; the event is already stored and the service already
      // notified.
      JSONObject eventJson = newEvent.toSendableJson();
      Intent intent = new Intent("com.zenleren.sdk.Rule");
      intent.addCategory("com.zenleren.sdk.Rule.Query");
      intent.putExtra(INTENT_EXTRA_EVENT, eventJson.toString());
      LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    } catch (JSONException exception) {
      D360Logger.e("[" + LOG_PREFIX + "#logEvent()] Couldn't create valid JSONObject for given event. Message: " + exception.getMessage());
    }
  }

  @Override
  public void flushAllEvents() {
    // With no event extra, onHandleIntent collects every sendable stored event instead of a single
    // one.
    Intent intent = this.createIntent(null);
    try {
      mContext.startService(intent);
    } catch (IllegalStateException exception) {
      D360Logger.e("[" + LOG_PREFIX + "#flushAllEvents()] " + exception.getMessage());
      exception.printStackTrace();
    }
  }

  @Override
  public void shutdown() {
    // Swapping the field means later posts and onAppOpened schedule only the no-op. A tick that is
    // already posted still runs once, and onAppClosed then removes the no-op rather than that
    // tick.
    mNormalEventQueue = mDummyQueue;
    D360BackgroundService.removeBackgroundActionHandler(ACTION);
  }

  private void notifyService(Event event) {
    boolean shouldIgnite = false;
    // Only HIGH starts a send immediately; NORMAL and other priorities wait for the periodic flush
    // or flushAllEvents.
    switch (event.getPriority()) {
      case HIGH:
        shouldIgnite = true;
        break;
    }

    if (shouldIgnite) {
      // createIntent always returns an intent, so this branch is always taken.
      Intent intent = this.createIntent(event);
      if (null != intent) {
        // The row is marked SENDING before the start attempt and stays SENDING if startService
        // throws; cleanEvents moves such rows back to QUEUED.
        this.updateEventStatus(event, EventEntity.Status.SENDING);
        try {
          mContext.startService(intent);
        } catch (IllegalStateException exception) {
          D360Logger.e("[" + LOG_PREFIX + "#notifyService()] Unable to start registration service: " + exception.getMessage());
        }
      }
    }
  }

  /**
   * Create an {@code Intent} for a background service pickup (used for event submission).
   *
   * @param event optional to send
   * @return the intent for the background service
   */
  private Intent createIntent(@Nullable Event event) {
    Intent intent = new Intent(mContext, D360BackgroundService.class);

    // Set the action for the intent
    intent.setAction(ACTION);
    if (null != event) {
      // getEventBatchForSendOut reads this back with Event.fromJsonString, so Event.toString must
      // produce JSON that parser accepts.
      intent.putExtra(INTENT_EXTRA_EVENT, event.toString());
    }

    return intent;
  }

  private Event enqueueEvent(Event event) {
    // Convert the event's JSON representation to a string
    String jsonRepresentation = null;
    // If serialization fails or yields null, the payload is null but the row is still created with
    // it.
    try {
      JSONObject eventJson = event.toJson();
      if (null != eventJson) {
        jsonRepresentation = eventJson.toString();
      }
    } catch (JSONException exception) {
      D360Logger.e("[" + LOG_PREFIX + "#enqueueEvent()] JSON parsing exception. Message: " + exception.getMessage());
      exception.printStackTrace();
    }

    EventEntity eventEntity = new EventEntity();
    // Each new row starts QUEUED with an error count of 0, a next-try time of 0 and a creation
    // time of now. The random UUID is the event's own id, which is separate from the database row
    // id.
    eventEntity
      .setEventId(UUID.randomUUID().toString())
      .setPayload(jsonRepresentation)
      .setStatus(EventEntity.Status.QUEUED)
      .setPriority(event.getPriority())
      .setErrorCount(0)
      .setNextTryAt(0)
      .setCreatedAt(DateUtil.dbTimestamp())
      .setUpdatedAt(0);

    // If create returns null, the event keeps whatever id it already had.
    eventEntity = mEventGateway.create(eventEntity);
    if (null != eventEntity) {
      // The numeric row id, as a string, is the key that updateEventStatus later passes to
      // findOneById.
      event.setId(String.valueOf(eventEntity.getId()));
    }
    return event;
  }

  /**
   * Turns an {@code ArrayList} of {@code EventEntity} objects into a {@code ArrayList} of {@code Event} objects.
   *
   * @param eventEntities the stored entities
   * @return the events that could be created from the entities
   */
  private ArrayList<Event> getEventsFromEntities(ArrayList<EventEntity> eventEntities) {
    ArrayList<Event> returnEvents = new ArrayList<>();

    Iterator<EventEntity> iterator = eventEntities.iterator();
    while (iterator.hasNext()) {
      EventEntity entity = iterator.next();

      try {
        Event event = Event.fromEntity(entity);

        // A valid entity is saved as SENDING again, after the caller's batch mark. An entity that
        // can't become an Event is deleted. A JSONException leaves the row untouched, in the
        // status the caller set.
        if (null != event) {
          returnEvents.add(event);

          entity.setStatus(EventEntity.Status.SENDING);
          mEventGateway.updateEvent(entity);
        } else {
          mEventGateway.removeEvent(entity);
          D360Logger.e("[" + LOG_PREFIX + "#getEventsFromEntities()] Can't create the Event object from the provided entity. Removed entity \"" + entity.getId() + "\" from DB.");
        }
      } catch (JSONException exception) {
        D360Logger.e("[" + LOG_PREFIX + "#getEventsFromEntities()] Error parsing JSON payload. Message: " + exception.getMessage());
        exception.printStackTrace();
      }
    }

    return returnEvents;
  }

  private EventBatch getEventBatchForSendOut(Intent intent) {
    ArrayList<Event> events = new ArrayList<>();

    // if there is an intent with a message, send out this one.
    if (null != intent && intent.getExtras() != null && intent.getExtras().containsKey(INTENT_EXTRA_EVENT)) {
      Event event = null;
      try {
        event = Event.fromJsonString(intent.getStringExtra(INTENT_EXTRA_EVENT));
      } catch (JSONException exception) {
        D360Logger.e("[" + LOG_PREFIX + "#getEventBatchForSendOut()] Can't create the Event object from the JSON String provided. Message: " + exception.getMessage());
        exception.printStackTrace();
      }

      if (null != event) {
        events.add(event);
      }
    } else {
      // send out everything data when there is no indication given which event should be sent.
      ArrayList<EventEntity> eventEntities = new ArrayList<>();

      // Start with the highest priority events.
      D360Logger.d("[" + LOG_PREFIX + "#getEventBatchForSendOut()] Querying for the events with the \"" + EventPriority.HIGH.name() + "\" priority");
      // HIGH rows are queried first, so they lead the batch, followed by NORMAL and then ANY, each
      // query capped at EVENT_BATCH_LIMIT.
      eventEntities.addAll(
        mEventGateway.findAllSendableWithPriority(EventPriority.HIGH, EVENT_BATCH_LIMIT));

      D360Logger.d("[" + LOG_PREFIX + "#getEventBatchForSendOut()] Querying for the events with the \"" + EventPriority.NORMAL.name() + "\" priority");
      eventEntities.addAll(
        mEventGateway.findAllSendableWithPriority(EventPriority.NORMAL, EVENT_BATCH_LIMIT));

      // Finally grab all other events
      D360Logger.d("[" + LOG_PREFIX + "#getEventBatchForSendOut()] Querying for the events with the \"" + EventPriority.ANY.name() + "\" priority");
      eventEntities.addAll(
        mEventGateway.findAllSendableWithPriority(EventPriority.ANY, EVENT_BATCH_LIMIT));

      // turn the entities into Event objects
      if (eventEntities.size() > 0) {
        // @todo check status updates

        this.batchMarkEventEntitiesWithStatus(eventEntities, EventEntity.Status.SENDING);

        events = this.getEventsFromEntities(eventEntities);
      }
    }

    // only run if there is at least one event to send.
    return (events.size() > 0) ? this.decorateEvents(events) : null;
  }

  /**
   * Create an {@code EventBatch} object decorated with the needed information
   * (e.g. device properties, being a registered {@code Device} etc.)
   *
   * @return the decorated batch
   */
  private EventBatch decorateEvents(ArrayList<Event> events) {
    EventBatch batch = new EventBatch();

    // Environment and device data are rebuilt on every call, so each batch carries current values.
    batch
      .setEnvironment(mEnvironmentBuilder.build())
      .setDevice(mDeviceBuilder.build())
      .setEvents(events);

    return batch;
  }

  /**
   * Runs after every executeBatch call, including null batches and the registration send, so it
   * can run twice in one onHandleIntent.
   */
  private void postHandleIntent() {
    mEventGateway.removeAllWithStatus(EventEntity.Status.SUCCESS);
    mEventGateway.removeNotRetryableEvents();
  }

  @Override
  public void onHandleIntent(Intent intent) {
    // The batch is built, and its stored rows are marked SENDING, before the registration check.
    // If registration doesn't succeed in this pass, the batch isn't sent and those rows are left
    // as SENDING.
    EventBatch eventBatch = this.getEventBatchForSendOut(intent);

    // Check whether the device is already registered
    if (!mRegistrationManager.isRegistered()) {
      // The registration event goes out alone in its own decorated batch.
      Event event = mRegistrationManager.createRegistrationEvent();

      ArrayList<Event> events = new ArrayList<>();
      events.add(event);

      this.executeBatch(
        this.decorateEvents(events)
      );

      // We need to perform another check if the registration was successful
      if (mRegistrationManager.isRegistered()) {
        this.logSdkValues();

        // Now execute the batch
        this.executeBatch(eventBatch);
      }
    } else {
      this.executeBatch(eventBatch);
    }
  }

  private void logSdkValues() {
    String deviceId = mRegistrationManager.getDeviceId();
    if (deviceId != null) {
      D360Logger.i(" \n " +
        "\n##################################### SDK device id #################################################\n   " + deviceId + "\n" +
        "#####################################################################################################\n \n");
    }
  }

  /**
   * Sign the Request object's body with a SHA-512 hash hmac.
   *
   * @param request the request to sign
   * @return the request, with a signature header if one could be created
   */
  private Request signRequest(Request request) {
    // Without a HashingEngine the request is sent unsigned. The HMAC is computed over the exact
    // payload string, and NO_WRAP Base64 keeps the header value on one line.
    if (null != mHashingEngine) {
      String signature = null;

      try {
        byte[] hashedData = mHashingEngine.hash("HmacSHA512", request.getPayload());
        if (null != hashedData) {
          byte[] encodedData = Base64.encode(hashedData, Base64.NO_WRAP);
          signature = new String(encodedData);
        }
      } catch (NoSuchAlgorithmException exception) {
        D360Logger.e("[" + LOG_PREFIX + "#signRequest()] " +
          "The \"HmacSHA512\" is not available at the moment. " +
          "Message: " + exception.getMessage());
      }

      // The header is added only when hashing returned bytes and the algorithm was available.
      if (null != signature) {
        request.addHeader("D360-Signature", signature);
      }
    }

    return request;
  }

  private void executeBatch(@Nullable EventBatch eventBatch) {
    if (null != eventBatch) {
      try {
        // Marks by event id; events with no stored row, such as ones that were never stored, are
        // skipped.
        this.batchMarkEventWithStatus(eventBatch.getEvents(), EventEntity.Status.SENDING);
        // we only have events for now.

        Request request = new Request();

        request.addHeader("Content-Type", "application/json");
        // The token and device id headers are added only when the registration manager has them.
        if (mRegistrationManager.getApiToken() != null) {
          request.addHeader("D360-Api-Token", mRegistrationManager.getApiToken());
        }
        if (mRegistrationManager.getDeviceId() != null) {
          request.addHeader("D360-Device-Id", mRegistrationManager.getDeviceId());
        }
        if (mTrackingAdapterOptions != null && mTrackingAdapterOptions.getSdkOptions() != null) {
          request.addHeader("D360-App-Id", mTrackingAdapterOptions.getSdkOptions().getAppId());
        }
        request.setMethod("POST");
        request.setUrl(mApiUrl);
        // The payload must be set before signRequest, because the signature covers this exact
        // string and any later change would make it stale.
        request.setPayload(
          eventBatch.toJson().toString()
        );

        // Sign the request
        request = this.signRequest(request);

        D360Logger.d("[" + LOG_PREFIX + "#executeBatch()] Sending the HTTP request = [" + eventBatch.toJson().toString() + "]");
        // A new executor is created for every batch.
        HttpExecutor httpExecutor = new HttpExecutor(mContext, D360SSLSocketFactory.createInstance());
        Response response = httpExecutor.execute(request);

        ArrayList<Event> events = eventBatch.getEvents();

        // Every event in the batch gets the same response, handled by a parser chosen from that
        // event's type.
        for (Event event : events) {
          EventParserFactory.getParser(event.getEventType()).parse(response, event);
        }
      } catch (JSONException exception) {
        D360Logger.e("[" + LOG_PREFIX + "#executeBatch()] Invalid JSON request body created. Message: " + exception.getMessage());
        exception.printStackTrace();
      }
    }

    // Runs even when the batch is null, so cleanup happens on every service pass.
    this.postHandleIntent();
  }

  /**
   * Looks up each event by id and skips any event with no matching row.
   */
  private void batchMarkEventWithStatus(ArrayList<Event> events, EventEntity.Status eventStatus) {
    Iterator<Event> iterator = events.iterator();

    while (iterator.hasNext()) {
      Event event = iterator.next();
      this.updateEventStatus(event, eventStatus);
    }
  }

  private void batchMarkEventEntitiesWithStatus(ArrayList<EventEntity> eventEntities, EventEntity.Status eventStatus) {
    Iterator<EventEntity> iterator = eventEntities.iterator();

    while (iterator.hasNext()) {
      EventEntity eventEntity = iterator.next();
      eventEntity.setStatus(eventStatus);
      mEventGateway.updateEvent(eventEntity);
    }
  }

  /**
   * Missing rows are ignored, so this is a no-op for events that were never stored or were already
   * removed.
   */
  private void updateEventStatus(Event event, EventEntity.Status eventStatus) {
    EventEntity eventEntity = mEventGateway.findOneById(event.getId());
    if (null != eventEntity) {
      eventEntity.setStatus(eventStatus);
      mEventGateway.updateEvent(eventEntity);
    }
  }

  /**
   * Moves every row left in SENDING, for example after an interrupted send, back to QUEUED.
   */
  void cleanEvents() {
    ArrayList<EventEntity> sendingEvents = mEventGateway.findAllWithStatus(EventEntity.Status.SENDING);
    D360Logger.w("[" + LOG_PREFIX + "#cleanEvents()] Cleaning " + sendingEvents.size() + " events.");
    Iterator<EventEntity> iterator = sendingEvents.iterator();
    while (iterator.hasNext()) {
      EventEntity eventEntity = iterator.next();
      eventEntity.setStatus(EventEntity.Status.QUEUED);
      mEventGateway.updateEvent(eventEntity);
    }
  }

  @Override
  public void onActivityChange(String activityName) {

  }

  @Override
  public void onAppOpened() {
    D360Logger.d("[" + LOG_PREFIX + "#onAppOpened()] Starting the events queue");
    // The first flush comes one interval after opening, not immediately. With an interval of zero
    // the runnable runs once, does nothing and doesn't re-post.
    mHandler.postDelayed(mNormalEventQueue, sEventFlushInterval);
  }

  @Override
  public void onAppClosed() {
    D360Logger.d("[" + LOG_PREFIX + "#onAppClosed()] Stopping the events queue");
    // Removes only pending posts of the runnable that the field holds at this moment.
    mHandler.removeCallbacks(mNormalEventQueue);
  }
}
