/*
 * Callback for a volume query: the current volume as an int, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

public interface GetVolumeListener {

    void onGetVolumeSuccess(int CurrentVolume);

    void onGetVolumeFailure(String msg);

}
