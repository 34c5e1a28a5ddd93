package com.zenleren.sdk;

/**
 * A push provider set in the {@link D360Options}. The SDK starts it at init and asks it for a push
 * token when it has none.
 */
public interface PushProviderInterface {

    void init();

    void requestForPushToken();
}
