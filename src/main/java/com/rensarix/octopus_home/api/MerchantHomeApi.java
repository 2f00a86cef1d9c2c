/*
 * Declares the merchant-home HTTP calls as a Retrofit service. Retrofit builds the implementation,
 * and every method posts its Map of parameters as form-encoded fields to the absolute URL in its
 * @POST annotation, which takes the place of any base URL. Replies are parsed into CommonResp
 * holding one typed body, or into CommonListResp for the two industry queries and the QQ plan
 * list. Methods returning Observable send the request when subscribed; those returning Call send
 * only on execute() or enqueue(). Several URLs are declared more than once, differing in method
 * name, body type, or Observable versus Call, and the methods share no state.
 */
package com.rensarix.octopus_home.api;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.lib_bean.bean.home.GroupArrayInfo;
import com.quaravel.lib_bean.bean.home.HealthIndexInfo;
import com.quaravel.lib_bean.bean.home.MerchantArrayInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.lib_bean.bean.home.StatisticsArrayInfo;
import com.quaravel.lib_bean.bean.home.TcYwInfo;
import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.lib_net.EmptyResponse;
import com.rensarix.octopus_common.bean.NationInfo;
import com.rensarix.octopus_common.bean.WorkSheetHeadInfo;
import com.rensarix.octopus_home.bean.BigQuanInfo;
import com.rensarix.octopus_home.bean.BwlIdBean;
import com.rensarix.octopus_home.bean.FinancialIndexInfo;
import com.rensarix.octopus_home.bean.GdtjInfo;
import com.rensarix.octopus_home.bean.HzywqkBean;
import com.rensarix.octopus_home.bean.LocationDistrictInfo;
import com.rensarix.octopus_home.bean.MaintainHistoryArrayInfo;
import com.rensarix.octopus_home.bean.MbjyInfo;
import com.rensarix.octopus_home.bean.MemorandunInfo;
import com.rensarix.octopus_home.bean.MerchantModifyResultBean;
import com.rensarix.octopus_home.bean.ShanShanInfo;
import com.rensarix.octopus_home.bean.WHBeanListInfo;
import com.rensarix.octopus_home.bean.WgHealthInfo;
import com.rensarix.octopus_home.bean.YtqkInfo;
import com.rensarix.octopus_home.bean.ZbqkInfo;
import com.rensarix.octopus_home.data.bean.IndustryInfo;
import com.rensarix.octopus_home.data.bean.IndustrySearchInfo;
import com.rensarix.octopus_home.data.bean.QQPlanInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 商户Api
 */
public interface MerchantHomeApi {

    //查询商户信息
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getMerchantDetail")
    Observable<CommonResp<MerchantInfo>> queryMerchantDetail(@FieldMap Map<String, String> params);

    //查询商户健康指数
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getbbHealthInfo")
    Observable<CommonResp<HealthIndexInfo>> queryHealthIndex(@FieldMap Map<String, String> params);

