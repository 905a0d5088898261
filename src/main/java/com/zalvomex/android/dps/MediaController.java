/*
 * Shows playback controls for an IMediaPlayer in a floating panel window placed just below an
 * anchor view, with play/pause, 30-second skip buttons and a seek bar. setAnchorView inflates the
 * layout and binds the buttons. setMediaPlayer registers a listener that reveals the audio and
 * subtitle buttons once the player is prepared. show adds the panel to the activity's window
 * manager, and a Handler refreshes the seek bar and time labels every 250 ms while the player
 * plays and hides the panel after a timeout. setAnchorView must run before setMediaPlayer, and
 * both must run before show can display anything.
 */
package com.zalvomex.android.dps;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

public class MediaController extends FrameLayout {
    private final String TAG = "MediaController";

    /**
     * This is the seek bar maximum, and positions map to it linearly: 30 s into a 120 s stream
     * gives 10000*30000/120000 = 2500.
     */
    private static final int 	PROGRESS_RESOLUTION = 10000;
    /**
     * This is the skip distance in milliseconds for the rewind and fast-forward buttons.
     */
    private static final int 	SEEK_DELTA = 30000;

    private IMediaPlayer		mPlayer;
    private Context				mContext;
    private View				mAnchor;
    private View				mRoot;
    private SeekBar				mProgress;
    private TextView			mViewEndTime, mViewCurrentTime;
    /**
     * True while this view is added to the window manager; it stops show from adding the view
     * twice and lets hide skip the removal.
     */
    private boolean				mShowing;
    /**
     * Set during a seek bar drag so the periodic refresh stops rescheduling and doesn't fight the
     * user's thumb.
     */
    private boolean				mDragging;
    private static final int 	DEFAULT_TIMEOUT = 3000;
    private static final int 	MSG_FADE_OUT = 1;
    private static final int 	MSG_SHOW_PROGRESS = 2;
    private boolean				mIsSeeking;
    private int					mCurrentSeekTime=0;
    private int					mFirstSeekTime = 0;
    /**
     * These flags record whether a chooser listener was set, so onPrepared knows which buttons to
     * reveal.
     */
    private boolean				mHasSubtitles=false;
    private boolean				mHasMultipleAudio=false;
    
    private StringBuilder		mFormatBuilder;
    private Formatter 			mFormatter;
    private ImageButton 		mPauseButton;
    private ImageButton 		mFfwdButton;
    private ImageButton 		mRewButton;
    private ImageButton	 		mAudioButton;
    private ImageButton			mSubtitleButton;
    private ImageButton			mProductIDButton;
    
    Activity 					mParentActivity;
    WindowManager.LayoutParams	mFloatingLayoutParams;

    public MediaController(Context context) {
        super(context);
        mContext = context;
        // The cast is unconditional, so the context must be an Activity; its window manager hosts
        // the floating panel.
        mParentActivity = (Activity) context;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        initFloatingLayout();
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Focus and the touch listener let key presses and touches on the panel reach
        // dispatchKeyEvent and mTouchListener.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setOnTouchListener(mTouchListener);
        requestFocus();
    }
    /**
     * Sets the fixed window parameters for the panel; updateFloatingLayout fills in the width and
     * the vertical offset from the anchor on each show.
     */
    private void initFloatingLayout(){
        mFloatingLayoutParams = new WindowManager.LayoutParams();
        
        mFloatingLayoutParams.gravity = Gravity.TOP;
        mFloatingLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatingLayoutParams.x = 0;
        mFloatingLayoutParams.format = PixelFormat.TRANSLUCENT;
        mFloatingLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

        mFloatingLayoutParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        mFloatingLayoutParams.token = null;
        mFloatingLayoutParams.windowAnimations = 0;
    }
    /**
     * Gives the panel the anchor's width and puts its top at the anchor's bottom edge in screen
     * coordinates: an anchor at y=200 with height 400 puts the panel at y=600.
     */
    private void updateFloatingLayout(){
        int[] location = new int[2];
        mAnchor.getLocationOnScreen(location);
        mFloatingLayoutParams.width = mAnchor.getWidth();
        mFloatingLayoutParams.y = location[1] + mAnchor.getHeight();
    }

    /**
     * Replaces any earlier controller layout with a freshly inflated one that fills this frame;
     * this creates the button fields that setMediaPlayer and the chooser setters use.
     */
    public void setAnchorView(View view) {
        mAnchor = view;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
        removeAllViews();
        View v = makeControllerView();
        addView(v, frameParams);
    }
    
