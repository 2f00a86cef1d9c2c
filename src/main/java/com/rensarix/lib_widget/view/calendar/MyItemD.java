package com.rensarix.lib_widget.view.calendar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration of the calendar grid; it adds no offsets and draws nothing.
 */
public class MyItemD extends RecyclerView.ItemDecoration {
}
