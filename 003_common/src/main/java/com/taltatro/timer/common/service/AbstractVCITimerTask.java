/*
 * Holds the user object and invocation info, both null until set, for a scheduled task. Subclasses
 * call bindTaskToThreadContext from run so the shared fetcher reports this task's info on the
 * executing thread.
 */
package com.taltatro.timer.common.service;

import com.taltatro.corba.common.data.VCIInvocationInfo;
import com.taltatro.rmip.framework.client.systemConfig.object.UserObject;
import com.taltatro.timer.common.TimerScheduleSessionFetcherImpl;

import java.util.TimerTask;

public abstract class AbstractVCITimerTask extends TimerTask implements IVCITimerTask {

    private UserObject loggonedUserObj = null;
    private VCIInvocationInfo invocationInfo = null;

    public void setUserObject(UserObject logonedUserObj) {
        this.loggonedUserObj = logonedUserObj;
    }

    public UserObject getUserObject() {
        return this.loggonedUserObj;
    }

    public VCIInvocationInfo getInvocationInfo() {
        return invocationInfo;
    }

    public void setInvocationInfo(VCIInvocationInfo invocationInfo) {
        this.invocationInfo = invocationInfo;
    }
    
    protected void bindTaskToThreadContext(){
    	TimerScheduleSessionFetcherImpl.getInstance().bindTaskToThreadContext(this);
    }
}
