// Stand-in for Android-PickerView WheelView (not served): only the members this app calls.
package com.contrarywind.interfaces;

/**
 * Items of an options picker that implement this show getPickerViewText(); others show toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
