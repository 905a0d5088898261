/*
 * Holds CommonListener objects in insertion order, duplicates included; postEvent wraps the given
 * object in a fresh CommonEvent for each listener and calls it.
 */
package com.event;

import java.util.ArrayList;
import java.util.List;

public class CommonEventHandler{

	private List listeners = new ArrayList();

	public void addListener(CommonListener l){
		listeners.add(l);
	}

	public void removeListener(CommonListener l){
		try {
			listeners.remove(l);
		} catch (Exception e) {
		}
	}

	public void postEvent(Object obj){
		for(int i=0;i<listeners.size();i++){
			CommonListener l=(CommonListener)listeners.get(i);
			l.listen(new CommonEvent(obj));
		}
	}
}
