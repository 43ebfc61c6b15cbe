/*
 * Drives the user profile tab: it shows login state, avatar, nickname, user ID and membership
 * status, plus a promotional banner and shortcuts to the member centre, course, business,
 * feedback, code redemption, settings and customer service. MineFragmentPresenter does the network
 * work, and its results come back through the update* callbacks, which write to the views and to
 * the PreferenceUUID store. onResume re-reads the stored user info and then asks the presenter for
 * config and user info. Config fields such as pay_show_type and the business message are cached in
 * fields here and read later by the click handlers. Storage permissions have to be granted before
 * the customer-service chat screen opens.
 */
package com.example.vista3d.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.customview.CustomCodeView;
import com.example.vista3d.loader.GlideRoundTransformUtil;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.MineFragmentContract;
import com.example.vista3d.mvp.presenter.mine.MineFragmentPresenter;
import com.example.vista3d.popup.LogPopup;
import com.example.vista3d.ui.activity.CourseActivity;
import com.example.vista3d.ui.activity.FeedbackActivity;
import com.example.vista3d.ui.activity.Html1Activity;
import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.SettingActivity;
import com.example.vista3d.ui.activity.TeamworkActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.lxj.xpopup.XPopup;
import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.calrovan.youjiajob.corecommon.utils.MyClickUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the click listener for every menu row and as the presenter's view, so all user
 * input and all server results are handled in this one object.
 */
public class MineFragment extends BaseFragment<MineFragmentPresenter> implements View.OnClickListener, MineFragmentContract.IMineFragmentView {

        private static final String ARG_PARAM1 = "param1";
        private static final String ARG_PARAM2 = "param2";
        private LinearLayout mLlVipcentre;
        private LinearLayout mLlCourse;
        private LinearLayout mLlBusiness;
        private LinearLayout mLlService;
        private LinearLayout mLlIdea;
        private LinearLayout mLlExchange;
        private LinearLayout mLlMoresetting;
        private ImageView mImageHead;
        private ImageView mImageVip;
        private TextView mTvName;
        private TextView mTvVipOpen;
        private TextView mTvContent;
        private TextView tv_text;
        private TextView text_time;
        private TextView text_content;

        private RelativeLayout mLinLogin;
        private RelativeLayout mRelaVip;

        private Banner mBanner;

        private HomeFragment.OnButtonClick onButtonClick;
        private String mParam1;
        private String mParam2;
        /**
         * nickname and headimgurl are filled from the stored user-info JSON and are later sent as
         * the client name and avatar when the customer-service chat opens.
         */
        private String nickname = "";
        private String headimgurl = "";
        private boolean isclick = false;
        /**
         * Tap counter for tv_text; initData's listener raises it and resets it to zero on the
         * tenth tap.
         */
        private int i = 0;
        /**
         * Defaults to "1" until updategetConfig replaces it; "1" picks VipCentreActivity and any
         * other value picks VipCentre1Activity.
         */
        private String pay_show_type = "1";
        /**
         * Stays 0 until updategetUserInfo stores the server's vip_type, so before that a stored
         * VIP user takes the non-renewable branch in onClick.
         */
        private int vip_type;
        private LinearLayout ll_all1,ll_all2;
    private String channelCode = "";
    /**
     * 短时间不能重复点击的时间间隔 单位：ms
     */
    private static final int SKIP_INTERVAL = 3000;
    /**
     * 上次点击的时间
     */
    private long clickTime = 0;
    private String bindData = "";
    /**
     * Business text from the config response, passed to TeamworkActivity under the key "text"; it
     * is null until config has loaded.
     */
    private String massage;
    /**
         * 创建自己管理数据的对象
         * 自己管理数据：初始化数据
         *
         * @return
         */
        @Override
        protected MineFragmentPresenter createPresenter() {
            // The presenter keeps this fragment as its view, which is how the update* callbacks
            // below get called.
            return new MineFragmentPresenter(this);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_mine;
        }

        @Override
        protected void afterCreate() {
            // Only the banner is requested here; config and user info are requested on every
            // onResume instead.
            mPresenter.getBanner();
            Log.e("TYH","123456789------afterCreate");
        }

