package com.taltatro.rmip.framework.client.systemConfig.object;

/**
 * Stand-in for the platform's signed-in user.
 */
public class UserObject {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
