package com.rensarix.octopus_mine.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BusinessMerchantInfo implements Serializable {
    /**
     * The fixed serialVersionUID lets stored instances still be read back after edits to the
     * class; changing it makes those stored copies unreadable.
     */
    private static final long serialVersionUID = -4614167659677494459L;
    public String ztid;//主体ID  管理员群组
    public String sjid;//商家ID 管理员群ID
    public String sjmc;//商家名称  管理员群组名称
    public String sjlx;//商家类型 集团公司  管理员群组类型次5，workEntId
    public String fss;//分公司 无
    public String frxm;//法人姓名 无
    public String fdwd;//法定代表 无
    public String jddz;//详细地址
    public String lxdh;//联系电话
    public String txurl;//图像地址
    public String sjflmc;//商家消费分类名称  负责范围
    public String sjdz;//经度,纬度
    public String jd;//经度
    public String wd;//纬度
    public String qqjhtz;//群群吉号（住） 无
    public String jl;//距离
    public String zhwhsj;//最后维护时间 无
    public String jhsj;//集合时间 无
    public String sfyjy;//是否已校验 无
    public String zdhId;//置顶上面群id  群ID
    public String tzjgid;//投资机构id  企业id
    public String tzjgmc;//投资机构名称  企业名称
    public String tzrymc;//投资入员名称 用户ID
    public String dpid;

    public boolean isSelected;

    /**
     * Returns lxdh split 3-4-4 only when it is exactly 11 characters, for example "12345678901"
     * becomes "123 4567 8901". Null, empty or other lengths come back unchanged.
     */
    public String getFormatDh() {
        try {
            if(TextUtils.isEmpty(this.lxdh) || this.lxdh.length() != 11) return this.lxdh;

            // 11 位号码按 3-4-4 分组显示
            return this.lxdh.substring(0,3) + " " + this.lxdh.substring(3,7) + " " + this.lxdh.substring(7,11);
        } catch (Exception e) {
            return this.lxdh;
        }
    }

}
