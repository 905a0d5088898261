/*
 * Holds one custom permission name string for the notification service.
 */
package com.soltalix;

public final class Manifest {
    public static final class permission {
        public static final String NotificationService="com.elreto.tvbapp.NotificationService";
    }
}
