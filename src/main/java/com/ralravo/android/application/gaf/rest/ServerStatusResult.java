/*
 * Holds a ServerStatus on top of what ConsumerSessionResult carries; serverStatus stays null until
 * setServerStatus is called.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.application.gaf.domainmodel.ServerStatus;
import com.ralravo.android.consumeraccount.rest.ConsumerSessionResult;

public class ServerStatusResult extends ConsumerSessionResult {
	private ServerStatus serverStatus;

	public ServerStatus getServerStatus() {
		return serverStatus;
	}

	public void setServerStatus(ServerStatus serverStatus) {
		this.serverStatus = serverStatus;
	}
}
