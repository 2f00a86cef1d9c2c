/*
 * Builds the common request envelope that the app sends to its servers. fillBaseFields overwrites
 * every field with values from Constant, DeviceUtils, AppInfoUtils and UserInfoProvider.
 * getBaseReqMap and toMap turn a request into a string map, and multiBuilder turns it into a
 * multipart upload form with one file. toMap only reflects fields already set, so call
 * fillBaseFields before it when the shared values are needed; getBaseReqMap and multiBuilder call
 * it themselves.
 */
package com.quaravel.libs.common.bean;

import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.json.JsonUtils;
import com.quaravel.libs.common.utils.AppInfoUtils;
import com.quaravel.libs.common.utils.DeviceUtils;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseReq implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = -1805744323478541879L;
    /**
     * multiBuilder uses these field names, unchanged, as the form part names.
     */
    public String base_jkbb;
    public String base_appid;
    public String base_sbid;
    public String base_sblx;
    public String base_sbcs;
    public String base_sbxh;
    public String base_czxtbb;
    public String base_qqsj;
    public String base_mobile;
    public String base_version;
    public String zyid;
    public String id;
    public String token;
    public String container;
    public String dt;
    public String mobile;
    public String version;
    public String base_bbm;
    public String ywryid;
    public String tzjgid;
    public String appid;
    public String rylx;

    @Override
    public String toString() {
        return "BaseReq{" +
                "base_jkbb='" + base_jkbb + '\'' +
                ", base_appid='" + base_appid + '\'' +
                ", base_sbid='" + base_sbid + '\'' +
                ", base_sblx='" + base_sblx + '\'' +
                ", base_sbcs='" + base_sbcs + '\'' +
                ", base_sbxh='" + base_sbxh + '\'' +
                ", base_czxtbb='" + base_czxtbb + '\'' +
                ", base_qqsj='" + base_qqsj + '\'' +
                ", base_mobile='" + base_mobile + '\'' +
                ", base_version='" + base_version + '\'' +
                ", zyid='" + zyid + '\'' +
                ", id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", container='" + container + '\'' +
                ", dt='" + dt + '\'' +
                ", mobile='" + mobile + '\'' +
                ", version='" + version + '\'' +
                ", base_bbm='" + base_bbm + '\'' +
                ", ywryid='" + ywryid + '\'' +
                ", tzjgid='" + tzjgid + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }

    /**
     * Each call overwrites every field, including values a caller set earlier. The result is this
     * object cast without a check to the type the caller expects, so a wrong T fails with
     * ClassCastException at the call site.
     */
    public <T extends BaseReq> T fillBaseFields() {
        base_appid = Constant.BASE_APPID;
        base_sbid = DeviceUtils.getDeviceId();
        base_sblx = Constant.DEVICE_TYPE;
        base_jkbb = Constant.BASE_JKBB;
        base_sbcs = DeviceUtils.getBrand();
        base_sbxh = DeviceUtils.getModel();
        base_czxtbb = DeviceUtils.getOsVersion();
        // The format object is created on each call rather than shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        // Gives 14 digits on a 24-hour clock, in the device's default time zone, with no
        // separators.
        base_qqsj = sdf.format(new java.util.Date(System.currentTimeMillis()));
        base_mobile = UserInfoProvider.getMobile();
        base_version = AppInfoUtils.getVersionName(BaseCleanApplication.getInstance());
        // Concatenating with an empty string turns the int version code into its decimal text.
        base_bbm = "" + AppInfoUtils.getVersionCode(BaseCleanApplication.getInstance());
        zyid = UserInfoProvider.getZyid();
        // id always carries the same value as zyid.
        id = zyid;
        token = UserInfoProvider.getAuthorization();
        container = Constant.CONTAINER;
        dt = "A";
        mobile = UserInfoProvider.getMobile();
        version = AppInfoUtils.getVersionName(BaseCleanApplication.getInstance());
        ywryid = UserInfoProvider.getYwryid();
        tzjgid = UserInfoProvider.getTzjgid();
        appid = Constant.BASE_APPID;
        rylx = UserInfoProvider.getRylx();
        return (T) this;
    }

    /**
     * Starts from a new instance, so only the shared fields have values. The result is copied into
     * a HashMap, so the caller always gets a mutable HashMap.
     */
    public static HashMap<String, String> getBaseReqMap() {
        BaseReq baseReq = new BaseReq().fillBaseFields();
        return new HashMap<>(JsonUtils.toStringMap(baseReq));
    }

    //图片上传参数
    public MultipartBody.Builder multiBuilder(File file) {
        // Every field becomes a form part, even when null. dt is not among the parts. If anything
        // throws, the error reaches the caller and no builder is returned.
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        try {
            // The file body is created before any field is read, so a problem with the file
            // surfaces before the form parts are added.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            fillBaseFields();
            addParmCheckNull(multiBuilder, "base_appid", base_appid);
            addParmCheckNull(multiBuilder, "base_sbid", base_sbid);
            addParmCheckNull(multiBuilder, "base_sblx", base_sblx);
            addParmCheckNull(multiBuilder, "base_jkbb", base_jkbb);
            addParmCheckNull(multiBuilder, "base_sbcs", base_sbcs);
            addParmCheckNull(multiBuilder, "base_sbxh", base_sbxh);
            addParmCheckNull(multiBuilder, "base_czxtbb", base_czxtbb);
            addParmCheckNull(multiBuilder, "base_qqsj", base_qqsj);
            addParmCheckNull(multiBuilder, "base_mobile", base_mobile);
            addParmCheckNull(multiBuilder, "base_version", base_version);
            addParmCheckNull(multiBuilder, "base_bbm", base_bbm);
            addParmCheckNull(multiBuilder, "zyid", zyid);
            addParmCheckNull(multiBuilder, "id", id);
            addParmCheckNull(multiBuilder, "token", token);
            addParmCheckNull(multiBuilder, "container", container);
            addParmCheckNull(multiBuilder, "mobile", mobile);
            addParmCheckNull(multiBuilder, "version", version);
            addParmCheckNull(multiBuilder, "ywryid", ywryid);
            addParmCheckNull(multiBuilder, "tzjgid", tzjgid);
            addParmCheckNull(multiBuilder, "appid", appid);
            addParmCheckNull(multiBuilder, "rylx", rylx);
            // The file part is named "file". Its file name is URL-encoded as UTF-8, so "a b.jpg"
            // is sent as "a+b.jpg" and non-ASCII characters become %XX escapes.
            multiBuilder.addFormDataPart("file", encodeName(file.getName()), fileBody);
        } catch (Exception e) {
            // Checked and unchecked failures both reach the caller as this unchecked exception,
            // with the original as its cause.
            throw new IllegalStateException("Failed to build upload form", e);
        }

        return multiBuilder;
    }

    private void addParmCheckNull(MultipartBody.Builder multiBuilder, String parmKey, String parmValue) {
        // A null value goes out as an empty string, so the form always has the same set of part
        // names.
        if (parmValue == null) {
            parmValue = "";
        }
        multiBuilder.addFormDataPart(parmKey, parmValue);
    }

    /**
     * If the UTF-8 encoding is rejected, the name is returned unencoded.
     */
    private String encodeName(String name) {
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return name;
    }

    /**
     * Reads the current field values, so the result depends on whether fillBaseFields ran first.
     */
    public Map<String, String> toMap() {
        return JsonUtils.toStringMap(this);
    }

}
