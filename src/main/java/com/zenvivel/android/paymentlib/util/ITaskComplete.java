/*
 * Callback that receives a single result of type T once background work has finished.
 */
package com.zenvivel.android.paymentlib.util;

/**
 * 背景工作完成後的回調
 */
public interface ITaskComplete<T> {
    void taskCompletionResult(T result);
}
