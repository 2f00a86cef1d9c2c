/*
 * Page callbacks for showing a message and toggling a loading indicator.
 */
package com.rensarix.octopus_home.inter;

public interface PageActionListener {
    void showMessage(String msg);

    void showLoading();

    void hideLoading();
}
