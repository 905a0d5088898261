/*
 * Plain value holder pairing a public type string with a data string.
 */
package com.event;

public class NotificationEvent  {
	public String type;
	public String data;
	public NotificationEvent(String type, String data)
	{
		this.type=type;
		this.data=data;
	}
	
	public NotificationEvent(String type)
	{
		this.type=type;
		this.data="";
	}
	
}
