package com.caltenex.appUpdate;

public final class R {
	public static final class style {
		public static final int app_update_dialog = 2131689988;
	}

	public static final class string {
		public static final int app_update_title = 2131623979;
		public static final int downloaded = 2131623984;
		public static final int downloading = 2131623985;
	}

	public static final class layout {
		public static final int activity_update = 2131492918;
		public static final int app_update_title = 2131492923;
	}

	public static final class id {
		public static final int btnCancel = 2131296305;
		public static final int btnDown = 2131296306;
		public static final int progressBar1 = 2131296575;
		public static final int progressBarInfo = 2131296576;
		public static final int progressBarLayout = 2131296577;
		public static final int scroll = 2131296622;
		public static final int textView1 = 2131296685;
		public static final int updateInfo = 2131296785;
	}

	public static final class drawable {
		public static final int btn_update_bg = 2131230871;
		public static final int btn_upload = 2131230872;
		public static final int btn_upload_normal= 2131230873;
		public static final int btn_upload_press = 2131230874;
		public static final int update_bom_bg = 2131231136;
		public static final int update_btn_nor = 2131231137;
		public static final int update_btn_sel = 2131231138;
		public static final int update_title_icon = 2131231139;
		public static final int update_top_bg = 2131231140;
	}
}
