/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the R class of its
 * stand-in resources (stubs/src/main/res), hand-kept: the build pins these ids (type bytes as the
 * app's R, entries 0x0f00 on, which no other R class uses).
 */
package com.calldorado.android;

public final class R {
  public static final class drawable {
    public static int gamezop_1 = 0x7f080f00;
    public static int gamezop_2 = 0x7f080f01;
    public static int gamezop_3 = 0x7f080f02;
    public static int gamezop_4 = 0x7f080f03;
  }
  public static final class id {
    public static int cdo_usa_legislation_rv = 0x7f0a0f00;
    public static int header_title = 0x7f0a0f01;
    public static int header_title_no_legislation = 0x7f0a0f02;
    public static int state_accept_btn = 0x7f0a0f03;
  }
  public static final class layout {
    public static int cdo_settings_usa_legislation_bottom_sheet_layout = 0x7f0d0f00;
  }
  public static final class string {
    public static int cdo_data_sell = 0x7f130f00;
    public static int cdo_gamezop_text = 0x7f130f01;
    public static int cdo_no_legislation_button = 0x7f130f02;
    public static int cdo_no_legislation_text = 0x7f130f03;
    public static int cdo_settings_title = 0x7f130f04;
    public static int cdo_state_header = 0x7f130f05;
    public static int cdo_state_list_button = 0x7f130f06;
    public static int cdo_state_text = 0x7f130f07;
    public static int cdo_state_title = 0x7f130f08;
  }
  public static final class style {
    public static int CustomBottomSheet = 0x7f140f00;
  }
}
