/*
 * Callbacks for the left and right buttons of a two-button dialog.
 */
package com.sytania.firebird.widget.dialog;

public interface ITwoButtonClick {
    void onLeftButtonClick();
    void onRightButtonClick();
}
