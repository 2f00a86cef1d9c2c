package com.rensarix.octopus_street.data.network;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.octopus_street.data.bean.AllowChangeShopBean;
import com.rensarix.octopus_street.data.bean.BgInfo;
import com.rensarix.octopus_street.data.bean.ChangeMsgBean;
import com.rensarix.octopus_street.data.bean.LanzhiSteetDetailsInfoBean;
import com.rensarix.octopus_street.data.bean.StreetBean;
import com.rensarix.octopus_street.data.bean.StreetImageClassInfo;
import com.rensarix.octopus_street.data.bean.StreetImageInfo;
import com.rensarix.octopus_street.data.bean.StreetShopsListInfo;
import com.rensarix.octopus_street.data.bean.StreetStoreBean;
import com.rensarix.octopus_street.data.bean.StreetTbDataListInfo;

import io.reactivex.l;

import java.util.Map;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b_2;

/**
 * Every endpoint takes a single String-to-String map as its whole request, and each annotation
 * names the endpoint's full address.
 */
public interface StreetApi {

    /**
     * 街区详情接口
     *
     * @param params 提交参数
     * @return 返回街区详情
     */
    @o(a = "https://api-test.example/api/0523220922000009")
    @e
    b_2<CommonResp<LanzhiSteetDetailsInfoBean>> fetchStreetDetails(@d Map<String, String> params);

    /**
     * 店铺清单接口
     *
     * @param params 提交参数
     * @return 返回店铺清单
     */
    @o(a = "https://api-test.example/api/0523220922000012")
    @e
    b_2<CommonResp<StreetShopsListInfo>> fetchShopsList(@d Map<String, String> params);

    /**
     * Unlike the list endpoints, this one wraps its result in CommonResp rather than
     * CommonListResp.
     */
    @o(a = "https://api-test.example/api/0523220922000010")
    @e
    b_2<CommonResp<StreetTbDataListInfo>> fetchTbDataList(@d Map<String, String> params);

    @o(a = "https://api-test.example/api/0523220922000001")
    @e
    b_2<CommonListResp<StreetBean>> fetchStreetList(@d Map<String, String> params);

    /**
     * This endpoint and the next one share the StreetImageInfo response type but use different
     * endpoint addresses.
     */
    @o(a = "https://api-test.example/api/0523220922000005")
    @e
    b_2<CommonResp<StreetImageInfo>> fetchStreetImages(@d Map<String, String> params);

    @o(a = "https://api-test.example/api/0523220922000006")
    @e
    b_2<CommonResp<StreetImageInfo>> fetchStreetImageInfo(@d Map<String, String> params);

    /**
     * The response body type is NullInfo, so callers only check the wrapper.
     */
    @o(a = "https://api-test.example/api/0523220922000004")
    @e
    b_2<CommonResp<NullInfo>> submitStreetAction(@d Map<String, String> params);

    @o(a = "https://api-test.example/api/0523220922000008")
    @e
    b_2<CommonResp<StreetImageClassInfo>> fetchStreetImageClasses(@d Map<String, String> params);

    @o(a = "https://api-test.example/api/0523220922000011")
    @e
    b_2<CommonListResp<StreetStoreBean>> fetchStreetStores(@d Map<String, String> params);

    @o(a = "https://api-test.example/api/0523221129000001")
    @e
    b_2<CommonListResp<AllowChangeShopBean>> fetchAllowChangeShops(@d Map<String, String> params);

    /**
     * This is the only endpoint returning l instead of b_2, so callers consume it differently from
     * the rest.
     */
    @o(a = "https://api-test.example/api/0523221129000003")
    @e
    l<CommonListResp<ChangeMsgBean>> fetchChangeMessages(@d Map<String, String> params);

    /**
     * Result type is Object, so the body is not mapped to a bean.
     */
    @o(a = "https://api-test.example/api/0523221129000002")
    @e
    b_2<CommonResp<Object>> submitChangeRequest(@d Map<String, String> params);

    @o(a = "https://api-test.example/api/0523221129000004")
    @e
    b_2<CommonResp<BgInfo>> fetchBgInfo(@d Map<String, String> params);

}
