package com.rensarix.octopus_common;

/**
 * Data binding variable ids.
 */
public class BR {
  /**
   * Reserved id 0 signals that all bindable properties changed together.
   */
  public static final int ALL = 0;

  public static final int VIEW_MODEL = 3;

  public static final int BEAN = 9;
}
