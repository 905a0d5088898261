package com.lanmerel.tv.imageload;

public final class R {
    private R() {
    }
}
