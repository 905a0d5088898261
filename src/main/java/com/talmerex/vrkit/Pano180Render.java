/*
 * Draws a panorama quad through a fragment shader that stretches the horizontal texture coordinate
 * by 360/fov around centerX and paints black outside that band, either into a target framebuffer
 * or onto the screen. Without a stitch bitmap it keeps the texture type given to init and a
 * 180-degree view angle. With a stitch bitmap it switches to a 2D texture and a 360-degree angle,
 * and each frame first renders the bitmap through a NormalImageRender and a StereoRender into an
 * offscreen framebuffer. setStitchBitmap only records the change and sets needsReinit under lock;
 * draw holds the same lock and rebuilds GL objects before drawing.
 */
package com.talmerex.vrkit;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;

class Pano180Render extends GLBaseRenderer {

	private NormalImageRender stitchRender = null;
	private StereoRender stereoRender = null;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private boolean framebufferReady = false;
	private boolean initialized = false;
	private Bitmap stitchBitmap = null;
	/**
	 * Boxed; draw compares it with 180 to choose between the half-width and the full-width stitch
	 * viewport.
	 */
	private Float stitchFov = 180.0f;
	/**
	 * Tracks the type the base renderer was last set up with; deinit2 resets it to ST_OES, and
	 * reinitAllRenders reads it to decide what to tear down.
	 */
	private TextureType textureType = TextureType.ST_OES;
	private Object lock = new Object();
	private float viewAngle = 180.0f;
	private boolean needsReinit = false;

	public Pano180Render() {
	}

	private void initStitchRenders() {
		Log.i("Pano180SubRe", "initStitchRender in");
		if (stitchRender == null) {
			stitchRender = new NormalImageRender();
		}
		if (stereoRender == null) {
			stereoRender = new StereoRender(StereoRender.MODE_FULL);
		}
	}

	/**
	 * Brings GL state in line with stitchBitmap. With a bitmap, an OES setup is torn down and
	 * rebuilt as 2D while an existing 2D setup is kept. Without a bitmap, a 2D setup is rebuilt as
	 * OES, and any other state is left as it is.
	 */
	private void reinitAllRenders() {
		Log.i("Pano180SubRe", "reinitAllRenders mStitchBitmap = " + stitchBitmap);
		needsReinit = false;
	    if (stitchBitmap != null) {
	    	if (initialized && textureType == TextureType.ST_OES) {
	    		deinit2();
	    		super.release();
			}
	    	if (!initialized) {
	    		init(TextureType.ST_2D);
	    	}
	    } else if (textureType == TextureType.ST_2D) {
	    	deinit2();
    		super.release();
    		init(TextureType.ST_OES);
	    }
	}

	@Override
	void draw(ViewState viewState, float[] mvpMatrix, float[] mtx) {
		synchronized (lock) {
			if (needsReinit) {
				reinitAllRenders();
			}
			if (stitchBitmap != null && textureType == TextureType.ST_2D) {
				// A zero size returns before the main draw and endDraw, so nothing is drawn until
				// setViewSize has given both dimensions.
				if (viewHeight == 0 || viewWidth == 0) {
					return;
				}
				Log.i("Pano180SubRe", "customDraw with stitch bitmap");
				//需要绘制两次
				if (!framebufferReady) {
					// Twice the view width: a 1080-pixel view gives 2160. It is sized on first use
					// and kept until deinit2 clears framebufferReady, so a later setViewSize does
					// not resize it.
					createFramebuffer(viewWidth * 2, viewHeight, 1);
					framebufferReady = true;
				}
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[currentIndex]);
				// A 180-degree stitch fills only the right half, x 1080 to 2159 in that example;
				// any other fov spans the whole double width.
				if (stitchFov == 180.0f) {
					GLES20.glViewport(viewWidth, 0, viewWidth, viewHeight);
					stitchRender.draw(viewState, mvpMatrix, mtx);
				} else {
					GLES20.glViewport(0, 0, viewWidth * 2, viewHeight);
					stitchRender.draw(viewState, mvpMatrix, mtx);
				}
				stereoRender.draw();
				//渲染到内部纹理
				GLES20.glViewport(0, 0, viewWidth, viewHeight);
				stereoRender.drawWithMatrix(null, mtx);
				stereoRender.endDraw();
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			} else {
				Log.i("Pano180SubRe", "customDraw without stitch bitmap");
				//不需要绘制两次
			}
			super.draw();
			if (targetRender != null) {
				// With a target, the quad goes into the target's current framebuffer at the
				// target's full size; otherwise the view state sets the viewport.
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetRender.framebuffers[currentIndex]);
				GLES20.glViewport(0, 0, targetRender.width, targetRender.height);

				Log.i("Pano180SubRe", "customDraw iTexWidth = " + targetRender.width + "iTexHeight = " + targetRender.height);
			} else {
				viewState.applyViewport();
			}

