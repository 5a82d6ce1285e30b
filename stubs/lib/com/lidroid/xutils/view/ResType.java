/* Stand-in for the xUtils 2 library's view injection (not served by any registry): the resource
 * kinds @ResInject accepts. Only the kind the app uses exists. */
package com.lidroid.xutils.view;

public enum ResType {
	/** A string resource, read with Resources.getString(id). */
	String
}
