// Stand-in for Huawei's task result (not served): a call that has already ended, well or not.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** The task has ended, so the listener hears at once. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Runs synchronously here; an HMS Task calls back on completion.
        listener.onComplete(this);
        return this;
    }
}
