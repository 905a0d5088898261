/*
 * Callback for a transport-info query: transport state, status and speed as strings on success, or
 * a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

public interface GetAVTransportInfoListener {

    void onGetAVTransportInfoSuccess(String CurrentTransportState, String CurrentTransportStatus, String CurrentSpeed);

    void onGetAVTransportInfoFailure(String msg);

}
