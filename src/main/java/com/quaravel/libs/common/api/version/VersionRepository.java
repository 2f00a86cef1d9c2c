/*
 * Sends the app version check. Common request fields from BaseReq, plus the installed version
 * code, go as a form map to VersionApi, with a generated value as the sign header. The response is
 * delivered on the Android main thread.
 */
package com.quaravel.libs.common.api.version;

import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.bean.BaseReq;
import com.quaravel.libs.common.bean.CommonResp;
import com.quaravel.libs.common.json.JsonUtils;
import com.quaravel.libs.common.net.NetClient;
import com.quaravel.libs.common.utils.AppInfoUtils;
import com.quaravel.libs.common.utils.UniqueIdGenerator;

import io.reactivex.Observable;

import java.util.Map;

public class VersionRepository {

    private static volatile VersionApi instance;

    /**
     * Double-checked lazy creation of the Retrofit proxy, following the same pattern as
     * UploadHelper.getService.
     */
    public static VersionApi getService() {
        if (instance == null) {
            synchronized (VersionRepository.class) {
                if (instance == null) {
                    instance = NetClient.getRetrofit().create(VersionApi.class);
                }
            }
        }

        return instance;
    }

    public static Observable<CommonResp<VersionInfo>> checkVersion() {
        BaseReq baseReq = new BaseReq().fillBaseFields();
        Map<String, String> map = JsonUtils.toStringMap(baseReq);
        // bbm carries the installed version code as text; for example, version code 42 becomes
        // "42". The map returned by toStringMap must accept put.
        map.put("bbm", String.valueOf(AppInfoUtils.getVersionCode(BaseCleanApplication.getInstance())));
        // The sign header takes a fresh UniqueIdGenerator.generateId() value on each call; the
        // request runs on the io scheduler.
        return getService().checkVersion(map, UniqueIdGenerator.getInstance().generateId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
