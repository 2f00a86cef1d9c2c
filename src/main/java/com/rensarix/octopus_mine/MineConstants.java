/*
 * Holds four distinct int type codes, 0, 3, 4 and 5, as shared constants.
 */
package com.rensarix.octopus_mine;

public class MineConstants {

    public static final int TYPE_NONE = 0x0;
    public static final int TYPE_ITEM = 0x3;
    public static final int TYPE_HEADER = 0x4;
    public static final int TYPE_FOOTER = 0x5;
}
