package com.ralvavio.bean.ad;

/**
 * A picture and its place on the screen, in pixels.
 */
public class PictureRes {

	/** The picture's address; its local copy is kept under it. */
	private String picLink;
	/** Seconds on screen. */
	private int duration;
	/** "NORMAL" shows the picture in place; any other value slides it in. */
	private String view;
	private int width;
	private int height;
	private int left;
	private int top;

	public String getPicLink() {
		return picLink;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getView() {
		return view;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}
}