        @Override
        protected void initView(View rootView) {
            super.initView(rootView);
            // Looks up every view and routes the clickable rows to onClick.
            setToolbarVisible(false);
            mImageHead = rootView.findViewById(R.id.image_head);
            mImageVip = rootView.findViewById(R.id.image_vip);
            mTvName = rootView.findViewById(R.id.tv_name);
            text_content  =rootView.findViewById(R.id.text_content);
            mTvVipOpen = rootView.findViewById(R.id.tv_vip_open);
            mTvContent = rootView.findViewById(R.id.tv_content);
            text_time = rootView.findViewById(R.id.text_time);
            tv_text = rootView.findViewById(R.id.tv_text);
            mLlVipcentre = rootView.findViewById(R.id.ll_vipcentre);
            mLlCourse = rootView.findViewById(R.id.ll_course);
            mLlBusiness = rootView.findViewById(R.id.ll_business);
            mLlService = rootView.findViewById(R.id.ll_service);
            mLlIdea = rootView.findViewById(R.id.ll_idea);
            mLlExchange = rootView.findViewById(R.id.ll_exchange);
            mLlMoresetting = rootView.findViewById(R.id.ll_moresetting);
            ll_all1 = rootView.findViewById(R.id.ll_all1);
            ll_all2 = rootView.findViewById(R.id.ll_all2);
            mLinLogin = rootView.findViewById(R.id.lin_login);
            mRelaVip = rootView.findViewById(R.id.rela_vip);

            mBanner = rootView.findViewById(R.id.banner);

            ll_all1.setOnClickListener(this);
            ll_all2.setOnClickListener(this);
            mLlVipcentre.setOnClickListener(this);
            mLlCourse.setOnClickListener(this);
            mLlIdea.setOnClickListener(this);
            mLlExchange.setOnClickListener(this);
            mLlMoresetting.setOnClickListener(this);
            mLinLogin.setOnClickListener(this);
            mLlBusiness.setOnClickListener(this);
            mLlService.setOnClickListener(this);
            mRelaVip.setOnClickListener(this);
            initData();

            // bannerList is created here, and updategetBanner calls clear() on it, so this method
            // has to run before the banner response arrives.
            bannerList = new ArrayList<>();
            // Slides advance every 5000 ms.
            mBanner.setLoopTime(5000);
            mBanner.setIndicatorSelectedWidth(100);

           // For app id "17" the ll_all1 and ll_all2 rows are hidden; everything else stays as
           // laid out.
           if( PreferenceUUID.getInstence().getAPPID().equals("17")){
               ll_all1.setVisibility(View.GONE);
               ll_all2.setVisibility(View.GONE);
           }




        }
        /**
         * Runs on first view setup and again on every onResume, so the header reflects the latest
         * stored login. When the user is logged out the header views are left untouched.
         */
        private void initData() {
            String userInfo = PreferenceUUID.getInstence().getUserInfo();
            // Logged in with stored user info: nickname and avatar come from its JSON. If parsing
            // throws JSONException, the previous nickname is still written to mTvName below.
            if (PreferenceUUID.getInstence().isUserLogin() && !userInfo.isEmpty()) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(userInfo);
                            nickname = jsonObject.getString("nickname");
                            headimgurl = jsonObject.getString("headimgurl");
                            // The avatar is drawn with GlideRoundTransformUtil at radius 30, the
                            // same transform used in updategetUserInfo.
                            Glide.with(getActivity()).load(headimgurl).transform(new GlideRoundTransformUtil(getActivity(), 30)).into(mImageHead);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mTvName.setText(nickname);
                        mTvContent.setText("用户ID:"+PreferenceUUID.getInstence().getPreid());
            }else if(PreferenceUUID.getInstence().isUserLogin() && userInfo.isEmpty()){
                Glide.with(getActivity()).load("https://cdn.app.example/WechatIMG3232.png"). transform(new GlideRoundTransformUtil(getActivity(), 30)).into(mImageHead);
                mTvName.setText(PreferenceUUID.getInstence().getUserPhone());
            }

