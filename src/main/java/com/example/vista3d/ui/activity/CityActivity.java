/*
 * Lets the user pick a region from a fixed list and returns the choice to the caller as an
 * activity result. The names are copied into cityList and shown through CityAdapter. A tap sends
 * back the chosen name under the "city" extra with result code 1000 and closes the screen, with
 * row 0 answered by "中国" instead of its own label.
 */
package com.example.vista3d.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.CityAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity {
    private ListView lvCity;
    private List<String> cityList = new ArrayList<>();
    private CityAdapter cityAdapter;
    /**
     * The order of the names fixes the row positions, and index 0 is special-cased in the click
     * handler.
     */
    String[] strings = new String[]{"全国", "北京市", "上海市", "天津市", "重庆市", "河北省", "山西省", "陕西省", "山东省", "河南省", "辽宁省", "吉林省", "黑龙江省", "江苏省", "浙江省", "安徽省", "江西省", "福建省", "湖北省", "湖南省", "四川省", "贵州省", "云南省", "广东省", "海南省", "甘肃省", "青海省", "台湾省", "内蒙古自治区", "新疆维吾尔自治区", "西藏自治区", "广西壮族自治区", "宁夏回族自治区", "香港", "澳门", "台湾"};

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_city;
    }

    @Override
    protected void initView() {
        lvCity = findViewById(R.id.lv_city);
    }

    @Override
    protected void initData() {
        initToolbar("选择城市");
        // Copies every entry in order, so row i matches strings[i]. A second call of initData
        // would append duplicate rows.
        for (int i = 0; i < strings.length; i++) {
            cityList.add(strings[i]);
        }
        cityAdapter = new CityAdapter(this, cityList);
        lvCity.setAdapter(cityAdapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String city;
                // Row 0 sends "中国" in place of its label, and every other row sends its own label;
                // for example, row 1 sends "北京市".
                if (i == 0) {
                    city = "中国";
                } else {
                    city = cityList.get(i);
                }
                Intent intent = new Intent();
                intent.putExtra("city", city);
                // A caller has to test for result code 1000 and read the "city" key to get the
                // choice.
                setResult(1000, intent);
                finish();
            }
        });
    }

    @Override
    public void startIntent() {

    }
}
