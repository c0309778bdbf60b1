package com.seltavio.beautycamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Makes the filter for each entry of filter_names: Original, Mono, Sepia, Warm, Cool, Vivid.
 * Any other type gives the Original, which changes nothing.
 */
public class FilterFactory {

    /**
     * The context is taken but not kept.
     */
    public FilterFactory(Context context) {
    }

    /**
     * The width and height are the image's; these colour filters don't depend on them.
     */
    public GPUImageFilter createFilter(byte type, int width, int height) {
        switch (type) {
        // The weights add up to 1 (0.299 + 0.587 + 0.114), so white stays white.
        case 1: // Mono
            return colourFilter("vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114)))");
        case 2: // Sepia
            // A row's weights can add up to more than 1 (0.393 + 0.769 + 0.189 = 1.351), and the
            // clamp in colourFilter cuts the excess.
            return colourFilter("vec3(dot(c.rgb, vec3(0.393, 0.769, 0.189)), "
                    + "dot(c.rgb, vec3(0.349, 0.686, 0.168)), dot(c.rgb, vec3(0.272, 0.534, 0.131)))");
        case 3: // Warm
            return colourFilter("c.rgb * vec3(1.1, 1.0, 0.85)");
        case 4: // Cool
            return colourFilter("c.rgb * vec3(0.85, 1.0, 1.1)");
        case 5: // Vivid
            // A mix factor past 1 pushes colour away from grey: each channel becomes grey + 1.5 ×
            // (c − grey).
            return colourFilter("mix(vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114))), c.rgb, 1.5)");
        default: // Original
            return new GPUImageFilter();
        }
    }

    /**
     * A filter whose shader sets each pixel's colour to the given expression of its colour c.
     */
    private static GPUImageFilter colourFilter(String rgb) {
        String shader = "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    gl_FragColor = vec4(clamp(" + rgb + ", 0.0, 1.0), c.a);\n"
                + "}\n";
        return new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, shader);
    }
}
