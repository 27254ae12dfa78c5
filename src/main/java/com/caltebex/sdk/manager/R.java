package com.caltebex.sdk.manager;

public final class R {
	public static final class anim {
		public static final int wmcy_anim_fade_in = 2130968578;
		public static final int wmcy_anim_fade_out = 2130968579;
	}

	public static final class id {

		public static final int wmcy_img_splash = 2131361932;
	}

	public static final class layout {

		public static final int wmcy_activity_splash = 2130903071;
	}

	public static final class style {

		public static final int WMGameTheme = 2131099648;

		public static final int wmcy_anim_fade = 2131099649;
	}
}
