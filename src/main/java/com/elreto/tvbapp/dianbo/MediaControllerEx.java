/*
 * Adds nothing to MediaController; its one constructor passes the context to super.
 */
package com.elreto.tvbapp.dianbo;

import android.content.Context;

import com.zalvomex.android.dps.MediaController;

public class MediaControllerEx extends MediaController {

	public MediaControllerEx(Context context) {
		super(context);
	}

}
