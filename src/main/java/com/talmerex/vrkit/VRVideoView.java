/*
 * Shows video through a TextureView by handing the media player a Surface built on the renderer's
 * SurfaceTexture. Touch drags, pinches and D-pad keys become rotation, scale and view-center
 * changes on that renderer. The renderer exists only between onSurfaceTextureAvailable and
 * releaseView, so each setter either forwards to it at once or stores its value in a field that
 * onSurfaceTextureAvailable replays when the renderer is built. The view keeps its own
 * SurfaceTexture across destroy callbacks so a later attach can reuse it. Screen size in meters
 * comes from display pixels and dpi unless setScreenSize fixes it.
 */
package com.talmerex.vrkit;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import com.motion.sensor.tracking.core.MotionSensor;
import com.talmerex.MediaPlayer.ArcMediaPlayer;

public class VRVideoView extends TextureView implements TextureView.SurfaceTextureListener  {

	Context context = null;
	VideoRenderer renderer = null;
	MotionSensor motionSensor = null;
	Surface surface = null;
	/**
	 * When true, onConfigurationChanged recomputes the physical screen size after a rotation;
	 * setScreenSize turns it off and a surface setup without a fixed size turns it back on.
	 */
	boolean orientationTracking=true;

	/**
	 * The texture the view holds on to across destroy callbacks; onSurfaceTextureAvailable takes
	 * it from the superclass the first time and puts it back later, and releaseView drops it.
	 */
	SurfaceTexture surfaceTexture = null;
	/**
	 * True once the media player has been given surface, so onSurfaceTextureAvailable doesn't set
	 * it again; cleared whenever the player is detached.
	 */
	boolean surfaceAttached = false;
	SurfaceTextureListener surfaceListener = null;
	OnScaleChangedListener scaleListener = null;
	VRConst.RenderMode renderMode = VRConst.DEFAULT_FULL_SIGHT_RENDER_MODE;
	VRConst.ControlMode controlMode = VRConst.DEFAULT_FULL_SIGHT_CONTROL_MODE;
	VRConst.Video3DMode video3DMode = VRConst.DEFAULT_3D_MODE;	
	float lastTouchX = 0;
	float lastTouchY = 0;
	float currentTouchX = 0;
	float currentTouchY = 0;
	/**
	 * Finger distance at the previous pinch step; each move scales by the new distance over this
	 * one, e.g. 300 px after 200 px gives 1.5.
	 */
	float lastPinchDistance = 0;
	float pinchDistance = 0;
	/**
	 * View size and view center in pixels; the center is clamped to the view and sent to the
	 * renderer as a 0..1 fraction of it.
	 */
	float viewHeight = 0;
	float viewWidth = 0;
	float centerX = 0;
	float centerY = 0;
	/**
	 * Last scale read back from the renderer after a pinch, passed along with each view-center
	 * update.
	 */
	float scale = 1;
	/**
	 * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch; set by the down and up
	 * actions and read by ACTION_MOVE.
	 */
	int touchState = 0; 
	ArcMediaPlayer mediaPlayer = null;
	/**
	 * Settings from here down are stored while no renderer exists and replayed in
	 * onSurfaceTextureAvailable.
	 */
	Bitmap backgroundImage = null;
	float[] videoCoords = null;
	Bitmap stitchBitmap = null;
	/**
	 * Only 180 or 360 is stored here; set180VRStitchBitmap turns any other angle into 180.
	 */
	Float stitchBitmapAngle = 180f;
	boolean clearRotationFlag = true;  
	float distortionA = 0.0f;
	float distortionB = 0.0f;
	float deviceParamA = 0.0f;
	float deviceParamB = 0.0f;
	float deviceParamC = 0.0f;
	float screenWidth = 0.0f;
	float screenHeight = 0.0f;
	CenterPointAdapter centerPointAdapter = new CenterPointAdapter();
	OnCenterPointChangeListener centerPointListener = null;
	/**
	 * Fish-eye settings in the order diagonal field of view, source circle center x, center y and
	 * radius, as passed to setFishEyeParams.
	 */
	float fishEyeParams[] = {180, 0.5f, 0.5f, 0.5f};
	
