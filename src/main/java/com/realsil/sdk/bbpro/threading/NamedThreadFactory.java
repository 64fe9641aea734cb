package com.realsil.sdk.bbpro.threading;

import com.azure.core.util.SharedExecutorService;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads either with a fixed name and maximum priority, or by delegating
 * to another thread factory while counting the created threads.
 */
public final class NamedThreadFactory implements ThreadFactory {
    // 0: nameOrDelegate is the thread name, otherwise the delegate factory
    public final int mode;
    public final Object nameOrDelegate;

    /**
     * obj must be a String for mode 0 and a ThreadFactory for any other mode.
     */
    public NamedThreadFactory(Object obj, int i) {
        this.mode = i;
        this.nameOrDelegate = obj;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Thread thread = new Thread(runnable, (String) this.nameOrDelegate);
                // 10 is Thread.MAX_PRIORITY.
                thread.setPriority(10);
                return thread;
            default:
                // The counter goes up before the delegate runs, so it also counts calls where the
                // delegate throws.
                SharedExecutorService.c.incrementAndGet();
                return ((ThreadFactory) this.nameOrDelegate).newThread(runnable);
        }
    }
}
