/*
 * Builds a WindowManager.LayoutParams for a floating window from a mode, a focus choice and a
 * window type. Callers then adjust gravity, format, position, size and animation through chained
 * setters. The mode chooses full-screen or wrap-content size and whether touches reach the window,
 * and get hands the same object to FloatWindowManager.
 */
package com.lanmerel.tv.framework.window;

import android.graphics.PixelFormat;
import android.view.WindowManager;

/**
 * 悬浮窗配置
 */
public class FloatWindowParams {

	private WindowManager.LayoutParams layoutParams;

	/**
	 * type goes straight into LayoutParams.type, so it must be a window type the platform accepts
	 * for the caller.
	 */
	public FloatWindowParams(Mode mode, boolean focusable, int type) {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = type;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
		switch (mode) {
			case FULLSCREEN_TOUCHABLE:
				setFloatLayoutParam(true, true);
				break;
			case FULLSCREEN_NOT_TOUCHABLE:
				setFloatLayoutParam(true, false);
				break;
			case WRAP_CONTENT_NOT_TOUCHABLE:
				setFloatLayoutParam(false, false);
				break;
			case WRAP_CONTENT_TOUCHABLE:
				setFloatLayoutParam(false, true);
				break;
		}
		//可以获取焦点
		if (focusable) {
			// Runs after the mode switch because setFloatLayoutParam always sets
			// FLAG_NOT_FOCUSABLE; clearing that flag here lets the window take key focus.
			layoutParams.flags = layoutParams.flags & (~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}
	}

	/**
	 * Returns the live instance, so setters called later still change what the manager uses, but
	 * the window picks them up only on its next add or layout update.
	 */
	public WindowManager.LayoutParams get() {
		return layoutParams;
	}

	// 窗体的参数

	/**
	 * 窗口位置
	 */
	public int getGravity(){
		return layoutParams.gravity;
	}

	public FloatWindowParams setGravity(int gravity){
		layoutParams.gravity = gravity;
		return this;
	}

	/**
	 * 设置图片格式，效果为背景透明
	 */
	public int getFormat(){
		return layoutParams.format;
	}

	public FloatWindowParams setFormat(int format){
		layoutParams.format = format;
		return this;
	}

	/**
	 * 设置相对偏移x轴位置 单位像素
	 */
	public int getX(){
		return layoutParams.x;
	}
	public FloatWindowParams setX(int x){
		layoutParams.x = x;
		return this;
	}

	/**
	 * 设置相对偏移y轴位置 单位像素
	 */
	public int getY(){
		return layoutParams.y;
	}
	public FloatWindowParams setY(int y){
		layoutParams.y = y;
		return this;
	}

	/**
	 * 设置显示宽度
	 */
	public int getWidth(){
		return layoutParams.width;
	}

	public FloatWindowParams setWidth(int width){
		layoutParams.width = width;
		return this;
	}

	/**
	 * 设置显示高度
	 */
	public int getHeight(){
		return layoutParams.height;
	}

	public FloatWindowParams setHeight(int height){
		layoutParams.height = height;
		return this;
	}

	/**
	 * 设置显示动画
	 */
	public int getWindowAnimation(){
		return layoutParams.windowAnimations;
	}

	public FloatWindowParams setWindowAnimation(int anim){
		layoutParams.windowAnimations = anim;
		return this;
	}



	private void setFloatLayoutParam(boolean full_screen, boolean touchable) {
		if (touchable) {
			// FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds go to the windows
			// behind it, while FLAG_NOT_TOUCHABLE sends every touch past this window.
			layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		} else {
			layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		}

		if (full_screen) {
			layoutParams.flags = layoutParams.flags
							| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		// This is set for every mode, so a caller who wants another format must apply it with
		// setFormat after construction.
		layoutParams.format = PixelFormat.TRANSLUCENT;
	}

	public enum Mode {
		FULLSCREEN_TOUCHABLE,
		FULLSCREEN_NOT_TOUCHABLE,
		WRAP_CONTENT_TOUCHABLE,
		WRAP_CONTENT_NOT_TOUCHABLE
	}
}
