package com.belmevik.freeZombie;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int bgNames=0x7f060000;
        public static final int bgValues=0x7f060001;
        public static final int fishString=0x7f060002;
        public static final int fishValues=0x7f060003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int aquarium1=0x7f020000;
        public static final int aquarium10=0x7f020001;
        public static final int aquarium11=0x7f020002;
        public static final int aquarium2=0x7f020003;
        public static final int aquarium3=0x7f020004;
        public static final int aquarium4=0x7f020005;
        public static final int aquarium5=0x7f020006;
        public static final int aquarium6=0x7f020007;
        public static final int aquarium7=0x7f020008;
        public static final int aquarium8=0x7f020009;
        public static final int aquarium9=0x7f02000a;
        public static final int batfish=0x7f02000b;
        public static final int bubble=0x7f02000c;
        public static final int cloud_1=0x7f02000d;
        public static final int cloud_2=0x7f02000e;
        public static final int cloud_3=0x7f02000f;
        public static final int cloud_4=0x7f020010;
        public static final int clownfish=0x7f020011;
        public static final int icon=0x7f020012;
        public static final int jester_fish=0x7f020013;
        public static final int lionfish=0x7f020014;
        public static final int market_button=0x7f020015;
        public static final int orange_airlines=0x7f020016;
        public static final int paper_plane=0x7f020017;
        public static final int parrotfish=0x7f020018;
        public static final int pipefish=0x7f020019;
        public static final int sea_turtle=0x7f02001a;
        public static final int surgeonfish=0x7f02001b;
        public static final int thumb=0x7f02001c;
    }
    public static final class id {
        public static final int imageView1=0x7f070000;
        public static final int textView1=0x7f070001;
        public static final int textView2=0x7f070002;
    }
    public static final class layout {
        public static final int button_layout=0x7f030000;
        public static final int main=0x7f030001;
        public static final int text_layout=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int aquarium_settings=0x7f050002;
        public static final int description=0x7f050003;
        public static final int hello=0x7f050000;
    }
    public static final class xml {
        public static final int aquarium=0x7f040000;
        public static final int aquarium_settings=0x7f040001;
    }
}