            // Install-attribution callback that stores the channel and the data passed from the
            // web page into channelCode and bindData.
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
                    //获取渠道数据
                    channelCode = appData.getChannel();
                    //来自H5的动态参数
                    bindData = appData.getData();
                }
            });

            // Each call to initData attaches a new listener, which replaces the previous one on
            // tv_text.
            tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, taps one to nine only increase the count; the tenth shows a
                    // toast with the app id, channel id and channel, then the count goes back to
                    // 0, so the toast shows again on the twentieth tap.
                    i++;
                    if (i==10){
                        String chan = PreferenceUUID.getInstence().getCHAN();
                        showToast("appid:"+PreferenceUUID.getInstence().getAPPID()+",chan_id:"+PreferenceUUID.getInstence().getCHANID()+","+chan);
                        i = 0 ;
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            // The member-centre row and the VIP banner area share one case. Every case except
            // login opens its target without first checking login state.
            switch (v.getId()) {
                case R.id.ll_vipcentre:
                case R.id.rela_vip:
                        // Logs analytics event "14" with the presenter and "10019" with the
                        // analytics SDK before any branch runs, so both are counted even when only
                        // a toast appears.
                        mPresenter.addMD("14");
                        MobclickAgent.onEvent(getActivity(), "10019");
                        // A VIP with vip_type 1 (renewable) and any non-VIP are sent to the member
                        // centre chosen by pay_show_type. Any other VIP type gets only a toast.
                        if (PreferenceUUID.getInstence().isVIP()) {
                            if (vip_type == 1) {
                                if (pay_show_type.equals("1")) {
                                    startActivity(new Intent(getActivity(), VipCentreActivity.class));
                                } else {
                                    startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                                }
                            } else {
                                showToast("您已经是永久会员");
                            }
                        } else {
                            if (pay_show_type.equals("1")) {
                                startActivity(new Intent(getActivity(), VipCentreActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                            }
                        }
                    break;
                case R.id.ll_course:
                        Intent intent = new Intent(getActivity(), CourseActivity.class);
                        // CourseActivity receives a fixed URL under the extra key "course".
                        intent.putExtra("course", "http://api.app.example/api/index/vest?type=1");
                        startActivity(intent);
                    break;
                case R.id.ll_business:
                    Intent intent2 = new Intent(getActivity(), TeamworkActivity.class);
                    intent2.putExtra("text",massage);
                    startActivity(intent2);
                    break;
                case R.id.ll_service:
                    initService();
                    break;
                case R.id.ll_idea:
                        startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    break;
                case R.id.ll_exchange:
                    initExchange();
                    break;
                case R.id.ll_moresetting:
                        startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.id.lin_login:
                        // When MyClickUtils.isFastClick() returns false the tap is dropped; a
                        // logged-in user's tap does nothing.
                        if (!MyClickUtils.isFastClick()) {
                            return;
                        }
                        if (!PreferenceUUID.getInstence().isUserLogin()) {
                            Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent1);
                        }
                    break;
                default:
                    break;
            }
        }

        /*兑换vip*/
        private void initExchange() {
            // The redemption dialog is opened only when MyClickUtils.isFastClick() returns true,
            // which stops repeated taps from stacking dialogs.
            if (!MyClickUtils.isFastClick()) {
                return;
            }
                // The dialog can only be closed with ivBack or by a successful submit, because
                // both cancel paths are turned off below.
                final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exchange_tip, null, false);

                ImageView ivBack = view.findViewById(R.id.iv_back);
                CustomCodeView codeview = view.findViewById(R.id.codeview);
                TextView tvExchange = view.findViewById(R.id.tv_exchange);
                // A transparent window background lets the custom layout's own shape show.
                builder.getWindow().setBackgroundDrawableResource(R.color.transparency);
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setView(view);
                builder.show();


                ivBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                            }
                        });
                tvExchange.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // CustomCodeView.getResult() supplies the entered code. An empty
                                // string and, for example, a 5-character "12345" both show the
                                // same toast and keep the dialog open.
                                String str = codeview.getResult();
                                if (TextUtils.isEmpty(str)) {
                                    showToast("请填写6位兑换码");
                                    return;
                                }
                                // Only a length under 6 is rejected here, so a code of 6 or more
                                // characters passes on to the presenter.
                                if (str.length() < 6) {
                                    showToast("请填写6位兑换码");
                                    return;
                                }
                                // The dialog closes before the request is sent; the result arrives
                                // in updategetExchangeVip.
                                builder.dismiss();
                                mPresenter.getExchangeVip(str);
                            }
                        });
            }


        private void login() {
            // Shows a LogPopup that cannot be dragged; its click callback does nothing.
            new XPopup.Builder(getActivity())
                    .enableDrag(false)
                    .asCustom(new LogPopup(getActivity(), new LogPopup.DialogOnclicListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }))
                    .show();
        }


        /*客服*/
        private void initService() {
            // Allows one chat launch per 3000 ms. clickTime starts at 0, so the first tap always
            // passes. Example: a pass at 10000 ms sets clickTime to 10000, a tap at 12000 ms gives
            // a gap of 2000 and only shows a toast, and a tap at 13001 ms passes.
            if (System.currentTimeMillis() - clickTime > SKIP_INTERVAL) {
                // 允许点击
                clickTime = System.currentTimeMillis();
                checkPermission();
            } else {
                // 不允许点击
                showToast("点击过于频繁请稍后再试");
            }
        }

        /**
         * 检查动态权限
         */
        private void checkPermission() {
            List<String> requestPerMissions = new ArrayList<>();
            // Collects only the storage permissions that are not yet granted, so the request below
            // asks for just the missing ones.
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPerMissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPerMissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // When nothing is missing, the chat intent is built and started straight away with the
            // current nickname, stored user ID and avatar. The same code in
            // onRequestPermissionsResult covers the case where a request was needed.
            if (requestPerMissions.size() == 0) {
                HashMap<String, String> clientInfo = new HashMap<>();
                clientInfo.put("name", nickname);
                clientInfo.put("userId", PreferenceUUID.getInstence().getPreid());
                clientInfo.put("avatar", headimgurl);
                HashMap<String, String> clientInfo2 = new HashMap<>();
                clientInfo2.put("name", nickname);
                clientInfo2.put("userId", PreferenceUUID.getInstence().getPreid());
                clientInfo2.put("avatar", headimgurl);

                Intent intent = new MQIntentBuilder(getActivity()).setClientInfo(clientInfo) //使用相同的appkey初始化之后需要更新用户信息
                        .updateClientInfo(clientInfo2).setCustomizedId(PreferenceUUID.getInstence().getPreid()) //使用相同的appkey初始化之后需要更换用户唯一id
                        .build();
                startActivity(intent);


            } else {
                // The list is turned into an array for requestPermissions. Code 1024 is the value
                // onRequestPermissionsResult checks for.
                String[] permissions = new String[requestPerMissions.size()];
                requestPerMissions.toArray(permissions);
                requestPermissions(permissions, 1024);
            }

        }
        /**
         * Returns false as soon as one result is PERMISSION_DENIED. An empty array yields true.
         */
        private boolean hasAllPermissionsGranted(int[] grantResults) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }


        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Only the 1024 request from checkPermission is handled. When any permission is
            // denied, nothing happens and the user must tap the service row again.
            if (requestCode == 1024) {
                if (hasAllPermissionsGranted(grantResults)) {
                    HashMap<String, String> clientInfo = new HashMap<>();
                    clientInfo.put("name", nickname);
                    clientInfo.put("userId", PreferenceUUID.getInstence().getPreid());
                    clientInfo.put("avatar", headimgurl);
                    HashMap<String, String> clientInfo2 = new HashMap<>();
                    clientInfo2.put("name", nickname);
                    clientInfo2.put("userId", PreferenceUUID.getInstence().getPreid());
                    clientInfo2.put("avatar", headimgurl);

                    Intent intent = new MQIntentBuilder(getActivity()).setClientInfo(clientInfo) //使用相同的appkey初始化之后需要更新用户信息
                            .updateClientInfo(clientInfo2).setCustomizedId(PreferenceUUID.getInstence().getPreid()) //使用相同的appkey初始化之后需要更换用户唯一id
                            .build();
                    startActivity(intent);


                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Refreshes the header from stored data first, then asks for fresh config and user
            // info, whose results arrive in updategetConfig and updategetUserInfo.
            initData();
            // mPresenter is checked for null because onResume can run before the presenter exists.
            if (mPresenter != null) {
                mPresenter.getConfig();
                mPresenter.getUserInfo();
            }
            // Page tracking starts here and ends in onPause, so every visit is timed between
            // resume and pause.
            MobclickAgent.onPageStart("我的");
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("我的");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Closes the customer-service chat SDK's service when the fragment is destroyed.
            MQManager.getInstance(getActivity()).closeMeiqiaService();
        }

        @Override
        public void updategetTime(VRtimeBean data) {

        }

        @Override
        public void updateLogin(ResponseData<LogingBean> data) {
            // On code "200" user info is requested again, the login flag is set and the returned
            // token is stored. Any other code only resets isclick.
            if (TextUtils.equals(data.getCode(), "200")) {
                mPresenter.getUserInfo();
                showToast("登陆成功");
                PreferenceUUID.getInstence().loginIn();
                PreferenceUUID.getInstence().putToken(data.getData().getToken());
            }else {
                isclick = false ;
            }
        }

        @Override
        public void updategetUserInfo(ResponseData<UserInfoBean> data) {
            // Stores the server's user ID and phone so that initData and the chat launch read the
            // same values later.
            PreferenceUUID.getInstence().putPreid(data.getData().getId());
            PreferenceUUID.getInstence().putUserPhone(data.getData().getPhone());
            mTvContent.setText("用户ID:"+data.getData().getId());
            // The membership button is made visible first; only the permanent-member branch hides
            // it again.
            mTvVipOpen.setVisibility(View.VISIBLE);
            // is_vip 1 marks the user as VIP in preferences and records vip_type. Any other value
            // clears the VIP flag and shows the unlock text.
            if (data.getData().getIs_vip() == 1) {
                PreferenceUUID.getInstence().VIPIn();
                vip_type = data.getData().getVip_type();
                text_content.setText("尊享会员");

                // vip_type 1 is a renewable membership: the button offers renewal and text_time
                // shows the end date in brackets. Other types are treated as permanent and the
                // button is hidden.
                if (vip_type == 1) {
                    mTvVipOpen.setText("立即续费");
                    text_content.setText("尊享会员");
                    text_time.setText("(" + data.getData().getEnd_time() + "到期)");
                } else {
                    mTvVipOpen.setText("永久会员");
                    mTvVipOpen.setVisibility(View.GONE);
                }
            } else {
                PreferenceUUID.getInstence().VIPOut();
                mTvVipOpen.setText("立即解锁");
            }
            try {
                // The VIP icon follows the flag that was just written, so it always matches the
                // branch above. Exceptions from Glide are caught and ignored, which leaves the
                // previous icon in place.
                if (PreferenceUUID.getInstence().isVIP()){
                    Glide.with(getActivity()).load(R.mipmap.icon_vip_image).into(mImageVip);
                }else {
                    Glide.with(getActivity()).load(R.mipmap.icon_vip1_image).into(mImageVip);
                }
            }catch (Exception e){

            }
            String userInfo = PreferenceUUID.getInstence().getUserInfo();
            // Unlike initData, a null avatar URL is skipped here, so the current head image stays.
            if (userInfo != null && PreferenceUUID.getInstence().isUserLogin() && !userInfo.isEmpty()) {
                try {
                    JSONObject jsonObject = JSON.parseObject(userInfo);
                    nickname = jsonObject.getString("nickname");
                    headimgurl = jsonObject.getString("headimgurl");
                    if (headimgurl != null) {
                        Glide.with(getActivity()).load(headimgurl).transform(new GlideRoundTransformUtil(getActivity(), 30)).into(mImageHead);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mTvName.setText(nickname);
            }
        }

        @Override
        public void updategetInfo(ResponseData<InfoBean> data) {

        }

        @Override
        public void updategetExchangeVip(ResponseData data) {
            // After a redemption attempt, success or not, user info is fetched again so that VIP
            // state and the buttons refresh.
            showToast(data.getMsg());
            mPresenter.getUserInfo();
        }

        @Override
        public void updategetCheck(MCheckVersionEntity data) {

        }

        @Override
        public void updategetLogOut(ResponseData data) {

        }

        @Override
        public void updategetConfig(ResponseData<ConfigBean> data) {
            // A null response is ignored. A non-"200" code only shows the server message and
            // leaves every cached setting as it was.
            if (data != null) {
                if (data.getCode().equals("200")) {
                    if (data.getData() != null) {

                        // For both the service and business rows, 1 shows the row, 0 hides it and
                        // any other value leaves visibility unchanged.
                        if (data.getData().getIs_ser_show() == 1) {
                            mLlService.setVisibility(View.VISIBLE);
                        } else if (data.getData().getIs_ser_show() == 0) {
                            mLlService.setVisibility(View.GONE);
                        }

                        if (data.getData().getIs_business_show() == 1) {
                            mLlBusiness.setVisibility(View.VISIBLE);
                        } else if (data.getData().getIs_business_show() == 0) {
                            mLlBusiness.setVisibility(View.GONE);
                        }

                        // A missing pay_show_type falls back to "1", so the member-centre choice
                        // in onClick always has a value to compare.
                        pay_show_type = data.getData().getPay_show_type();
                        if (pay_show_type == null) {
                            pay_show_type = "1";
                        }
                        PreferenceUUID.getInstence().putpayShow(pay_show_type);
                        // Kept in a field for the business row's click. The remaining config
                        // strings are only written to preferences for other screens to read.
                        massage = data.getData().getIs_business_msg();
                        String countdown = data.getData().getCountdown();
                        String baidu_street = data.getData().getBaidu_street();
                        String search_list = data.getData().getSearch_list();
                        String map_vip = data.getData().getMap_vip();
                        String enlarge = data.getData().getEnlarge();
                        String operation = data.getData().getOperation();
                        String vrstyle = data.getData().getVrstyle();
                        String navigation = data.getData().getNavigation();
                        PreferenceUUID.getInstence().putpayShow(pay_show_type);
                        PreferenceUUID.getInstence().putCountdown(countdown);
                        PreferenceUUID.getInstence().putBaidustreet(baidu_street);
                        PreferenceUUID.getInstence().putSearchlist(search_list);
                        PreferenceUUID.getInstence().putmMapvip(map_vip);
                        PreferenceUUID.getInstence().putEnlarge(enlarge);
                        PreferenceUUID.getInstence().putOperation(operation);
                        PreferenceUUID.getInstence().putVrstyle(vrstyle);
                        PreferenceUUID.getInstence().putNavigation(navigation);
                    }
                } else {
                    showToast(data.getMsg());
                }
            }
        }

        @Override
        public void updategetConfigError() {

        }


        /**
         * Holds the banner entries in display order, so a click position indexes the same entry
         * whose image was shown.
         */
        private List<HomeBean.BannerBean>bannerList ;
        @Override
        public void updategetBanner(ResponseData<HomeBean> data) {
            // Cleared first so that a repeated response replaces the entries instead of adding to
            // them.
            bannerList.clear();
            if (data != null) {
                if (data.getData()!= null) {
                    // An empty banner list hides the banner view. A non-empty one is shown and
                    // fills both bannerList and the image URL list in the same order.
                    if (data.getData().getBanner().size()>0){
                        mBanner.setVisibility(View.VISIBLE);
                        List<String> strings = new ArrayList<>();
                        bannerList.addAll(data.getData().getBanner());
                        for (int i = 0; i < data.getData().getBanner().size(); i++) {
                            strings.add(data.getData().getBanner().get(i).getImg());
                        }

                        // addBannerLifecycleObserver ties the banner's auto-play to this
                        // fragment's lifecycle. Each slide loads its image URL with Glide.
                        mBanner.addBannerLifecycleObserver(this).setAdapter(new BannerImageAdapter<String>(strings) {
                            @Override
                            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                                Glide.with(getActivity()).load(data).into(holder.imageView);
                            }
                        });
                        // The indicator is added only when there is more than one slide. For
                        // example, 1 banner gets no indicator and 3 banners get a
                        // RectangleIndicator.
                        if (data.getData().getBanner().size() > 1) {
                            mBanner.setIndicator(new RectangleIndicator(getActivity()));
                        }
                        mBanner.start();
                    }else {
                        mBanner.setVisibility(View.GONE );
                    }

                    // The click listener is attached whenever the response has data, even when the
                    // banner is hidden.
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            if (!MyClickUtils.isFastClick()) {
                                return;
                            }
                            // An empty bannerList is checked before indexing, and so is a missing
                            // or empty URL; either returns without opening anything.
                            if (bannerList.size()==0){
                                return;
                            }
                            int url_type1 = bannerList.get(position).getUrl_type();
                            String url = bannerList.get(position).getUrl();
                            if ( url== null || url.isEmpty()) {
                                return;
                            }

                            // url_type 1 opens the URL in Html1Activity under the extra key
                            // "htmlUrl". url_type 2 hands it to the system with ACTION_VIEW. Any
                            // other type does nothing.
                            if (url_type1 == 1) {
                                Intent intent = new Intent(getActivity(), Html1Activity.class);
                                intent.putExtra("htmlUrl", url);
                                startActivity(intent);
                            } else if (url_type1 == 2) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only passes the result on to the superclass; this fragment handles no activity
            // results of its own.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
