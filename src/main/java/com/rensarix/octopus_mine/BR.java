package com.rensarix.octopus_mine;

/**
 * Data binding variable ids of this module, as DataBinderMapperImpl names them.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;

  public static final int bean = 2;

  public static final int applyDetailBean = 3;

  public static final int eventDetail = 4;

  public static final int viewmodel = 5;
}
