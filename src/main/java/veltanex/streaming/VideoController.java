package veltanex.streaming;

import java.util.List;

import javax.crypto.Cipher;

/**
 * Controller to get streaming server information.
 * 
 */
public interface VideoController {

	/**
	 * Sets the IP address and port of the Streaming server.
	 * 
	 * @param ip
	 *            a string representation of IP address of dotted-decimal format
	 * @param port
	 *            port number of the server
	 */
	public void setRpServerIpAndPort(String ip, int port);

	/**
	 * These set or read the same address and port that setRpServerIpAndPort sets together.
	 */
	public void setRpServerIp(String ip);

	public String getRpServerIp();

	public void setRpServerPort(int port);

	public int getRpServerPort();

	public String getVideoFullPathByChannelId(int channelID);

	public String getVideoFullPathByChannelName(String channelName);

	public java.util.List<String> getChannelNameList();

	public void setEncryptCipher(Cipher cipher);

	public void setDecryptCipher(Cipher cipher);

	public void startSendHeartBeat();

	public void stopSendHeartBeat();

	public void close();

	public int getSelectedChannelIndex();

}
