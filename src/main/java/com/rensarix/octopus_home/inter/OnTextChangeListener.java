/*
 * Callback that receives the current text each time it changes.
 */
package com.rensarix.octopus_home.inter;

public interface OnTextChangeListener {
    void onChanged(String text);
}
