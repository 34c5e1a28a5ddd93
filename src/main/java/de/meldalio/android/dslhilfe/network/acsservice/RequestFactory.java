package de.meldalio.android.dslhilfe.network.acsservice;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

@EBean(scope = EBean.Scope.Singleton)
public class RequestFactory extends SimpleClientHttpRequestFactory
{

    /**
     * Runs once after injection. Both timeouts are in milliseconds, so 20000 is 20 seconds.
     */
    @AfterInject
    void afterInject()
    {
        setReadTimeout(20000);
        setConnectTimeout(20000);
    }

}
