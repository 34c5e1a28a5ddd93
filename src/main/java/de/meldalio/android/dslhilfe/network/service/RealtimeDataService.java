package de.meldalio.android.dslhilfe.network.service;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.eventbus.messages.RealtimeDataMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.RealtimeDataServiceCmdMessage;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.IRealtimeSampleReady;
import de.meldalio.android.dslhilfe.ui.adapter.DataUsageItem;

import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Polls the current router for its traffic while started by a RealtimeDataServiceCmdMessage START,
 * until STOP. Each sample gets its down and up rate in kbit/s, from the byte counters of the
 * sample before or from the rates the router reports, is kept in the router's network model (the
 * newest MAX_SAMPLES) and posted as RealtimeDataMessage.
 */
public enum RealtimeDataService {
    INSTANCE;

    private static final Logger logger = Logger.getLogger(RealtimeDataService.class);

    public static final long POLL_INTERVAL_MS = 2000;
    public static final int MAX_SAMPLES = 60;

    private ScheduledExecutorService executor;
    private ScheduledFuture<?> polling;

    /**
     * A list that keeps only its newest limit entries: adding to a full list drops the oldest.
     */
    public static class LimitedLinkedList<E> extends LinkedList<E> {
        private final int limit;

        public LimitedLinkedList(int limit) {
            this.limit = limit;
        }

        @Override
        public boolean add(E element) {
            boolean added = super.add(element);
            while (size() > limit) {
                removeFirst();
            }
            return added;
        }
    }

    /**
     * Registers the service on the Eventbus; calling it again does nothing.
     */
    public void initService() {
        if (!MainEventBus.INSTANCE.isRegistered(this)) {
            MainEventBus.INSTANCE.register(this);
        }
    }

    public void destroy() {
        stopPolling();
        MainEventBus.INSTANCE.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessage(RealtimeDataServiceCmdMessage message) {
        switch (message.getCmd()) {
            case START:
                startPolling();
                break;
            case STOP:
                stopPolling();
                break;
        }
    }

    private synchronized void startPolling() {
        if (polling != null) {
            return;
        }
        logger.debug("start realtime data");
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        polling = executor.scheduleWithFixedDelay(this::poll, 0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private synchronized void stopPolling() {
        if (polling != null) {
            logger.debug("stop realtime data");
            polling.cancel(false);
            polling = null;
        }
    }

    private void poll() {
        final GenericRouter router = RouterProvider.INSTANCE.getRouter();
        if (router == null || router.presentationController == null) {
            return;
        }
        router.presentationController.fetchRealtimeData(new IRealtimeSampleReady() {
            @Override
            public void onSampleReady(DataUsageItem dataItem) {
                addSample(router, dataItem);
            }

            @Override
            public void onError() {
                logger.debug("realtime data sample failed");
            }
        });
    }

    private void addSample(GenericRouter router, DataUsageItem item) {
        if (router.status.networkModel.getDataUsageItems() == null) {
            router.status.networkModel.setDataUsageItems(new LimitedLinkedList<>(MAX_SAMPLES));
        }
        LimitedLinkedList<DataUsageItem> items = router.status.networkModel.getDataUsageItems();

        if (!TextUtils.isEmpty(item.getCurrentDS()) || !TextUtils.isEmpty(item.getCurrentUS())) {
            // the router reports its current rates in bit/s
            item.setDownRate(parseLong(item.getCurrentDS()) / 1000);
            item.setUpRate(parseLong(item.getCurrentUS()) / 1000);
        } else if (!items.isEmpty()) {
            // bytes per millisecond times 8 are kbit/s; a counter that went back (reset) gives 0
            DataUsageItem previous = items.getLast();
            long milliseconds = item.getTimestamp() - previous.getTimestamp();
            if (milliseconds > 0) {
                item.setDownRate(Math.max(0, item.getBytesReceived() - previous.getBytesReceived()) * 8 / milliseconds);
                item.setUpRate(Math.max(0, item.getBytesSent() - previous.getBytesSent()) * 8 / milliseconds);
            }
        }

        items.add(item);
        MainEventBus.INSTANCE.postEvent(new RealtimeDataMessage(item));
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
