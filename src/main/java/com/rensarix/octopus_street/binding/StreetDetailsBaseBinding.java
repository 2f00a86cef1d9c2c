/*
 * Holds references to every view of a large details screen, together with a bindable view model.
 * The views include many numbered TextViews and layouts, three pie charts, a radio group, two
 * radio buttons, an expandable text view, a rounded image, a scroll view, a list and a refresh
 * container. A subclass resolves the views and passes them to the constructor in one fixed order,
 * and each is kept in a final field. The view model starts null and is replaced only through
 * setViewModel, which a subclass implements; getViewModel reads the same field. Nothing here
 * configures any view.
 */
package com.rensarix.octopus_street.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.rensarix.lib_widget.ExpandTextView;
import com.rensarix.lib_widget.view.RoundAngleImageView;
import com.rensarix.octopus_street.viewmodel.StreetDetailsViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract: it has no mapping of its own from layout to views, so instances come from a subclass
 * that calls the constructor.
 */
public abstract class StreetDetailsBaseBinding extends ViewDataBinding {
    /**
     * Fields appear in the same order as the constructor parameters. Numbered names such as
     * textView1 carry nothing by themselves, so which view a field holds is fixed only by the
     * position the subclass passes it in.
     */
    public final LinearLayout linearLayout1;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    /**
     * Kept with their concrete LinearLayout type, so orientation and weights can be changed
     * through these fields without a cast.
     */
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    public final LinearLayout linearLayout5;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayout7;
    public final LinearLayout linearLayout8;
    public final LinearLayout linearLayout9;
    public final LinearLayout linearLayout10;
    public final LinearLayout linearLayout11;
    public final TextView textView13;
    public final TextView textView14;
    public final TextView textView15;
    public final TextView textView16;
    public final TextView textView17;
    public final TextView textView18;
    public final TextView textView19;
    public final TextView textView20;
    public final TextView textView21;
    public final TextView textView22;
    public final TextView textView23;
    public final TextView textView24;
    public final TextView textView25;
    public final TextView textView26;
    public final TextView textView27;
    public final TextView textView28;
    public final TextView textView29;
    /**
     * radioGroup is a separate field from radioButton1 and radioButton2 declared further down.
     * This class attaches no listener to any of them and checks no button.
     */
    public final RadioGroup radioGroup;
    public final TextView textView30;
    public final TextView textView31;
    public final TextView textView32;
    public final TextView textView33;
    public final TextView textView34;
    /**
     * Held with their concrete RelativeLayout type. This class never changes their visibility or
     * layout parameters.
     */
    public final RelativeLayout relativeLayout1;
    public final RelativeLayout relativeLayout2;
    public final TextView textView35;
    /**
     * The ImageView fields, imageView1 through imageView9, are spread through the list. None gets
     * a drawable or a click listener in this class.
     */
    public final ImageView imageView1;
    public final RelativeLayout relativeLayout3;
    public final RelativeLayout relativeLayout4;
    public final TextView textView36;
    public final RelativeLayout relativeLayout5;
    public final RelativeLayout relativeLayout6;
    public final TextView textView37;
    public final ImageView imageView2;
    public final RelativeLayout relativeLayout7;
    public final TextView textView38;
    /**
     * recyclerView gets no adapter or layout manager here, and a RecyclerView shows no items until
     * both are set.
     */
    public final RecyclerView recyclerView;
    public final RelativeLayout relativeLayout8;
    public final RelativeLayout relativeLayout9;
    public final TextView textView39;
    public final TextView textView40;
    public final TextView textView41;
    public final TextView textView42;
    public final TextView textView43;
    public final TextView textView44;
    public final TextView textView45;
    public final ImageView imageView3;
    /**
     * ExpandTextView is a custom view type, and only its reference is kept.
     */
    public final ExpandTextView expandTextView;
    public final TextView textView46;
    public final TextView textView47;
    /**
     * The three PieChart fields are MPAndroidChart charts. They show no data until a caller
     * supplies it, since nothing here calls setData on them.
     */
    public final PieChart pieChart1;
    public final PieChart pieChart2;
    public final PieChart pieChart3;
    /**
     * radioButton1 and radioButton2 are stored independently of radioGroup, and this class links
     * neither to it.
     */
    public final RadioButton radioButton1;
    public final RadioButton radioButton2;
    public final TextView textView48;
    public final TextView textView49;
    public final ImageView imageView4;
    public final TextView textView50;
    public final TextView textView51;
    public final ImageView imageView5;
    public final TextView textView52;
    public final TextView textView53;
    public final TextView textView54;
    public final TextView textView55;
    public final TextView textView56;
    public final ImageView imageView6;
    public final TextView textView57;
    public final ImageView imageView7;
    public final TextView textView58;
    public final TextView textView59;
    public final TextView textView60;
    public final TextView textView61;
    public final TextView textView62;
    public final TextView textView63;
    /**
     * Held as NestedScrollView, so that class's scroll offsets and scroll listeners are available
     * through this field.
     */
    public final NestedScrollView nestedScrollView;
    public final TextView textView64;
    public final TextView textView65;
    public final TextView textView66;
    public final TextView textView67;
    public final TextView textView68;
    public final TextView textView69;
    /**
     * RoundAngleImageView is a custom image view type, and no image is loaded into it here.
     */
    public final RoundAngleImageView roundAngleImageView;
    public final TextView textView70;
    /**
     * relativeLayout10 to relativeLayout14 are declared back to back, and only their position in
     * the constructor call tells them apart.
     */
    public final RelativeLayout relativeLayout10;
    public final RelativeLayout relativeLayout11;
    public final RelativeLayout relativeLayout12;
    public final RelativeLayout relativeLayout13;
    public final RelativeLayout relativeLayout14;
    public final LinearLayout linearLayout12;
    public final ImageView imageView8;
    /**
     * No refresh or load-more listener is set on this SmartRefreshLayout in this class.
     */
    public final SmartRefreshLayout smartRefreshLayout;
    public final LinearLayout linearLayout13;
    public final TextView textView71;
    public final TextView textView72;
    public final TextView textView73;
    public final LinearLayout linearLayout14;
    public final LinearLayout linearLayout15;
    public final TextView textView74;
    public final LinearLayout linearLayout16;
    public final TextView textView75;
    public final LinearLayout linearLayout17;
    public final TextView textView76;
    public final RelativeLayout relativeLayout15;
    public final TextView textView77;
    public final RelativeLayout relativeLayout16;
    public final ImageView imageView9;