	/**
	 * Both constructors take the shared motion sensor from MotionSensor.getInstance and register
	 * this view as its own surface listener, so the texture callbacks below drive renderer setup.
	 */
	public VRVideoView(Context context) {
		super(context);
		this.context = context;
		this.motionSensor = MotionSensor.getInstance(context); 
		super.setSurfaceTextureListener(this);
	}
		
	public VRVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context; 
		this.motionSensor = MotionSensor.getInstance(context);
		super.setSurfaceTextureListener(this);
	}

	public void enablePolarization(boolean bEnable){
		if(renderer != null){
			renderer.setPolarization(bEnable);
		}
	}
	
	public void enableRendering(boolean bEnable){
		if(renderer != null){
			renderer.setRenderingEnabled(bEnable);
		}
	}
	
	/**
	 * Delegates to the renderer, with fallbacks when there is none: 0 for the display rate and
	 * "N/A" for profiling info.
	 */
	public float getDisplayRate() {
		if (renderer != null) {
			return renderer.getDisplayRate();
		}
		return 0.0f;
	}
	
	public Surface getDisplaySurface(){
		
		return this.surface;
	}
	
	public String getProfilingInfo() {
		if (renderer != null) {
			return renderer.getProfilingInfo();
		}
		return "N/A";
	}
	
	/**
	 * Rotation and scale getters report the renderer's values, not the View's own transform, and
	 * return 0 before the renderer exists or after releaseView.
	 */
	@Override
	public float getRotationX() {
		if (renderer == null) {
			return 0;
		}
		return renderer.getRotationX();
	}
	
	@Override
	public float getRotationY() {
		if (renderer == null) {
			return 0;
		}
		return renderer.getRotationY();
	}
	
	public float getScale() {
		if (renderer == null) {
			return 0;
		}
		return renderer.getScale();
	}
	
	@Override
	public final SurfaceTexture getSurfaceTexture() {
		// use setMediaPlayer() instead
		return null;
	}
	
	public boolean isMotionSensorPresent() {
		return this.motionSensor.isPresent();
	}

	/**
	 * Orientation seen at the last surface setup or configuration change; only a differing value
	 * triggers a size recompute.
	 */
	int lastOrientation;
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		if(orientationTracking) {
			if(lastOrientation!=newConfig.orientation) {
				lastOrientation=newConfig.orientation;
				if(renderer!=null) {
					// Screen size in meters is real pixels over dpi times 0.0254 meters per inch,
					// e.g. 1080 px at 432 dpi gives 2.5 in, about 0.0635 m.
					DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
					Point size=new Point();
					// The cast requires the view to have been created with an Activity context.
					WindowManager wmanager=((Activity)context).getWindowManager();
					wmanager.getDefaultDisplay().getRealSize(size);
					renderer.setDeviceParams(deviceParamA, 
							deviceParamB, 
							deviceParamC, 
							size.x/displayMetrics.xdpi*0.0254f,
							size.y/displayMetrics.ydpi*0.0254f);
				}
			}
		}
		super.onConfigurationChanged(newConfig);
	}
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 
		if(renderer == null) {
			return super.onKeyDown(keyCode, event);
		}
		// Each D-pad press turns the view by 5 degrees: left/right change rotationY, up/down
		// change rotationX; other keys, and all keys before a renderer exists, go to the default
		// handling.
		switch(keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			renderer.setRotationY(renderer.getRotationY() - 5.0f);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			renderer.setRotationY(renderer.getRotationY() + 5.0f);
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			renderer.setRotationX(renderer.getRotationX() - 5.0f);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			renderer.setRotationX(renderer.getRotationX() + 5.0f);
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		Log.e("VRVideoView" , "c width = "+width+", height = "+height);
		// Records the current orientation so onConfigurationChanged only reacts to a later change.
		lastOrientation=getResources().getConfiguration().orientation;
		// The first time, the texture is taken from the superclass; if the view later gets a
		// different one, the kept texture is put back so the renderer keeps drawing into the same
		// one.
		if(surfaceTexture == null){
			surfaceTexture = super.getSurfaceTexture();
		}else if(!surfaceTexture.equals(super.getSurfaceTexture())){
			super.setSurfaceTexture(surfaceTexture);
		}
		
		// The renderer is built once and reused by later surface callbacks until releaseView
		// clears it.
		if(renderer == null) {
			renderer = new VideoRenderer(getContext(), surfaceTexture, width, height);
			renderer.start();
		}
		
		// The player's Surface wraps the renderer's own SurfaceTexture, not the view's, so decoded
		// frames reach the renderer first.
		if(this.surface == null){
			this.surface = new Surface(renderer.getSurfaceTexture());
		} 
		// Attaches a player that was set before any renderer existed.
		if(this.mediaPlayer != null && !surfaceAttached){
			mediaPlayer.setSurface(this.surface);
			surfaceAttached = true;
		}
		
		// Replays settings stored while no renderer existed.
		if(this.backgroundImage != null){
			this.renderer.setBackgroundImage(this.backgroundImage);
		}
		
		if(this.videoCoords != null){
			this.renderer.setVideoCoords(this.videoCoords);
		}
		
		if(this.stitchBitmap != null){
			this.renderer.setStitchBitmap(this.stitchBitmap, this.stitchBitmapAngle);
		}
		
		this.renderer.setClearRotationFlag(this.clearRotationFlag);
		this.renderer.setDistortionCoefficients(this.distortionA, this.distortionB);	
		
		this.renderer.setCenterPointAdapter(this.centerPointAdapter);
		
		// A screen size from setScreenSize wins; otherwise it is measured as in
		// onConfigurationChanged and orientation tracking is switched back on.
		if(this.screenWidth!=0 && this.screenHeight!=0){
			this.renderer.setDeviceParams(this.deviceParamA, 
					this.deviceParamB, 
					this.deviceParamC, 
					this.screenWidth,
					this.screenHeight);
		} else {
			orientationTracking=true;
			DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
			Point size=new Point();
			WindowManager wmanager=((Activity)context).getWindowManager();
			wmanager.getDefaultDisplay().getRealSize(size);
			renderer.setDeviceParams(deviceParamA, 
					deviceParamB, 
					deviceParamC, 
					size.x/displayMetrics.xdpi*0.0254f,
					size.y/displayMetrics.ydpi*0.0254f);
		}

		
		this.renderer.setFishEyeParams(fishEyeParams[0],
			fishEyeParams[1] , fishEyeParams[2] , fishEyeParams[3]);

		
		// Tells the scale listener the renderer's starting scale.
		if(this.scaleListener != null){
			this.scaleListener.onScaleChanged(this.renderer.getScale());
		}
		
		this.renderer.setSurfaceSize(width,height);
		this.renderer.setRenderMode(renderMode);
		this.renderer.setControlMode(controlMode);
		this.renderer.set3DMode(video3DMode); 
		Log.e("VRVideoView","onSurfaceTextureAvailable mRenderMode = "+renderMode +", m3DMode = "+video3DMode);
		this.renderer.setMotionSensor(motionSensor); 
		viewWidth = width;
		viewHeight = height;
		// Integer division, so odd sizes round down, e.g. a width of 1081 gives 540.
		centerX = width/2;
		centerY = height/2;
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Log.i("VRVideoView", "onSurfaceTextureDestroyed ");
		// keep our own texture alive so it can be reattached later
		if(this.surfaceTexture != null && this.surfaceTexture == surface){
			return false;  
		}
		Log.i("VRVideoView", "onSurfaceTextureDestroyed return true");
		return true;
	}
	
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		Log.e("VRVideoView" , "onSurfaceTextureSizeChanged "+width+"x"+height);
		// Relies on onSurfaceTextureAvailable having created the renderer before a size change
		// arrives.
		renderer.setSurfaceSize(width,height);
		viewWidth = width;
		viewHeight = height;
		centerX = width/2;
		centerY = height/2;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {  
		if (renderer != null) {
		// Gestures are only tracked while a renderer exists.
		final int action = event.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchState = 1;
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			break; 
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// A finger lifting while two are down hands control back to the one left: 1 -
			// actionIndex picks its index (lifting index 0 leaves 1), and resetting the last
			// position avoids a jump on the next move.
			if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP
					&& event.getPointerCount() == 2) {
				int remaining = 1 - event.getActionIndex();
				touchState = 1;
				lastTouchX = event.getX(remaining);
				lastTouchY = event.getY(remaining);
			} else if (event.getPointerCount() == 2) {
				touchState = 2;
				float x = Math.abs(event.getX(0) - event.getX(1));
				float y = Math.abs(event.getY(0) - event.getY(1));
				lastPinchDistance = (float) Math.sqrt(x * x + y * y);
				if (scaleListener != null) {
					scaleListener.onScaleChanged(renderer.getScale());
				}
			} else {
				touchState = 0;
			}
			break;
		case MotionEvent.ACTION_UP:
			touchState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState == 1) {
				currentTouchX = event.getX();
                currentTouchY = event.getY();
              	// Drags only steer in the two touch modes; in GYROSCOPE mode the position is still
              	// tracked but nothing moves.
              	if (renderer.getControlMode() == VRConst.ControlMode.TOUCH ||
        				renderer.getControlMode() == VRConst.ControlMode.TOUCH_AND_GYROSCOPE) {
	                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	                Point size=new Point();
	                wm.getDefaultDisplay().getSize(size);
	                // A drag across the whole display turns 180 degrees, e.g. 270 px on a 1080 px
	                // display gives 45; horizontal motion changes rotationY and vertical motion
	                // rotationX, both against the finger.
	                float xFactor = (currentTouchX - lastTouchX) * 180.0f / size.x;
	                float yFactor = (currentTouchY - lastTouchY) * 180.0f / size.y;
	                renderer.setRotationX(renderer.getRotationX() - yFactor);
	                renderer.setRotationY(renderer.getRotationY() - xFactor);
	                
	                // The view center moves opposite to the finger by the same number of pixels,
	                // then is clamped to the view and sent as a fraction of its size.
	                float xMoved = lastTouchX - currentTouchX;
	                float yMoved = lastTouchY - currentTouchY;
	                
	                centerX += 1*xMoved;
	                centerY += 1*yMoved; 
	                
	                centerX = Math.max(0,Math.min(viewWidth, centerX));
	                centerY = Math.max(0,Math.min(viewHeight, centerY));
	                renderer.setViewCenter(centerX/viewWidth, centerY/viewHeight, scale);
              	}
               
                lastTouchX = currentTouchX;
                lastTouchY = currentTouchY;
			} else if (touchState == 2) {
				// Moves that no longer carry two pointers are ignored while in pinch state.
				if (event.getPointerCount() == 2) {
					float x = Math.abs(event.getX(0) - event.getX(1));
	                float y = Math.abs(event.getY(0) - event.getY(1));
	                pinchDistance = (float) Math.sqrt(x * x + y * y);
	                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	                Point size=new Point();
	                wm.getDefaultDisplay().getSize(size);
	                // The renderer gets the step ratio, not an absolute scale, e.g. 220 px after
	                // 200 px passes 1.1; the absolute result is read back into scale.
	                renderer.setScale(pinchDistance / lastPinchDistance);
	                renderer.setScaleAdjust(pinchDistance / lastPinchDistance);
	                
	                scale = renderer.getScale();
	               
	                // During a pinch the view center follows the midpoint between the two fingers.
	                centerX = (event.getX(0)+event.getX(1))/2;
	                centerY = (event.getY(0)+event.getY(1))/2;
	                
	                centerX = Math.max(0,Math.min(viewWidth, centerX));
	                centerY = Math.max(0,Math.min(viewHeight, centerY));
	                renderer.setViewCenter(centerX/viewWidth, centerY/viewHeight, scale);
	                
	                if (scaleListener != null) {
	                	scaleListener.onScaleChanged(renderer.getScale());
	                }
	                // Each step is measured against the previous one, so the ratios chain into the
	                // total zoom.
	                lastPinchDistance = pinchDistance;
				}
			}
			break;
		}
		}
		// Returns true whenever a renderer exists so the view keeps getting the rest of the
		// gesture.
		return super.onTouchEvent(event) || renderer != null;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Resumes the motion sensor while visible and pauses it otherwise, fetching the shared
		// instance first if it is missing.
		if (this.motionSensor == null && this.context != null) {
			this.motionSensor = MotionSensor.getInstance(this.context);
		}
		if (this.motionSensor != null) {
			if (visibility == View.VISIBLE) {
				this.motionSensor.onResume();
			} else {
				this.motionSensor.onPause();
			}
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	public void releaseView() {
		Log.i("VRVideoView", "releaseView()");
		// The player loses its surface but stays stored, and the next onSurfaceTextureAvailable
		// builds a new texture, renderer and Surface, reattaches the player and replays the stored
		// settings.
		if(this.mediaPlayer != null){
			mediaPlayer.setSurface(null);
		}
		surfaceAttached = false;
		surface = null;
		surfaceTexture = null;
		if(renderer != null){
			renderer.release();
		}
		renderer = null;
	}
	
	public void resetRotationMatrix() {
		if (renderer != null) {
			renderer.resetRotation();
		}
	}
	
	public void set180VRStitchBitmap(Bitmap bitmap, float angle){
		// Any angle other than exactly 180 or 360 becomes 180, e.g. 270 is drawn as 180.
		if(angle != 180f && angle != 360f){
			angle = 180f;
		}
		if(renderer == null){
			this.stitchBitmap = bitmap;
			this.stitchBitmapAngle = angle;
			return;
		}
		this.renderer.setStitchBitmap(bitmap, angle);
	}
	
	public void setBackgroundImage(Bitmap image){
		if(renderer == null){
			this.backgroundImage = image;
			return;
		}
		this.renderer.setBackgroundImage(image);
	}
	
	public void setClearRotationFlag(boolean flag){
		if(renderer == null){
			this.clearRotationFlag = flag;
			return;
		}
		this.renderer.setClearRotationFlag(flag);
	}
	
	/**
	 * Like the render and 3D mode setters, forwards only a changed value to a live renderer but
	 * always stores it so onSurfaceTextureAvailable applies the latest one.
	 */
	public void setControlMode(VRConst.ControlMode mode) {
		if (controlMode != mode && renderer != null) {
			renderer.setControlMode(mode);
		}
		controlMode = mode;
	}
	
	/**
	 * Always stores the coefficients so they survive releaseView and reach a rebuilt renderer.
	 */
	public void setDistortionCoefficients(float distortionA, float distortionB){
		this.distortionA = distortionA;
		this.distortionB = distortionB;
		if(renderer == null){ 
			return;
		}
		this.renderer.setDistortionCoefficients(distortionA, distortionB);
	}
	
	public void setFishEyeVideoParam(float diagonalFOV, float sourceCircleCenterX, float sourceCircleCenterY, float sourceCircleRadius)
	{
		this.fishEyeParams[0] = diagonalFOV;
		this.fishEyeParams[1] = sourceCircleCenterX;
		this.fishEyeParams[2] = sourceCircleCenterY;
		this.fishEyeParams[3] = sourceCircleRadius;
		if(renderer != null)
		{
			renderer.setFishEyeParams(diagonalFOV, sourceCircleCenterX ,sourceCircleCenterY, sourceCircleRadius);
		}
	}
	
	public void setMediaPlayer(ArcMediaPlayer player) {
		Log.i("VRVideoView", "setMediaPlayer ");
		// Null detaches the old player and stops rendering; with a renderer the new player is
		// attached at once and a different old player is detached; with no renderer the player is
		// only stored and attached in onSurfaceTextureAvailable.
		if(player == null && mediaPlayer != null){
			mediaPlayer.setSurface(null);
			surfaceAttached = false;
			if(renderer != null) {
				renderer.setRenderingEnabled(false);
			}
		}else if(renderer != null && player != null){ 
			Log.i("VRVideoView", "setMediaPlayer mSurface = "+this.surface);
			if(this.surface == null){
				this.surface = new Surface(renderer.getSurfaceTexture());
			}
			if(mediaPlayer != null && mediaPlayer != player){
				mediaPlayer.setSurface(null);
			}
			player.setSurface(this.surface);
			surfaceAttached = true;
			Log.i("VRVideoView", "setMediaPlayer mRenderer = "+this.renderer);
			if(renderer!=null){ 
				renderer.setRenderingEnabled(true);
			}
		} 
		this.mediaPlayer = player;
	}
	 
	/**
	 * CenterPointAdapter reads this listener at callback time, so it can be set before or after
	 * the renderer exists.
	 */
	public void setOnCenterPointChangeListener(OnCenterPointChangeListener listener){
		this.centerPointListener = listener;
	}
	
	public void setOnScaleChangedListener(OnScaleChangedListener listener) {
		this.scaleListener = listener;
		// Reports the current scale right away when a renderer exists.
		if (renderer != null && this.scaleListener != null) {
			this.scaleListener.onScaleChanged(renderer.getScale());
		}
	}
	
	public void setRenderMode(VRConst.RenderMode mode) {
		Log.e("VRVideoView","setRenderMode mRenderMode renderMode = "+mode);
		if (renderMode != mode && renderer != null) {
			renderer.setRenderMode(mode);
		}
		renderMode = mode;
	}
	
	@Override
	public void setRotationX(float rotationX) {
		if (renderer != null) {
			renderer.setRotationX(rotationX);
		}
	}
	
	@Override
	public void setRotationY(float rotationY) {
		if (renderer != null) {
			renderer.setRotationY(rotationY);	
		}
	}
	
	/**
	 * Converts the requested absolute scale into the relative factor the renderer takes, e.g.
	 * asking for 2 at a current 1.6 passes 1.25.
	 */
	public void setScale(float scale) {
		if (renderer != null) {
			float scale_current = renderer.getScale();
			renderer.setScale(scale/scale_current);	
			renderer.setScaleAdjust(scale/scale_current);
		}
	}
	
	/**
	 * Fixes the screen size and stops orientation-driven recomputing; a live renderer gets it with
	 * zeros in the three device parameter slots, while onSurfaceTextureAvailable later passes it
	 * with the stored device parameters.
	 */
	public void setScreenSize(float width, float height){
		orientationTracking=false;
		this.screenWidth = width;
		this.screenHeight = height;
		if(renderer != null){
			renderer.setDeviceParams(0, 0, 0, this.screenWidth, this.screenHeight);
		}
	}
	
	public void setSourceResolution(int width, int height) {
		if (renderer != null) {
			renderer.setSourceResolution(width, height);
		}
	}
	
	/**
	 * Stored for surface setup and orientation changes, which pass them together with the screen
	 * size; a live renderer gets them now with zeros for the screen size.
	 */
	public void setVRDeviceParams(float maxFOV, float distortionA, float distortionB) {
		this.deviceParamA = maxFOV;
		this.deviceParamB = distortionA;
		this.deviceParamC = distortionB;
		if (renderer != null) {
			renderer.setDeviceParams(maxFOV, distortionA, distortionB, 0 , 0);
		}
	}

	public void setVideo3DMode(VRConst.Video3DMode mode) {  
		Log.e("VRVideoView", "setVideo3DMode m3DMode = "+mode);
		if (video3DMode != mode && renderer != null) {
			renderer.set3DMode(mode);
		}
		video3DMode = mode;
	}
	
	public void setVideoCoords(float[] coords) throws IllegalArgumentException{
		// Needs exactly 12 values; null or any other length throws. A copy is stored while no
		// renderer exists, so later changes to the caller's array don't apply.
		if(coords == null || coords.length != 12){
			throw new IllegalArgumentException("");
		}
		if(renderer == null){
			this.videoCoords = coords.clone();
			return;
		}
		this.renderer.setVideoCoords(coords);
	}
	
	public boolean surfaceIsValid() {
		return this.surface != null;
	}
	
	/**
	 * Passes the renderer's center-point callback on to the public listener, if one is set at that
	 * moment.
	 */
	class CenterPointAdapter implements VideoRenderer.RenderListener{


		@Override
		public void onCenterPointChanged2(Point[] points) {
			if(centerPointListener!=null){
				centerPointListener.onCenterPointChanged(points);
			}
		}
		
		
		
	}
	
	public interface OnCenterPointChangeListener{
		void onCenterPointChanged(Point[] points);
	}
	public interface OnScaleChangedListener {
		void onScaleChanged(float scale);
	}
}
