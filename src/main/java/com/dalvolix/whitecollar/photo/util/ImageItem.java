package com.dalvolix.whitecollar.photo.util;

/**
 * One picture of an album group (ImageBucket.imageList).
 */
public class ImageItem {
}
