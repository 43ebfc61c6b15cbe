// Stand-in for the Meiqia SDK's MQManager. The stand-in chat screen keeps no connection to the
// chat service, so there is nothing to close.
package com.meiqia.core;

import android.content.Context;

public class MQManager {
    private static final MQManager INSTANCE = new MQManager();

    private MQManager() {
    }

    public static MQManager getInstance(Context context) {
        return INSTANCE;
    }

    public void closeMeiqiaService() {
    }
}
