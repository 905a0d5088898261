/*
 * Single callback that receives a media-control address as a string.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

public interface InitMediaControlListener {


    void onInitMediaControl(String mediaControlAddress);
}
