/* Stand-in for the xUtils 2 library's view injection (not served by any registry): fills fields
 * marked @ViewInject with views and fields marked @ResInject with resources, and hooks methods
 * marked @OnClick up as click listeners, all by reflection. */
package com.lidroid.xutils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The annotated members of the target's class and of its superclasses are handled, whatever their
 * visibility, stopping at the first android or java class. Views are looked up by id; a view that
 * is not found leaves its field null and its @OnClick id without a listener.
 */
public class ViewUtils {

	private ViewUtils() {
	}

	/** Injects an activity, looking views up in its content. */
	public static void inject(Activity activity) {
		injectMembers(activity, activity, null);
	}

	/**
	 * Injects a holder, e.g. a fragment, looking views up under the given view and reading
	 * resources through its context.
	 */
	public static void inject(Object holder, View view) {
		injectMembers(holder, null, view);
	}

	/** Exactly one of activity and root is non-null: it is where views are looked up. */
	private static void injectMembers(Object target, Activity activity, View root) {
		Context context = activity != null ? activity : root.getContext();
		for (Class<?> type = target.getClass(); type != null && !isFrameworkClass(type);
				type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject != null) {
					setField(target, field, findView(activity, root, viewInject.value()));
				}
				ResInject resInject = field.getAnnotation(ResInject.class);
				if (resInject != null) {
					setField(target, field, loadResource(context, resInject.id(), resInject.type()));
				}
			}
			for (Method method : type.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick != null) {
					hookClicks(target, method, onClick.value(), activity, root);
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("android.") || name.startsWith("androidx.")
				|| name.startsWith("java.") || name.startsWith("javax.");
	}

	private static View findView(Activity activity, View root, int id) {
		return activity != null ? activity.findViewById(id) : root.findViewById(id);
	}

	private static Object loadResource(Context context, int id, ResType type) {
		switch (type) {
		case String:
			return context.getResources().getString(id);
		default:
			throw new IllegalArgumentException("Unsupported resource type " + type);
		}
	}

	private static void setField(Object target, Field field, Object value) {
		try {
			field.setAccessible(true);
			field.set(target, value);
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new IllegalStateException("Cannot inject " + field, e);
		}
	}

	private static void hookClicks(final Object target, final Method method, int[] ids,
			Activity activity, View root) {
		Class<?>[] params = method.getParameterTypes();
		if (params.length != 1 || !params[0].isAssignableFrom(View.class)) {
			throw new IllegalStateException("@OnClick method must take one View: " + method);
		}
		method.setAccessible(true);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					method.invoke(target, v);
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					if (cause instanceof Error) {
						throw (Error) cause;
					}
					throw new IllegalStateException(cause);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		for (int id : ids) {
			View view = findView(activity, root, id);
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}
}
