package com.belsario;

/**
 * Style resource ids. Field names match their R.style names exactly, like IdRes does for R.id.
 */
public final class StyleRes {

	/** Title-less floating dialog theme (UpdateDialog, NetWorkDialog). */
	public static final int MyDialog = R.style.MyDialog;
}
