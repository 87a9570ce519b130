/*
 * Holds one video's URL, business id, thumbnail and a flag for a failed thumbnail load. Equality
 * and hashing depend only on the URL, compared without regard to letter case, so instances work as
 * keys in hash-based collections.
 */
package com.dalvolix.whitecollar.camera.ui.record.helper;

import java.util.Locale;

/**
 * 代表一条视频数据的实体
 */
public class VideoThumb {

	public String url;
	
	// 视频的主键--业务使用
	public long _id;
	
	// 视频的缩览图
	public String thumb;
	
	// 缩览图是否加载失败
	public boolean faild;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The URL is lower-cased with the same locale here and in equals, so "A.mp4" and "a.mp4"
		// hash alike, matching equals; a null URL gives 31 * 1 + 0 = 31.
		result = prime * result
				+ ((url == null) ? 0 : url.toLowerCase(Locale.CHINESE).hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VideoThumb other = (VideoThumb) obj;
		// Two null URLs count as equal; a null URL never equals a non-null one.
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (other.url == null
				|| !url.toLowerCase(Locale.CHINESE).equals(other.url.toLowerCase(Locale.CHINESE)))
			return false;
		return true;
	}
	
}
