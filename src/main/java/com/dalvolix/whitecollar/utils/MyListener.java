package com.dalvolix.whitecollar.utils;

/**
 * The two answers of a MessageDialog.
 */
public interface MyListener {

    void onSelect();

    void onCancel();
}
