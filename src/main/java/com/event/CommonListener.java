/*
 * Callback that the event handlers call once per posted CommonEvent.
 */
package com.event;

import java.util.EventListener;

public interface CommonListener extends EventListener {
	public void listen(CommonEvent mv);
}
