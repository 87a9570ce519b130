/*
 * Groups image items under a bucket name, with a count field kept apart from the list.
 */
package com.dalvolix.whitecollar.photo.util;

import java.util.List;

public class ImageBucket {

	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
