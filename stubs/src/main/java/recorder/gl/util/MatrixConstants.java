// Stand-in for the app's private camera/encoder module (not served): shared GL matrices.
package recorder.gl.util;

public final class MatrixConstants {
    /** The 4x4 identity matrix, column-major as GLES expects. */
    public static final float[] IDENTITY_MATRIX = {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1,
    };

    private MatrixConstants() {
    }
}
