package com.rensarix.octopus_work_order;

/**
 * Ids of the module's binding variables, the same ids that DataBinderMapperImpl's InnerBrLookup
 * names.
 */
public class BindingVariables {

    public static final int _all = 0;

    public static final int viewModel = 1;

    public static final int tagBean = 4;

    /**
     * The variable set through setViewModel of the work-detail binding, so it has viewModel's id.
     */
    public static final int workViewModel = 1;

}
