/*
 * Makes a view look as if it flips in 3D by turning it about the Y axis while moving it along the
 * camera's Z axis. Each frame, the angle is interpolated between the start and end degrees and an
 * android.graphics.Camera turns the rotation into the transformation matrix. The matrix is then
 * shifted so that the turn happens around the given center point. applyTransformation depends on
 * initialize having created the camera first.
 */
package app.resource.folder;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public final float depth;
    public final boolean reverse;
    /**
     * Null until initialize runs; each frame reuses this one instance.
     */
    public Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation; for example, from 0 to 90 degrees at interpolatedTime 0.5 gives
        // 45.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();
        // save and restore bracket the per-frame translate and rotate, so each frame starts from
        // the same camera state instead of adding to the last one.
        camera.save();
        // With reverse, the Z offset grows from 0 to depth; otherwise it shrinks from depth to 0.
        // For example, depth 300 at time 0.25 gives 75 with reverse and 225 without.
        if (reverse) {
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // The pre-translate moves the center to the origin before the camera matrix applies, and
        // the post-translate moves it back, so the rotation pivots on (centerX, centerY) instead
        // of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
