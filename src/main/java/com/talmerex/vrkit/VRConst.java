/*
 * Shared constants for the VR video view: brightness bounds, the enums for control mode, stereo
 * layout and render mode, and the defaults VRVideoView starts from before any setter is called.
 */
package com.talmerex.vrkit;

public class VRConst { 
	
	public static final float MAX_BRIGHTNESS = 255.0f;
	public static final float MIN_BRIGHTNESS = 25.0f;
 
	public enum ControlMode{
		TOUCH(0),
		GYROSCOPE(1),
		TOUCH_AND_GYROSCOPE(2);
		int mode = 0;
		ControlMode(int m){
			mode = m;
		}
	}	

	public enum Video3DMode{ 
		LeftRight,
		TopBottom	
	}
	
	public enum RenderMode{
		FULLVIEW(0),
		FULLVIEW3D(1),
		NORMALVIEW(2),
		NORMALVIEW3DHALF(3),
		CINEMAVIEW(4),
		CINEMAVIEW3D(5),
		VR3DVIEW(6),
		VR3DVIEWLEFTONLY(7),
		VR3DVIEW180(8),		
		FULLVIEW3DCLONE(9),
		CINEMAVIEW3DCLONE(10),
		CINEMAVIEW3DREAL(11),
		
		FISHEYEVIEW(12),
		ARCMAPVIEW(13),
		ARCMAPVIEWDUAL(14),
		FULLVIEW180(15),
		FULLVIEW180TWOEYE(16),
		VR3DVIEW180LEFTONLY(17);
		/**
		 * Each code equals the constant's position, 0 through 17, so the numbering stays in step
		 * with ordinal() only while new constants are added at the end.
		 */
		int type = 0;
		RenderMode(int t){
			type = t;
		}
	}
	
	public static final RenderMode DEFAULT_FULL_SIGHT_RENDER_MODE = RenderMode.NORMALVIEW;
	public static final ControlMode DEFAULT_FULL_SIGHT_CONTROL_MODE = ControlMode.TOUCH;	
	public static final Video3DMode DEFAULT_3D_MODE = Video3DMode.LeftRight; 
	
	public static final float DEFAULT_VIDEO_VIEW_ASPECT_RATIO = -1f;	
}
