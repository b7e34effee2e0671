package com.example.bioalarm_new;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f040002;

    public static int purple_200 = 0x7f040007;

    public static int purple_500 = 0x7f040008;

    public static int purple_700 = 0x7f040009;

    public static int teal_200 = 0x7f04000a;

    public static int teal_700 = 0x7f04000b;

    public static int white = 0x7f04000e;

    private color() {}
  }

  public static final class drawable {
    public static int herta_logo = 0x7f060001;

    public static int ic_launcher_background = 0x7f060008;

    public static int ic_launcher_foreground = 0x7f060009;

    public static int launcher_icon_background = 0x7f06000a;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0a0000;

    public static int ic_launcher_round = 0x7f0a0001;

    public static int launcher_icon = 0x7f0a0002;

    public static int launcher_icon_foreground = 0x7f0a0003;

    public static int launcher_icon_round = 0x7f0a0004;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0b0001;

    private string() {}
  }

  public static final class style {
    public static int Theme_BioAlarm_NEW = 0x7f0c0008;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f0e0000;

    public static int data_extraction_rules = 0x7f0e0001;

    public static int network_security_config = 0x7f0e0002;

    private xml() {}
  }
}
