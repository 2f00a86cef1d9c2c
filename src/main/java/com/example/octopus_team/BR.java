package com.example.octopus_team;

/**
 * Data binding variable ids of this module.
 */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;
}
