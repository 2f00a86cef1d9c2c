package com.quaravel.libs.common.support;

public class UrlRouter {

    /**
     * url must not be null: a switch on a String calls hashCode and throws NullPointerException
     * for null.
     */
    public static String toRoutePath(String url) {
        String routePath = "";
        // Matching is exact and case-sensitive, so a trailing slash or a query string misses every
        // case and gives the empty result. Putting default first changes nothing, since its break
        // exits before the cases below.
        switch (url) {
            default:
                break;
            case "hyx://WorkOrderDetailPage":
            case "hyx://zybb.com/WorkOrderDetailPage":
            case "hyx://lanzhi.com/WorkOrderDetailPage":
                routePath = "/mine/QuestionCheckDetailsActivity";
                break;
            case "hyx://HYXShopPosterAndNameEditPage":
            case "hyx://zybb.com/HYXShopPosterAndNameEditPage":
                routePath = "/home/DoorDesignAndNameActivity";
                break;
            case "hyx://HYXSelectCategoryPage":
            case "hyx://zybb.com/HYXSelectCategoryPage":
                routePath = "/home/TradesChangeActivity";
                break;
            case "hyx://HYXBBPosterActivityDetailUncheckPage":
            case "hyx://lanzhi.com/HYXBBPosterActivityDetailUncheckPage":
                routePath = "/mine/ApplyResultActivity";
                break;
            case "hyx://HYXBBcheckedPosterActivityDetailCheckedPage":
            case "hyx://lanzhi.com/HYXBBcheckedPosterActivityDetailCheckedPage":
                routePath = "/mine/EventResultActivity";
                break;
            // Only the bare form of this link matches; it has no host variant.
            case "hyx://AddStreetMemberPage":
                routePath = "/lanzhistreet/LanzhiStreetShopChangeActivity";
                break;
        }
        return routePath;
    }
}
