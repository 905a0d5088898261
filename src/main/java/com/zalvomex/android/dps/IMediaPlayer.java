/*
 * Declares the media player contract that MediaController drives: it registers listeners, sets and
 * prepares a data source, controls playback and seeking, picks audio and subtitle tracks, and
 * releases the player. Most methods declare IllegalStateException, so a call made in the wrong
 * state may throw.
 */
package com.zalvomex.android.dps;

import android.graphics.Typeface;
import android.view.Surface;

public interface IMediaPlayer {
	
	/**
	 * MediaController adds one listener to each player it is given and removes it with
	 * removeListener when another player replaces it.
	 */
	public void addListener(IMediaPlayerListener listener);
	
	public void removeListener(IMediaPlayerListener listener);
	
	public void prepare() throws IllegalStateException;

	public void prepareAsync() throws IllegalStateException;

	public void reset();

	public void setSurface(Surface sfc);

	public void setDataSource(
			String path,
			String optionalDrmServerUri,
			String optionalClientId,
			String hmac)
			throws IllegalStateException, IllegalArgumentException;

	public void start() throws IllegalStateException;

	public void stop() throws IllegalStateException;

	public void pause() throws IllegalStateException;

	public boolean isPlaying() throws IllegalStateException;

	public int getDuration() throws IllegalStateException;

	public int getCurrentPosition() throws IllegalStateException;

	/**
	 * MediaController passes milliseconds here, clamped to the range 0 to getDuration(), and the
	 * position comes from getCurrentPosition in the same unit.
	 */
	public void seekTo(int msec) throws IllegalStateException;

	public int getAudioTracksCount() throws IllegalStateException;

	public String getAudioTrackLanguage(int idx) throws IllegalStateException;

	public int getSelectedAudioTrack() throws IllegalStateException;

	public void selectAudioTrack(int idx) throws IllegalStateException;

	public int getSubtitleTracksCount() throws IllegalStateException;

	public String getSubtitleTrackLanguage(int idx) throws IllegalStateException;

	public int getSelectedSubtitleTrack() throws IllegalStateException;

	public void selectSubtitleTrack(int idx) throws IllegalStateException;

	public Typeface getSubtitleFont() throws IllegalStateException;

	public void release();
}
