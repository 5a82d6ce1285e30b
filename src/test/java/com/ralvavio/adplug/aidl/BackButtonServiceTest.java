/*
 * Creates BackButtonService and works its floating button through a touch move and clicks, reading
 * the window params and handler the service exposes, then checks destroy takes the button's layout
 * off the window.
 */
package com.ralvavio.adplug.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackButtonServiceTest {

	@Test
	public void theButtonDragsAndADoubleTapSendsBack() {
		ServiceController<BackButtonService> controller = Robolectric.buildService(BackButtonService.class).create();
		BackButtonService service = controller.get();
		assertTrue(service.mFloatView.isShown());

		// A move to (300, 700) sets x to the pointer minus half the button's measured width, and y
		// to the pointer minus half its measured height and a further 45.
		service.mFloatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 700, 0));
		assertEquals(300 - service.mFloatView.getMeasuredWidth() / 2, service.wmParams.x);
		assertEquals(700 - service.mFloatView.getMeasuredHeight() / 2 - 45, service.wmParams.y);

		// A single click queues nothing; the second queues SEND_KEYEVENT_BACK and shows a toast
		// reading "onClick".
		service.mFloatView.performClick();
		assertFalse(service.mHandler.hasMessages(BackButtonService.SEND_KEYEVENT_BACK));
		service.mFloatView.performClick();
		assertTrue(service.mHandler.hasMessages(BackButtonService.SEND_KEYEVENT_BACK));
		assertEquals("onClick", ShadowToast.getTextOfLatestToast());
		// The handler sends the key with the shell's "input keyevent 4", which an app may run only
		// on a device; this host has no "input" and the service prints why.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(service.mHandler.hasMessages(BackButtonService.SEND_KEYEVENT_BACK));

		controller.destroy();
		assertFalse(service.mFloatLayout.isAttachedToWindow());
	}
}
