/*
 * Declares the callbacks a player uses to report events: start, stop, pause, end of stream,
 * preparation, errors, size, rate, track and quality changes, subtitles, buffering and playback
 * status. MediaController's listener acts only on onPrepared.
 */
package com.zalvomex.android.dps;

public interface IMediaPlayerListener {
	
	public void onStarted(
			int playrate,
			int currAudioTrackIndex,
			int currSubtitleTrackIndex);
	
	public void onStopped();
	
	public void onPaused();
	
	public void onEndOfStream();
	
	public void onDownloadProgress(int percentComplete);
	
	public void onSubtitle(
			int startTime,
			int endTime,
			String text);
	
	public void onAudioTrackChanged(int newAudioTrackIndex);
	
	public void onSubtitleTrackChanged(int newSubtitleTrackIndex);
	
	public void onPrepared();
	
	public void onError(
			int errorCode,
			String errorString);
	
	public void onVideoSizeChanged(int width, int height);
	
	public void onPlaybackRateChanged(int newRate);
	
	public void onBufferUnderflow();
	
	/**
	 * Passes both the previous and the new level index, so a receiver can tell which way the level
	 * changed without keeping its own state.
	 */
	public void onQualityLevel(
			int qualityLevelCount,
			int previousQualityLevelIndex,
			int qualityLevelIndex);
	
	public void onPlaybackStatus(
			int playbackStatusIntervalInMilliseconds,
			int currAudioQualityLevelIndex);
}
