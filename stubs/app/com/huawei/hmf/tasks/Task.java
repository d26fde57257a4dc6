// Stand-in for Huawei's com.huawei.hmf.tasks.Task: an already completed task.
package com.huawei.hmf.tasks;

public class Task<TResult> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Calls the listener at once, on the caller's thread, before returning; the HMS task
        // instead calls it when the task completes.
        listener.onComplete(this);
        return this;
    }
}
