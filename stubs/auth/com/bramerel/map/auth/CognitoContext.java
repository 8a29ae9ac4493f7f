// Stand-in for the sign-in service's context (the project's auth library). The real one signs the
// app in with its id and secret; here there is no sign-in, so both calls do nothing.
package com.bramerel.map.auth;

import android.content.Context;

public class CognitoContext {

    private CognitoContext() {
    }

    /** Signs in with the app id and secret of the manifest's meta-data (nothing to do here). */
    public static void initCognito(Context context) {
    }

    /** Signs in with the given app id and secret (nothing to do here). */
    public static void initCognito(Context context, String appId, String appSecret) {
    }
}
