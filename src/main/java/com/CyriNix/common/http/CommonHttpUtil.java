/*
 * Named server requests built on HttpClient. Each passes its own method name as the tag, so cancel
 * with that name drops the pending callbacks of every request of that kind. The paged lists take
 * p, the page number that CommonRefreshView counts up from 1, and uid and token are added by
 * HttpClient for all of them.
 */
package com.CyriNix.common.http;

public class CommonHttpUtil {

    /**
     * Matches the tag exactly; every pending request with it is affected, not just the latest.
     */
    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /** A user's home page: the profile as the viewer sees it. */
    public static void getUserHome(String touid, HttpCallback callback) {
        HttpClient.get("User.getUserHome", "getUserHome")
                .params("touid", touid)
                .execute(callback);
    }

    public static void getUserBanStatus(String touid, HttpCallback callback) {
        HttpClient.get("User.getUserBanStatus", "getUserBanStatus")
                .params("touid", touid)
                .execute(callback);
    }

    /**
     * p starts at 1 for the first page, as CommonRefreshView sends it.
     */
    public static void getFollowList(int p, HttpCallback callback) {
        HttpClient.get("Message.getFollowList", "getFollowList")
                .params("p", p)
                .execute(callback);
    }

    public static void getCommentList(int p, HttpCallback callback) {
        HttpClient.get("Message.getCommentList", "getCommentList")
                .params("p", p)
                .execute(callback);
    }

    /** Who liked the user's posts, newest first. */
    public static void getLikeList(int p, HttpCallback callback) {
        HttpClient.get("Message.getLikeList", "getLikeList")
                .params("p", p)
                .execute(callback);
    }

    /** url: the service with its own "&k=v" pairs, as the VIP page builds it. */
    public static void getAliOrderH5(String url, HttpCallback callback) {
        // The whole string becomes the service, so its "&k=v" pairs go into the query after
        // service= unencoded, followed by uid and token.
        HttpClient.get(url, "getAliOrderH5").execute(callback);
    }

    public static void getWxOrder(String url, HttpCallback callback) {
        HttpClient.get(url, "getWxOrder").execute(callback);
    }

    public static void checkChargeOrder(String orderId, HttpCallback callback) {
        // The server expects the key "orderid", which differs from the Java name.
        HttpClient.get("Charge.checkOrder", "checkChargeOrder")
                .params("orderid", orderId)
                .execute(callback);
    }
}
