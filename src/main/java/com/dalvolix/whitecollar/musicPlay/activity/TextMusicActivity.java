package com.dalvolix.whitecollar.musicPlay.activity;

import com.dalvolix.whitecollar.activity.VideoMainActivity;

/**
 * 音频课程：与视频课程同一页面（课程介绍、评价、提问，付费、免费、会员规则相同），播放器播放课程的音频
 */
public class TextMusicActivity extends VideoMainActivity {
}
