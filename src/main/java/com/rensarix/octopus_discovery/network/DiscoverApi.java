package com.rensarix.octopus_discovery.network;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.octopus_common.bean.DiscoveryInfo;

import io.reactivex.l;

import java.util.Map;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;

/**
 * Every call takes its request fields as a String-to-String map and returns a CommonResp wrapper.
 */
public interface DiscoverApi {

    /**
     * 查询发现
     */
    @e
    @o(a = "https://api.example/bbsvr-app-discover/discover/queryDiscover")
    l<CommonResp<DiscoveryInfo>> queryDiscover(@d Map<String, String> map);

    /**
     * Publishes a discover entry, using the same map convention as queryDiscover.
     */
    @e
    @o(a = "https://api.example/bbsvr-app-discover/discover/publishDiscover")
    l<CommonResp<NullInfo>> publishDiscover(@d Map<String, String> map);



    @e
    @o(a = "https://api.example/bbsvr-app-discover/discover/parseDiscover")
    l<CommonResp<NullInfo>> parseDiscover(@d Map<String, String> map);


    /**
     * 删除动态
     */
    @e
    @o(a = "https://api.example/bbsvr-app-discover/discover/delDiscover")
    l<CommonResp<NullInfo>> delDiscover(@d Map<String, String> map);

}
