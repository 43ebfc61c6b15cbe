// Stand-in for the Meiqia SDK's chat screen (the chat service is not rebuilt): shows who would be
// chatting and says that the customer service here is a stand-in.
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;

public class MQChatActivity extends Activity {
    public static final String CLIENT_INFO = "clientInfo";
    public static final String UPDATE_CLIENT_INFO = "updateClientInfo";
    public static final String CUSTOMIZED_ID = "customizedId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<?, ?> info = (Map<?, ?>) getIntent().getSerializableExtra(UPDATE_CLIENT_INFO);
        if (info == null) {
            info = (Map<?, ?>) getIntent().getSerializableExtra(CLIENT_INFO);
        }
        Object name = info == null ? null : info.get("name");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setText("客户：" + (name == null ? "" : name) + "\nID：" + getIntent().getStringExtra(CUSTOMIZED_ID)
                + "\n\n在线客服为替身服务，暂时无法对话");
        setContentView(text);
    }
}
