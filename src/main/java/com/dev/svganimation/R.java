package com.dev.svganimation;

@SuppressWarnings("all")
public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int svg = 2130969223;
  }
  public static final class raw {
    private raw() {}

    public static final int banana = 2131820552;
    public static final int boat = 2131820553;
    public static final int butterfly = 2131820554;
    public static final int car_path = 2131820555;
    public static final int castle_path = 2131820558;
    public static final int diamond = 2131820574;
    public static final int doller_path = 2131820577;
    public static final int eiffel = 2131820578;
    public static final int fish = 2131820581;
    public static final int keep = 2131820584;
    public static final int music_notes = 2131820591;
    public static final int obelisk = 2131820592;
    public static final int pentagram = 2131820595;
    public static final int snow_flower = 2131820596;
    public static final int swirl_path2 = 2131820597;
    public static final int wave_vertical = 2131820603;
  }
  public static final class string {
    private string() {}

    public static final int app_name = 2131886163;
  }
  public static final class styleable {
    private styleable() {}

    public static final int[] SVGImageView = { 2130969223 };
    public static final int SVGImageView_svg = 0;
  }
}
