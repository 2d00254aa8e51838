/*
 * Stand-in for the push service's user binding (which user the device receives pushes for).
 * That service can't be had here, so the binding is dropped.
 */
package com.push.user;

public class PushUserManager {

	public static void setUserId(String userId) {
	}
}
