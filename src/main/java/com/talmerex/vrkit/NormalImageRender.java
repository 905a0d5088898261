/*
 * Draws one bitmap onto a quad that spans clip space from -1 to 1, and Pano180Render uses it as
 * its stitch pass. setBitmap hands the bitmap over and marks it dirty. On the GL thread, draw
 * creates the texture on its first call, runs the base setup, uploads the bitmap only when it is
 * dirty, then sets an identity vertex transform and a fixed texture transform and issues six
 * indices. uploadBuffers packs the arrays into native-order direct buffers and makes the texture
 * coordinates the active set.
 */
package com.talmerex.vrkit;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 *
 * 图片画面绘制实现类
 *
 */
public class NormalImageRender extends BaseRender {

	/**
	 * Two triangles, 0-1-2 and 0-2-3, cover the four corners listed in vertexCoords.
	 */
	private short indices[] = { 0, 1, 2, 0, 2, 3 };
	/**
	 * One pair per corner, in vertexCoords order: top-left gets (0, 1), bottom-left (0, 0),
	 * bottom-right (1, 0) and top-right (1, 1).
	 */
	private float texCoords[] = { 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f };
	private float vertexCoords[] = { -1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f};
	private FloatBuffer texCoordBuffer = null;


	private Bitmap mBitmap = null;
	/**
	 * Cleared once texImage2D has copied the bitmap, so each setBitmap costs one upload rather
	 * than one per frame.
	 */
	private boolean mIsBitmapDirty = true;
	float rotateYMatrix[] = new float[16]; //Y轴旋转180
	float rotateZMatrix[] = new float[16]; //Z轴旋转180

	/**
	 * The renderer owns the bitmap and recycles the previous one, unless the bitmap passed in is the
	 * one it already holds. Null leaves the dirty flag as it is, and draw then skips.
	 */
	public void setBitmap(Bitmap iBitmap) {
		if(mBitmap != null && mBitmap != iBitmap) {
			mBitmap.recycle();
			mBitmap = null;
		}
		mBitmap = iBitmap;
		if(mBitmap != null) {
			mIsBitmapDirty = true;
		}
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

		// 顶点坐标
		ByteBuffer vbb = ByteBuffer.allocateDirect(getVertices().length * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(getVertices());
		((Buffer) vertexBuffer).position(0);

		// 纹理坐标
		ByteBuffer tbb = ByteBuffer.allocateDirect(getTexCoords().length * 4);
		tbb.order(ByteOrder.nativeOrder());
		texCoordBuffer = tbb.asFloatBuffer();
		texCoordBuffer.put(getTexCoords());
		((Buffer) texCoordBuffer).position(0);

		activeTexCoordBuffer = texCoordBuffer;
	}

	float[] getVertices() {
		return vertexCoords;
	}

	float[] getTexCoords() {
		return texCoords;
	}

	@Override
	void draw(ViewState viewState, float[] texMvp, float[] view) {
		if(mBitmap == null) {
			return;
		}
		//生成并绑定纹理
		if(textureIds[0] == 0) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glGenTextures(1, textureIds, 0);
			checkGlError("Texture generate");
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
		}

		super.draw();

		// 设置图片到纹理
		if (mIsBitmapDirty && mBitmap != null) {
			Log.i("NormalImgSubRe", "customDraw texImage2D mBitmap = " + mBitmap);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);
			mIsBitmapDirty = false;
		}

		Matrix.setIdentityM(vertexTransform, 0);
		Matrix.setIdentityM(textureTransform, 0);
		Matrix.setIdentityM(rotateYMatrix, 0);
		Matrix.setIdentityM(rotateZMatrix, 0);
		Matrix.setRotateM(rotateYMatrix, 0, 180.0f, 0, 1, 0);
		Matrix.setRotateM(rotateZMatrix, 0, 180.0f, 0, 0, 1);
		// Android's column-major multiplyMM gives rotateY times rotateZ. The two half turns are
		// diag(-1, 1, -1) and diag(-1, -1, 1), so up to rounding the product is diag(1, -1, -1, 1)
		// and maps a texture coordinate (s, t) to (s, -t).
		Matrix.multiplyMM(textureTransform, 0, rotateYMatrix, 0, rotateZMatrix, 0);
		GLES20.glUniformMatrix4fv(vertexTransformLocation, 1, false, vertexTransform, 0);
		GLES20.glUniformMatrix4fv(textureTransformLocation, 1, false, textureTransform, 0);

		((Buffer) indexBuffer).position(0);
		// The index buffer is passed as a client-side pointer, so its position is rewound just
		// before the call; capacity() is 6, both triangles.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.capacity(),
				GLES20.GL_UNSIGNED_SHORT, indexBuffer);

		endDraw();
	}

}
