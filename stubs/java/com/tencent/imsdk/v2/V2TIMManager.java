// Stand-in for the chat SDK's entry point (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.V2TIMService.*;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    /** The stand-in service asks for no signature. */
    public void login(String userID, V2TIMCallback callback) {
        sLoginUser = userID;
        sTotal = totalUnread();
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        sLoginUser = null;
        callback.onSuccess();
    }

    /** Takes over the fields that info sets into the logged-in user's profile. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (sLoginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        profile(sLoginUser).update(info);
        callback.onSuccess();
    }
}
