package com.branorel.smart;

public final class R {
	
	public static final class styleable {
		public static int[] BNScrollLayout={2130968628,2130969106,2130969293,2130969519,2130969534,2130969549};
		public static int[] CircleFrameLayout={2130968695,2130968703,2130969741};
		//圆形view
		public static int[] CircleImageView={2130968699,2130968700,2130968701};

		public static int[] CircleProgressView ={2130968931,2130968932,2130969953};



		public static int[] CircularProgressBar ={2130968923,2130968924,2130968925,2130968926,2130968927,2130968928,2130968929,2130968930};
		public static int[] CircularProgressView_QC ={2130968917,2130968918,2130968919,2130968920,2130968921,2130968922};
		//经典下拉刷新头部
		public static int[] ClassicsHeader={2130969877,2130969878,2130969882,2130969883,2130969884,2130969885,2130969886,2130969887,2130969896,2130969907,2130969920,2130969923,2130969924,2130969925,2130969927,2130969928,2130969929,2130969930,2130969931,2130969932,2130969933,2130969934};
		public static int[] ConstraintRadioGroup = {2130969810,2130969812,2130970156,2130970157};


		public static int[] CropImageView ={2130968933,2130968934,2130968935,2130968936,2130968937,2130968938,2130968939,2130968940,2130968941,2130968942,2130968943,2130968944,2130968945,2130968946,2130968947,2130968948,2130968949,2130968950,2130968951,2130968952,2130968953,2130968954,2130968955,2130968956,2130968957,2130968958,2130968959,2130968960,2130968961};

		public static int[] DialogsList ={2130969005,2130969006,2130969008,2130969009,2130969010,2130969011,2130969012,2130969013,2130969014,2130969015,2130969016,2130969017,2130969018,2130969019,2130969020,2130969021,2130969024,2130969025,2130969026,2130969027,2130969028,2130969029,2130969030,2130969031,2130969032,2130969033,2130969034,2130969035,2130969036,2130969037,2130969038};
		public static int[] ECGView = {2130968980,2130969051,2130969187,2130969191,2130969192,2130969429,2130969432,2130969514,2130969831,2130969832,2130969836,2130970063,2130970092};

		public static int[] EasySwipeMenuLayout ={2130968743,2130968744,2130968895,2130969184,2130969421,2130969758};
		public static int[] LinkBuilder = { 2130968992,2130968995};
		public static int[] LoadingView ={2130968997,2130969450,2130969451};
		//滚动字幕
		public static int[] MarqueeViewStyle = { 2130969600,2130969601,2130969602,2130969603,2130969604,2130969605};

		public static int[] MessageInput ={2130968642,2130968643,2130968644,2130968645,2130968646,2130968647,2130968648,2130968649,2130968650,2130968651,2130968652,2130968998,2130969267,2130969268,2130969269,2130969270,2130969271,2130969272,2130969273,2130969274,2130969275,2130969276,2130969277,2130969278,2130969279,2130969280,2130969281,2130969282,2130969283,2130969284,2130969285,2130969825};


		public static int[] MessagesList ={2130968981,2130968982,2130968983,2130968984,2130968985,2130969234,2130969235,2130969236,2130969237,2130969238,2130969239,2130969240,2130969241,2130969242,2130969243,2130969244,2130969245,2130969246,2130969247,2130969248,2130969249,2130969250,2130969251,2130969252,2130969253,2130969254,2130969255,2130969256,2130969257,2130969627,
				2130969628,2130969629,2130969630,2130969631,2130969632,2130969633,2130969634,2130969635,2130969636,2130969637,2130969638,2130969639,2130969640,2130969641,2130969642,2130969643,2130969644,2130969645,2130969646,2130969647,2130970044
		};

		public static int[] MoneySelectRuleView ={
				2130969583,
				2130969584,
				2130969585,
				2130969586,
				2130969587,
				2130969588,
				2130969589,
				2130969590,
				2130969591,
				2130969592,
				2130969593,

				2130969594,
				2130969595,
				2130969596,
				2130969597,
				2130969598,

				2130970277,
				2130970278,
				2130970279,
				2130970281,
		};

		public static int[] ProgressButton ={2130968726,2130968905,2130969520,2130969535,2130969689,2130969690,2130969693,2130969694
		};

		public static int[] QColorView={2130969260,2130969263,2130969624};

		public static int[] QSettingView={2130968577,2130968578,2130968579,2130968580,2130969290,2130969291,2130969292,2130969418,2130969419,2130969420,2130969422,2130969423,2130969424,2130969756,2130969757,2130969759,2130969760,2130969761,2130969762,2130969765,2130970158,
				2130970159};


