/* Stand-in for the xUtils 2 library's view injection (not served by any registry): marks a field
 * that ViewUtils.inject fills with the resource of the given id and type. */
package com.lidroid.xutils.view.annotation;

import com.lidroid.xutils.view.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResInject {
	/** Resource id. */
	int id();

	/** Kind of resource, which decides how it is read. */
	ResType type();
}
