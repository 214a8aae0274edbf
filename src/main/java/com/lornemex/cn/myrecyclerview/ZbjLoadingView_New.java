/*
 * Draws a frame animation in an ImageView. While running, onDraw picks one of the four bitmaps by
 * elapsed time, one frame per 100 ms, and draws it into a rectangle centred in the view and sized
 * by scale. startRun switches the animation on and sets scale to 1. setScale below 1 stops it and
 * redraws frame 0 at that size. Each running onDraw schedules the next redraw, so frames advance
 * until run is cleared.
 */
package com.lornemex.cn.myrecyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lornemex.cn.R;

/**
 * 帧动画加载视图
 * 
 *
 */
public class ZbjLoadingView_New extends ImageView {
	private Bitmap[] images=new Bitmap[4];// 四个帧图片
	private long startTime;// 开始加载的时间
	private boolean run;// 运行中还是结束
	private Rect rect = new Rect();// 存放约束
	/**
	 * Fraction of the view's width and height that the frame fills. It starts at 0, so nothing
	 * visible is drawn until setScale or startRun sets it.
	 */
	private float scale;

	public ZbjLoadingView_New(Context context) {
		super(context);
		init();
	}

	public ZbjLoadingView_New(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ZbjLoadingView_New(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		images[0]=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
		images[1]=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
		images[2]=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
		images[3]=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
	}

	public void setScale(float scale) {
		this.scale = scale;
		if(scale<1){
			run=false;
			postInvalidate();
		}
	}

	public void startRun() {
		// A call made while already running keeps the original start time.
		if (!run) {
			run = true;
			scale = 1;
			startTime = System.currentTimeMillis();
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int index = 0;
		if (run) {
			long time = System.currentTimeMillis();
			// Elapsed milliseconds divided by 100, then modulo 4. For example, 350 ms gives frame
			// 3 and 450 ms wraps to frame 0.
			index = (int) ((time - startTime)/ 100 % images.length);
			// Another redraw is requested 5 ms later, so the frame keeps advancing while run
			// holds.
			postInvalidateDelayed(5);
			if(index<0){
				index=0;
			}
		}
		if (images[index] != null&&rect!=null){
			// The rectangle is centred on the view. With width 200 and scale 0.5, left is 100 - 50
			// = 50 and right is 100 + 50 = 150.
			rect.set((int)(getWidth() / 2 - getWidth()*scale / 2), (int)(getHeight() / 2 - getHeight()*scale / 2),
				(int)(getWidth()/ 2 + getWidth()*scale / 2), (int)(getHeight()/ 2 + getHeight()*scale / 2));
			canvas.drawBitmap(images[index], null, rect, null);
		}
	}
}