		public static int[] QSleepItem={2130969702,2130969703,2130969704,2130969705,2130969717};
		public static int[] QSportDetailView={2130969002,2130969003,2130969004};
		public static int[] QSportItem={2130969699,2130969700,2130969701};
		public static int[] QWitchButton={2130969733,2130969734,2130969735,2130969736,2130969737,2130969738,2130969739};

		public static int[] SideBarView={2130969294,2130969801,2130969839,2130969840,2130969841,2130969842,2130969843,2130969844,2130969845};

		public static int[] SwipeMenuLayout={2130968896,2130969425,2130969763};
		public static int[] SwitchButton={2130969770,2130969771,2130969772,2130969773,2130969774,2130969775,2130969776,2130969777,2130969778,2130969779,
				2130969780,2130969781,2130969782,2130969783,2130969784,2130969785,2130969786,2130969787,2130969788,2130969789};
		public static int[] SwitchCompat={android.R.attr.textOn,android.R.attr.textOff,android.R.attr.thumb,android.R.attr.switchTextAppearance,android.R.attr.track,android.R.attr.switchMinWidth,android.R.attr.switchPadding,android.R.attr.thumbTextPadding,android.R.attr.thumbTint,android.R.attr.thumbTintMode,android.R.attr.trackTint,android.R.attr.trackTintMode,
				2130969835,2130969869,2130969970, 2130969971, 2130969973, 2130970081, 2130970082, 2130970083, 2130970121, 2130970128, 2130970129};
		public static int[] WaveFormView={2130970231,2130970232,2130970233,2130970234,2130970235};
		public static int[] qc_background_setting={2130969720,2130969721};
		public static int[] qc_chart={2130969707, 2130969708, 2130969709, 2130969710,2130969711,2130969712,2130969713,2130969714,2130969718,2130969722,2130969723,2130969724,2130969725};
		public static int[] qc_switchView={2130969706,2130969715,2130969716,2130969719};

		public static int EasySwipeMenuLayout_contentView = 2;
		public static int EasySwipeMenuLayout_rightMenuView = 5;
		public static int EasySwipeMenuLayout_leftMenuView = 4;
		public static int EasySwipeMenuLayout_fraction = 3;
		public static int EasySwipeMenuLayout_canRightSwipe = 1;
		public static int EasySwipeMenuLayout_canLeftSwipe;
		public static int SwitchCompat_android_textOn;
		public static int SwitchCompat_android_textOff = 1;
		public static int SwitchCompat_android_thumb = 2;
		public static int SwitchCompat_android_switchTextAppearance = 3;
		public static int SwitchCompat_android_track = 4;
		public static int SwitchCompat_android_switchMinWidth = 5;
		public static int SwitchCompat_android_switchPadding = 6;
		public static int SwitchCompat_android_thumbTextPadding = 7;
		public static int SwitchCompat_android_thumbTint = 8;
		public static int SwitchCompat_android_thumbTintMode = 9;
		public static int SwitchCompat_android_trackTint = 10;
		public static int SwitchCompat_android_trackTintMode = 11;

		public static int SwitchCompat_showText = 12;
		public static int SwitchCompat_splitTrack = 13;
		public static int SwitchCompat_switchMinWidth = 14;
		public static int SwitchCompat_switchPadding = 15;
		public static int SwitchCompat_switchTextAppearance = 16;
		public static int SwitchCompat_thumbTextPadding = 17;
		public static int SwitchCompat_thumbTint = 18;
		public static int SwitchCompat_thumbTintMode = 19;
		public static int SwitchCompat_track = 20;
		public static int SwitchCompat_trackTint = 21;
		public static int SwitchCompat_trackTintMode = 22;
		public static int WaveFormView_wfv_waveGap = 3;
		public static int WaveFormView_wfv_waveWidth = 4;
		public static int WaveFormView_wfv_waveColor = 2;
		public static int WaveFormView_wfv_maxWaveHeight;
		public static int WaveFormView_wfv_minWaveHeight = 1;

		public static int LinkBuilder_defaultLinkColor;
		public static int LinkBuilder_defaultTextColorOfHighlightedLink = 1;
		public static int LoadingView_loadingText = 1;
		public static int LoadingView_loadingTextAppearance = 2;
		public static int LoadingView_delay;
		public static int qc_background_setting_qc_tv_title = 1;
		public static int qc_background_setting_qc_tv_des;
		public static int qc_chart_qc_color_bg_selected = 3;
		public static int qc_chart_qc_color_bg_line = 2;

