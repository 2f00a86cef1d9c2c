package com.rensarix.octopus_home;

/**
 * Data binding variable ids of this module, as DataBinderMapperImpl names them.
 */
public class BR {
  public static final int _all = 0;

  public static final int statusViewModel = 1;

  public static final int viewModel = 2;

  public static final int tagBean = 3;

  public static final int detailViewModel = 4;

  public static final int bean = 5;
}
