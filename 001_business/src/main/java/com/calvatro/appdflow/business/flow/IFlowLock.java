/*
 * Non-blocking per-task lock: tryLock claims a task, unlock releases it.
 */
package com.calvatro.appdflow.business.flow;

public interface IFlowLock {

    boolean tryLock(String taskCode);


    void unlock(String taskCode);

}
