package com.fenreza.winehelper;

/**
 * 意外事件处理
 */
final class BaseExceptionHandler implements Thread.UncaughtExceptionHandler {
    final BaseActivity activity;
    // The handler in place before any BaseExceptionHandler; each activity installs a new one.
    final Thread.UncaughtExceptionHandler previous;

    BaseExceptionHandler(BaseActivity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        this.previous = current instanceof BaseExceptionHandler ? ((BaseExceptionHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The localized message is printed, and it may be null; the crash then goes on to the
        // previous handler, or the process ends.
        String errorMessage = ex.getLocalizedMessage();
        System.out.println(errorMessage);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        } else {
            System.exit(10);
        }
    }
}
