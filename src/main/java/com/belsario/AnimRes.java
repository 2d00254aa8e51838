/*
 * Holds one int constant per animation resource name, so code can refer to each animation by field
 * name; the class is final and holds only these constants.
 */
package com.belsario;

public final class AnimRes {
	/**
	 * Values rise by one in declaration order, so each name maps to its own id and a new entry
	 * needs an id not already used here.
	 */
	public static final int accelerate_interpolator=0x7f040000;
	public static final int actionsheet_dialog_in=0x7f040001;
	public static final int actionsheet_dialog_out=0x7f040002;
	public static final int button_in=0x7f040003;
	public static final int decelerate_interpolator=0x7f040004;
	public static final int dialog_enter_anim=0x7f040005;
	public static final int dialog_exit_anim=0x7f040006;
	public static final int fade_in=0x7f040007;
	public static final int fade_out=0x7f040008;
	public static final int lan_loading=0x7f040009;
	public static final int loading_frameanim=0x7f04000a;
	public static final int push_left_in=0x7f04000b;
	public static final int push_left_out=0x7f04000c;
	public static final int push_right_in=0x7f04000d;
	public static final int push_right_out=0x7f04000e;
	public static final int slide_in_bottom=0x7f04000f;
	public static final int slide_out_bottom=0x7f040010;
	public static final int slide_up=0x7f040011;
	public static final int slide_up_in=0x7f040012;
}
