/*
 * Works like CommonEventHandler: postEvent builds a new CommonEvent for each registered listener
 * and calls the listeners in the order they were added, duplicates included.
 */
package com.event;

import java.util.ArrayList;
import java.util.List;

public class NotificationEventHandler {
	private List listeners = new ArrayList();

	public void addListener(CommonListener l) {
		listeners.add(l);
	}

	public void removeListener(CommonListener l) {
		try {
			listeners.remove(l);
		}
		catch (Exception e) {
		}
	}

	public void postEvent(Object obj) {
		for (int i = 0; i < listeners.size(); i++) {
			CommonListener l = (CommonListener) listeners.get(i);
			l.listen(new CommonEvent(obj));
		}
	}

}
