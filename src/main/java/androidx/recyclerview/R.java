package androidx.recyclerview;

public final class R {
  public static final class attr {
    public static final int fastScrollEnabled = 0x7f0402a1;
    public static final int fastScrollHorizontalThumbDrawable = 0x7f0402a2;
    public static final int fastScrollHorizontalTrackDrawable = 0x7f0402a3;
    public static final int fastScrollVerticalThumbDrawable = 0x7f0402a4;
    public static final int fastScrollVerticalTrackDrawable = 0x7f0402a5;
    public static final int layoutManager = 0x7f040387;
    public static final int recyclerViewStyle = 0x7f04052b;
    public static final int reverseLayout = 0x7f040533;
    public static final int spanCount = 0x7f0405b6;
    public static final int stackFromEnd = 0x7f0405c9;
  }
  public static final class dimen {
    public static final int fastscroll_default_thickness = 0x7f0703f4;
    public static final int fastscroll_margin = 0x7f0703f5;
    public static final int fastscroll_minimum_range = 0x7f0703f6;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07040e;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07040f;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f070410;
  }
  public static final class id {
    public static final int item_touch_helper_previous_elevation = 0x7f0a04f2;
  }
  public static final class styleable {
    public static final int RecyclerView_android_clipToPadding = 0x01;
    public static final int RecyclerView_android_descendantFocusability = 0x02;
    public static final int RecyclerView_android_orientation = 0x00;
    public static final int RecyclerView_fastScrollEnabled = 0x03;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x04;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x05;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x06;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x07;
    public static final int RecyclerView_layoutManager = 0x08;
    public static final int RecyclerView_reverseLayout = 0x09;
    public static final int RecyclerView_spanCount = 0x0a;
    public static final int RecyclerView_stackFromEnd = 0x0b;
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0402a1,
      0x7f0402a2, 0x7f0402a3, 0x7f0402a4, 0x7f0402a5,
      0x7f040387, 0x7f040533, 0x7f0405b6, 0x7f0405c9
    };
  }
}