    /**
     * Has an effect only once the layout is inflated. A null listener disables the button and
     * clears mHasMultipleAudio. The button stays hidden until onPrepared sees the flag.
     */
    public void setOnChooseAudioListener(View.OnClickListener l) {
        if (mAudioButton != null) {
        	mAudioButton.setOnClickListener(l);
        	mAudioButton.setEnabled(l != null ? true : false);
            mHasMultipleAudio = (l != null ? true : false);
        }
    }
    public void setOnChooseSubtitleListener(View.OnClickListener l) {
        if (mSubtitleButton != null) {
        	mSubtitleButton.setOnClickListener(l);
        	mSubtitleButton.setEnabled(l != null ? true : false);
            mHasSubtitles = (l != null ? true : false);
        }
    }
    
    /**
     * Unlike the audio and subtitle buttons, this button's visibility follows the listener at once
     * instead of waiting for onPrepared; INVISIBLE keeps its layout space.
     */
    public void setOnProductIDListener (View.OnClickListener l) {
    	if (mProductIDButton != null) {
    		mProductIDButton.setOnClickListener(l);
    		mProductIDButton.setEnabled(l != null ? true : false);
    		mProductIDButton.setVisibility(l != null ? View.VISIBLE : View.INVISIBLE);
    	}
    }
    protected View makeControllerView() {
        LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mRoot = inflate.inflate(R.layout.media_controller, null);
        initControllerView(mRoot);
        return mRoot;
    }
    /**
     * Moves the shared listener from the old player to the new one and hides both chooser buttons
     * until the new player reports onPrepared. setAnchorView must have run first, because the
     * chooser buttons are used directly here.
     */
    public void setMediaPlayer(IMediaPlayer player) {
    	detachMediaPlayer(mPlayer);
    	attachMediaPlayer(player);
        mPlayer = player;
        mAudioButton.setVisibility(View.INVISIBLE);
        mSubtitleButton.setVisibility(View.INVISIBLE);
    }
    private void attachMediaPlayer(IMediaPlayer player) {
    	if (player != null) {
    		player.addListener(mMediaPlayerListener);
    	}
    }
    private void detachMediaPlayer(IMediaPlayer player) {
    	if (player != null) {
    		player.removeListener(mMediaPlayerListener);
    	}
    }
    private void updateButtons() {
		updatePausePlay();
    }
    /**
     * Shows the pause icon while playing and the play icon otherwise, so the icon names the action
     * a click will take.
     */
    private void updatePausePlay() {
        if (mRoot == null || mPauseButton == null)
            return;

        if (mPlayer.isPlaying())
            mPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        else 
            mPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * Cancels pending refresh and fade messages before removing the window, so neither runs
     * against a detached panel. An IllegalArgumentException for a view that is no longer attached
     * is only logged, and mShowing is still cleared.
     */
    public void hide() {
        if (mAnchor == null)
            return;
        if (mShowing) {
            try {
                mHandler.removeMessages(MSG_SHOW_PROGRESS);
                mHandler.removeMessages(MSG_FADE_OUT);
                if (mParentActivity != null) {
                    mParentActivity.getWindowManager().removeView(this);
                }
            } catch (IllegalArgumentException ex) {
                Log.w("MediaController", "already removed");
            }
            mShowing = false;
        }
    }
    public boolean isShowing() {
		return mShowing;
	}
    @Override
    public void setEnabled(boolean enabled) {
    	setEnabled(enabled, false, false);
    }
    /**
     * skipPlayPause leaves the pause button alone, and skipSeekbar leaves fast-forward, rewind and
     * the seek bar alone. The chooser and product buttons are not changed here.
     */
    public void setEnabled(
    		boolean enabled, 
    		boolean skipPlayPause, 
    		boolean skipSeekbar)
    {
        if (mPauseButton != null && ! skipPlayPause)
            mPauseButton.setEnabled(enabled);
        if (mFfwdButton != null && ! skipSeekbar)
            mFfwdButton.setEnabled(enabled);
        if (mRewButton != null && ! skipSeekbar )
            mRewButton.setEnabled(enabled);
        if (mProgress != null && ! skipSeekbar )
            mProgress.setEnabled(enabled);
    }
    /**
     * Rebinds the controls only when makeControllerView has already inflated a layout.
     */
    @Override
    public void onFinishInflate() {
        if (mRoot != null)
            initControllerView(mRoot);
    }
    /**
     * A first key-down of headset hook, play/pause or space is passed straight through without
     * showing the panel. Stop is consumed, volume keys pass through, and back or menu hide the
     * panel. Every other event shows the panel for the default timeout before dispatch, so a space
     * key-up, for example, fails the first test and lands in the final branch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                        keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || 
                        keyCode == KeyEvent.KEYCODE_SPACE)) {
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
         // don't show the controls for volume adjustments
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
        } else {
            show(DEFAULT_TIMEOUT);
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * A touch-down that reaches this view while the panel is showing hides it; returning false
     * leaves the event to normal handling.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mShowing) {
                    hide();
                }
            }
            return false;
        }
    };

    /**
     * Looks up each control by id and skips any that the layout lacks. The chooser and product
     * buttons start disabled and hidden.
     */
    private void initControllerView(View v) {

        mPauseButton = (ImageButton) v.findViewById(R.id.pause);
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(mPauseListener);
        }
        mFfwdButton = (ImageButton) v.findViewById(R.id.ffwd);
        if (mFfwdButton != null) {
            mFfwdButton.setOnClickListener(mFfwdListener);
            
        }

        mRewButton = (ImageButton) v.findViewById(R.id.rew);
        if (mRewButton != null) {
            mRewButton.setOnClickListener(mRewListener);
        }
        mSubtitleButton = (ImageButton) v.findViewById(R.id.SubtitleOptions);
        if (mSubtitleButton != null) {
        	mSubtitleButton.setEnabled(false);
        	mSubtitleButton.setVisibility(View.INVISIBLE);
        }
        mAudioButton = (ImageButton) v.findViewById(R.id.AudioOptions);
        if (mAudioButton != null) {
        	mAudioButton.setEnabled(false);
        	mAudioButton.setVisibility(View.INVISIBLE);
        }
        mProductIDButton = (ImageButton) v.findViewById(R.id.ProductIDs);
        if (mProductIDButton != null) {
        	mProductIDButton.setEnabled(false);
        	mProductIDButton.setVisibility(View.INVISIBLE);
        }
        mProgress = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
        if (mProgress != null) {
            if (mProgress instanceof SeekBar) {
                SeekBar seeker = mProgress;
                seeker.setOnSeekBarChangeListener(mSeekListener);
            }
            mProgress.setMax(PROGRESS_RESOLUTION);
        }
        mViewEndTime = (TextView) v.findViewById(R.id.time);
        mViewCurrentTime = (TextView) v.findViewById(R.id.time_current);
    }

