/*
 * Java front end to a native streaming engine: the engine libraries load when the class
 * initializes, the constructor creates the engine, and playback calls go straight to synchronized
 * native methods. The engine reports events through the static nativeCallback, which reaches the
 * player through the WeakReference handed over at construction and posts a Message to an
 * EventHandler bound to a Looper. On that looper's thread, EventHandler maps each message code to
 * one IMediaPlayerListener method and calls it on a snapshot of the registered listeners. The
 * listener list and every native call share the player's monitor.
 */
package com.zalvomex.android.dps;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayer implements IMediaPlayer {

	private static final String TAG = "MediaPlayer";
	private EventHandler mEventHandler;
	private List<IMediaPlayerListener> mListeners;
	public static final int DPS_ERR_FAILURE = -1; /* !< General error */
	public static final int DPS_ERR_INVALID_ARG = -2; /* !< Invalid argument */
	public static final int DPS_ERR_INVALID_REQUEST = -3; /* !< Invalid request */
	public static final int DPS_ERR_INVALID_STATE = -4; /* !< Invalid object state */
	public static final int DPS_ERR_INSUFFICIENT_MEM = -5; /*
																											 * !< Insufficient
																											 * memory
																											 */
	public static final int DPS_ERR_OUT_OF_RANGE = -6; /*
																										 * !< Requested
																										 * data out of
																										 * range
																										 */
	public static final int DPS_ERR_NOT_READY = -7; /* !< Object not ready */
	public static final int DPS_ERR_ABORTED = -8; /* !< Operation aborted */
	public static final int DPS_ERR_EOF = -9; /* !< End of file */
	public static final int DPS_ERR_DCF_FAILURE = -10; /*
																											 * !< DCF
																											 * failure
																											 * error
																											 */

	public static final int DPS_ERR_NOT_IMPLEMENTED = -11; /*
																												 * !< Not
																												 * implemented
																												 */
	public static final int DPS_ERR_HTTP_4XX = -12; /* !< HTTP 4xx error */
	public static final int DPS_ERR_HTTP_5XX = -13; /* !< HTTP 5xx error */
	public static final int DPS_ERR_TIMEOUT = -14; /* !< operation timeout */
	public static final int DPS_ERR_SOURCE_NOTFOUND = -15; /* !< Source not found */

	public static final int DPS_ERR_NETWORK_CABLE_UNPLUGGED = -16; /*
																																 * !< Network
																																 * cable
																																 * unplugged
																																 */
	public static final int DPS_ERR_NETWORK_INTERFACE_DISABLED = -17; /*
																																		 * !< Network
																																		 * interface
																																		 * disabled
																																		 */
	public static final int DPS_ERR_BUFFER_FULL = -18; /*
																											 * !< Operational
																											 * buffer full
																											 */
	public static final int DPS_ERR_DCF_SERVER_ABORT = -19; /*
																													 * !< DCF
																													 * server
																													 * abort
																													 */
	public static final int DPS_ERR_DCF_BROKEN_CONNECTIVITY = -20;
	public static final int DPS_ERR_DCF_OVS_SERVICE_FAILURE = -21;
	public static final int DPS_ERR_HTTP_INVALID_RESPONSE = -22;
	public static final int DPS_ERR_UNSUPPORTED_CODEC = -23;
	public static final int DPS_ERR_DCF_OVS_APP_UPDATE_REQURED = -24; /*
																																		 * !<
																																		 * OVS
	Update
	required
	error
	*/
	public static final int DPS_ERR_DCF_OVS_REG_REQ_CONFIRM = -25; /*
																																	 * !<
																																	 * OVS
	Registration
	request
	confirm
	error
	*/
	public static final int DPS_ERR_DCF_OVS_REG_MUST_DEREGISTER = -26; /*
																																			 * !<
																																			 * OVS
	registration
	- Must
	deregister
	error
	*/
	public static final int DPS_ERR_DCF_OVS_NO_SECURE_CONNECT = -27; /*
																																		 * !<
																																		 * OVS
																																		 * registration:
																																		 * could
																																		 * not
																																		 * establish
																																		 * secure
																																		 * connection
																																		 * error
																																		 */
	public static final int DPS_ERR_REQUEST_ABORTED = -28; /*
																													 * !< Error in start
																													 * path in interrupting
																													 * Mode
																													 */

	public static final String MEDIA_PLAYER_VERSION = "00_00_00_0000_DPSAndroidSDK";

	/* Load native libs */
	static {
		// The absolute system paths are tried first; if either load throws UnsatisfiedLinkError,
		// both libraries are loaded by name instead, DSAS before DPSStreamEngine in both branches.
		// An error from the fallback escapes the static initializer, so the class cannot be
		// initialized.
		try {
			System.load("/system/lib/libDSAS.so");
			System.load("/system/lib/libDPSStreamEngine.so");
		}
		catch (UnsatisfiedLinkError e) {
			System.loadLibrary("DSAS");
			System.loadLibrary("DPSStreamEngine");
		}

	}

	/**
	 * Creates the player and its native stream engine.
	 * <p>
	 * When done with the MediaPlayer, you should call {@link #release()}, to
	 * free the resources.
	 * </p>
	 */
	public MediaPlayer(int lockCtrl,int displayCtrl,int osdMode) {
		// Events are delivered on the creating thread if it has a Looper, otherwise on the main
		// looper; if neither exists, mEventHandler stays null and nativeCallback drops every
		// event.
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		}
		else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		}
		else {
			mEventHandler = null;
		}
		mListeners = new ArrayList<IMediaPlayerListener>();
		// The engine receives a WeakReference instead of the player itself, and nativeCallback
		// dereferences it for each event; once the player has been collected, get() returns null
		// and events are dropped.
		newStreamEngine(new WeakReference<MediaPlayer>(this),lockCtrl,displayCtrl, osdMode);
	}

	/**
	 * Null is rejected with NullPointerException, and a listener already present by equals is
	 * ignored, so each listener is called once per event.
	 */
	public synchronized void addListener(IMediaPlayerListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	/**
	 * Removes the first equal entry; a listener that was never added is a no-op, but null still
	 * throws.
	 */
	public synchronized void removeListener(IMediaPlayerListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		mListeners.remove(listener);
	}

	/**
	 * Builds a new Typeface from a fixed external-storage file on every call; any failure is
	 * swallowed and null is returned, so callers must handle null.
	 */
	public Typeface getSubtitleFont() throws IllegalStateException {
		Typeface typeface=null;
		try {
			typeface = Typeface.createFromFile("/sdcard/subfont.dps");
		}
		catch (Exception ee) {

		}
		return typeface;
	}

	// -------------------------------------------//
	// HELPER FUNCTIONS //
	// -------------------------------------------//
	/**
	 * This method is used by native code to notify about events.
	 */
	@SuppressWarnings("unused")
	private static void nativeCallback(Object mediaplayer_ref,int what, int arg1, int arg2, int arg3, Object obj) {
		// Runs on whatever thread the engine calls from; it only packages the event for the
		// handler's looper and never calls listeners itself.
		MediaPlayer tmp = (MediaPlayer) ((WeakReference) mediaplayer_ref).get();
		Message m = null;
		// The engine can still hold the reference after the player has been collected; the event
		// is then dropped.
		if (tmp == null)
			return;

		if (tmp.mEventHandler == null)
			return;

		// Both branches keep what, arg1 and arg2; only msg.obj differs. EVENT_STARTED and
		// EVENT_QUALITY_LEVEL cast obj to Integer, which holds when no object was passed and arg3
		// is boxed below; EVENT_ERROR casts obj to String, and EVENT_SUBTITLE checks its type. For
		// example, what=9, arg1=1, arg2=2, arg3=3 with no object gives obj=Integer 3, which
		// onPlaybackStatus ignores.
		if (obj != null) { // Event carries an object payload
			m = tmp.mEventHandler.obtainMessage(what, arg1, arg2, obj);
		}
		else { // Otherwise pass the integer argument
			m = tmp.mEventHandler.obtainMessage(what, arg1, arg2, new Integer(arg3));
		}

		tmp.mEventHandler.sendMessage(m);
	}

	/**
	 * An inner class, so it reaches the listener list through mMediaPlayer, which both constructor
	 * calls set to the enclosing player.
	 */
	private class EventHandler extends Handler {
		/**
		 * Message codes arriving as nativeCallback's what argument; the range check in
		 * handleMessage depends on EVENT_STARTED being the lowest and EVENT_VIDEO_SIZE_CHANGED the
		 * highest.
		 */
		private static final int EVENT_STARTED = 0;
		private static final int EVENT_STOPPED = 1;
		private static final int EVENT_PAUSED = 2;
		private static final int EVENT_END_OF_STREAM = 3;
		private static final int EVENT_AUDIO_TRACK_CHANGED = 4;
		private static final int EVENT_SUBTITLE_TRACK_CHANGED = 5;
		private static final int EVENT_PLAYBACK_RATE_CHANGED = 6;
		private static final int EVENT_BUFFER_UNDERFLOW = 7;
		private static final int EVENT_QUALITY_LEVEL = 8;
		private static final int EVENT_PLAYBACK_STATUS = 9;
		private static final int EVENT_ERROR = 10;
		private static final int EVENT_SUBTITLE = 11;
		private static final int EVENT_DOWNLOAD_PROGRESS = 12;
		private static final int EVENT_PREPARED = 13;
		private static final int EVENT_VIDEO_SIZE_CHANGED = 14;

		private MediaPlayer mMediaPlayer;

		public EventHandler(MediaPlayer mp, Looper looper) {
			super(looper);
			mMediaPlayer = mp;
		}

		@Override
		public void handleMessage(Message msg) {
			// Codes outside 0..14 are only logged: what=15 logs "Unknown message type 15" and no
			// listener is called. A new event needs its constant, this bound and a case below
			// changed together.
			if (msg.what < EVENT_STARTED || msg.what > EVENT_VIDEO_SIZE_CHANGED) {
				Log.w(TAG, "Unknown message type " + msg.what);
			}
			else {
				// The loop runs over a snapshot array, so a listener that adds or removes
				// listeners during its callback does not disturb it; the change applies from the
				// next message.
				for (IMediaPlayerListener listener : mMediaPlayer.getListeners()) {
					switch(msg.what) {
					case EVENT_STARTED:
						listener.onStarted(msg.arg1, msg.arg2, (Integer)msg.obj);
						break;
					case EVENT_STOPPED:
						listener.onStopped();
						break;
					case EVENT_PAUSED:
						listener.onPaused();
						break;
					case EVENT_END_OF_STREAM:
						listener.onEndOfStream();
						break;
					case EVENT_AUDIO_TRACK_CHANGED:
						listener.onAudioTrackChanged(msg.arg1);
						break;
					case EVENT_SUBTITLE_TRACK_CHANGED:
						listener.onSubtitleTrackChanged(msg.arg1);
						break;
					case EVENT_PLAYBACK_RATE_CHANGED:
						listener.onPlaybackRateChanged(msg.arg1);
						break;
					case EVENT_BUFFER_UNDERFLOW:
						listener.onBufferUnderflow();
						break;
					case EVENT_QUALITY_LEVEL:
							listener.onQualityLevel(msg.arg1, msg.arg2, (Integer)msg.obj);
							break;
					case EVENT_PLAYBACK_STATUS:
							listener.onPlaybackStatus(msg.arg1, msg.arg2);
							break;
					case EVENT_ERROR:
							listener.onError(msg.arg1, (String)msg.obj);
							break;
					case EVENT_DOWNLOAD_PROGRESS:
						listener.onDownloadProgress(msg.arg1);
						break;
					case EVENT_PREPARED:
						listener.onPrepared();
						break;
					case EVENT_VIDEO_SIZE_CHANGED:
						listener.onVideoSizeChanged(msg.arg1, msg.arg2);
						break;
					// Subtitle text is passed only when obj is a String; when the engine sent no
					// object, obj is the boxed arg3 and the listener gets null.
					case EVENT_SUBTITLE:
						if (msg.obj instanceof String) {
							listener.onSubtitle(msg.arg1, msg.arg2, (String)msg.obj);
						}
						else {
							listener.onSubtitle(msg.arg1, msg.arg2, null);
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the list under the lock into a new array of exact size, so handleMessage can iterate
	 * without holding the monitor while listener code runs.
	 */
	private synchronized IMediaPlayerListener[] getListeners() {
		IMediaPlayerListener[] items = new IMediaPlayerListener[mListeners.size()];
		return mListeners.toArray(items);
	}

	// ------------------------ //
	// NATIVE FUNCTIONS //
	// ------------------------ //
		
	/**
	 * Create a new stream engine instance.
	 */
	private final synchronized native void newStreamEngine(Object mediaplayer_ref,int lockCtrl,int displayCtrl, int osdMode) throws RuntimeException;

	/**
	 * Destroy the stream engine instance.
	 */
	private final synchronized native void deleteStreamEngine();
	
	/**
	 * Every engine call is synchronized on this player, so calls from different threads run one at
	 * a time and also wait on listener registration; nativeCallback is static and takes no lock on
	 * the player.
	 */
	public final synchronized native void setDataSource(String path, String props, 
			String userId, String password) throws IllegalStateException, IllegalArgumentException;

	public final synchronized native void prepare() throws IllegalStateException;

	public final synchronized native void prepareAsync() throws IllegalStateException;

	public final synchronized native void start() throws IllegalStateException;

	public final synchronized native void stop() throws IllegalStateException;

	public final synchronized native void pause() throws IllegalStateException;

	public final synchronized native boolean isPlaying() throws IllegalStateException;

	public final synchronized native void reset();

	public final synchronized native void release();

	public final synchronized native void seekTo(int msec) throws IllegalStateException;

	public final synchronized native int getCurrentPosition() throws IllegalStateException;

	public final synchronized native int getDuration() throws IllegalStateException;

	public final synchronized native void setSurface(Surface sur);

	public final synchronized native int getAudioTracksCount() throws IllegalStateException;

	public final synchronized native int getSelectedAudioTrack() throws IllegalStateException;

	public final synchronized native String getAudioTrackLanguage(int index) throws IllegalStateException;

	public final synchronized native void selectAudioTrack(int index) throws IllegalStateException;

	public final synchronized native int getSubtitleTracksCount() throws IllegalStateException;

	public final synchronized native int getSelectedSubtitleTrack() throws IllegalStateException;

	public final synchronized native String getSubtitleTrackLanguage(int index) throws IllegalStateException;

	public final synchronized native void selectSubtitleTrack(int index) throws IllegalStateException;

}
