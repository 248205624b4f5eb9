/*
 * Runs as a timer task whose run only binds the task to the executing thread's invocation context
 * and does no other work.
 */
package com.taltatro.timer.common;

import com.taltatro.timer.common.service.AbstractVCITimerTask;

public class DefaultTimerTask extends AbstractVCITimerTask {

    @Override
    public void run() {
        //将定时任务绑定到线程中
        super.bindTaskToThreadContext();
    }
}
