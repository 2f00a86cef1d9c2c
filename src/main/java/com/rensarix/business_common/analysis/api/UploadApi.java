package com.rensarix.business_common.analysis.api;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.libs.common.bean.BaseReq;
import com.quaravel.libs.common.bean.CommonResp;
import com.quaravel.libs.common.json.JsonUtils;
import com.quaravel.libs.common.net.NetClient;
import com.rensarix.business_common.analysis.AnalysisBean;

import java.io.File;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * 埋点与日志文件上传
 */
public final class UploadApi {

    private UploadApi() {
    }

    private static AnalysisApi api() {
        return NetClient.getRetrofit().create(AnalysisApi.class);
    }

    /**
     * 上报一次埋点（code、触发时间、版本号、扩展数据）
     */
    public static void upload(String code, String extra) {
        AnalysisBean bean = new AnalysisBean(code);
        bean.desc = extra;
        Map<String, String> map = BaseReq.getBaseReqMap();
        map.putAll(JsonUtils.toStringMap(bean));
        api().uploadUserClick(map)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                }, Throwable::printStackTrace);
    }

    /**
     * 上传日志 ZIP
     */
    public static Single<CommonResp<NullInfo>> uploadZip(File file) {
        return api().uploadLogFile(new BaseReq().multiBuilder(file).build().parts())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 上传单个日志文件
     */
    public static Single<CommonResp<NullInfo>> uploadFile(File file) {
        return api().uploadErrorLog(new BaseReq().multiBuilder(file).build().parts())
                .subscribeOn(Schedulers.io());
    }
}
