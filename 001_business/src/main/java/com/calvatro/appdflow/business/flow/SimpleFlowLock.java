/*
 * Keeps an in-memory set of prefixed task keys: tryLock adds a key only when it is absent, and
 * unlock removes it. Both methods synchronize on the set.
 */
package com.calvatro.appdflow.business.flow;

import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class SimpleFlowLock implements IFlowLock {

    private final Set<String> keys = new HashSet<>();

    @Override
    public boolean tryLock(String taskCode) {
        String key = getKey(taskCode);
        // Check and add share one monitor, so two callers cannot both claim the same task.
        synchronized (keys) {
            if (!keys.contains(key)) {
                keys.add(key);
                return true;
            }
            return false;
        }
    }

    @Override
    public void unlock(String taskCode) {
        String key = getKey(taskCode);
        synchronized (keys) {
            keys.remove(key);
        }
    }

    private String getKey(String taskCode) {
        return "task:" + taskCode;
    }
}
