package com.soltalix.comp.cache;

/**
 * Receives a cached text; an entry never written comes as "".
 */
public class ReadCacheCallBack {

    public void onReadCacheSuccess(String result) {
    }
}
