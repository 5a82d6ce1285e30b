/*
 * The mutable state of one on-screen ad position: the handle of its pending ad request, its
 * running Animator, the picture's placement as a PictureRes, a count of seconds and the View that
 * shows it. Each field starts at null or 0 and changes only through its setter.
 */
package com.ralvavio.bean.ad;

import android.animation.Animator;
import android.view.View;

/**
 * One ad position on screen: its pending request, picture, view, animation and seconds left.
 */
public class ShowAd {

	private String cancelHandler;
	private Animator anim;
	private PictureRes bean;
	private int duration;
	private View view;

	public String getCancelHandler() {
		return cancelHandler;
	}

	public void setCancelHandler(String cancelHandler) {
		this.cancelHandler = cancelHandler;
	}

	public Animator getAnim() {
		return anim;
	}

	public void setAnim(Animator anim) {
		this.anim = anim;
	}

	public PictureRes getBean() {
		return bean;
	}

	public void setBean(PictureRes bean) {
		this.bean = bean;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
