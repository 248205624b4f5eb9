/*
 * Lets a task carry a user object and invocation info; the fetcher reads the info from whichever
 * task is bound to the thread.
 */
package com.taltatro.timer.common.service;

import com.taltatro.corba.common.data.VCIInvocationInfo;
import com.taltatro.rmip.framework.client.systemConfig.object.UserObject;

public interface IVCITimerTask {

    public void setUserObject(UserObject u);

    public UserObject getUserObject();

    public void setInvocationInfo(VCIInvocationInfo invocationInfo);

    public VCIInvocationInfo getInvocationInfo();
}
