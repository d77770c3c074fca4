/*
 * Wraps a Runnable so that any Exception it throws is printed and swallowed instead of reaching
 * the running thread. Errors still propagate.
 */
package com.misaza.strategy.granny.towerdefense;

public final class SafeRunnable implements Runnable {
    final Runnable task;

    public SafeRunnable(Runnable paramRunnable) {
        this.task = paramRunnable;
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
