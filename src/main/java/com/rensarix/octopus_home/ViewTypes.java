/*
 * Item-type constants; the defined values are 0, 2 and 3, with no 1.
 */
package com.rensarix.octopus_home;

public class ViewTypes {
    //空的
    public static final int ITEM_TYPE_NONE = 0;
    //类型B的cell
    public static final int ITEM_TYPE_B = 2;
    //类型C的cell
    public static final int ITEM_TYPE_C = 3;
}
