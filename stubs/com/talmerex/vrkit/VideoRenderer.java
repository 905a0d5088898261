// Stand-in for the VideoRenderer of the VR kit SDK (com.talmerex.vrkit), its OpenGL renderer,
// which is not rebuilt. It keeps the view settings VRVideoView hands it (modes, rotation, scale,
// device and lens parameters) and lets the player
// draw straight into the view's own SurfaceTexture, so a video shows flat, without the VR
// projection.
package com.talmerex.vrkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;

import com.motion.sensor.tracking.core.MotionSensor;

public class VideoRenderer {

    public interface RenderListener {
        void onCenterPointChanged2(Point[] points);
    }

    private final SurfaceTexture surfaceTexture;
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean started;
    private boolean renderingEnabled = true;
    private float rotationX;
    private float rotationY;
    private float scale = 1f;
    private VRConst.RenderMode renderMode = VRConst.DEFAULT_FULL_SIGHT_RENDER_MODE;
    private VRConst.ControlMode controlMode = VRConst.DEFAULT_FULL_SIGHT_CONTROL_MODE;
    private VRConst.Video3DMode video3DMode = VRConst.DEFAULT_3D_MODE;
    private RenderListener centerPointAdapter;
    private MotionSensor motionSensor;

    public VideoRenderer(Context context, SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    public void start() {
        started = true;
    }

    public void release() {
        started = false;
        centerPointAdapter = null;
    }

    /** The texture the player decodes into: the view's own. */
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void setRenderingEnabled(boolean enabled) {
        renderingEnabled = enabled;
    }

    public void setPolarization(boolean enabled) {
    }

    /** Frames drawn per second: none are drawn by this stand-in. */
    public float getDisplayRate() {
        return 0f;
    }

    public String getProfilingInfo() {
        return "renderer " + (started && renderingEnabled ? "on" : "off") + ", " + surfaceWidth + "x" + surfaceHeight
                + ", " + renderMode + "/" + controlMode + "/" + video3DMode;
    }

    public float getRotationX() {
        return rotationX;
    }

    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }

    public void resetRotation() {
        rotationX = 0;
        rotationY = 0;
    }

    public float getScale() {
        return scale;
    }

    /** The factor is relative to the current scale. */
    public void setScale(float factor) {
        scale = scale * factor;
    }

    public void setScaleAdjust(float factor) {
    }

    public void setViewCenter(float x, float y, float scale) {
    }

    public void setRenderMode(VRConst.RenderMode mode) {
        renderMode = mode;
    }

    public void setControlMode(VRConst.ControlMode mode) {
        controlMode = mode;
    }

    public VRConst.ControlMode getControlMode() {
        return controlMode;
    }

    public void set3DMode(VRConst.Video3DMode mode) {
        video3DMode = mode;
    }

    public void setMotionSensor(MotionSensor motionSensor) {
        this.motionSensor = motionSensor;
    }

    public void setCenterPointAdapter(RenderListener listener) {
        centerPointAdapter = listener;
    }

    public void setDeviceParams(float maxFov, float distortionA, float distortionB, float screenWidth, float screenHeight) {
    }

    public void setDistortionCoefficients(float a, float b) {
    }

    public void setFishEyeParams(float diagonalFov, float centerX, float centerY, float radius) {
    }

    public void setClearRotationFlag(boolean flag) {
    }

    public void setBackgroundImage(Bitmap image) {
    }

    public void setVideoCoords(float[] coords) {
    }

    public void setStitchBitmap(Bitmap bitmap, float angle) {
    }

    public void setSourceResolution(int width, int height) {
    }
}
