package com.rensarix.octopus_work_order.presenter;

import com.quaravel.libs.common.base.BasePresenter;

/**
 * 蜂工证详情
 */
public class WorkOrderDetailPresenter extends BasePresenter {
}
