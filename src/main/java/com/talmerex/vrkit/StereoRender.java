/*
 * Draws a quad whose texture coordinates select either the whole source frame or one eye's half of
 * a side-by-side or top-bottom frame. The layout mode fixed at construction picks the base
 * coordinates and decides whether custom arrays are used. uploadBuffers builds the quad and the
 * full buffer, plus the per-eye buffers except in MODE_LEFT. selectTexCoords then points
 * activeTexCoordBuffer at one of these, first rebuilding the eye buffers when setVideo3DMode has
 * changed the split.
 */
package com.talmerex.vrkit;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 *
 * 分屏展示实现类
 *
 */
class StereoRender extends BaseRender {


	public static final int MODE_FULL = 0;
	public static final int MODE_LEFT = 1;
	public static final int MODE_RIGHT = 2;
	private short indices[] = { 0, 1, 2, 0, 2, 3 };
	private float fullTexCoords[] = { 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f };
	/**
	 * The same corners as fullTexCoords with u limited to [0, 0.5], the left half of the source;
	 * used in MODE_LEFT.
	 */
	private float halfTexCoords[] = { 0.0f, 1.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.5f, 1.0f };
	private float vertexCoords[] = { -1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f};
	private float customVertices[] = null;
	private float customTexCoords[] = null;
	FloatBuffer fullTexCoordBuffer = null;
	FloatBuffer leftTexCoordBuffer = null;
	FloatBuffer rightTexCoordBuffer = null;

	int layoutMode = MODE_FULL;
	/**
	 * Set only when setVideo3DMode changes the mode; selectTexCoords consumes it.
	 */
	boolean dirty = false;
	VRConst.Video3DMode video3DMode = VRConst.Video3DMode.LeftRight;

	public StereoRender(int mode) {
		layoutMode = mode;
	}

	/**
	 * 自定义坐标
	 * @param vertices
	 * @param texCoords
	 */
	public void setCustomCoords(float[]vertices, float[]texCoords) {
		// Stores the arrays themselves, which take effect at the next uploadBuffers. The vertices
		// are used only in MODE_RIGHT, and the texture coordinates in any mode other than
		// MODE_FULL and MODE_LEFT.
		customVertices = vertices;
		customTexCoords = texCoords;
	}

	public void setVideo3DMode(VRConst.Video3DMode mode)
	{
		if(video3DMode != mode) {
			video3DMode = mode;
			dirty = true;
		}
	}

	public void selectTexCoords(ViewState.ViewMode viewType)
	{
		if (dirty) {
			//重新设置纹理2D3D模式时更新缓冲区
			buildTexCoordBuffers();
			dirty = false;
		}

		switch (viewType) {
			case LeftHalf:
				activeTexCoordBuffer = leftTexCoordBuffer;
				break;
			case RightHalf:
				activeTexCoordBuffer = rightTexCoordBuffer;
				break;
			case FullSight:
			default:
				activeTexCoordBuffer = fullTexCoordBuffer;
				break;
		}
	}

	/**
	 * 重新构造纹理坐标并存储到缓冲区
	 */
	private void buildTexCoordBuffers()
	{
		float coords[] = currentTexCoords();
		float leftCoords[] = new float[coords.length];
		float rightCoords[] = new float[coords.length];
		// Halves one axis of the base coordinates. For LeftRight, u = 1 becomes 0.5 for the left
		// eye and 1.0 for the right, and u = 0 becomes 0 and 0.5. TopBottom does the same to v, so
		// the left buffer reads v in [0, 0.5]. Any mode other than TopBottom takes the LeftRight
		// path.
		if (video3DMode == VRConst.Video3DMode.TopBottom) {
			for (int i = 0; i < coords.length; i+=2) {
				leftCoords[i] = coords[i];
				leftCoords[i + 1] = coords[i + 1] / 2;
				rightCoords[i] = coords[i];
				rightCoords[i + 1] = coords[i + 1] / 2 + 0.5f;
			}
		} else { //LeftRight
			for (int i = 0; i < coords.length; i+=2) {
				leftCoords[i] = coords[i] / 2;
				leftCoords[i + 1] = coords[i + 1];
				rightCoords[i] = coords[i] / 2 + 0.5f;
				rightCoords[i + 1] = coords[i + 1];
			}
		}
		ByteBuffer buffer = ByteBuffer.allocateDirect(leftCoords.length * 4);
		buffer.order(ByteOrder.nativeOrder());
		leftTexCoordBuffer = buffer.asFloatBuffer();
		leftTexCoordBuffer.put(leftCoords);
		((Buffer) leftTexCoordBuffer).position(0);

		buffer = ByteBuffer.allocateDirect(rightCoords.length * 4);
		buffer.order(ByteOrder.nativeOrder());
		rightTexCoordBuffer = buffer.asFloatBuffer();
		rightTexCoordBuffer.put(rightCoords);
		((Buffer) rightTexCoordBuffer).position(0);
	}

	@Override
	void uploadBuffers() {
		// Upload indices
		ByteBuffer indexByteBuffer = ByteBuffer
				.allocateDirect(indices.length * 2);
		indexByteBuffer.order(ByteOrder.nativeOrder());
		indexBuffer = indexByteBuffer.asShortBuffer();
		indexBuffer.put(indices);
		((Buffer) indexBuffer).position(0);

		// Upload vertices
		ByteBuffer vbb = ByteBuffer.allocateDirect(currentVertices().length * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(currentVertices());
		((Buffer) vertexBuffer).position(0);

		ByteBuffer tbb = ByteBuffer.allocateDirect(currentTexCoords().length * 4);
		tbb.order(ByteOrder.nativeOrder());
		fullTexCoordBuffer = tbb.asFloatBuffer();
		fullTexCoordBuffer.put(currentTexCoords());
		((Buffer) fullTexCoordBuffer).position(0);
		// MODE_LEFT skips the eye buffers, so they stay unset until a 3D mode change rebuilds
		// them.
		if (layoutMode != StereoRender.MODE_LEFT)
			buildTexCoordBuffers();
		activeTexCoordBuffer = fullTexCoordBuffer;
	}

	float[] currentVertices() {
		if (layoutMode == StereoRender.MODE_RIGHT && customVertices != null) {
			return customVertices;
		}
		return vertexCoords;
	}

	float[] currentTexCoords() {
		if (layoutMode == StereoRender.MODE_LEFT){
			return halfTexCoords;
		}else if (layoutMode != MODE_FULL && customTexCoords != null){
			return customTexCoords;
		}else{
			return fullTexCoords;
		}
	}
}