		public static int qc_chart_qc_color_line = 4;
		public static int qc_chart_qc_unit = 9;
		public static int qc_chart_qc_color_value = 5;
		public static int qc_chart_qc_color_value_selected = 6;
		public static int qc_chart_qc_line_height = 7;
		public static int qc_chart_qc_bottom_offset;
		public static int qc_chart_qc_value_max = 10;
		public static int qc_chart_qc_value_min = 11;
		public static int qc_chart_qc_value_selected = 12;
		public static int qc_chart_qc_text_down_value = 8;
		public static int qc_switchView_qc_bgColor;
		public static int qc_chart_qc_color_ball = 1;
		public static int qc_switchView_qc_tintColor = 3;
		public static int qc_switchView_qc_shadowSpace = 2;
		public static int qc_switchView_qc_outerStrokeWidth = 1;
		public static int MoneySelectRuleView_msrv_gradationHeight = 5;
		public static int MoneySelectRuleView_msrv_gradationLongWidth = 7;
		public static int MoneySelectRuleView_msrv_gradationLongLen = 6;
		public static int MoneySelectRuleView_msrv_gradationShortWidth = 9;
		public static int MoneySelectRuleView_msrv_gradationShortLen = 8;
		public static int MoneySelectRuleView_msrv_gradationTextSize = 10;
		public static int MoneySelectRuleView_msrv_maxValue = 12;
		public static int MoneySelectRuleView_msrv_currentValue = 4;
		public static int MoneySelectRuleView_msrv_gradationValueGap = 11;
		public static int MoneySelectRuleView_msrv_unitGap = 13;
		public static int MoneySelectRuleView_msrv_valuePerCount = 14;

		public static int MoneySelectRuleView_msrv_valueUnit = 15;
		public static int MoneySelectRuleView_msrv_balanceGap ;
		public static int MoneySelectRuleView_msrv_balanceText = 1;
		public static int MoneySelectRuleView_msrv_balanceValue = 3;
		public static int MoneySelectRuleView_msrv_balanceTextSize = 2;

		public static int MoneySelectRuleView_zjun_textColor = 19;
		public static int MoneySelectRuleView_zjun_gradationColor = 17;
		public static int MoneySelectRuleView_zjun_indicatorLineColor = 18;
		public static int MoneySelectRuleView_zjun_bgColor = 16;
		public static int ProgressButton_cornerRadius = 1;
		public static int ProgressButton_buttonColor;
		public static int ProgressButton_minProgress = 3;
		public static int ProgressButton_maxProgress = 2;
		public static int ProgressButton_progress = 4;
		public static int ProgressButton_progressMargin = 7;
		public static int ProgressButton_progressBackColor = 5;
		public static int ProgressButton_progressColor = 6;
		public static int QColorView_indicatorEnable = 1;
		public static int QColorView_indicatorColor;

		public static int QColorView_orientation = 2;
		public static int ECGView_lineColor=5;
		public static int ECGView_lineWidth=6;
		public static int ECGView_dotRadius=1;
		public static int ECGView_showGrid=8;
		public static int ECGView_gridColor=3;
		public static int ECGView_gridWidth=4;
		public static int ECGView_showTimeMarkers=10;
		public static int ECGView_textMarginTop=11;
		public static int ECGView_timeMarkerColor=12;
		public static int ECGView_maxDataPoints=7;

		public static int ECGView_showLastDot=9;
		public static int ECGView_gapLength=2;
		public static int ECGView_dashLength;
		public static int QSleepItem_qc_sleep_drawable = 4;
		public static int QSleepItem_q_sleep_right_show;
		public static int QSportDetailView_detail_icon;
		public static int QSportDetailView_detail_title = 1;
		public static int QSportDetailView_detail_unit = 2;
		public static int QSportItem_q_item_textSize;
		public static int QSportItem_q_item_title = 1;
		public static int QSportItem_q_item_unit = 2;
		public static int QSleepItem_q_sleep_unit = 3;
		public static int QSleepItem_q_sleep_subTitle = 1;
		public static int QSleepItem_q_sleep_title = 2;
		public static int QWitchButton_qwv_textSize = 6;
		public static int QWitchButton_qwv_colorMain;
		public static int QWitchButton_qwv_colorSub = 1;
		public static int QWitchButton_qwv_padding = 3;
		public static int QWitchButton_qwv_paddingSide = 4;
		public static int QWitchButton_qwv_duration = 2;
		public static int QWitchButton_qwv_textColor = 5;

