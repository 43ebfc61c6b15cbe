/*
 * Builds a centered popup from experience_center_popup with six fixed slots. onCreate parses the
 * asset vr1.json with Gson into list, finds each slot's image, title and container, sets the
 * titles, loads rounded images with Glide, and then wires the click handlers. Slot taps report
 * positions 0 to 5, tv_ok reports 0 like the first slot, and image_close only dismisses.
 */
package com.example.vista3d.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.vista3d.R;
import com.example.vista3d.adapter.ExperienceAdapter;
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.loader.GlideRoundTransformUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.CenterPopupView;
import com.calrovan.youjiajob.corecommon.utils.FileUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup with six VR entries. Titles come from the asset vr1.json and pictures from images. Tapping
 * an entry reports its position (0–5) and dismisses.
 */
public class ExperiencePopup extends CenterPopupView {

    private ExperienceAdapter experienceAdapter;
    private RecyclerView recycler;
    private GridLayoutManager gridLayoutManager;
    /**
     * The order must match the list in vr1.json, because position i pairs images[i] with
     * list.get(i).
     */
    private int[] images = {R.mipmap.icon_ty_1, R.mipmap.icon_ty_2, R.mipmap.icon_ty_3,
            R.mipmap.icon_ty_4, R.mipmap.icon_ty_5,R.mipmap.icon_ty_6,};
    private TextView tv_ok;
    private ImageView image_close;

    private DialogOnclicListener onDialogOnclicListener;
    private Context context;

    /**
     * No listener is set here, so slot and confirm taps only dismiss the popup.
     */
    public ExperiencePopup(Context context) {
        super(context);
        this.context = context;
    }

    public ExperiencePopup(Context context, DialogOnclicListener onDialogOnclicListener) {
        super(context);

        // The context is kept because onCreate needs it to read the asset and to start Glide
        // loads.
        this.context = context;
        this.onDialogOnclicListener = onDialogOnclicListener;
    }

    /**
     * The field suffixes follow the layout ids 1, 2, 3, 5, 6, 7, with no 4, so the position is the
     * suffix minus one for the first three and the suffix minus two for the rest, e.g. image7 is
     * position 5.
     */
    public RadiusImageView mImage1, mImage2, mImage3, mImage5, mImage6, mImage7;
    public TextView mTvName1, mTvName2, mTvName3, mTvName5, mTvName6, mTvName7;
    public LinearLayout ll_all1, ll_all2, ll_all3, ll_all5, ll_all6,ll_all7;
    /**
     * Filled in onCreate and read only by index 0 to 5.
     */
    private List<VRBean.DataBean.ListBean> list;

    @Override
    protected void onCreate() {
        super.onCreate();
        // A new list is made before addAll, so list never keeps entries from an earlier onCreate.
        list = new ArrayList<>();
        // vr1.json must contain data.list with at least six entries; with fewer, a list.get below
        // throws IndexOutOfBoundsException while the popup is being created.
        String vr1 = FileUtils.getFromAssets(context, "vr1.json");
        Gson gson = new Gson();
        VRBean vrBean = gson.fromJson(vr1, new TypeToken<VRBean>(){}.getType());
        list.addAll(vrBean.getData().getList());
        tv_ok = findViewById(R.id.tv_ok);
        image_close = findViewById(R.id.image_close);
        recycler = findViewById(R.id.recycler);
        mImage1 = findViewById(R.id.image1);
        mTvName1 = findViewById(R.id.tv_name1);
        ll_all1 = findViewById(R.id.ll_all1);
        mImage2 = findViewById(R.id.image2);
        mTvName2 = findViewById(R.id.tv_name2);
        ll_all2 = findViewById(R.id.ll_all2);
        mImage3 = findViewById(R.id.image3);
        mTvName3 = findViewById(R.id.tv_name3);
        ll_all3 = findViewById(R.id.ll_all3);
        mImage5 = findViewById(R.id.image5);
        mTvName5 = findViewById(R.id.tv_name5);
        ll_all5 = findViewById(R.id.ll_all5);

        mImage6 = findViewById(R.id.image6);
        mTvName6 = findViewById(R.id.tv_name6);
        ll_all6 = findViewById(R.id.ll_all6);

        mImage7 = findViewById(R.id.image7);
        mTvName7 = findViewById(R.id.tv_name7);
        ll_all7 = findViewById(R.id.ll_all7);

        // Each slot takes the title and image at the same position. For example, slot 5 shows
        // list.get(3) with images[3].
        mTvName1.setText(list.get(0).getTitle());
        // Every slot uses GlideRoundTransformUtil with the same argument, 30, so all six images
        // get the same transform.
        Glide.with(context)
                .load(images[0])
                .transform(new GlideRoundTransformUtil(context, 30))
                .into(mImage1);
        mTvName2.setText(list.get(1).getTitle());
        Glide.with(context)
                .load(images[1])
                .transform(new GlideRoundTransformUtil(context, 30))
                .into(mImage2);
        mTvName3.setText(list.get(2).getTitle());
        Glide.with(context)
                .load(images[2])
                .transform(new GlideRoundTransformUtil(context, 30))
                .into(mImage3);
        mTvName5.setText(list.get(3).getTitle());
        Glide.with(context)
                .load(images[3])
                .transform(new GlideRoundTransformUtil(context, 30))
                .into(mImage5);
        mTvName6.setText(list.get(4).getTitle());
        Glide.with(context)
                .load(images[4])
                .transform(new GlideRoundTransformUtil(context, 30))
                .into(mImage6);
        mTvName7.setText(list.get(5).getTitle());
        Glide.with(context)
                .load(images[5])
                .transform(new GlideRoundTransformUtil(context, 30))
                .into(mImage7);

        // Each container reports a hard-coded position, so adding or reordering slots means
        // changing these numbers together with images and vr1.json.
        ll_all1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v, 0);
                }
                dismiss();
            }
        });
        ll_all2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v, 1);
                }
                dismiss();
            }
        });
        ll_all3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v, 2);
                }
                dismiss();
            }
        });
        ll_all5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v, 3);
                }
                dismiss();
            }
        });
        ll_all6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v, 4);
                }
                dismiss();
            }
        });
        ll_all7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v, 5);
                }
                dismiss();
            }
        });
        // tv_ok reports position 0, the same as the first slot, so a listener that needs to tell
        // them apart must check the view instead.
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogOnclicListener != null) {
                    onDialogOnclicListener.onClick(v, 0);
                }
                dismiss();
            }
        });
        // Close never calls the listener, unlike the same control in BindingPhonePopup.
        image_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain every id looked up in onCreate; a missing one leaves its field
        // null and makes the next setText or setOnClickListener throw.
        return R.layout.experience_center_popup;
    }


    public interface DialogOnclicListener {
        /**
         * position is shared by list and images, from 0 to 5.
         */
        void onClick(View view, int position);
    }
}
