package com.rensarix.octopus_work_order;

/**
 * Data binding variable ids used by the header binding.
 */
public class BR {
  public static final int _all = 0;

  public static final int headViewModel = 6;
}
