package com.seltavio.beautycamera.gpu;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The skin-smoothing filter. Its shader averages samples around each pixel, blurSize texels
 * apart, weighted by how close their colour is (the smoothing value sets how close), blends that
 * in by the bilateral amount, then applies brightness, contrast and saturation. The inner filter's
 * result (the chosen look, in the second texture) is mixed with it: filterAlpha 1 keeps only the
 * beautified colour, 0 only the inner filter's.
 */
public class BeautyFilter extends GPUImageFilter {

    private static final String BEAUTY_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform highp float texelWidth;\n"
            + "uniform highp float texelHeight;\n"
            + "uniform highp float blurSize;\n"
            + "uniform lowp float smoothing;\n"
            + "uniform lowp float bilateral;\n"
            + "uniform lowp float brightness;\n"
            + "uniform lowp float contrast;\n"
            + "uniform lowp float saturation;\n"
            + "uniform lowp float filterAlpha;\n"
            + "const lowp vec3 luma = vec3(0.2125, 0.7154, 0.0721);\n"
            + "void main() {\n"
            + "    lowp vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp vec2 offset = vec2(texelWidth, texelHeight) * blurSize;\n"
            + "    lowp vec3 sum = centre.rgb;\n"
            + "    lowp float total = 1.0;\n"
            + "    for (int i = 0; i < 8; i++) {\n"
            + "        highp float a = float(i) * 0.785398;\n"
            + "        lowp vec3 c = texture2D(inputImageTexture, textureCoordinate + offset * vec2(cos(a), sin(a))).rgb;\n"
            + "        lowp vec3 d = c - centre.rgb;\n"
            + "        lowp float w = exp(-dot(d, d) / max(smoothing, 0.0001));\n"
            + "        sum += c * w;\n"
            + "        total += w;\n"
            + "    }\n"
            + "    lowp vec3 color = mix(centre.rgb, sum / total, bilateral);\n"
            + "    color = (color + brightness - 0.5) * contrast + 0.5;\n"
            + "    color = mix(vec3(dot(color, luma)), color, saturation);\n"
            + "    lowp vec3 look = texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
            + "    gl_FragColor = vec4(mix(look, color, filterAlpha), centre.a);\n"
            + "}\n";

    /**
     * Only kept and handed back here. Nothing in this class applies it.
     */
    private GPUImageFilter filter;

    /**
     * width and height are the image's pixel size. A 0 would give an infinite texel size.
     */
    public BeautyFilter(int blurSize, float smooth, int width, int height) {
        // bilateral and brightness are left unset. A GL uniform starts at 0, which means no
        // smoothing blend and no shift.
        super(NO_FILTER_VERTEX_SHADER, BEAUTY_FRAGMENT_SHADER);
        setFloat("blurSize", blurSize);
        // One texel in texture coordinates: a width of 1000 gives 0.001, so a blurSize of 4
        // samples 4 pixels out.
        setFloat("texelWidth", 1.0f / width);
        setFloat("texelHeight", 1.0f / height);
        setFloat("smoothing", smooth);
        // neutral values until the editor sets its own
        setFloat("contrast", 1.0f);
        setFloat("saturation", 1.0f);
        setFloat("filterAlpha", 1.0f);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setSmooth(float smooth) {
        setFloat("smoothing", smooth);
    }

    public void setBrightness(float brightness) {
        setFloat("brightness", brightness);
    }

    public void setContrast(float contrast) {
        setFloat("contrast", contrast);
    }

    public void setSaturation(float saturation) {
        setFloat("saturation", saturation);
    }

    public void setBilateral(float bilateral) {
        setFloat("bilateral", bilateral);
    }

    public void setFilterAlpha(float filterAlpha) {
        setFloat("filterAlpha", filterAlpha);
    }
}
