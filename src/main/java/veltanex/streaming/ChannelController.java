package veltanex.streaming;

import java.util.List;

/**
 * Controller to get information of TV Channels
 */
public interface ChannelController {

	/**
	 * Sets the IP address and port of the Channel server.
	 * 
	 * @param ip
	 *            a string representation of IP address of dotted-decimal format
	 * @param port
	 *            port number of the server
	 */
	public void setChannelServerIpAndPort(String ip, int port);

	/**
	 * Sets the IP address of the Channel server.
	 * 
	 * @param ip
	 *            a string representation of IP address of dotted-decimal format
	 */
	public void setChannelServerIp(String ip);

	/**
	 * Gets the IP address of the Channel server.
	 * 
	 * @return a string representation of IP address of dotted-decimal format
	 */
	public String getChannelServerIp();

	/**
	 * Sets the port number of the Channel server.
	 * 
	 * @param port
	 *            the port number of the Channel server
	 */
	public void setChannelServerPort(int port);

	/**
	 * Gets the port number of the Channel server.
	 * 
	 * @return the port number of the Channel server
	 */
	public int getChannelServerPort();

	/**
	 * Gets the list of TV channels from the Channel server.
	 * 
	 * @return a list of TV channels
	 */
	public java.util.List<Channel> getChannelList();

}
