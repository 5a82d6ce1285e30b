/*
 * Creates ADWindowService, takes its ActuateAdBinder from onBind, and checks that startAD(1) and
 * erasureAD(1) fill and empty the overlay layout, which stays attached to the window from create
 * until destroy. The main looper is idled after each binder call before view counts are read.
 */
package com.ralvavio.adplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralvavio.adplug.aidl.ActuateAdBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ADWindowServiceTest {

	@Test
	public void theOverlayShowsAndErasesItsButtons() throws Exception {
		ServiceController<ADWindowService> controller = Robolectric.buildService(ADWindowService.class).create();
		ADWindowService service = controller.get();
		ActuateAdBinder binder = ActuateAdBinder.Stub.asInterface(service.onBind(new Intent()));
		assertTrue(service.layout.isAttachedToWindow());

		binder.startAD(1, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, service.layout.getChildCount());
		// startAD(1) gives the layout one layer whose ad_relative holds four children, with
		// button2 visible.
		assertEquals(4, service.ad_relative.getChildCount());
		assertTrue(service.button2.isShown());

		binder.erasureAD(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, service.layout.getChildCount());

		controller.destroy();
		assertFalse(service.layout.isAttachedToWindow());
	}
}
