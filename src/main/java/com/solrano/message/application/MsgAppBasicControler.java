/*
 * Lazy singleton whose context is replaced on every getInstance call. cleanMsgServiceLoginData
 * passes that context on to MsgServiceControl to clear the message service's login data.
 */
package com.solrano.message.application;

import android.content.Context;

import com.solrano.message.lexunframeservice.control.MsgServiceControl;

public class MsgAppBasicControler {
	private static MsgAppBasicControler instance;
	private Context context;

	public static synchronized MsgAppBasicControler getInstance(Context context) {
		if (instance == null) {
			instance = new MsgAppBasicControler();
		}
		instance.context = context;
		return instance;
	}

	public void cleanMsgServiceLoginData() {
		MsgServiceControl.getInstance(context).notifyMsgServiceLogout();
	}
}
