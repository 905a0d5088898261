/*
 * Fetches the channel list from a channel server over a plain TCP socket and turns it into Channel
 * objects. getChannelList calls getChannelStringArray, which sends a length-prefixed request built
 * from LibCommon's device type and reads back newline-separated lines; each line is parsed into a
 * Channel and also recorded in LibCommon's shared channelInfo and channelExtIDMap lists. The
 * server address must be set through the setters before fetching.
 */
package veltanex.streaming;

import android.util.Pair;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.net.SocketFactory;

/**
 * The implementation of {@link ChannelController}
 */
public class ChannelControllerImpl implements ChannelController {

	private static final String CHAR_SET = "UTF-8";
	private String ip;
	private int port;

	public ChannelControllerImpl() {
		this.ip = null;
		this.port = 0;
	}

	@Override
	public void setChannelServerIpAndPort(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	@Override
	public void setChannelServerIp(String ip) {
		this.ip = ip;
	}

	@Override
	public String getChannelServerIp() {
		return this.ip;
	}

	@Override
	public void setChannelServerPort(int port) {
		this.port = port;
	}

	@Override
	public int getChannelServerPort() {
		return this.port;
	}

	@Override
	public List<Channel> getChannelList() {
		// Stays null when the fetch fails, so callers get null rather than an empty list for an
		// unreachable server.
		List<Channel> list = null;

		String[] serviceStrList = this.getChannelStringArray();

		if (serviceStrList != null) {

			list = new ArrayList<Channel>();

			int channelServiceID;
			String channelServiceName;
			String channelExtID;

			// Both shared lists are replaced, not appended to, on every successful fetch.
			LibCommon.channelInfo = new ArrayList<Pair<Integer, String>>();
			LibCommon.channelExtIDMap = new ArrayList<Pair<Integer, String>>();
			for (String element : serviceStrList) {

				// each line has the form "id|name" or "id|name|extId"
				int idx = element.indexOf('|');
				int idx2 = element.indexOf('|', idx + 1);
				channelServiceID = 0;
				channelServiceName = "";
				channelExtID = "";

				try {
					// Example: "7|News|hd" gives id 7, name "News", extId "hd"; "7|News" gives
					// idx2 of -1 and name "News". A line without '|' or with a non-numeric id
					// throws here, and the channel is still added with id 0 and an empty name.
					channelServiceID = Integer.valueOf(element.substring(0, idx));
					if (idx2 > 0) {
						channelServiceName = element.substring(idx + 1, idx2);
						channelExtID = element.substring(idx2 + 1);
					} else {
						channelServiceName = element.substring(idx + 1);
					}
				} catch (Exception e) {
				}
				list.add(new Channel(channelServiceName, channelServiceID));

				LibCommon.channelInfo.add(new Pair<Integer, String>(channelServiceID, channelServiceName));
				// Only three-field lines get an entry in channelExtIDMap.
				if (idx2 > 0) {
					try {
						LibCommon.channelExtIDMap.add(new Pair<Integer, String>(channelServiceID, channelExtID));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		return list;
	}

	private String[] getChannelStringArray() {

		String[] channelStringArray = null;
		Socket socket = null;
		try {
			socket = SocketFactory.getDefault().createSocket();
			SocketAddress remoteaddr = new InetSocketAddress(getChannelServerIp(), getChannelServerPort());
			// Connecting and each read wait up to 10 seconds; a timeout is an IOException and
			// makes the method return null.
			socket.connect(remoteaddr, 10000);
			socket.setSoTimeout(10000);

			// request is "<length>|<deviceType>|list|"
			byte[] msgBytes;
			String msgString = LibCommon.getDeviceType() + "" + "|list" + "|";

			// With the default device type 2, msgString is "2|list|", seven characters, so the
			// bytes sent are "7|2|list|".
			byte[] msg1 = (msgString.length() + "").getBytes(CHAR_SET);
			byte[] msg2 = ("|").getBytes(CHAR_SET);
			byte[] msg3 = msgString.getBytes(CHAR_SET);
			msgBytes = new byte[msg1.length + msg2.length + msg3.length];
			System.arraycopy(msg1, 0, msgBytes, 0, msg1.length);
			System.arraycopy(msg2, 0, msgBytes, msg1.length, msg2.length);
			System.arraycopy(msg3, 0, msgBytes, msg1.length + msg2.length, msg3.length);

			socket.getOutputStream().write(msgBytes);
			socket.getOutputStream().flush();

			// read until end of stream or a zero byte
			int byt;
			List<Byte> list = new LinkedList<Byte>();
			do {
				byt = socket.getInputStream().read();
				// A zero byte from the server ends the reply just like end of stream; neither is
				// added to the list.
				if (byt == -1 || byt == (byte) 0) {
					break;
				}
				list.add((byte) byt);
			} while (true);

			byte[] bytes = new byte[list.size()];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = list.get(i);
			}

			// Decoded with the platform default charset, not CHAR_SET.
			String receive = new String(bytes);
			channelStringArray = receive.split("\n");
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return channelStringArray;
	}

}
