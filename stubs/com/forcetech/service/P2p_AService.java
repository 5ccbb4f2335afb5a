/*
 * Stand-in for the forcetech P2P engine's service (P2p://), whose core is native and
 * which no registry here serves: a service that can be bound and does nothing else.
 */
package com.forcetech.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class P2p_AService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}
}