		public static int SideBarView_sidebarSelectTextSize = 3;
		public static int SideBarView_sidebarSelectTextColor = 2;
		public static int SideBarView_sidebarUnSelectTextSize = 5;
		public static int SideBarView_sidebarUnSelectTextColor = 4;
		public static int SideBarView_sidebarWordBackground = 6;
		public static int SideBarView_sidebarWordTextSize = 8;
		public static int SideBarView_sidebarWordTextColor = 7;
		public static int SideBarView_scroll_time = 1;
		public static int SideBarView_is_auto_play;
		public static int QSettingView_leftText = 11;
		public static int QSettingView_rightIcon = 13;
		public static int QSettingView_rightText = 16;
		public static int QSettingView_leftIcon = 7;
		public static int QSettingView_leftSubText = 10;

		public static int QSettingView_isShowSubTitle = 5;
		public static int QSettingView_rootBackground = 19;
		public static int QSettingView_isShowUnderLine = 6;
		public static int QSettingView_rightTextColor = 17;
		public static int QSettingView_rightTextSize = 18;

		public static int QSettingView_leftIconMarginLeft = 8;
		public static int QSettingView_leftIconSize = 9;
		public static int QSettingView_rightIconMarginRight = 14;
		public static int QSettingView_rightStyle = 15;
		public static int QSettingView_leftTextMarginLeft = 12;
		public static int QSettingView_isShowRightText = 4;
		public static int QSettingView_underLineMarginEnd = 20;
		public static int QSettingView_underLineMarginStart = 21;
		public static int QSettingView_LSubtextColor;
		public static int QSettingView_LSubtextSize = 1;
		public static int QSettingView_LtextColor = 2;
		public static int QSettingView_LtextSize = 3;
		public static int SwipeMenuLayout_contentViewId;
		public static int SwipeMenuLayout_leftViewId = 1;
		public static int SwipeMenuLayout_rightViewId = 2;
		public static int SwitchButton_sb_shadow_radius = 13;
		public static int SwitchButton_sb_shadow_offset = 12;
		public static int SwitchButton_sb_shadow_color = 10;
		public static int SwitchButton_sb_shadow_effect = 11;
		public static int SwitchButton_sb_enable_effect = 9;
		public static int SwitchButton_sb_effect_duration = 8;
		public static int SwitchButton_sb_checked = 3;
		public static int SwitchButton_sb_show_indicator = 14;
		public static int SwitchButton_sb_checkline_width = 7;
		public static int SwitchButton_sb_background;
		public static int SwitchButton_sb_checked_color = 4;
		public static int SwitchButton_sb_border_width = 1;

		public static int SwitchButton_sb_checkedbutton_color = 5;
		public static int SwitchButton_sb_uncheckcircle_color = 17;
		public static int SwitchButton_sb_uncheckcircle_width = 19;
		public static int SwitchButton_sb_checkline_color = 6;
		public static int SwitchButton_sb_uncheckbutton_color = 16;
		public static int SwitchButton_sb_uncheckcircle_radius = 18;
		public static int SwitchButton_sb_button_color = 2;
		public static int SwitchButton_sb_uncheck_color = 15;
		public static int DialogsList_dialogUnreadTitleTextColor = 29;
		public static int DialogsList_dialogUnreadTitleTextStyle = 30;
		public static int DialogsList_dialogUnreadMessageTextStyle = 28;
		public static int MarqueeViewStyle_mvGravity = 1;
		public static int MarqueeViewStyle_mvSingleLine = 3;
		public static int MarqueeViewStyle_mvInterval = 2;
		public static int MarqueeViewStyle_mvTextColor = 4;
		public static int MarqueeViewStyle_mvTextSize = 5;
		public static int MarqueeViewStyle_mvAnimDuration;

