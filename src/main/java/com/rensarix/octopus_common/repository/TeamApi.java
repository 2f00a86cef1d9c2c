/*
 * Retrofit service with one form-encoded POST: getTeamStructure sends the map's entries as form
 * fields to a fixed URL and decodes a CommonListResp of TeamStructureInfo.
 */
package com.rensarix.octopus_common.repository;

import com.example.octopus_team.bean.TeamStructureInfo;
import com.quaravel.libs.common.bean.CommonListResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TeamApi {
    /**
     * 获取团队结构
     */
    @FormUrlEncoded
    @POST("https://api.example/msvr-lz/0504221102000007")
    Call<CommonListResp<TeamStructureInfo>> getTeamStructure(@FieldMap Map<String, String> map);
}
