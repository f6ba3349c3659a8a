package com.gartenix.treasure.utils.util;

/**
 * Another name for {@link unnamed.Logger}: log, debug, info, warn, error and Config are
 * inherited from it.
 */
public class Logger extends unnamed.Logger {
}
