/*
 * Draws a row of balls and animates them along a path sized to the view. The constructors set
 * default colors, read the XML attributes and build the Ball list before any layout happens.
 * onSizeChanged then builds a path centered in the new size, creates a PathAnimator over that same
 * list (and a RotationAnimator when loop is set), and starts them. onDraw asks each ball to paint
 * itself. The animators and the view share one balls list, so createBalls has to run before either
 * animator is set up.
 */
package com.github.glomadrian.loadingballs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.github.glomadrian.loadingballs.animation.PathAnimator;
import com.github.glomadrian.loadingballs.animation.RotationAnimator;
import com.github.glomadrian.loadingballs.path.PathBuilder;
import com.qr.code.Styles;

import java.util.ArrayList;
import java.util.List;

public class BallView extends View {

  /**
   * Path type used when the XML gives no animation type.
   */
  private static final String ANIMATION_TYPE_INFINITE = "infinite";

  private String animationType;
  private float ballSize = 20;
  /**
   * By default minSize is half of ballSize and maxSize is twice ballSize; maxSize also goes to
   * PathBuilder when the path is built.
   */
  private float maxSize;
  private float minSize;
  private int ballCount = 3;
  /**
   * Balls take these colors in round-robin order; the array is replaced when the XML names a color
   * array resource.
   */
  private int[] colors;
  private PathAnimator pathAnimator;
  private RotationAnimator rotationAnimator;
  private List<Ball> balls;
  private int delay = 400;
  private int duration = 1500;
  private boolean loop = false;

  public BallView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
  }

  public BallView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs);
  }

  /**
   * Colors get defaults first because readColors only overwrites them when a resource id is set;
   * balls are created last so they use the final count, size and colors.
   */
  private void initAttributes(AttributeSet attributeSet) {
    setDefaultColors();
    readAttributes(attributeSet);
    createBalls();
  }

  private void readAttributes(AttributeSet attributeSet) {
    TypedArray attributes = getContext().obtainStyledAttributes(attributeSet,
        Styles.LoadingBalls);

    // Indices follow the order of the LoadingBalls styleable
    ballCount = attributes.getInt(0, ballCount);
    ballSize = attributes.getDimension(4, ballSize);
    // The defaults come from the ballSize already read, so a ballSize of 20 gives minSize 10 and
    // maxSize 40.
    minSize = attributes.getDimension(6, ballSize / 2);
    maxSize = attributes.getDimension(7, ballSize * 2);
    delay = attributes.getInt(2, delay);
    duration = attributes.getInt(1, duration);
    loop = attributes.getBoolean(5, false);
    readColors(attributes);
    animationType = attributes.getString(8);
    attributes.recycle();

    // getString returned null because the attribute was absent, so the default path type is used.
    if (animationType == null) {
      animationType = ANIMATION_TYPE_INFINITE;
    }

  }

  private void setDefaultColors() {
    colors = new int[3];
    colors[0] = 0xFFFFD91C;
    colors[1] = 0xFFFF4B4A;
    colors[2] = 0xFF3D8EFF;
  }

  private void readColors(TypedArray attributes) {
    // getResourceId returns the default 0 when no array is set, which keeps the three built-in
    // colors.
    int id = attributes.getResourceId(3, 0);
    if (id != 0) {
      colors = getResources().getIntArray(id);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    for (Ball ball : balls) {
      ball.draw(canvas);
    }
  }

  private void createBalls() {
    balls = new ArrayList<>();
    int color = 0;

    for (int i = 0; i < ballCount; i++) {

      // The index wraps once it passes the last color, so 5 balls with 3 colors get colors 0, 1,
      // 2, 0, 1.
      if (colors.length - 1 < color) {
        color = 0;
      }

      balls.add(new Ball(ballSize, colors[color]));
      color++;
    }
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldw, int oldh) {
    super.onSizeChanged(width, height, oldw, oldh);
    // The path and the animators are rebuilt on every size change, so animation first starts only
    // after the first layout.
    Path path = PathBuilder.build(animationType, new Point(width / 2, height / 2), width, height, (int) maxSize);
    setupPathAnimator(path);
    if(loop) {
      setupRotationAnimator(path);
    }
    start();
  }

  private void setupPathAnimator(Path path) {
    pathAnimator = new PathAnimator(path, duration);
    pathAnimator.setAnimationListener(new PathAnimationListener(this));

    pathAnimator.setBalls(balls);
  }

  private void setupRotationAnimator(Path path) {
    rotationAnimator = new RotationAnimator(path, delay, minSize, maxSize);
    rotationAnimator.setBalls(balls);
  }

  /**
   * pathAnimator is null until onSizeChanged has run, and rotationAnimator exists only when loop
   * is true.
   */
  public void start() {
    pathAnimator.start();
    if (loop) {
      rotationAnimator.start();
    }
  }

}
