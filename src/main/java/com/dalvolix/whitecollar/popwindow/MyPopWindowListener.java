/*
 * Callback for a popup that offers two choices, with one method for each item.
 */
package com.dalvolix.whitecollar.popwindow;

public interface MyPopWindowListener {

    void firstItem();

    void secondItem();

}
