package com.soltalix.util;

/**
 * Home page event (EventBus): 0 "agree" = the first-run consent was given; 1 = switch to the
 * home tab whose id is the message.
 */
public class MainEventBus {

    private final int type;
    private final String message;

    public MainEventBus(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
