/*
 * Callback whose success gets the user's group id as a string.
 */
package com.ralvavio.service.callback.ad;

public interface GetUserGroupListener extends InterNetConnectListener {

	public void onSuccess(String userGroupID);
}
