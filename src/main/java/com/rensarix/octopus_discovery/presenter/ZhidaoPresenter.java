/*
 * Declares no members; behaviour is inherited from BasePresenter, and final blocks subclasses.
 */
package com.rensarix.octopus_discovery.presenter;

import com.quaravel.libs.common.base.BasePresenter;

public final class ZhidaoPresenter extends BasePresenter {}