    /**
     * textView78 to textView84 follow imageView9 and, like every other view field, are assigned
     * only in the constructor.
     */
    public final TextView textView78;
    public final TextView textView79;
    public final TextView textView80;
    public final TextView textView81;
    public final TextView textView82;
    public final TextView textView83;
    public final TextView textView84;
    /**
     * ywbzView is typed as a plain View, so only View methods such as setVisibility apply without
     * a cast.
     */
    public final View ywbzView;
    @Bindable
    protected StreetDetailsViewModel viewModel;

    /**
     * Takes the three ViewDataBinding arguments, then one argument per field in declaration order.
     * With long runs of TextView parameters, a misordered call still compiles, and the only effect
     * is that the wrong view lands in a field.
     */
    protected StreetDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout1, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, LinearLayout linearLayout6, LinearLayout linearLayout7, LinearLayout linearLayout8, LinearLayout linearLayout9, LinearLayout linearLayout10, LinearLayout linearLayout11, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21, TextView textView22, TextView textView23, TextView textView24, TextView textView25, TextView textView26, TextView textView27, TextView textView28, TextView textView29, RadioGroup radioGroup, TextView textView30, TextView textView31, TextView textView32, TextView textView33, TextView textView34, RelativeLayout relativeLayout1, RelativeLayout relativeLayout2, TextView textView35, ImageView imageView1, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, TextView textView36, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, TextView textView37, ImageView imageView2, RelativeLayout relativeLayout7, TextView textView38, RecyclerView recyclerView, RelativeLayout relativeLayout8, RelativeLayout relativeLayout9, TextView textView39, TextView textView40, TextView textView41, TextView textView42, TextView textView43, TextView textView44, TextView textView45, ImageView imageView3, ExpandTextView expandTextView, TextView textView46, TextView textView47, PieChart pieChart1, PieChart pieChart2, PieChart pieChart3, RadioButton radioButton1, RadioButton radioButton2, TextView textView48, TextView textView49, ImageView imageView4, TextView textView50, TextView textView51, ImageView imageView5, TextView textView52, TextView textView53, TextView textView54, TextView textView55, TextView textView56, ImageView imageView6, TextView textView57, ImageView imageView7, TextView textView58, TextView textView59, TextView textView60, TextView textView61, TextView textView62, TextView textView63, NestedScrollView nestedScrollView, TextView textView64, TextView textView65, TextView textView66, TextView textView67, TextView textView68, TextView textView69, RoundAngleImageView roundAngleImageView, TextView textView70, RelativeLayout relativeLayout10, RelativeLayout relativeLayout11, RelativeLayout relativeLayout12, RelativeLayout relativeLayout13, RelativeLayout relativeLayout14, LinearLayout linearLayout12, ImageView imageView8, SmartRefreshLayout smartRefreshLayout, LinearLayout linearLayout13, TextView textView71, TextView textView72, TextView textView73, LinearLayout linearLayout14, LinearLayout linearLayout15, TextView textView74, LinearLayout linearLayout16, TextView textView75, LinearLayout linearLayout17, TextView textView76, RelativeLayout relativeLayout15, TextView textView77, RelativeLayout relativeLayout16, ImageView imageView9, TextView textView78, TextView textView79, TextView textView80, TextView textView81, TextView textView82, TextView textView83, TextView textView84, View ywbzView) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
        // this class passes it through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment stores one parameter's reference in the field of the same name, and the
        // order mirrors the parameter list so additions line up.
        this.linearLayout1 = linearLayout1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.linearLayout9 = linearLayout9;
        this.linearLayout10 = linearLayout10;
        this.linearLayout11 = linearLayout11;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.radioGroup = radioGroup;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView32 = textView32;
        this.textView33 = textView33;
        this.textView34 = textView34;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.textView35 = textView35;
        this.imageView1 = imageView1;
        this.relativeLayout3 = relativeLayout3;
        this.relativeLayout4 = relativeLayout4;
        this.textView36 = textView36;
        this.relativeLayout5 = relativeLayout5;
        this.relativeLayout6 = relativeLayout6;
        this.textView37 = textView37;
        this.imageView2 = imageView2;
        this.relativeLayout7 = relativeLayout7;
        this.textView38 = textView38;
        this.recyclerView = recyclerView;
        this.relativeLayout8 = relativeLayout8;
        this.relativeLayout9 = relativeLayout9;
        this.textView39 = textView39;
        this.textView40 = textView40;
        this.textView41 = textView41;
        this.textView42 = textView42;
        this.textView43 = textView43;
        this.textView44 = textView44;
        this.textView45 = textView45;
        this.imageView3 = imageView3;
        this.expandTextView = expandTextView;
        this.textView46 = textView46;
        this.textView47 = textView47;
        // The three charts are stored as given, with no description, legend or hole settings
        // applied here.
        this.pieChart1 = pieChart1;
        this.pieChart2 = pieChart2;
        this.pieChart3 = pieChart3;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.textView48 = textView48;
        this.textView49 = textView49;
        this.imageView4 = imageView4;
        this.textView50 = textView50;
        this.textView51 = textView51;
        this.imageView5 = imageView5;
        this.textView52 = textView52;
        this.textView53 = textView53;
        this.textView54 = textView54;
        this.textView55 = textView55;
        this.textView56 = textView56;
        this.imageView6 = imageView6;
        this.textView57 = textView57;
        this.imageView7 = imageView7;
        this.textView58 = textView58;
        this.textView59 = textView59;
        this.textView60 = textView60;
        this.textView61 = textView61;
        this.textView62 = textView62;
        this.textView63 = textView63;
        this.nestedScrollView = nestedScrollView;
        this.textView64 = textView64;
        this.textView65 = textView65;
        this.textView66 = textView66;
        this.textView67 = textView67;
        this.textView68 = textView68;
        this.textView69 = textView69;
        this.roundAngleImageView = roundAngleImageView;
        this.textView70 = textView70;
        this.relativeLayout10 = relativeLayout10;
        this.relativeLayout11 = relativeLayout11;
        this.relativeLayout12 = relativeLayout12;
        this.relativeLayout13 = relativeLayout13;
        this.relativeLayout14 = relativeLayout14;
        this.linearLayout12 = linearLayout12;
        this.imageView8 = imageView8;
        this.smartRefreshLayout = smartRefreshLayout;
        this.linearLayout13 = linearLayout13;
        this.textView71 = textView71;
        this.textView72 = textView72;
        this.textView73 = textView73;
        this.linearLayout14 = linearLayout14;
        this.linearLayout15 = linearLayout15;
        this.textView74 = textView74;
        this.linearLayout16 = linearLayout16;
        this.textView75 = textView75;
        this.linearLayout17 = linearLayout17;
        this.textView76 = textView76;
        this.relativeLayout15 = relativeLayout15;
        this.textView77 = textView77;
        this.relativeLayout16 = relativeLayout16;
        this.imageView9 = imageView9;
        this.textView78 = textView78;
        this.textView79 = textView79;
        this.textView80 = textView80;
        this.textView81 = textView81;
        this.textView82 = textView82;
        this.textView83 = textView83;
        this.textView84 = textView84;
        // ywbzView is the last parameter and the last field set. Nothing checks for null, so a
        // field is non-null only if the subclass passed a non-null view.
        this.ywbzView = ywbzView;
    }

    /**
     * Abstract, so the subclass decides how the new model is stored in viewModel and which views
     * it refreshes; this class never assigns the field itself.
     */
    public abstract void setViewModel(StreetDetailsViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null before the first call.
     */
    public StreetDetailsViewModel getViewModel() {
        return viewModel;
    }
}
