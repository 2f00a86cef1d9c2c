/*
 * Contract for saving ToFreeMessage rows and deleting them by xxid.
 */
package com.rensarix.zhidao_core.db;

import com.rensarix.zhidao_core.bean.ToFreeMessage;

public interface ToFreeMessageDao {
    void insert(ToFreeMessage toFreeMessage);

    void deleteById(Integer xxid);
}
