/*
 * Declares two argument-free callbacks, one for completion and one for cancellation.
 */
package com.quaravel.libs.kotlin.callback;

public interface ViewCallback {

    void onComplete();

    void onCancel();

}
