package de.meldalio.speedtestwrapper.speedtest.model.configuration.repo;

import android.content.Context;
import android.content.SharedPreferences;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;

import io.reactivex.Completable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The speed test configurations the backend serves (JSON in the form of SpeedTestConfiguration):
 * one for the speed tests, one for the heat map's flash tests. The last downloaded JSON of each is
 * kept in the shared preferences, under its URL.
 */
public class ConfigurationRepository {

    private static final String SPEED_TEST_CONFIG_URL = "https://live.api.example/api/v3/configurations/speedtest";
    private static final String HEATMAP_CONFIG_URL = "https://live.api.example/api/v3/configurations/heatmap";
    private static final String PREFERENCES_NAME = "speedtest_configurations";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private final SharedPreferences preferences;

    public ConfigurationRepository(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getSpeedTestConfigUrl() {
        return SPEED_TEST_CONFIG_URL;
    }

    public String getHeatmapConfigUrl() {
        return HEATMAP_CONFIG_URL;
    }

    /**
     * Null until a download succeeded.
     */
    public String getSpeedTestConfiguration() {
        return preferences.getString(SPEED_TEST_CONFIG_URL, null);
    }

    /**
     * Null until a download succeeded.
     */
    public String getHeatmapConfiguration() {
        return preferences.getString(HEATMAP_CONFIG_URL, null);
    }

    /**
     * Downloads both configurations; a failed one keeps its last stored JSON and fails the
     * Completable after the other was tried.
     */
    public Completable updateConfigurations() {
        return Completable.mergeArrayDelayError(update(SPEED_TEST_CONFIG_URL), update(HEATMAP_CONFIG_URL));
    }

    private Completable update(String url) {
        return Completable.fromAction(() -> {
            Request request = new Request.Builder().url(OneBackendRequestFactory.resolve(url)).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("Configuration " + url + " not loaded: HTTP " + response.code());
                }
                preferences.edit().putString(url, response.body().string()).apply();
            }
        });
    }
}
