/*
 * Callback that delivers a single text result to the caller.
 */
package com.rensarix.octopus_home.inter;

public interface OnTextResultListener {
    void onResult(String text);
}
