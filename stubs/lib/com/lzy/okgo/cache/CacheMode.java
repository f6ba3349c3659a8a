/*
 * Stand-in for OkGo's com.lzy.okgo.cache.CacheMode, written from this project's callers.
 */
package com.lzy.okgo.cache;

/**
 * Callers only use NO_CACHE: every request goes to the network.
 */
public enum CacheMode {
    NO_CACHE
}
