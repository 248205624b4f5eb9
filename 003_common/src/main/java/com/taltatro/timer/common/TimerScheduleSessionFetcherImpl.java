/*
 * Supplies invocation info for calls made from timer threads through one lazily created shared
 * instance. A task stores itself in a per-thread slot, and getInvocationInfo on that same thread
 * returns the task's info. With nothing bound, it returns an object with empty arrays.
 */
package com.taltatro.timer.common;

import com.taltatro.corba.common.data.VCIInvocationInfo;
import com.taltatro.mw.client.IInvocationContext;
import com.taltatro.timer.common.service.IVCITimerTask;

public class TimerScheduleSessionFetcherImpl implements IInvocationContext {
    /**
     * 私有化构造子，防止其被实例化
     */
    private TimerScheduleSessionFetcherImpl() {
    }

    /**
     * volatile makes the double-checked locking in getInvocationInfo's factory publish a fully
     * constructed instance to other threads.
     */
    private static volatile TimerScheduleSessionFetcherImpl _this = null;

    public static TimerScheduleSessionFetcherImpl getInstance() {
        if (_this == null) {
            synchronized (TimerScheduleSessionFetcherImpl.class) {
                if (_this == null) {
                    _this = new TimerScheduleSessionFetcherImpl();
                }
            }
        }
        return _this;
    }

    private ThreadLocal<IVCITimerTask> taskThradLocal = new ThreadLocal<IVCITimerTask>();

    public void bindTaskToThreadContext(IVCITimerTask task) {
        this.taskThradLocal.set(task);
    }

    public VCIInvocationInfo getInvocationInfo() {
        VCIInvocationInfo res = new VCIInvocationInfo();
        res.extAttribs = new String[0];
        res.groupIDs = new String[0];
        res.groupNames = new String[0];
        res.roleIDs = new String[0];
        res.roleNames = new String[0];
        // The slot is never cleared here, so a reused thread keeps its last task, and a bound task
        // whose info is null yields null.
        IVCITimerTask itask = this.taskThradLocal.get();
        if(itask!=null){
            res = itask.getInvocationInfo();
        }
        return res;
    }
}
