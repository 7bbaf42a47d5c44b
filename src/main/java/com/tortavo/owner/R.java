package com.tortavo.owner;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background = 0x7f02000f;

    public static int tortavo_background = 0x7f020014;

    public static int tortavo_card = 0x7f020015;

    public static int tortavo_navy = 0x7f020016;

    public static int tortavo_orange = 0x7f020017;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_notification = 0x7f04001b;

    public static int tortavo_logo = 0x7f040029;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f080000;

    public static int ic_launcher_foreground = 0x7f080001;

    public static int ic_launcher_round = 0x7f080002;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0a0001;
  }

  public static final class style {
    private style() {}

    public static int Theme_TortavoOwner = 0x7f0b0008;
  }
}
