/*
 * Callback for a position query: a PositionInfo on success, or a failure message.
 */
package com.lanmerel.tv.lib_dlna.avTransport.callback;

import com.lanmerel.tv.lib_dlna.avTransport.moduls.PositionInfo;

public interface GetPositionInfoListener {

    void onGetPositionInfoSuccess(PositionInfo positionInfo);

    void onGetPositionInfoFailure(String msg);

}
