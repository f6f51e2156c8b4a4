package com.belrivia.bartalarmnightclock;

public final class R {
    public static final class array {
        public static final int color_names=0x7f060000;
        public static final int color_values=0x7f060001;
        public static final int font_names=0x7f060002;
        public static final int font_values=0x7f060003;
        public static final int orientation_names=0x7f060004;
        public static final int orientation_values=0x7f060005;
        public static final int snooze_names=0x7f060008;
        public static final int snooze_values=0x7f060009;
        public static final int sound_names=0x7f060006;
        public static final int sound_values=0x7f060007;
    }
    public static final class attr {
        /**  AdMob ad view attributes
         */
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int ad=0x7f080000;
        public static final int leadboltview=0x7f080001;
    }
    public static final class layout {
        public static final int admoblayout=0x7f030000;
        public static final int leadboltview=0x7f030001;
    }
    public static final class raw {
        public static final int alarmclockringing=0x7f050000;
        public static final int bellsystemringermodel=0x7f050001;
        public static final int darkchurchbell=0x7f050002;
        public static final int deepbell=0x7f050003;
        public static final int electricschoolbell=0x7f050004;
        public static final int rooster1=0x7f050005;
        public static final int rooster2=0x7f050006;
        public static final int watchalarm=0x7f050007;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.belrivia.bartalarmnightclock.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        /**
          <p>This symbol is the offset where the {@link com.belrivia.bartalarmnightclock.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

         */
        public static final int com_admob_android_ads_AdView_keywords=3;
        /**
          <p>This symbol is the offset where the {@link com.belrivia.bartalarmnightclock.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        /**
          <p>This symbol is the offset where the {@link com.belrivia.bartalarmnightclock.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

         */
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        /**
          <p>This symbol is the offset where the {@link com.belrivia.bartalarmnightclock.R.attr#secondaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