    /**
     * Does nothing until a player has been set.
     */
    public void show() {
    	if (mPlayer != null) {
    		show(DEFAULT_TIMEOUT);
    	}
    }
    /**
     * Adds the panel once, positioned under the anchor, and then on every call refreshes the
     * button icon and queues a progress refresh. A timeout of 0 queues no fade and cancels none,
     * so the panel stays up unless an earlier fade is still pending; any other value restarts the
     * fade countdown.
     */
    public void show(int timeout) {
    	if (mPlayer != null) {
    		if (!mShowing && mAnchor != null && mParentActivity != null) {
    			if (mPauseButton != null) {
    				mPauseButton.requestFocus();
    			}
    			updateFloatingLayout();
    			
    			mParentActivity.getWindowManager().addView(
    					this, mFloatingLayoutParams);
    			mShowing = true;
    		}
    		updateButtons();
    		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
    		Message msg = mHandler.obtainMessage(MSG_FADE_OUT);
    		if (timeout != 0) {
    			mHandler.removeMessages(MSG_FADE_OUT);
    			mHandler.sendMessageDelayed(msg, timeout);
    		}
		}
    }
    
    /**
     * Splits milliseconds into h:mm:ss, or mm:ss under an hour: 3725000 ms is 3725 s, shown as
     * 1:02:05, while 125000 ms shows as 02:05. One shared builder is reused and cleared first, so
     * results don't pile up.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
    
    private int getCurrentTime() {
        return mPlayer.getCurrentPosition();
    }
    /**
     * Scales pos into the seek bar's range, but skips this when the duration is zero or less to
     * avoid dividing by it; the time labels are updated either way.
     */
    private void updateProgressBar(int pos) {
        if ( mPlayer != null) {
            int duration = mPlayer.getDuration();
            if (mProgress != null) {
                if (duration > 0) {
                    // use long to avoid overflow
                    long progress = (long) mProgress.getMax() * pos / duration;
                    mProgress.setProgress( (int) progress);
                }
            }

            if (mViewEndTime != null)
                mViewEndTime.setText( stringForTime(duration) );
            if (mViewCurrentTime != null)
                mViewCurrentTime.setText( stringForTime(pos) );
        }
    }
    
