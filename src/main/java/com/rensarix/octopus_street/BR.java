package com.rensarix.octopus_street;

/**
 * Data binding variable ids of this module, as DataBinderMapperImpl names them.
 */
public class BR {
  public static final int _all = 0;

  public static final int tagBean = 1;

  public static final int viewModel = 2;

  public static final int statusViewModel = 3;

  public static final int detailViewModel = 4;

  public static final int bean = 5;

  public static final int viewmodel = 6;
}
