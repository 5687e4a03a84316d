package com.evvalor.educomp.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Flies a round copy of a target view onto a destination view: the copy is laid over the parent
 * view (or the activity's window), moves and shrinks to the destination, then is removed.
 */
public class CircleAnimationUtil {

    private static final int DEFAULT_MOVE_DURATION = 1000;

    private Activity mActivity;
    private View mTargetView;
    private View mDestView;
    private ViewGroup mParentView;
    private int mMoveDuration = DEFAULT_MOVE_DURATION;
    private Animator.AnimatorListener mAnimationListener;
    private AnimatorSet mAnimatorSet;
    private ImageView mFlyingView;

    public CircleAnimationUtil attachActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(View view) {
        mTargetView = view;
        return this;
    }

    public CircleAnimationUtil setParentView(ViewGroup parentView) {
        mParentView = parentView;
        return this;
    }

    public CircleAnimationUtil setDestView(View view) {
        mDestView = view;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int duration) {
        mMoveDuration = duration;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener listener) {
        mAnimationListener = listener;
        return this;
    }

    public void startAnimation() {
        final ViewGroup container = mParentView != null ? mParentView : (ViewGroup) mActivity.getWindow().getDecorView();
        int size = Math.max(1, Math.min(mTargetView.getWidth(), mTargetView.getHeight()));
        mFlyingView = new ImageView(mActivity);
        mFlyingView.setImageBitmap(circleCopy(mTargetView, size));
        container.addView(mFlyingView, new ViewGroup.LayoutParams(size, size));

        int[] containerAt = locationOf(container);
        int[] targetAt = locationOf(mTargetView);
        int[] destAt = locationOf(mDestView);
        mFlyingView.setPivotX(0);
        mFlyingView.setPivotY(0);
        mFlyingView.setX(targetAt[0] - containerAt[0]);
        mFlyingView.setY(targetAt[1] - containerAt[1]);
        float scale = Math.max(1, Math.min(mDestView.getWidth(), mDestView.getHeight())) / (float) size;

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mFlyingView, View.X, destAt[0] - containerAt[0]),
                ObjectAnimator.ofFloat(mFlyingView, View.Y, destAt[1] - containerAt[1]),
                ObjectAnimator.ofFloat(mFlyingView, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(mFlyingView, View.SCALE_Y, scale));
        mAnimatorSet.setDuration(mMoveDuration);
        final View flyingView = mFlyingView;
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.removeView(flyingView);
            }
        });
        if (mAnimationListener != null) {
            mAnimatorSet.addListener(mAnimationListener);
        }
        mAnimatorSet.start();
    }

    /**
     * Stops a running flight; the listener gets onAnimationCancel and then onAnimationEnd.
     */
    public void cancelAnimation() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    private static int[] locationOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    private static Bitmap circleCopy(View view, int size) {
        Bitmap copy = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(copy));
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(copy, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }
}
