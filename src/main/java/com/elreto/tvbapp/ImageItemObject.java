/*
 * Holds two int values for a list item, a channel image and a lock image, set together by the
 * constructor and changed one at a time through the setters.
 */
package com.elreto.tvbapp;

public class ImageItemObject {
	int channel_image;
	int lock_image;
	public ImageItemObject(int channel_image,int lock_image){
		this.channel_image = channel_image;
		this.lock_image = lock_image;
		
	}
	public int getChannel_image() {
		return channel_image;
	}
	public void setChannel_image(int channel_image) {
		this.channel_image = channel_image;
	}
	public int getLock_image() {
		return lock_image;
	}
	public void setLock_image(int lock_image) {
		this.lock_image = lock_image;
	}

}
