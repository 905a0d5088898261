/*
 * Draws a texture through its own shader program, which can zoom the image around a chosen point.
 * compileShaders builds one of two fragment shaders, depending on whether the source is an
 * external OES texture or a plain 2D texture, and links it with a matching vertex shader into
 * program. Callers set the zoom with setScaleOffset. Each draw uploads scale, xoff and yoff as
 * uniforms and then hands the rest of drawing to StereoRender. resetUniforms sets the uniforms
 * back to the identity mapping.
 */
package com.talmerex.vrkit;

import android.opengl.GLES20;

import com.talmerex.vrkit.Texture.TextureType;

public class TextureScaleShader extends StereoRender {

    /**
     * OES类型的片源程序
     */
    final String oesFragmentShader = "#extension GL_OES_EGL_image_external : require\n" +
            "precision highp float;\n" +
            "uniform samplerExternalOES texture;\n"+
            "uniform float scale;\n"+
            "uniform float xoff;\n"+
            "uniform float yoff;\n"+
            "varying vec2 v_TexCoordinate;\n" +
            "void main () {\n"+
            "   if(scale == 0.0) {\n"+
            "\t   vec4 color = texture2D(texture, v_TexCoordinate);\n" +
            "\t   gl_FragColor = color;\n" +
            "   } else {\n"+
            "      float x = (v_TexCoordinate.x - xoff) / scale;\n"+
            "      float y = (v_TexCoordinate.y - yoff) / scale;\n"+
            "      float i2 = xoff + x;\n"+
            "      float j2 = yoff + y;\n"+
            "      gl_FragColor = texture2D(texture, vec2(i2, j2));\n" +
            "   }\n"+
            "}\n";

    /**
     * 普通2D纹理的片源程序
     */
    final String fragmentShader2D =
            "precision highp float;\n" +
            "uniform sampler2D texture;\n" +
            "uniform float scale;\n"+
            "uniform float xoff;\n"+
            "uniform float yoff;\n"+

            "varying vec2 v_TexCoordinate;\n" +

            "void main () {\n"+
            "   if(scale == 0.0) {\n"+
            "\t   vec4 color = texture2D(texture, v_TexCoordinate);\n" +
            "\t   gl_FragColor = color;\n" +
            "   } else {\n"+
            "      float x = (v_TexCoordinate.x - xoff) / scale;\n"+
            "      float y = (v_TexCoordinate.y - yoff) / scale;\n"+
            "      float i2 = xoff + x;\n"+
            "      float j2 = yoff + y;\n"+
            "      gl_FragColor = texture2D(texture, vec2(i2, j2));\n" +
            "   }\n"+
            "}\n";


    /**
     * Both shaders sample at offset + (coord - offset) / scale, so the point (xoff, yoff) stays
     * fixed and a scale above 1 magnifies around it. Example: with scale 2 and xoff 0.5,
     * coordinate x 0.7 gives x = 0.1 and samples at 0.6. Scale 1 leaves coordinates unchanged. A
     * scale of exactly 0 takes a separate branch that samples the original coordinate, so the
     * shader never divides by zero.
     */
    float offsetX = 0.0f;
    float offsetY = 0.0f;
    float scale = 1.0f;

    public TextureScaleShader() {
        super(0);
    }

    /**
     * A NaN x is stored as 0, while y and scale are stored unchecked. None of the values reach the
     * GPU until the next draw.
     */
    public void setScaleOffset(float x, float y, float scale) {
        this.offsetX = Float.isNaN(x) ? 0 : x;
        this.offsetY = y;
        this.scale = scale;
    }

    /**
     * glUniform1f writes to the program currently in use, so these values only reach this shader
     * if program is active when draw is entered. The uniform locations are looked up by name on
     * every frame.
     */
    @Override
    void draw(ViewState vs, float[] vertexTransform, float[] texAttrTransform) {

        // set scale
        int ui = GLES20.glGetUniformLocation(program, "scale");
        GLES20.glUniform1f (ui, scale);

        // set offsetX
        int uiX = GLES20.glGetUniformLocation(program, "xoff");
        GLES20.glUniform1f (uiX, offsetX);

        // set offsetY
        int uiY = GLES20.glGetUniformLocation(program, "yoff");
        GLES20.glUniform1f (uiY, offsetY);

        super.draw(vs, vertexTransform, texAttrTransform);
    }

    /**
     * 重新编译一份自定义的ShaderProgram
     *
     * @param targetTextureType
     */
    @Override
    void compileShaders(TextureType targetTextureType) {

        // The OES vertex shader multiplies texture coordinates by the textureTransform matrix,
        // while the 2D one passes them through unchanged. The fragment shader is compiled first,
        // then the vertex shader, and both are linked into program.
        String vs;
        boolean isExternal = (targetTextureType == TextureType.ST_OES);
        if (isExternal) {
            fragmentShader = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, oesFragmentShader);
            vs = "attribute vec3 vPosition;\n" +
                    "attribute vec2 vTexCoordinate;\n" +
                    "uniform mat4 textureTransform;\n" +
                    "uniform mat4 vertexTransform;\n" +
                    "varying vec2 v_TexCoordinate;\n" +
                    "void main () {\n" +
                    "    v_TexCoordinate = (textureTransform * vec4(vTexCoordinate, 0, 1.0)).xy;\n" +
                    "    gl_Position = vertexTransform * vec4(vPosition, 1.0);}";
        } else {
            fragmentShader = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader2D);
            vs = "attribute vec3 vPosition;\n" +
                    "attribute vec2 vTexCoordinate;\n" +
                    "uniform mat4 vertexTransform;\n" +
                    "varying vec2 v_TexCoordinate;\n" +
                    "void main () {\n" +
                    "    v_TexCoordinate = vTexCoordinate;\n" +
                    "    gl_Position = vertexTransform * vec4(vPosition, 1.0);}";
        }
        vertexShader = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, vs);
        String[] attrubutes = new String[]{"texture",
                "vPosition",
                "vTexCoordinate",
                "textureTransform"};
        program = ShaderUtils.linkProgram(vertexShader, fragmentShader, attrubutes);
    }

    /**
     * Sets scale 1 and zero offsets, the identity mapping, after the parent's reset. The Java
     * fields keep their values, so the next draw uploads them again.
     */
    @Override
    public void resetUniforms() {
        super.resetUniforms();

        int ui;
        ui = GLES20.glGetUniformLocation(program, "scale");
        GLES20.glUniform1f (ui, 1.0f);

        ui = GLES20.glGetUniformLocation(program, "xoff");
        GLES20.glUniform1f (ui, 0.0f);

        ui = GLES20.glGetUniformLocation(program, "yoff");
        GLES20.glUniform1f (ui, 0.0f);
    }
}
