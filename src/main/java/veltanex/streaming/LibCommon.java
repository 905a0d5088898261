package veltanex.streaming;

import android.util.Log;
import android.util.Pair;

import java.util.List;

/**
 * Common configurations of the library
 */
public class LibCommon {

	/**
	 * All fields are static, so these settings are shared by the whole process.
	 */
	private static String _version = "1.4.2.3";
	private static String _streaming_protocol = "https";

	private static int _device_type = 2;

	private static String _custID = "";
	private static String _sessID = "";

	/**
	 * Stay null until ChannelControllerImpl.getChannelList receives a reply, and are replaced on
	 * each such call.
	 */
	public static List<Pair<Integer, String>> channelInfo = null;
	public static List<Pair<Integer, String>> channelExtIDMap = null;

	/**
	 * Gets the version of the library
	 * 
	 * @return version of the library
	 */
	public static String getLibraryVersion() {
		return _version;
	}

	/**
	 * Gets the streaming protocol
	 * 
	 * @return the streaming protocol of streaming service. <b>http</b> or
	 *         <b>https</b>
	 */
	public static String getStreamingProtocol() {
		return _streaming_protocol;
	}

	/**
	 * Gets the device type
	 * 
	 * @return an integer representation of the device type
	 */
	public static int getDeviceType() {
		return _device_type;
	}

	/**
	 * Get the customer ID
	 * 
	 * @return customer ID
	 */
	public static String getCustomerID() {
		return _custID;
	}

	/**
	 * Get the session ID
	 * 
	 * @return session ID
	 */
	public static String getSessionID() {
		return _sessID;
	}

	/**
	 * Sets the streaming protocol of streaming service
	 * 
	 * @param protocol
	 *            <b> http</b> or <b>https</b>. <b>https</b> is the default
	 *            value.
	 */
	public static void setStreamingProtocol(String protocol) {
		// Matching ignores case. Any other value is ignored and the current protocol is kept.
		if ("http".equalsIgnoreCase(protocol)) {
			_streaming_protocol = "http";
		} else if ("https".equalsIgnoreCase(protocol)) {
			_streaming_protocol = "https";
		}
	}

	/**
	 * Sets the device type
	 * 
	 * @param deviceType
	 *            an integer representation of the device type
	 */
	public static void setDeviceType(int deviceType) {
		// Sent as the second field of the channel list request.
		_device_type = deviceType;
	}

	/**
	 * Sets the customer ID
	 * 
	 * @param custID
	 *            a string representation of the customerID
	 */
	public static void setCustomerID(String custID) {
		// The customer ID is written to the log as given.
		android.util.Log.i("Veltanex:Lib:Cust", custID);
		_custID = custID;
	}

	/**
	 * Sets the session ID
	 * 
	 * @param sessID
	 *            a string representation of the session ID
	 */
	public static void setSessionID(String sessID) {
		android.util.Log.i("Veltanex:Lib:Sess", "Session ID set");
		_sessID = sessID;
	}
}
