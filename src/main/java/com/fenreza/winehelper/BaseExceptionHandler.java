package com.fenreza.winehelper;

/**
 * 意外事件处理
 */
final class BaseExceptionHandler implements Thread.UncaughtExceptionHandler {
    final BaseActivity activity;

    BaseExceptionHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only the localized message is printed, and it may be null.
        String errorMessage = ex.getLocalizedMessage();
        System.out.println(errorMessage);
    }
}