			Matrix.setIdentityM(textureTransform, 0);
			Matrix.setIdentityM(vertexTransform, 0);
			if (mvpMatrix != null) {
				// textureTransform stays identity when mvpMatrix is null; otherwise
				// MatrixUtil.multiply combines the view state's MVP (computed with true when
				// drawing to screen) with mvpMatrix. Only the OES vertex shader reads
				// textureTransform.
				MatrixUtil.multiply(textureTransform, viewState.computeMvp(targetRender == null), mvpMatrix);
			}
			GLES20.glUniformMatrix4fv(vertexTransformLocation, 1, false, mtx, 0);
			GLES20.glUniformMatrix4fv(textureTransformLocation, 1, false, textureTransform, 0);
			//为shader定制参数
			 int centerX = GLES20.glGetUniformLocation(programId, "centerX");
			 int fov = GLES20.glGetUniformLocation(programId, "fov");
			 int widthX = GLES20.glGetUniformLocation(programId, "widthX");

			 GLES20.glUniform1f(fov, this.fov);
			 GLES20.glUniform1f(widthX, 1);
			 GLES20.glUniform1f(centerX, 0.5f);
			((Buffer) indexBuffer).position(0);
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.capacity(),
					GLES20.GL_UNSIGNED_SHORT, indexBuffer);
			if (targetRender != null) {
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			}
			endDraw();
		}
	}


	@Override
	public void init(TextureType type) {
		// viewAngle is assigned before super.init because loadShader reads it for setFov. With a
		// stitch bitmap the requested type is ignored and 2D is forced; the sub-renders are set up
		// only if setStitchBitmap has created them.
		Log.i("Pano180SubRe", "init type = " + type + ", mStitchBitmap = " + stitchBitmap);
		if (stitchBitmap == null) {
			viewAngle = 180.0f;
			super.init(type);
			textureType = type;
		} else {
			viewAngle = 360.0f;
			super.init(TextureType.ST_2D);
			textureType = TextureType.ST_2D;
			if (stitchRender != null) {
				stitchRender.init(TextureType.ST_2D);
			}
			if (stereoRender != null) {
				stereoRender.init(TextureType.ST_OES);
			}
		}
		initialized = true;
	}

	public void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	public void setStitchBitmap(Bitmap bitmap, float fov) {
		synchronized (lock) {
			Log.i("Pano180SubRe", "setStitchBitmap bitmap = " + bitmap);
			// Entering stitch mode creates the sub-renders, and a reinit is queued only if GL is
			// already set up, since a later init takes the 2D path by itself. Swapping one stitch
			// bitmap for another needs no reinit.
			if (bitmap != null) {
				Log.i("Pano180SubRe", "setStitchBitmap mStitchBitmap = " + stitchBitmap);
				if (stitchBitmap == null) { //原来是非拼接模式
					stitchBitmap = bitmap;
					initStitchRenders();
					if (initialized) {
						needsReinit = true;
					}
				} else { //原来是拼接模式，直接设置图片
					stitchBitmap = bitmap;
				}
				stitchFov = fov;
				if (stitchRender != null) {
					// NormalImageRender.setBitmap recycles the bitmap it held before, so the
					// caller must not use a replaced bitmap afterward.
					stitchRender.setBitmap(bitmap);
				}
			} else {
				if (stitchBitmap != null) { //原来是拼接模式
					// Leaving stitch mode queues a rebuild only when the 2D setup exists.
					if (textureType == TextureType.ST_2D) { //资源已经初始化
						needsReinit = true;
					}
				}
				stitchBitmap = null;
				stitchFov = 180f;
			}
		}
	}

	@Override
	public void deinit2() {
		Log.i("Pano180SubRe", "deinit() in");
		// GL objects are freed only when they were set up, but the flags are reset either way. The
		// next stitch draw then rebuilds its framebuffer, and reinitAllRenders sees an OES state.
		if (initialized) {
			super.deinit2();
			if (stitchRender != null) {
				stitchRender.deinit2();
				stitchRender.release();
			}
			if (stereoRender != null) {
				stereoRender.deinit2();
				stereoRender.release();
			}
		}
		if (framebufferReady) {
			framebufferReady = false;
		}
		initialized = false;
		textureType = TextureType.ST_OES;
    }

	@Override
	void loadShader(TextureType textureType){
    	Log.i("Pano180SubRe", "loadShader type = " + textureType);
        String fSource = null;	//片段着色器
        String vSource = null;    //顶点着色器
        // Both fragment shaders apply the same band mapping. The OES variant samples an external
        // texture and its vertex shader applies textureTransform, while the 2D vertex shader
        // passes texture coordinates through unchanged.
        if(textureType == TextureType.ST_OES) {    //当前纹理是 OES 外部纹理，则对应选择 samplerExternalOES
                fSource = "#extension GL_OES_EGL_image_external : require\n" +
			        	  "precision highp float;\n" +
			        	  "uniform float centerX;\n" +
			        	  "uniform float widthX;\n" +
			        	  "uniform float fov;\n" +
			        	  "uniform samplerExternalOES texture;\n" +
			              "varying vec2 v_TexCoordinate;\n" +
			              "void main () {\n\t" +
			              "float x = centerX + (v_TexCoordinate.x - centerX) * 360.0 / fov;\n\t" +
			              "float y = v_TexCoordinate.y;\n\t" +
			              "float l = centerX - widthX / 2.0 * fov / 360.0;\n\t" +
			              "float r = centerX + widthX / 2.0 * fov / 360.0;\n" +
			              "   if(v_TexCoordinate.x >= l && v_TexCoordinate.x <= r) {\n" +
			              "       gl_FragColor = texture2D(texture, vec2(x, y));\n" +
			              "   } else {\n" +
			              "       gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
			              "\t}\n" +
			              "}";
                vSource = "attribute vec3 vPosition;\n" +	//顶点坐标数据
                          "attribute vec2 vTexCoordinate;\n" +	//纹理坐标数据
                          "uniform mat4 textureTransform;\n" +
                         "uniform mat4 vertexTransform;\n" +
                          "varying vec2 v_TexCoordinate;\n" +	//传递给片段着色器中的纹理坐标数据
                          "void main () {\n" +
                        "    v_TexCoordinate = (textureTransform * vec4(vTexCoordinate, 0, 1.0)).xy;\n" +
                          "    gl_Position = vertexTransform * vec4(vPosition, 1.0);"+
                          "}";
        } else {    		//否则一律按照 2D 纹理处理
        	fSource = "precision highp float;\n" +
       			  "uniform sampler2D texture;\n" +
	        	  "uniform float centerX;\n" +
	        	  "uniform float widthX;\n" +
	        	  "uniform float fov;\n" +
	              "varying vec2 v_TexCoordinate;\n" +
	              "void main () {\n\t" +
	              "float x = centerX + (v_TexCoordinate.x - centerX) * 360.0 / fov;\n\t" +
	              "float y = v_TexCoordinate.y;\n\t" +
	              "float l = centerX - widthX / 2.0 * fov / 360.0;\n\t" +
	              "float r = centerX + widthX / 2.0 * fov / 360.0;\n" +
	              "   if(v_TexCoordinate.x >= l && v_TexCoordinate.x <= r) {\n" +
	              "       gl_FragColor = texture2D(texture, vec2(x, y));\n" +
	              "   } else {\n" +
	              "       gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
	              "\t}\n" +
	              "}";
        	vSource = "attribute vec3 vPosition;\n" +
                    "attribute vec2 vTexCoordinate;\n" +
                    "uniform mat4 vertexTransform;\n" +
                    "varying vec2 v_TexCoordinate;\n" +
                    "void main () {\n" +
                    "    v_TexCoordinate = vTexCoordinate;\n" +
                    "    gl_Position = vertexTransform * vec4(vPosition, 1.0);" +//pos:几何信息 texcoord:2D贴图的纹理坐标
                    "}";
        }
        //分别加载片段着色器和顶点着色器
        fragmentShaderId = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fSource);
        vertexShaderId = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, vSource);
        programId = ShaderUtils.linkProgram(vertexShaderId, fragmentShaderId, new String[] {"texture", "vPosition", "vTexCoordinate", "textureTransform"});

		setFov(viewAngle);
	}
}
