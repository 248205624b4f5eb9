package com.taltatro.rmip.framework.client.delegate;

import com.taltatro.base.common.resource.CommonProperties;
import com.taltatro.rmip.framework.client.systemConfig.object.UserObject;
import com.taltatro.rmip.logon.client.object.ClientInfo;

/**
 * Stand-in for the platform's sign-in: the users are the keys user.NAME=PASSWORD of
 * stubs/data/platform.properties, and a user's id is its name.
 */
public class RightManagementClientDelegate {

	public UserObject checkLogin(String userName, String password, ClientInfo client) throws Exception {
		String known = CommonProperties.getStringProperty("user." + userName);
		if (known.isEmpty() || !known.equals(password)) {
			throw new Exception("wrong user name or password: " + userName);
		}
		UserObject user = new UserObject();
		user.setId(userName);
		return user;
	}
}
