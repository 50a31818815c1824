package com.ibm.wps.state.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the portal host's log of dispose calls.
 */
public final class DisposableLogger {
    private static final Logger LOGGER = Logger.getLogger(DisposableLogger.class.getName());

    private DisposableLogger() {
    }

    /** Logs the dispose call of the caller. */
    public static void logDispose() {
        LOGGER.log(Level.FINER, "dispose() of {0}", new Throwable().getStackTrace()[1].getClassName());
    }
}
