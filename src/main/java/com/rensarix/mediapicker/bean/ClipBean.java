package com.rensarix.mediapicker.bean;

import java.io.Serializable;

/**
 * Entry of PickerConfig's clip list; the list is kept but no entry is read.
 */
public class ClipBean implements Serializable {
}