    /**
     * Posts to the bbHealthInfoBack path of the same merchant service as queryHealthIndex, and
     * reads the reply body as NullInfo.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/bbHealthInfoBack")
    Observable<CommonResp<NullInfo>> submitHealthInfoBack(@FieldMap Map<String, String> params);

    //查询业务员当前维护商户
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/queryBusinessInfo")
    Observable<CommonResp<MerchantArrayInfo>> queryBusinessMerchants(@FieldMap Map<String, String> params);

    //查询业务员当前维护商户
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/queryBusinessInfo")
    Observable<CommonResp<MerchantArrayInfo>> queryBusinessMerchantsSecondary(@FieldMap Map<String, String> params);

    //查询业务员当前维护商户
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/queryBusinessInfo")
    Observable<CommonResp<MerchantArrayInfo>> queryBusinessMerchantsTertiary(@FieldMap Map<String, String> params);

    /**
     * Reuses the queryBusinessInfo URL of the three merchant-list methods above but reads the body
     * as GroupArrayInfo, so the same reply JSON is mapped onto a different class; the method a
     * caller picks decides which fields it gets.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/queryBusinessInfo")
    Observable<CommonResp<GroupArrayInfo>> queryBusinessGroups(@FieldMap Map<String, String> params);

    /**
     * Call form of queryBusinessMerchants: nothing is sent until execute() or enqueue(), and a
     * Retrofit Call runs only once, so a repeat request needs clone() or a fresh call to this
     * method.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/queryBusinessInfo")
    Call<CommonResp<MerchantArrayInfo>> queryBusinessMerchantsSingle(@FieldMap Map<String, String> params);

    //查询业务员统计数据
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/queryBusinessStatistics")
    Observable<CommonResp<StatisticsArrayInfo>> queryBusinessStatistics(@FieldMap Map<String, String> params);

    //查询金融指数
    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0220231018930001")
    Observable<CommonResp<FinancialIndexInfo>> queryFinancialIndex(@FieldMap Map<String, String> params);

    //查询城市数据
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getCitis")
    Observable<CommonResp<NationInfo>> getCityList(@FieldMap Map<String, String> params);

    /**
     * Returns the same MerchantArrayInfo body type as the business-merchant queries, but from the
     * getListByType path; any filtering comes only from the params map.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getListByType")
    Observable<CommonResp<MerchantArrayInfo>> getMerchantListByType(@FieldMap Map<String, String> params);

    /**
     * The msvr-lz URLs in this interface end in a numeric segment rather than a named action, so
     * the method name and body type are the only readable hint to each call; this one yields
     * HzywqkBean.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0523230329000001")
    Observable<CommonResp<HzywqkBean>> queryHzywq(@FieldMap Map<String, String> params);

    /**
     * Reads the body as NullInfo, as submitHealthInfoBack, updateMemorandun and changeDpmsgApply
     * also do.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0501230220000001")
    Observable<CommonResp<NullInfo>> submitMsvrLz0501(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0502220210000001")
    Observable<CommonResp<GdtjInfo>> queryGdtjInfo(@FieldMap Map<String, String> params);

    /**
     * Observable twin of queryBigQuanSingle; both post to the same URL and parse into BigQuanInfo.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0503220509000001")
    Observable<CommonResp<BigQuanInfo>> queryBigQuan(@FieldMap Map<String, String> params);

    /**
     * Call form of queryBigQuan, for code that sends the request itself with execute() or
     * enqueue().
     */
    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0503220509000001")
    Call<CommonResp<BigQuanInfo>> queryBigQuanSingle(@FieldMap Map<String, String> params);

