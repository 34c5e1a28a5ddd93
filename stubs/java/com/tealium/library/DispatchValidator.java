// Stand-in for Tealium's DispatchValidator (not served by Maven Central): the default decisions,
// drop nothing and queue only when asked to pause.
package com.tealium.library;

import com.tealium.internal.data.Dispatch;

public abstract class DispatchValidator {

    protected boolean shouldDrop(Dispatch dispatch) {
        return false;
    }

    protected boolean shouldQueue(Dispatch dispatch, boolean shouldPause) {
        return shouldPause;
    }
}
