package com.lornemex.cn.view.rotate;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的 3D 翻转动画：视图先转到侧面（90°），再从另一侧转回正面，整体像翻了一面。
 * reverse 为 true 时朝相反方向翻转。每一帧把插值进度交给 InterpolatedTimeListener，
 * 调用方可在过半（0.5）时切换视图内容。
 */
public class RotateAnimation extends Animation {

    /** 一次翻转的时长（毫秒） */
    private static final long DURATION = 800;
    /** 翻转时视图向屏幕内推的深度 */
    private static final float DEPTH_Z = 310.0f;

    /**
     * Pivot of the flip, in the view's own coordinates.
     */
    private final float centerX;
    private final float centerY;
    private final boolean reverse;
    private Camera camera;
    private InterpolatedTimeListener listener;

    public RotateAnimation(float centerX, float centerY, boolean reverse) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;
        setDuration(DURATION);
        // This curve is symmetric, so progress 0.5 falls at half the duration, 400 ms.
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is made here and reused for every frame.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Called every frame, so the listener sees many values past 0.5 and has to act only once
        // itself.
        if (listener != null) {
            listener.interpolatedTime(interpolatedTime);
        }
        // 0 -> 180 degrees; after the half way the view comes back from the other side (-90 -> 0)
        // so its content is never shown mirrored.
        float degree = 180.0f * interpolatedTime;
        // Example: progress 0.75 gives 135, then -45, which is a quarter turn short of facing
        // front.
        if (interpolatedTime > 0.5f) {
            degree -= 180.0f;
        }
        if (reverse) {
            degree = -degree;
        }
        // deepest at the half way, back on the screen plane at both ends
        float depth = DEPTH_Z * (1.0f - Math.abs(1.0f - 2.0f * interpolatedTime));

        Matrix matrix = t.getMatrix();
        // save and restore keep this frame's translate and rotate from piling onto the next
        // frame's.
        camera.save();
        camera.translate(0.0f, 0.0f, depth);
        camera.rotateY(degree);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot to the origin before the camera transform and back after it. Without
        // this the view turns about its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    /** 动画进度监听 */
    public interface InterpolatedTimeListener {
        void interpolatedTime(float interpolatedTime);
    }
}
