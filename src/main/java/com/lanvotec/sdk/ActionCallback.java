/*
 * Generic single-method callback that receives one result value of type T.
 */
package com.lanvotec.sdk;

public interface ActionCallback<T> {
    void onResult(T t);
}
