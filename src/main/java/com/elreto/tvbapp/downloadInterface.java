package com.elreto.tvbapp;

/**
 * Call-back of the screens' server calls: each SOAP/HTTP call ends with a status code (0 failed,
 * 1 done, and the codes each screen defines).
 */
public interface downloadInterface {

	void downloadCCCallBack(int statusCode);
}
