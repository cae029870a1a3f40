// Part of the API server stand-in: users' profiles.
package com.CyriNix.server;

class UserServices {

    static void register(ApiServer s) {
        // The caller's own profile.
        s.on("User.getBaseInfo", c -> ApiServer.publicView(c.user()));
    }
}
