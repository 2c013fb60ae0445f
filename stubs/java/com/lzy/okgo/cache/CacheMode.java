// Stand-in for OkGo 2.x (com.lzy.okgo): cache modes of a request.
package com.lzy.okgo.cache;

/**
 * OkGo's DEFAULT and FIRST_CACHE_THEN_REQUEST modes are missing here.
 */
public enum CacheMode {
    /** Network only. */
    NO_CACHE,
    /** The cached answer when there is one, else the network. */
    IF_NONE_CACHE_REQUEST,
    /** The network; the cached answer when the request fails. */
    REQUEST_FAILED_READ_CACHE
}