    /**
     * Returns MemorandunInfo, whose dataList entries each carry a bwlid string, the same field
     * that BwlIdBean from queryBwlId holds.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0504230619000004")
    Observable<CommonResp<MemorandunInfo>> queryMemorandun(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0504230619000001")
    Observable<CommonResp<BwlIdBean>> queryBwlId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0504230619000003")
    Observable<CommonResp<NullInfo>> updateMemorandun(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0201220322000001")
    Observable<CommonResp<LocationDistrictInfo>> queryLocationDistrict(@FieldMap Map<String, String> params);

    /**
     * Only a Call form is declared for this URL, so callers must execute or enqueue it themselves;
     * there is no Observable version.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/msvr-lz/0502230426000002")
    Call<CommonResp<TcYwInfo>> queryTcYwSingle(@FieldMap Map<String, String> params);

    /**
     * This method and queryBusinessStaffYtStatus post to getYwryYtqk and getYwryYtqkCx
     * respectively, and both parse into YtqkInfo, so callers can handle either reply with one
     * type.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getYwryYtqk")
    Observable<CommonResp<YtqkInfo>> getBusinessStaffYtStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getYwryYtqkCx")
    Observable<CommonResp<YtqkInfo>> queryBusinessStaffYtStatus(@FieldMap Map<String, String> params);

    /**
     * A path in the same family, but the body is ZbqkInfo instead of YtqkInfo.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getYwryYtztqk")
    Observable<CommonResp<ZbqkInfo>> getBusinessStaffZbStatus(@FieldMap Map<String, String> params);

    /**
     * getXtshDetails through getQqbdbDetails differ only in path; all five read MerchantArrayInfo.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getXtshMx")
    Observable<CommonResp<MerchantArrayInfo>> getXtshDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getWkkMxNew")
    Observable<CommonResp<MerchantArrayInfo>> getWkkDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getWwxsmMx")
    Observable<CommonResp<MerchantArrayInfo>> getWwxsmDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getBhyshMx")
    Observable<CommonResp<MerchantArrayInfo>> getBhyshDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getQqbdbMx")
    Observable<CommonResp<MerchantArrayInfo>> getQqbdbDetails(@FieldMap Map<String, String> params);

    /**
     * queryYwhDetails and queryYwhDetailsNew post to getYwhMxCx and getYwhMxCxNew with the same
     * MerchantArrayInfo body type, so switching between them needs no parsing change.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getYwhMxCx")
    Observable<CommonResp<MerchantArrayInfo>> queryYwhDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getYwhMxCxNew")
    Observable<CommonResp<MerchantArrayInfo>> queryYwhDetailsNew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getMbjyCx")
    Observable<CommonResp<MbjyInfo>> queryMbjy(@FieldMap Map<String, String> params);

    /**
     * Unlike the calls around it, this one goes to the bbsvr-app-sign service rather than
     * bbsvr-app-merchant.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-sign/sign/queryReturnVisit")
    Observable<CommonResp<MaintainHistoryArrayInfo>> queryReturnVisit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getWhslphMxCx")
    Observable<CommonResp<WHBeanListInfo>> queryWhslphDetails(@FieldMap Map<String, String> params);

    /**
     * Wraps QQPlanInfo in CommonListResp instead of CommonResp, as the two industry queries below
     * also do, so the reply JSON must fit that wrapper.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/queryQQPlanCodeList")
    Observable<CommonListResp<QQPlanInfo>> queryQqPlanList(@FieldMap Map<String, String> params);

    /**
     * The save path sits under qqplain rather than merchant, and the body type is EmptyResponse
     * from lib_net, not the NullInfo used by the other write calls here.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/qqplain/saveQQPlan")
    Observable<CommonResp<EmptyResponse>> saveQqPlan(@FieldMap Map<String, String> params);

    /**
     * Goes to the bbsvr-app-user service; the reply is parsed into WorkSheetHeadInfo from
     * octopus_common.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-user/user/queryUserYtZt")
    Observable<CommonResp<WorkSheetHeadInfo>> queryUserYtStatus(@FieldMap Map<String, String> params);

    //查询信息更改记录
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/queryDpmsgApply")
    Observable<CommonResp<MerchantModifyResultBean>> queryDpmsgApply(@FieldMap Map<String, String> params);

    //查询信息更改记录
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/queryDpmsgApply")
    Call<CommonResp<MerchantModifyResultBean>> queryDpmsgApplySingle(@FieldMap Map<String, String> params);

    /**
     * changeDpmsgApply and changeDpmsgApplySingle post to one URL: subscribe to the Observable, or
     * run the Call directly, bearing in mind that a Call runs at most once.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/changeDpmsgApply")
    Observable<CommonResp<NullInfo>> changeDpmsgApply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/changeDpmsgApply")
    Call<CommonResp<NullInfo>> changeDpmsgApplySingle(@FieldMap Map<String, String> params);

    //获取所属行业列表
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getHylbs")
    Observable<CommonListResp<IndustryInfo>> getIndustryList(@FieldMap Map<String, String> params);

    //搜索所属行业列表
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/queryVagueHylb")
    Observable<CommonListResp<IndustrySearchInfo>> searchIndustry(@FieldMap Map<String, String> params);

    /**
     * The reply is parsed into ShanShanInfo: one dpewmsl string, one LzDss object and a list of
     * ShanShanBean.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getShBdsb")
    Observable<CommonResp<ShanShanInfo>> queryShBdsbList(@FieldMap Map<String, String> params);

    /**
     * The getbbHealthInfoNew path is read as WgHealthInfo, while queryHealthIndex on
     * getbbHealthInfo is read as HealthIndexInfo, so the two replies are not interchangeable at
     * parse time.
     */
    @FormUrlEncoded
    @POST("https://api-test.example/bbsvr-app-merchant/merchant/getbbHealthInfoNew")
    Observable<CommonResp<WgHealthInfo>> queryHealthInfoNew(@FieldMap Map<String, String> params);
}
