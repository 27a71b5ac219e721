/*
 * Runs a subclass's execute under a thread name built with okhttp's Util.format, then gives the
 * thread its earlier name back.
 */
package app.net.internal;

import okhttp3.internal.Util;

/**
 * Attaches a name to a runnable.
 */
public abstract class NamedRunnable implements Runnable
{
    public final String threadName;

    public NamedRunnable(String format, Object... args)
    {
        this.threadName = Util.format(format, args);
    }

    @Override
    public final void run()
    {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try
        {
            execute();
        }
        finally
        {
            // Restoring in finally also covers an execute that throws, so a reused thread never
            // keeps this task's name.
            Thread.currentThread().setName(oldName);
        }
    }

    public abstract void execute();
}
