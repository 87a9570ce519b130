package com.dalvolix.whitecollar.camera.po;

/**
 * A video theme chosen for the preview; the preview only keeps a reference to it.
 */
public class POThemeSingle {
}