    /**
     * Toggles playback, then refreshes the icon and restarts the fade countdown so the panel stays
     * up after a click.
     */
    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        public void onClick(View v) {
        	if (mPlayer.isPlaying()) {
                mPlayer.pause();
        	} else {
                mPlayer.start();
        	}
            updatePausePlay();
            show(DEFAULT_TIMEOUT);
        }
    };
    /**
     * During a drag the periodic refresh is stopped and moves made by the user only update the
     * labels. The seek itself happens once, on release, turning the thumb back into milliseconds:
     * 2500 of 10000 on a 120000 ms stream seeks to 30000.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // One hour in milliseconds, long enough that the panel doesn't fade during a drag.
            show(3600000);
            mDragging = true;
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
        }
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Ignores progress changes made in code, such as those from updateProgressBar, so they
            // don't feed back into this listener.
            if (!fromuser) {
                return;
            }
            long newposition = (long)mPlayer.getDuration() * progress / bar.getMax();
            updateProgressBar((int)newposition);
        }
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            int newposition = (int)(((long)mPlayer.getDuration() * bar.getProgress() ) / bar.getMax() );
            seekTo(newposition);
        }
    };

    /**
     * Jumps 30 s back, and seekTo clamps a result below zero, so a position of 10000 ms seeks to
     * 0.
     */
    private OnClickListener mRewListener = new OnClickListener() {
        public void onClick(View v) {
            int pos = getCurrentTime();
            pos -= SEEK_DELTA; // milliseconds
            seekTo(pos);
        }
    };

    /**
     * Jumps 30 s ahead, and seekTo clamps any result past the end to the duration.
     */
    private View.OnClickListener mFfwdListener = new View.OnClickListener() {
        public void onClick(View v) {
            int pos = getCurrentTime();
            pos += SEEK_DELTA; // milliseconds
            seekTo(pos);
        }
    };
    /**
     * Clamps the target into the range 0 to the duration before seeking, then shows the panel
     * again to restart its timeout: -20000 becomes 0, and 130000 on a 120000 ms stream becomes
     * 120000.
     */
    private void seekTo(int pos) {
        mCurrentSeekTime = Math.min(Math.max(pos, 0), mPlayer.getDuration());
        Log.d(TAG, "Seek to " + mCurrentSeekTime);

        mIsSeeking = true;

        
        mFirstSeekTime = mCurrentSeekTime;
        mPlayer.seekTo(mCurrentSeekTime);
        show(DEFAULT_TIMEOUT);
        
    }
    /**
     * Only onPrepared does any work: it shows the chooser buttons whose listeners were set,
     * undoing the hiding done in setMediaPlayer.
     */
    private final IMediaPlayerListener mMediaPlayerListener = new IMediaPlayerListener() {
		public void onAudioTrackChanged(int newAudioTrackIndex) {}
		public void onStarted(int playrate, int audio, int subtitle) {
			}
		public void onStopped(){}
		public void onPaused(){}
		public void onSubtitle(int start, int stop, String text) {}
		public void onPlaybackRateChanged(int rate) {}
		public void onDownloadProgress(int percentComplete) {}
		public void onPrepared() {
			if (mHasMultipleAudio){
				mAudioButton.setVisibility(View.VISIBLE);
			}
			if (mHasSubtitles) {
				mSubtitleButton.setVisibility(View.VISIBLE);
			}
		}
		public void onBufferUnderflow(){}
		public void onEndOfStream(){}
		public void onError(int errorCode, String errorString) {
		}
		public void onVideoSizeChanged(int width, int height) {}
		public void onQualityLevel(
				int qualityLevelCount,
				int previousQualityLevelIndex,
				int qualityLevelIndex)
		{}
		
		public void onPlaybackStatus(
				int playbackStatusIntervalInMilliseconds, 
				int currAudioQualityLevelIndex) 
		{}
		
		public void onSubtitleTrackChanged(int newSubtitleTrackIndex) {}
    };
    
    /**
     * Bound to the looper of the thread that constructs this controller; fade messages hide the
     * panel, and progress messages refresh the bar and labels.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FADE_OUT:
                    hide();
                    break;
                case MSG_SHOW_PROGRESS:
                    updateProgressBar(
                    		getCurrentTime());
                    
                    // Reschedules itself every 250 ms only while the panel is showing, the player
                    // is playing and no drag is active; once any of these fails, the loop stops
                    // until show queues a new refresh.
                    if (!mDragging &&  mShowing && mPlayer.isPlaying()) {
                        msg = obtainMessage(MSG_SHOW_PROGRESS);
                        sendMessageDelayed(msg, 250);
                    }
                    break;
            }
        }
    };    
}
