/* Stand-in for the xUtils 2 library's view injection (not served by any registry): marks a method
 * taking one View that ViewUtils.inject hooks up as the click listener of each listed view id.
 * Both @OnClick(R.id.x) and @OnClick({a, b}) fit the int[] value. */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	/** Ids of the views whose clicks call the method. */
	int[] value();
}
