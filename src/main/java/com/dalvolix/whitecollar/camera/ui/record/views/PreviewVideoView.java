/*
 * Renders a themed video preview on a TextureView through the native filter parser in
 * UtilityAdapter, or encodes the result to a file. Setters store paths, mute flags, speed and the
 * media object, and getSetting turns them into one "key=value; " string that initFilter (preview,
 * bound to a Surface) or startEncoding (file output, no Surface) passes to the parser. If
 * initFilter runs before the texture exists, the start is deferred through mNeedInit until
 * onSurfaceTextureAvailable. The handler polls the parser's progress and calls OnComplateListener
 * when it reports 100.
 */
package com.dalvolix.whitecollar.camera.ui.record.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.Locale;

import com.dalvolix.whitecollar.camera.log.Logger;
import com.dalvolix.whitecollar.camera.po.POThemeSingle;
import com.dalvolix.whitecollar.camera.preference.PreferenceUtils;
import com.dalvolix.whitecollar.camera.ui.record.helper.RecorderHelper;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.util.FileUtils;
import com.yixia.camera.util.StringUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;

/**
 * 视频的预览
 *
 */
public class PreviewVideoView extends TextureView implements TextureView.SurfaceTextureListener {
	/**
	 * 接口类，定义编码结束动作
	 */
	public static interface OnComplateListener {
		/**
		 * 编码结束
		 */
		public void onComplate();
	}
	/**
	 * 播放器轮询消息
	 */
	private static final int HANDLER_MESSAGE_LOOP = 0;
	/**
	 * 播放器定时进度消息
	 */
	private static final int HANDLER_MESSAGE_PROGRESS = 1;
	/**
	 * 输入文件的访问路径
	 */
	private String mInputPath;
	/**
	 * 输出文件的访问路径
	 */
	private String mOutputPath;
	/**
	 * 片尾视频路径
	 */
	private String mEndPath;
	/**
	 * MV目录
	 */
	private String mMVPath;
	/**
	 * Filter帧动画目录
	 */
	private String mFilterPath;
	/**
	 * 水印
	 */
	private String mWatermarkPath;
	/**
	 * 水印混合方式
	 */
	private String mWatermarkBlendmode;
	/**
	 * 通用滤镜
	 */
	private String mFilterCommonPath;
	/**
	 * 播放速度，默认1
	 */
	private float mSpeed = 1.0f;
	/**
	 * 是否关闭原声: true关闭 / false开启原声，默认false
	 */
	private boolean mOrgiMute;
	/**
	 * 是否关闭特效声
	 */
	private boolean mThemeMute;
	private String mPoster;
	/**
	 * 片尾图片的高度
	 */
	private int mEndHeight;
	/**
	 * 片尾图片的宽度
	 */
	private int mEndWidth;

	/**
	 * 输入文件的分段信息
	 */
	private MediaObject mMediaObject;
	/**
	 * 输出路径的surface
	 */
	private SurfaceTexture mSurfaceHolder;
	/**
	 * 影像特效开场参数
	 */
	private String mOpengMainmat;
	/**
	 * 是否导入图片
	 */
	private boolean mImportImage;
	/**
	 * 录制模式
	 */
	private int mRecordMode;
	/**
	 * 随机滤镜因子
	 */
	private long mRandomFactor;

