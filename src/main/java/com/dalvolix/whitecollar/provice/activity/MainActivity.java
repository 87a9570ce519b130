/*
 * One RecyclerView and one backing list serve both levels: the screen refills mSelectList and
 * notifies the adapter. The province field records which level is shown, so clicks and back
 * presses branch on it. Province and city names both come from splitting the fixed AREAS strings
 * on commas, where element 0 is the province.
 */
package com.dalvolix.whitecollar.provice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.WorkSelectAdapter;
import com.dalvolix.whitecollar.bean.SelectBean;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Province and city picker: the first list holds the provinces, a tap shows that province's
 * cities, and a city tap returns "province city" under "selectname". Back from the city list
 * returns to the provinces.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * One entry per province: its name, then its cities, separated by commas.
     */
    private static final String[] AREAS = {
            "北京,东城,西城,朝阳,丰台,石景山,海淀,门头沟,房山,通州,顺义,昌平,大兴,怀柔,平谷,密云,延庆",
            "天津,和平,河东,河西,南开,河北,红桥,东丽,西青,津南,北辰,武清,宝坻,滨海新区,宁河,静海,蓟州",
            "上海,黄浦,徐汇,长宁,静安,普陀,虹口,杨浦,闵行,宝山,嘉定,浦东新区,金山,松江,青浦,奉贤,崇明",
            "重庆,渝中,江北,南岸,沙坪坝,九龙坡,大渡口,渝北,巴南,北碚,万州,涪陵,黔江,长寿,江津,合川,永川,南川",
            "河北,石家庄,唐山,秦皇岛,邯郸,邢台,保定,张家口,承德,沧州,廊坊,衡水",
            "山西,太原,大同,阳泉,长治,晋城,朔州,晋中,运城,忻州,临汾,吕梁",
            "内蒙古,呼和浩特,包头,乌海,赤峰,通辽,鄂尔多斯,呼伦贝尔,巴彦淖尔,乌兰察布,兴安盟,锡林郭勒盟,阿拉善盟",
            "辽宁,沈阳,大连,鞍山,抚顺,本溪,丹东,锦州,营口,阜新,辽阳,盘锦,铁岭,朝阳,葫芦岛",
            "吉林,长春,吉林,四平,辽源,通化,白山,松原,白城,延边",
            "黑龙江,哈尔滨,齐齐哈尔,鸡西,鹤岗,双鸭山,大庆,伊春,佳木斯,七台河,牡丹江,黑河,绥化,大兴安岭",
            "江苏,南京,无锡,徐州,常州,苏州,南通,连云港,淮安,盐城,扬州,镇江,泰州,宿迁",
            "浙江,杭州,宁波,温州,嘉兴,湖州,绍兴,金华,衢州,舟山,台州,丽水",
            "安徽,合肥,芜湖,蚌埠,淮南,马鞍山,淮北,铜陵,安庆,黄山,滁州,阜阳,宿州,六安,亳州,池州,宣城",
            "福建,福州,厦门,莆田,三明,泉州,漳州,南平,龙岩,宁德",
            "江西,南昌,景德镇,萍乡,九江,新余,鹰潭,赣州,吉安,宜春,抚州,上饶",
            "山东,济南,青岛,淄博,枣庄,东营,烟台,潍坊,济宁,泰安,威海,日照,临沂,德州,聊城,滨州,菏泽",
            "河南,郑州,开封,洛阳,平顶山,安阳,鹤壁,新乡,焦作,濮阳,许昌,漯河,三门峡,南阳,商丘,信阳,周口,驻马店,济源",
            "湖北,武汉,黄石,十堰,宜昌,襄阳,鄂州,荆门,孝感,荆州,黄冈,咸宁,随州,恩施,仙桃,潜江,天门,神农架",
            "湖南,长沙,株洲,湘潭,衡阳,邵阳,岳阳,常德,张家界,益阳,郴州,永州,怀化,娄底,湘西",
            "广东,广州,韶关,深圳,珠海,汕头,佛山,江门,湛江,茂名,肇庆,惠州,梅州,汕尾,河源,阳江,清远,东莞,中山,潮州,揭阳,云浮",
            "广西,南宁,柳州,桂林,梧州,北海,防城港,钦州,贵港,玉林,百色,贺州,河池,来宾,崇左",
            "海南,海口,三亚,三沙,儋州,五指山,琼海,文昌,万宁,东方",
            "四川,成都,自贡,攀枝花,泸州,德阳,绵阳,广元,遂宁,内江,乐山,南充,眉山,宜宾,广安,达州,雅安,巴中,资阳,阿坝,甘孜,凉山",
            "贵州,贵阳,六盘水,遵义,安顺,毕节,铜仁,黔西南,黔东南,黔南",
            "云南,昆明,曲靖,玉溪,保山,昭通,丽江,普洱,临沧,楚雄,红河,文山,西双版纳,大理,德宏,怒江,迪庆",
            "西藏,拉萨,日喀则,昌都,林芝,山南,那曲,阿里",
            "陕西,西安,铜川,宝鸡,咸阳,渭南,延安,汉中,榆林,安康,商洛",
            "甘肃,兰州,嘉峪关,金昌,白银,天水,武威,张掖,平凉,酒泉,庆阳,定西,陇南,临夏,甘南",
            "青海,西宁,海东,海北,黄南,海南,果洛,玉树,海西",
            "宁夏,银川,石嘴山,吴忠,固原,中卫",
            "新疆,乌鲁木齐,克拉玛依,吐鲁番,哈密,昌吉,博尔塔拉,巴音郭楞,阿克苏,克孜勒苏,喀什,和田,伊犁,塔城,阿勒泰,石河子",
            "台湾,台北,新北,桃园,台中,台南,高雄,基隆,新竹,嘉义",
            "香港,中西区,湾仔,东区,南区,油尖旺,深水埗,九龙城,黄大仙,观塘,荃湾,屯门,元朗,北区,大埔,西贡,沙田,葵青,离岛",
            "澳门,澳门半岛,氹仔,路环"
    };

    private TextView tv_back;
    private TextView tv_title;
    private RecyclerView select_list;
    /**
     * Passed to the adapter and afterwards only cleared and refilled in place, never reassigned.
     * Click positions are read back from it.
     */
    private List<SelectBean> mSelectList = new ArrayList<>();
    private WorkSelectAdapter mSelectAdapter;

    /**
     * The province whose cities are listed, or null while the provinces are listed.
     */
    private String province = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_province_select);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        select_list = (RecyclerView) findViewById(R.id.select_list);
        select_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        select_list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // The adapter is created over the still-empty list, and showProvinces at the end of
        // onCreate fills it. That way the click listener is in place before any row exists.
        mSelectAdapter = new WorkSelectAdapter(this, mSelectList);
        select_list.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnItemClickListener(new WorkSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes the list as it is currently shown. At the province
                // level it equals the AREAS index, because showProvinces adds one entry per AREAS
                // element in order; at the city level it indexes the cities.
                String name = mSelectList.get(position).getName();
                if (province == null) {
                    // Example: tapping position 2 while the provinces are listed calls
                    // showCities(2) on the 上海 entry.
                    showCities(position);
                } else {
                    Intent intent = new Intent();
                    // Example: province 上海 and city 浦东新区 return "上海 浦东新区", with one space between
                    // them.
                    intent.putExtra("selectname", province + " " + name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        showProvinces();
    }

    private void showProvinces() {
        province = null;
        tv_title.setText("选择省份");
        mSelectList.clear();
        for (int i = 0; i < AREAS.length; i++) {
            SelectBean selectBean = new SelectBean();
            // Element 0 of each comma-split entry is the province name; the cities are not used at
            // this level.
            selectBean.setName(AREAS[i].split(",")[0]);
            mSelectList.add(selectBean);
        }
        mSelectAdapter.notifyDataSetChanged();
    }

    private void showCities(int index) {
        String[] names = AREAS[index].split(",");
        province = names[0];
        tv_title.setText(province);
        mSelectList.clear();
        // Starts at 1 to skip the province name; for example, the 澳门 entry yields three cities.
        for (int i = 1; i < names.length; i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setName(names[i]);
            mSelectList.add(selectBean);
        }
        mSelectAdapter.notifyDataSetChanged();
        // Without this, the city list could open at the scroll offset left over from the longer
        // province list.
        select_list.scrollToPosition(0);
    }

    @Override
    public void onBackPressed() {
        // At the city level, back returns to the province list instead of leaving the screen. Only
        // at the province level does it close the activity, and then without setting a result.
        if (province != null) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // The on-screen back label reuses onBackPressed, so both paths go through the same
                // level check.
                onBackPressed();
                break;
        }
    }
}