		public static int MessageInput_attachmentButtonHeight = 7;
		public static int MessageInput_inputCursorDrawable = 24;
		public static int MessageInput_inputButtonMargin = 22;
		public static int MessageInput_delayTypingStatus = 11;
		public static int MessageInput_inputHintColor = 26;
		public static int MessageInput_inputMaxLines = 27;
		public static int MessageInput_inputButtonHeight = 20;
		public static int MessageInput_inputBackground = 12;
		public static int MessageInput_inputButtonDefaultBgPressedColor = 16;
		public static int MessageInput_attachmentButtonIcon = 8;
		public static int MessageInput_inputHint = 25;
		public static int MessageInput_inputButtonIcon = 21;
		public static int MessageInput_attachmentButtonDefaultIconPressedColor = 6;
		public static int MessageInput_attachmentButtonDefaultBgPressedColor = 3;
		public static int MessageInput_attachmentButtonDefaultBgDisabledColor = 2;
		public static int MessageInput_inputButtonDefaultBgColor = 14;
		public static int MessageInput_inputTextColor = 29;
		public static int MessageInput_inputTextSize = 30;
		public static int MessageInput_inputButtonDefaultIconDisabledColor = 18;
		public static int MessageInput_inputButtonDefaultIconColor = 17;
		public static int MessageInput_attachmentButtonWidth = 10;
		public static int MessageInput_inputButtonDefaultIconPressedColor = 19;
		public static int MessageInput_inputButtonDefaultBgDisabledColor = 15;
		public static int MessageInput_inputText = 28;
		public static int MessageInput_inputButtonWidth = 23;
		public static int MessageInput_attachmentButtonDefaultIconColor = 4;
		public static int MessageInput_inputButtonBackground = 13;
		public static int MessageInput_attachmentButtonMargin = 9;
		public static int MessageInput_showAttachmentButton = 31;
		public static int MessageInput_attachmentButtonDefaultIconDisabledColor = 5;
		public static int MessageInput_attachmentButtonBackground;
		public static int MessageInput_attachmentButtonDefaultBgColor = 1;
		public static int MessagesList_dateHeaderTextStyle = 4;
		public static int MessagesList_outcomingImageTimeTextStyle = 42;
		public static int MessagesList_incomingImageTimeTextColor = 18;
		public static int MessagesList_textAutoLink = 50;
		public static int MessagesList_outcomingImageTimeTextSize = 41;
		public static int MessagesList_dateHeaderTextColor = 2;
		public static int MessagesList_outcomingTimeTextSize = 48;
		public static int MessagesList_incomingTimeTextColor = 26;
		public static int MessagesList_outcomingDefaultImageOverlaySelectedColor = 38;
		public static int MessagesList_outcomingImageOverlayDrawable = 39;
		public static int MessagesList_outcomingTextLinkColor = 44;
		public static int MessagesList_incomingDefaultBubbleSelectedColor = 14;
		public static int MessagesList_outcomingDefaultBubbleColor = 34;
		public static int MessagesList_outcomingTimeTextColor = 47;
		public static int MessagesList_incomingTextStyle = 25;
		public static int MessagesList_outcomingBubbleDrawable = 29;
		public static int MessagesList_outcomingDefaultImageOverlayPressedColor = 37;
		public static int MessagesList_incomingAvatarHeight = 5;
		public static int MessagesList_dateHeaderFormat;
		public static int MessagesList_incomingTextSize = 24;
		public static int MessagesList_outcomingTextSize = 45;
		public static int MessagesList_incomingTextLinkColor = 23;
		public static int MessagesList_incomingDefaultBubbleColor = 12;
		public static int MessagesList_incomingQuestionTextColor = 21;
		public static int MessagesList_dateHeaderTextSize = 3;
		public static int MessagesList_incomingTimeTextSize = 27;
		public static int MessagesList_outcomingDefaultBubblePressedColor = 35;
		public static int MessagesList_outcomingBubblePaddingBottom = 30;
		public static int MessagesList_outcomingTimeTextStyle = 49;
		public static int MessagesList_incomingBubblePaddingTop = 11;
		public static int MessagesList_incomingBubblePaddingLeft = 9;
		public static int MessagesList_incomingBubbleDrawable = 7;
		public static int MessagesList_dateHeaderPadding = 1;
		public static int MessagesList_outcomingBubblePaddingLeft = 31;
		public static int MessagesList_incomingAvatarWidth = 6;
		public static int MessagesList_outcomingDefaultBubbleSelectedColor = 36;
		public static int MessagesList_incomingDefaultImageOverlaySelectedColor = 16;
		public static int MessagesList_incomingDefaultBubblePressedColor = 13;
		public static int MessagesList_outcomingTextStyle = 46;
		public static int MessagesList_outcomingTextColor = 43;
		public static int MessagesList_incomingImageTimeTextSize = 19;
		public static int MessagesList_outcomingBubblePaddingRight = 32;
		public static int MessagesList_outcomingImageTimeTextColor = 40;
		public static int MessagesList_incomingBubblePaddingBottom = 8;
		public static int MessagesList_incomingTextColor = 22;
		public static int MessagesList_incomingTimeTextStyle = 28;
		public static int MessagesList_incomingImageTimeTextStyle = 20;
		public static int MessagesList_incomingBubblePaddingRight = 10;
		public static int MessagesList_outcomingBubblePaddingTop = 33;
		public static int MessagesList_incomingDefaultImageOverlayPressedColor = 15;
		public static int MessagesList_incomingImageOverlayDrawable = 17;
	}

	public static final class xml {

		public static int network_security_config=2132017152;
		public static int provider_paths=2132017153;


    }

}
