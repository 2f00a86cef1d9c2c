/*
 * Declares two int flag constants, assigned 0 and 1 in a static block.
 */
package com.rensarix.octopus_street;

public class BindingConstants {

    public static final int FLAG_OFF;
    public static final int FLAG_ON;

    static {
        FLAG_OFF = 0;
        FLAG_ON = 1;
    }

}
