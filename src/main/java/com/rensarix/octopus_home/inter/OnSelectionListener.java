/*
 * Reports open/close toggles and the chosen item's id and title.
 */
package com.rensarix.octopus_home.inter;

public interface OnSelectionListener {
    void onToggle(boolean open);

    void onSelected(String selectedId, String title);
}
