package com.taltatro.rmip.logon.client.object;

/**
 * Stand-in for the platform's client description sent with a sign-in.
 */
public class ClientInfo {
	private String ip;

	public void setIp(String ip) {
		this.ip = ip;
	}
}
