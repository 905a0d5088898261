/*
 * Builds and uploads a spherical-cap mesh whose texture coordinates form a disc in the image
 * around (centerX, centerY). setSphereParams stores the cap angle, the disc centre and the scale
 * and marks the mesh dirty, and the next draw rebuilds it before the base draw. SphereMeshBuilder
 * writes into arrays shared by every SphereRender, and uploadBuffers copies them into direct
 * buffers right after building.
 */
package com.talmerex.vrkit;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SphereRender extends BaseRender {
	/**
	 * Static, so every instance sees the arrays of the most recent build; each build allocates new
	 * ones.
	 */
	private static short[] indices;
	private static float[] positions;
	private static float[] texCoords;
	boolean dirty;
	float centerX;
	float centerY;
	float fov;
	float scale;

	public SphereRender() {
		// Starts clean, so draw rebuilds only after setSphereParams. The defaults give a
		// hemisphere whose outer ring maps onto the disc inscribed in the unit square.
		this.dirty = false;
		this.fov = 180.0F;
		this.centerX = 0.5F;
		this.centerY = 0.5F;
		this.scale = 0.5F;
	}

	public void setSphereParams(float fov, float centerX, float centerY, float scale) {
		this.fov = fov;
		this.centerX = centerX;
		this.centerY = centerY;
		this.scale = scale;
		this.dirty = true;
	}

	@Override
	public void onSizeChanged(BaseRender baseRender, int width, int height,
			int mode) {
	}

	@Override
	public void draw() {
		if (this.dirty) {
			uploadBuffers();
			this.dirty = false;
		}

		super.draw();
	}

	@Override
	void uploadBuffers() {
		SphereRender.SphereMeshBuilder.build(this.fov, this.centerX, this.centerY, this.scale);
		float[] positions = SphereRender.SphereMeshBuilder.getPositions();
		short[] indices = SphereRender.SphereMeshBuilder.getIndices();
		float[] texCoords = SphereRender.SphereMeshBuilder.getTexCoords();
		ByteBuffer vbb = ByteBuffer.allocateDirect(positions.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		this.vertexBuffer = vbb.asFloatBuffer();
		this.vertexBuffer.put(positions);
		((Buffer) this.vertexBuffer).position(0);
		ByteBuffer ib = ByteBuffer.allocateDirect(indices.length * 2);
		ib.order(ByteOrder.nativeOrder());
		this.indexBuffer = ib.asShortBuffer();
		this.indexBuffer.put(indices);
		((Buffer) this.indexBuffer).position(0);
		ByteBuffer buffer = ByteBuffer.allocateDirect(texCoords.length * 4);
		buffer.order(ByteOrder.nativeOrder());
		this.activeTexCoordBuffer = buffer.asFloatBuffer();
		this.activeTexCoordBuffer.put(texCoords);
		((Buffer) this.activeTexCoordBuffer).position(0);
	}

	static class SphereMeshBuilder {
		static final int NUM_SEGMENTS_HEIGHT = 50;
		static final int NUM_SEGMENTS_WIDTH = 50;

		// 球冠网格：极点 + NUM_SEGMENTS_HEIGHT 圈，每圈 NUM_SEGMENTS_WIDTH 个顶点
		static void build(float fov, float centerX, float centerY, float scale) {
			// Caps fov at 180 so that the polar angle stops at a quarter turn, a hemisphere;
			// values at or below 180 pass unchanged.
			fov = fov > 180.0F ? 180.0F : fov;
			positions = new float[(NUM_SEGMENTS_WIDTH * NUM_SEGMENTS_HEIGHT + 1) * 3];
			texCoords = new float[(NUM_SEGMENTS_WIDTH * NUM_SEGMENTS_HEIGHT + 1) * 2];
			// With both constants at 50 there are 2501 vertices and 49 * 50 * 6 + 50 * 3 = 14850
			// indices; the highest index, 2500, fits in a short.
			indices = new short[(NUM_SEGMENTS_WIDTH - 1) * NUM_SEGMENTS_WIDTH * 6 + NUM_SEGMENTS_WIDTH * 3];
			int posIdx = 0;
			// Vertex 0 is the pole at z = -1. Its texture coordinate is fixed at (0.5, 0.5) and is
			// not taken from centerX and centerY.
			positions[posIdx++] = 0.0F;
			positions[posIdx++] = 0.0F;
			positions[posIdx++] = -1.0F;
			int texIdx = 0;
			texCoords[texIdx++] = 0.5F;
			texCoords[texIdx++] = 0.5F;
			int indexIdx = 0;

			// 极点与第一圈组成的扇形
			short idx;
			for (idx = 0; idx < NUM_SEGMENTS_WIDTH; ++idx) {
				indices[indexIdx++] = 0;
				indices[indexIdx++] = (short) (1 + idx);
				// The last fan triangle wraps back to vertex 1 to close the circle.
				if (idx == NUM_SEGMENTS_WIDTH - 1) {
					indices[indexIdx++] = 1;
				} else {
					indices[indexIdx++] = (short) (2 + idx);
				}
			}

			// 相邻两圈之间的四边形，每个拆成两个三角形
			int k;
			short k1;
			short k2;
			for (k = 0; k < NUM_SEGMENTS_WIDTH - 1; ++k) {
				// Ring k starts at vertex 1 + k * 50, and k2 is the next ring outward; next wraps
				// segment 49 back to 0.
				k1 = (short) (1 + k * NUM_SEGMENTS_WIDTH);
				k2 = (short) (k1 + NUM_SEGMENTS_WIDTH);
				for (idx = 0; idx < NUM_SEGMENTS_WIDTH; ++idx) {
					int next = (idx + 1) % NUM_SEGMENTS_WIDTH;
					indices[indexIdx++] = (short) (k1 + idx);
					indices[indexIdx++] = (short) (k2 + idx);
					indices[indexIdx++] = (short) (k2 + next);
					indices[indexIdx++] = (short) (k1 + idx);
					indices[indexIdx++] = (short) (k1 + next);
					indices[indexIdx++] = (short) (k2 + next);
				}
			}

			for (k = 1; k <= NUM_SEGMENTS_HEIGHT; ++k) {
				double fovDegrees = (double) fov;
				// The polar angle grows linearly and reaches a quarter turn times fov / 180 at the
				// last ring. For example, fov 90 at k 50 gives pi/4, so sinj ≈ 0.707 and z ≈
				// -0.707.
				double polarAngle = 1.5707963267948966D * fovDegrees / 180.0D * k / NUM_SEGMENTS_HEIGHT;
				float sinj = (float) Math.sin(polarAngle);
				float cosj = (float) (-Math.cos(polarAngle));

				for (int segment = 0; segment < NUM_SEGMENTS_WIDTH; ++segment) {
					// The azimuth spans the full circle, and segment 49 sits at 352.8°.
					double azimuth = (float) (6.283185307179586D
							* segment / NUM_SEGMENTS_WIDTH);
					positions[posIdx++] = (float) (sinj * Math.sin(azimuth));
					positions[posIdx++] = (float) (sinj * Math.cos(azimuth));
					positions[posIdx++] = cosj;
					// The ring radius sinj is scaled by scale, then offset by centerX on u and
					// by centerY on v. With the 0.5 defaults the outer ring maps onto [0, 1].
					double radius = sinj * scale;
					texCoords[texIdx++] = (float) (Math.sin(azimuth) * radius + centerX);
					texCoords[texIdx++] = (float) (radius * Math.cos(azimuth) + centerY);

				}
			}
		}

		static float[] getPositions() {
			return positions;
		}

		static float[] getTexCoords() {
			return texCoords;
		}

		static short[] getIndices() {
			return indices;
		}
	}
}
