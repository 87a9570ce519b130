/*
 * An empty Serializable base class whose fixed serialVersionUID stays stable across recompiles.
 */
package com.dalvolix.whitecollar.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;
}
