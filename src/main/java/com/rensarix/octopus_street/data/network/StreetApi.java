/*
 * Retrofit declarations for the street module's backend calls. Every method posts its params map
 * as form-encoded fields (@FormUrlEncoded with @FieldMap) to an absolute URL given in @POST, which
 * overrides any base URL set on the Retrofit instance. Single objects come wrapped in CommonResp
 * and lists in CommonListResp. All methods return a Call that does nothing until executed or
 * enqueued, except fetchChangeMessages, which returns an RxJava Observable and so needs an RxJava
 * call adapter registered on Retrofit.
 */
package com.rensarix.octopus_street.data.network;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.octopus_street.data.bean.AllowChangeShopBean;
import com.rensarix.octopus_street.data.bean.BgInfo;
import com.rensarix.octopus_street.data.bean.ChangeMsgBean;
import com.rensarix.octopus_street.data.bean.LanzhiSteetDetailsInfoBean;
import com.rensarix.octopus_street.data.bean.StreetBean;
import com.rensarix.octopus_street.data.bean.StreetDistrictBean;
import com.rensarix.octopus_street.data.bean.StreetImageClassInfo;
import com.rensarix.octopus_street.data.bean.StreetImageInfo;
import com.rensarix.octopus_street.data.bean.StreetShopsListInfo;
import com.rensarix.octopus_street.data.bean.StreetStoreBean;
import com.rensarix.octopus_street.data.bean.StreetTbDataListInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

public interface StreetApi {

    /**
     * 街区详情接口
     *
     * @param params 提交参数
     * @return 返回街区详情
     */
    @POST(value = "https://api-test.example/api/0523220922000009")
    @FormUrlEncoded
    Call<CommonResp<LanzhiSteetDetailsInfoBean>> fetchStreetDetails(@FieldMap Map<String, String> params);

    /**
     * 店铺清单接口
     *
     * @param params 提交参数
     * @return 返回店铺清单
     */
    @POST(value = "https://api-test.example/api/0523220922000012")
    @FormUrlEncoded
    Call<CommonResp<StreetShopsListInfo>> fetchShopsList(@FieldMap Map<String, String> params);

    /**
     * As with every method here, Retrofit rejects a params map that is null or contains a null key
     * or value, so optional parameters must be left out of the map rather than set to null.
     */
    @POST(value = "https://api-test.example/api/0523220922000010")
    @FormUrlEncoded
    Call<CommonResp<StreetTbDataListInfo>> fetchTbDataList(@FieldMap Map<String, String> params);

    /**
     * List endpoints such as this one wrap their rows in CommonListResp instead of CommonResp.
     */
    @POST(value = "https://api-test.example/api/0523220922000001")
    @FormUrlEncoded
    Call<CommonListResp<StreetBean>> fetchStreetList(@FieldMap Map<String, String> params);

    @POST(value = "https://api-test.example/api/0523220922000002")
    @FormUrlEncoded
    Call<CommonListResp<StreetDistrictBean>> fetchDistrictList(@FieldMap Map<String, String> params);

    /**
     * fetchStreetImages and fetchStreetImageInfo share the response type StreetImageInfo but post
     * to different endpoints, so parsing is identical and only the server decides the content.
     */
    @POST(value = "https://api-test.example/api/0523220922000005")
    @FormUrlEncoded
    Call<CommonResp<StreetImageInfo>> fetchStreetImages(@FieldMap Map<String, String> params);

    @POST(value = "https://api-test.example/api/0523220922000006")
    @FormUrlEncoded
    Call<CommonResp<StreetImageInfo>> fetchStreetImageInfo(@FieldMap Map<String, String> params);

    /**
     * With NullInfo as the payload type, the useful result is the CommonResp wrapper itself rather
     * than a body object.
     */
    @POST(value = "https://api-test.example/api/0523220922000004")
    @FormUrlEncoded
    Call<CommonResp<NullInfo>> submitStreetAction(@FieldMap Map<String, String> params);

    @POST(value = "https://api-test.example/api/0523220922000008")
    @FormUrlEncoded
    Call<CommonResp<StreetImageClassInfo>> fetchStreetImageClasses(@FieldMap Map<String, String> params);

    @POST(value = "https://api-test.example/api/0523220922000011")
    @FormUrlEncoded
    Call<CommonListResp<StreetStoreBean>> fetchStreetStores(@FieldMap Map<String, String> params);

    /**
     * The AllowChangeShopBean rows from this call carry the sjlx code that getLxName turns into a
     * label.
     */
    @POST(value = "https://api-test.example/api/0523221129000001")
    @FormUrlEncoded
    Call<CommonListResp<AllowChangeShopBean>> fetchAllowChangeShops(@FieldMap Map<String, String> params);

    /**
     * The request starts only when the Observable is subscribed, and each new subscription sends
     * it again.
     */
    @POST(value = "https://api-test.example/api/0523221129000003")
    @FormUrlEncoded
    Observable<CommonListResp<ChangeMsgBean>> fetchChangeMessages(@FieldMap Map<String, String> params);

    /**
     * Object as the payload type means the body is parsed into no specific class, so callers get
     * no typed fields.
     */
    @POST(value = "https://api-test.example/api/0523221129000002")
    @FormUrlEncoded
    Call<CommonResp<Object>> submitChangeRequest(@FieldMap Map<String, String> params);

    /**
     * Returns a single BgInfo in CommonResp, whereas fetchChangeMessages returns a list of
     * ChangeMsgBean, which has the same fields.
     */
    @POST(value = "https://api-test.example/api/0523221129000004")
    @FormUrlEncoded
    Call<CommonResp<BgInfo>> fetchBgInfo(@FieldMap Map<String, String> params);

}