	/**
	 * 当前选中的主题
	 */
	private POThemeSingle mCurrentTheme;
	/**
	 * 是否正在播放影像
	 */
	private boolean mIsPlaying;
	/**
	 * 是否已暂停过
	 */
	private boolean mIsPause;
	/**
	 * 定时消息处理
	 */
	private Handler mVideoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// LOOP fires when playback should have ended: if the parser's progress is 100 the
			// listener runs and polling stops; otherwise all pending messages are cleared and
			// polling restarts.
			switch (msg.what) {
				case HANDLER_MESSAGE_LOOP:
					// 4：当前进度（百分比）
					if (UtilityAdapter.FilterParserInfo(4) == 100) {
						if (mOnComplateListener != null) {
							mOnComplateListener.onComplate();
						}
					} else {
						clearMessages();
						mVideoHandler.sendEmptyMessage(HANDLER_MESSAGE_PROGRESS);
					}
					break;
				case HANDLER_MESSAGE_PROGRESS:
					// PROGRESS retries every 500 ms until progress is above zero, then schedules
					// LOOP for the remaining time; e.g. length 10000 at 40 percent gives 10000 -
					// 4000 = 6000, used directly as a delay in milliseconds.
					int progress = UtilityAdapter.FilterParserInfo(4);
					if (progress > 0) {
						// 5：总时长
						int length = UtilityAdapter.FilterParserInfo(5);
						int timeLeft = length - (int) (length * (progress / 100f));
						// Dropping any queued LOOP first keeps a single end-of-play check pending.
						mVideoHandler.removeMessages(HANDLER_MESSAGE_LOOP);
						mVideoHandler.sendMessageDelayed(mVideoHandler.obtainMessage(HANDLER_MESSAGE_LOOP, 0, length), timeLeft);
					} else {
						sendEmptyMessageDelayed(HANDLER_MESSAGE_PROGRESS, 500);
					}
					break;
			}
			super.handleMessage(msg);
		}

	};
	/**
	 * 播放结束的响应器
	 */
	private OnComplateListener mOnComplateListener;
	/**
	 * Surface是否已创建
	 */
	private boolean mSurfaceCreated;
	/**
	 * 是否需要初始化
	 */
	private boolean mNeedInit;
	/**
	 * 背景音乐
	 */
	private String mMusicPath;

	/**
	 * Both constructors call init, so the view always listens to its own texture lifecycle.
	 */
	public PreviewVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PreviewVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Clears only filter, watermark, speed, theme mute and poster; input, output, MV, music and
	 * the original-sound mute keep their values. The change shows at the next initFilter or
	 * startEncoding.
	 */
	public void reset() {
		mFilterPath = "";
		mWatermarkPath = "";
		mWatermarkBlendmode = "";
		mSpeed = 1;
		mThemeMute = false;
		mPoster = "";
	}

	public void setPoster(String poster) {
		this.mPoster = poster;
	}

	public void setSpeed(float speed) {
		this.mSpeed = speed;
	}

	public void setThemeMute(boolean mute) {
		this.mThemeMute = mute;
	}

	public void setOrgiMute(boolean mute) {
		this.mOrgiMute = mute;
	}

	private void init() {
		setSurfaceTextureListener(this);
		// Seconds since the epoch, fixed once per view, so every settings string built by this
		// instance carries the same randomfactor.
		mRandomFactor = System.currentTimeMillis() / 1000;
	}

	public void setOnComplateListener(OnComplateListener listener) {
		mOnComplateListener = listener;
	}

	public void setIntent(Intent intent) {
		if (intent != null) {
			mImportImage = intent.getBooleanExtra(
					"extra_media_import_image", false);
			intent.getBooleanExtra(
					"extra_media_import_video", false);
		}
	}

	public void setMusicPath(String path) {
		mMusicPath = path;
	}

	public String getMusicPath() {
		return mMusicPath;
	}

	public void setMediaObject(MediaObject mediaObject) {
		mMediaObject = mediaObject;
	}

	/**
	 * 设置主题
	 * 
	 * @param theme
	 */
	public void setTheme(POThemeSingle theme) {
		mCurrentTheme = theme;
	}

	public void setOutputPath(String path) {
		mOutputPath = path;
	}

	public void setInputPath(String path) {
		mInputPath = path;
	}

	/**
	 * 设置MV路径
	 * 
	 * @param path
	 */
	public void setMVPath(String path) {
		mMVPath = path;
	}

	/**
	 * 设置Filter路径
	 * 
	 * @param path
	 */
	public void setFilterPath(String path) {
		mFilterPath = path;
	}

	/**
	 * 水印处理
	 * 
	 * @param path
	 */
	public void setWatermarkPath(String path, String watermarkBlendmode) {
		mWatermarkPath = path;
		mWatermarkBlendmode = watermarkBlendmode;
	}

	/**
	 * 设置通用滤镜路径
	 * 
	 * @param path
	 */
	public void setFilterCommomPath(String path) {
		mFilterCommonPath = path;
	}

	/**
	 * 设置片尾视频
	 * 
	 * @param path
	 */
	public void setVideoEndPath(String path) {
		mEndPath = path;
		// Width and height fall back to 0 when the preferences hold no value; they size the raw
		// end clip in getSetting.
		mEndWidth = PreferenceUtils.getInt("theme_logo_author_width", 0);
		mEndHeight = PreferenceUtils.getInt("theme_logo_author_height", 0);
	}

	/**
	 * 开始编码
	 */
	public boolean startEncoding() {
		// Passing no Surface with outputv set makes the parser write the file instead of drawing;
		// the method returns true whatever the parser does.
		UtilityAdapter.FilterParserInit(getSetting(true), null);
		return true;
	}

	public void initFilter() {
		// Any earlier parser is freed before re-initialising, so calling this again restarts
		// playback with fresh settings. Without a surface only mNeedInit is set, and
		// onSurfaceTextureAvailable repeats this call.
		if (mSurfaceCreated && mSurfaceHolder != null) {
			mIsPlaying = true;
			mIsPause = false;
			mNeedInit = false;
			UtilityAdapter.FilterParserFree();
			UtilityAdapter.FilterParserInit(getSetting(false), new Surface(mSurfaceHolder));
		} else {
			mNeedInit = true;
		}
	}

	public void start() {
		// Without a surface, start and pause change neither the flags nor the parser.
		if (mSurfaceCreated) {
			mIsPlaying = true;
			mIsPause = false;
			UtilityAdapter.FilterParserPause(false);
		}
	}

	public void pause() {
		if (mSurfaceCreated) {
			mIsPlaying = false;
			mIsPause = true;
			UtilityAdapter.FilterParserPause(true);
		}
	}

	public boolean isPlaying() {
		return mIsPlaying;
	}

	public void pauseClearDelayed() {
		pause();
		clearMessages();
	}

	public void loopDelayed() {
		// Resumes a paused parser, otherwise rebuilds it, then restarts progress polling from a
		// clean queue.
		if (mIsPause) {
			start();
		} else {
			initFilter();
		}
		clearMessages();
		mVideoHandler.sendEmptyMessage(HANDLER_MESSAGE_PROGRESS);
	}

	private void clearMessages() {
		// Clears both message types so no stale progress or end check fires after a stop or
		// restart.
		if (mVideoHandler.hasMessages(HANDLER_MESSAGE_LOOP)) {
			mVideoHandler.removeMessages(HANDLER_MESSAGE_LOOP);
		}
		if (mVideoHandler.hasMessages(HANDLER_MESSAGE_PROGRESS)) {
			mVideoHandler.removeMessages(HANDLER_MESSAGE_PROGRESS);
		}
	}

	/**
	 * 释放
	 */
	public void release() {
		// mNeedInit is left as is, so a deferred initFilter still runs if a surface appears later.
		mIsPause = false;
		mIsPlaying = false;
		clearMessages();
		UtilityAdapter.FilterParserFree();
	}

	private String getSetting(boolean encoding) {
		// Without a media object only randomfactor, plus outputv when encoding, is written.
		StringBuilder settings = new StringBuilder();
		if (mMediaObject != null) {
			// MV目录
			settings.append("filterpath=");
			settings.append(mMVPath);
			settings.append("; ");
			
			// commonpath通用滤镜模板资源
			settings.append("commonpath=");
			settings.append(mFilterCommonPath);
			settings.append("; ");
			
			// 背景音乐
			if(!mThemeMute){
				if (StringUtils.isNotEmpty(mMusicPath)) {
					settings.append("sourcemusic=-i \"");
					settings.append(mMusicPath);
					settings.append("\"; ");
				}
			}
			
			// filter滤镜资源
			if (FileUtils.checkFile(mFilterPath)) {
				settings.append("filter=-i \"");
				settings.append(mFilterPath);
				settings.append("\"; ");
			}
			// 播放速度，默认1
			if(mSpeed < 0.9f || mSpeed > 1.1f){
				settings.append("speed="); settings.append(mSpeed); settings.append("; ");
			}
			
			// 总时长
			settings.append(String.format(Locale.US, "length=%.2f; ", mMediaObject.getDuration() / 1000F));
			
			// 原始视频路径
			settings.append("inputva="); settings.append(mInputPath); settings.append("; ");

			// 关闭原声或特效声
			if (mThemeMute && mOrgiMute) {
				settings.append("mute=3; ");
			} else {
				if (mThemeMute) {
					settings.append("mute=2; ");
				} else {
					if (mOrgiMute) {
						settings.append("mute=1; ");
					}
				}
			}
			// 影像特效开场参数
			if (StringUtils.isNotEmpty(this.mOpengMainmat)) {
				// The opening parameters are appended verbatim; no separator is added after them.
				settings.append(this.mOpengMainmat);
			}
			
			// 视频的分段信息
			if (mMediaObject.getMedaParts() != null) {
				// Only segments 1 and 2 get time ranges. With part durations 2000, 3000 and 4000
				// ms this writes "seg1ts=2.00 5.00; seg2ts=5.00 9.00; ". A null part is skipped
				// and does not advance the running total.
				int size = mMediaObject.getMedaParts().size();
				if (size > 1) {
					int totalTime = mMediaObject.getMedaParts().get(0).duration;
					for (int i = 1; i < size && i < 3; i++) {
						MediaObject.MediaPart part = mMediaObject.getMedaParts().get(i);
						if (part != null) {
							settings.append("seg");
							settings.append(i); 
							settings.append("ts=");
							settings.append(String.format(Locale.US, "%.2f", totalTime / 1000F));
							settings.append(" ");
							totalTime += part.duration;
							settings.append(String.format(Locale.US, "%.2f", totalTime / 1000F));
							settings.append("; ");
						}
					}
				}
			}
			
			// 片尾信息
			settings.append("sourceauthor=");settings.append("-f rawvideo -r 15 -s "); settings.append(mEndWidth); settings.append("x"); settings.append(mEndHeight); settings.append(" -pix_fmt rgba -i \"zip:");
			android.util.Log.d("zzzzz", mEndPath);
			settings.append(mEndPath); settings.append("\"; ");
			settings.append("authorsizew="); settings.append(mEndWidth); settings.append("; ");
			settings.append("authorsizeh="); settings.append(mEndHeight); settings.append("; ");
			settings.append("bitrate="); settings.append(RecorderHelper.getVideoBitrate()); settings.append("; "); 
		}
		
		// 随机因子：随机滤镜的文件因子
		settings.append("randomfactor=");
		settings.append(mRandomFactor);
		settings.append("; ");
		
		// Preview settings leave out outputv, so only encoding names an output file.
		if (encoding){
			// 合成视频输出路径
			settings.append("outputv=\""); 
			settings.append(mOutputPath);
			settings.append("\"; "); 
		}
		return settings.toString();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// Records the texture and runs a deferred initFilter if one was requested before the
		// surface existed.
		mSurfaceCreated = true;
		mIsPlaying = true;
		mSurfaceHolder = surface;
		android.util.Log.d("zzzzz", "开始播放");
		if (mNeedInit) {
			initFilter();
		}
		Logger.e("[ThemeSurfaceView]surfaceCreated...");
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		// Keeps the latest texture so a later initFilter wraps the current one.
		mSurfaceHolder = surface;
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// With these flags cleared, start and pause do nothing and initFilter defers until a new
		// texture is available.
		mSurfaceCreated = false;
		mIsPlaying = false;
		mSurfaceHolder = null;
		// The parser's surface is going away, so it is freed here; returning true tells
		// TextureView to release the SurfaceTexture itself.
		UtilityAdapter.FilterParserFree();
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}
}
