/*
 * Generic response envelope for list queries. state and message describe the outcome, and result
 * carries one page of items of type T together with query metadata returned by the server.
 */
package com.quaravel.libs.common.bean;

import java.io.Serializable;
import java.util.List;

public class CommonListResp<T> implements Serializable {

    private static final long serialVersionUID = -6049023347845786942L;

    public String state;

    public String message;

    public Result<T> result;

    @Override
    public String toString() {
        return "CommonListResp{" +
                "state='" + state + '\'' +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Payload of a list response. It is kept apart from the envelope so that the item type T flows
     * into dataList.
     */
    public static class Result<T> implements Serializable {
        private static final long serialVersionUID = -4297056783096261778L;

        public String cxsj;//查询时间

        public String zys;

        /**
         * Items of the current page, deserialized as T.
         */
        public List<T> dataList;

        public String bbh;//版本号

        public String sfbg;//是否版本过高

        @Override
        public String toString() {
            return "Result{" +
                    "cxsj='" + cxsj + '\'' +
                    ", zys=" + zys +
                    ", dataList=" + dataList +
                    ", bbh='" + bbh + '\'' +
                    ", sfbg='" + sfbg + '\'' +
                    '}';
        }
    }
}
