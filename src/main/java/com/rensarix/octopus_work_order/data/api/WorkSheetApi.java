package com.rensarix.octopus_work_order.data.api;

import com.quaravel.lib_bean.bean.TagBean;
import com.quaravel.lib_bean.bean.home.DqqInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.lib_bean.bean.mine.MyInfo;
import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.octopus_common.bean.SignResultInfo;
import com.rensarix.octopus_common.bean.WorkSheetHeadInfo;
import com.rensarix.octopus_work_order.bean.WorkDetailBean;
import com.rensarix.octopus_work_order.bean.WorkOnInfo;
import com.rensarix.octopus_work_order.bean.WorkOrderAllInfo;
import com.rensarix.octopus_work_order.data.bean.SignListInfo;
import com.rensarix.octopus_work_order.data.bean.TagListInfo;
import com.rensarix.octopus_work_order.data.bean.WorkAddressResultInfo;
import com.rensarix.octopus_work_order.data.bean.WorkSheetHeadDetailInfo;

import io.reactivex.l;

import java.util.Map;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.i;
import retrofit2.b.o;
import retrofit2.b_2;

/**
 * 工单签到相关接口
 */
public interface WorkSheetApi {
    /**
     * 查询签到type类型
     */
    @e
    @o(a = "https://api-test.example/lzsvr-app-resource/resource/querySignType")
    b_2<CommonResp<TagListInfo>> querySignType(
            @d Map<String, String> params,
            @i(a = "sign") String signType
    );

    /**
     * 获取签到列表
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/getSignList")
    b_2<CommonResp<SignListInfo>> getSignList(@d Map<String, String> params);

    /**
     * 查询拜访类型
     */
    @e
    @o(a = "https://api-test.example/lzsvr-app-resource/resource/queryVisitType")
    b_2<CommonResp<TagListInfo>> queryVisitType(
            @d Map<String, String> params,
            @i(a = "sign") String type
    );

    /**
     * 搜索签到记录
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/searchSignList")
    b_2<CommonResp<SignListInfo>> searchSignList(@d Map<String, String> params);

    /**
     * 获取签到记录详情
     *
     * @return 签到记录详情
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/getSignDetail")
    b_2<CommonResp<WorkDetailBean>> getSignDetail(@d Map<String, String> params);

    /**
     * 查询用户状态信息
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-user/user/queryUserYtZt")
    b_2<CommonResp<WorkSheetHeadInfo>> queryUserStatus(@d Map<String, String> params);


    /**
     * 上班打卡
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/setOnWork")
    b_2<CommonResp<WorkOnInfo>> setOnWork(@d Map<String, String> params);

    /**
     * 下班打卡
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/setOffWork")
    b_2<CommonResp<SignResultInfo>> setOffWork(@d Map<String, String> params);

    /**
     * 活动下班打卡
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/setOffMeet")
    b_2<CommonResp<SignResultInfo>> setOffMeet(@d Map<String, String> params);

    /**
     * 开始休息
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/setOnRest")
    b_2<CommonResp<SignResultInfo>> setOnRest(@d Map<String, String> params);

    /**
     * 结束休息状态
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/setOffRest")
    b_2<CommonResp<SignResultInfo>> setOffRest(@d Map<String, String> params);

    /**
     * 查询工作详情
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/queryWorkDetail")
    b_2<CommonResp<WorkSheetHeadDetailInfo>> queryWorkDetail(@d Map<String, String> params);

    /**
     * 查询拜访类型明细
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/queryVisitTypeForDetail")
    b_2<CommonListResp<TagBean>> queryVisitTypeForDetail(@d Map<String, String> params);

    /**
     * 查询地址修改申请
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-user/user/queryUserAddressUpdApply")
    b_2<CommonResp<WorkAddressResultInfo>> getAddressUpdateApply(@d Map<String, String> params);

    /**
     * 查询个人资料
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-user/user/queryMyInfo")
    b_2<CommonResp<MyInfo>> getMyInfo(@d Map<String, String> params);

    /**
     * 查询商户详情
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-merchant/merchant/getMerchantDetail")
    l<CommonResp<MerchantInfo>> getMerchantDetail(
            @d Map<String, String> map
    );


    /**
     * 获取Dqq信息
     */
    @e
    @o(a = "https://api-test.example/msvr-lz/0503220509000001")
    l<CommonResp<DqqInfo>> getDqqInfo(@d Map<String, String> params);

    /**
     * 获取工单全部信息
     */
    @e
    @o(a = "https://api-test.example/msvr-lz/0504230805000001")
    b_2<CommonResp<WorkOrderAllInfo>> getWorkOrderAll(@d Map<String, String> params);
}
