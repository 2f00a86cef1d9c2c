package com.quaravel.libs.common.api.version;

import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.libs.common.bean.CommonResp;

import io.reactivex.l;

import java.util.Map;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.i;
import retrofit2.b.o;

/**
 * Version check call; takes the request fields as a string map plus a separate sign value.
 */
public interface VersionApi {

    @e
    @o(a = "https://api.example/pjsvr-app-base/MobileService/checkversion")
    l<CommonResp<VersionInfo>> checkVersion(@d Map<String, String> map, @i(a = "sign") String sign);

}
