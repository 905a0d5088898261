/*
 * Event object that also keeps its source in a private field, returned by getEventSource.
 */
package com.event;

import java.util.EventObject;

public class CommonEvent extends EventObject{
	private Object eventSource;
	
	public CommonEvent(Object source){
		super(source);
		this.eventSource = source;
	}
	
	public Object getEventSource(){
		return this.eventSource;
	}
}
