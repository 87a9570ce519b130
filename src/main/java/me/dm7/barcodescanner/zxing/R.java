package me.dm7.barcodescanner.zxing;

public final class R {

  public static final class color {
    public static final int viewfinder_border = 0x7f0d0246;
    public static final int viewfinder_laser = 0x7f0d0247;
    public static final int viewfinder_mask = 0x7f0d0248;
  }

  public static final class id {
    public static final int camera_preview = 0x7f10071e;
    public static final int view_finder_view = 0x7f10071f;
  }

  public static final class integer {
    public static final int viewfinder_border_length = 0x7f0b0000;
    public static final int viewfinder_border_width = 0x7f0b0001;
  }

  public static final class layout {
    public static final int merge_camera_preview_view_finder = 0x7f040248;
  }
}
