// Stand-in for the GPUImage library's filter (jp.co.cyberagent.android.gpuimage), not its code:
// OpenGL can't run here, so a filter only keeps its shaders and uniform values.
package jp.co.cyberagent.android.gpuimage;

import java.util.HashMap;
import java.util.Map;

/**
 * A filter: its shader sources and the float uniforms set on it. Nothing is drawn with it.
 */
public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;
    private final Map<String, Float> floats = new HashMap<>();

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    /**
     * This takes a uniform name, while GPUImage's setFloat takes a GL uniform location and only
     * queues the write.
     */
    protected void setFloat(String uniform, float value) {
        floats.put(uniform, value);
    }

    /**
     * The value last set for the uniform; 0 when it was never set.
     */
    public float getFloat(String uniform) {
        Float value = floats.get(uniform);
        return value == null ? 0f : value;
    }
}
