package com.calrovan.youjiajob.corecommon.constants;

public class Constants {
    /**
     * The private preferences file of PreferenceUUID.
     */
    public static final String SP_UUID_FILE_NAME = "sp_uuid";
}
