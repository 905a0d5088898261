package veltanex.streaming;

/**
 * One channel of the channel server's list: its service name and id (the id may be mapped to an
 * external id afterwards).
 */
public class Channel {

	private String name;
	private int channelId;

	public Channel(String name, int channelId) {
		this.name = name;
		this.channelId = channelId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
}
