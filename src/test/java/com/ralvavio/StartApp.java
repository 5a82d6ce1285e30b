package com.ralvavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.ralvavio.formwork.ui.activity.MainActivity;
import com.ralvavio.service.portalconfig.PortalManager;
import com.sh.pangea.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start (mvn -q test -Dtest=StartApp): the manifest's launcher under Robolectric against the
 * portal stand-in, followed on the app's own timers to the home. Each screen that it reaches is
 * drawn to target/screens/; a dialog is drawn too and answered with its cancel button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private final Application context = RuntimeEnvironment.getApplication();
	private int screens;

	@Test
	public void run() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(PortalManager.KEY_CONFIG_ADDRESS, PortalTestSupport.portalAddress()).commit();
		// The host's part: a phone has a device id, with which the app logs in as a guest.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e00c0ffee");
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		AlertDialog answered = null;
		Activity screen = null;
		while (!(screen instanceof MainActivity) && intent != null) {
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			run(screen instanceof MainActivity ? 3000 : 1000);
			save(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
			intent = null;
			for (long t = 0; t < 20000 && intent == null && !screen.isFinishing(); t += 50) {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				if (dialog != null && dialog != answered && dialog.isShowing()) {
					save(dialog.getWindow().getDecorView(), screen.getClass().getSimpleName() + "-dialog");
					dialog.findViewById(R.id.cancelButton).performClick();
					answered = dialog;
				}
				run(50);
				intent = shadowOf(context).getNextStartedActivity();
			}
		}
	}

	/** The app's timers: the main looper's clock and the real one (Timer threads, the stand-in). */
	private static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private void save(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens", ++screens + "-" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file);
	}
}
