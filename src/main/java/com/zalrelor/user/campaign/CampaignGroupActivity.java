/*
 * Shows a campaign group screen built like the single campaign screen: a ListView with a header
 * image from the "imageID" extra, ten rows from CampaignGroupAdapter, and a strip of ten tabs.
 * Scroll position and tab clicks move the selected tab's indicator, while tab text colours stay as
 * first set. The overlay bar rl_include_hand appears once the header scrolls off and follows the
 * second visible row.
 */
package com.zalrelor.user.campaign;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CampaignGroupActivity extends BaseActivity {
    CampaignGroupAdapter campaignGroupAdapter;
    private LinearLayout ll_tab;
    private View headView;
    private HorizontalScrollView hor_scrollview_xsqg;
    private ListView lv_xiaofan_lst;
    List<Object> list;
    List<View> listTabs;
    List<TextView> listTexts;
    private RelativeLayout rl_include_hand;
    private ImageView iv_list_head;
    private TextView tv_campaign_name;
    /**
     * Drawable resource id for the header image; 0 when the intent carries no "imageID".
     */
    private int imageID=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        list=new ArrayList<Object>();
        // One row per tab; the scroll listener reads tab firstVisibleItem-1, so rows must not
        // outnumber the ten tabs.
        for(int i =0;i<10;i++){
            list.add("qweqweqw");
        }
        imageID=getIntent().getIntExtra("imageID",0);
        initView();
    }
    public void initView(){
        rl_include_hand=(RelativeLayout)findViewById(R.id.rl_include_hand);
        tv_campaign_name=(TextView)findViewById(R.id.tv_campaign_name);
        // Hidden at first because the header is on top; onScroll shows it from firstVisibleItem 1
        // onward.
        rl_include_hand.setVisibility(View.INVISIBLE);
        ll_tab=(LinearLayout) findViewById(R.id.ll_xiaofan_tab);
        hor_scrollview_xsqg=(HorizontalScrollView)findViewById(R.id.hor_scrollview_xsqg);
        lv_xiaofan_lst=(ListView)findViewById(R.id.lv_xiaofan_lst);

        lv_xiaofan_lst.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(firstVisibleItem>=1){
                    rl_include_hand.setVisibility(View.VISIBLE);
                }else{
                    rl_include_hand.setVisibility(View.INVISIBLE);
                }
                // The header occupies position 0, so list position 5 marks tab 4.
                if(firstVisibleItem>0){
                    if(listTabs!=null){
                        for(int i=0;i<listTabs.size();i++){
                            listTabs.get(i).setVisibility(View.INVISIBLE);
                        }
                        listTabs.get(firstVisibleItem-1).setVisibility(View.VISIBLE);
                    }else{
                        for(int i=0;i<listTabs.size();i++){
                            listTabs.get(i).setVisibility(View.INVISIBLE);
                        }
                        listTabs.get(0).setVisibility(View.VISIBLE);
                    }

                }
                // The second visible child, the row under the top one, sets where the bar goes.
                View v=view.getChildAt(1);
                if(v!=null){
                    if(v.getY()<rl_include_hand.getHeight()){
                        float nxam=v.getY()-rl_include_hand.getHeight();
                        // The bar tracks that row while it is above the bar's height: bar 90,
                        // strip 30, row y 50 gives 50-90+60 = 20.
                        rl_include_hand.setY(v.getY()-rl_include_hand.getHeight()+ll_tab.getHeight()*2);
                    }else{
                        // Resting offset of twice the strip height, 60 in that example.
                        rl_include_hand.setY(ll_tab.getHeight()*2);

                    }
                    // Once the row reaches or passes the top, the bar goes back to the resting
                    // offset.
                    if(v.getY()<=0){
                        rl_include_hand.setY(ll_tab.getHeight()*2);
                    }
                }
            }
        });
        headView=LayoutInflater.from(this).inflate(R.layout.head_image, null, false);
        iv_list_head=(ImageView)headView.findViewById(R.id.iv_list_head);
        iv_list_head.setBackgroundResource(imageID);
        // The header becomes list position 0, shifting each row to its tab index plus one.
        lv_xiaofan_lst.addHeaderView(headView);
        campaignGroupAdapter=new CampaignGroupAdapter(this,list);
        lv_xiaofan_lst.setAdapter(campaignGroupAdapter);
        // Tabs are built last; listTabs is null before this call.
        upTab();
    }
    /**
     * Inflates ten tabs into ll_tab and keeps their indicators in listTabs and names in listTexts
     * at matching indexes; only tab 0 keeps its indicator visible and its inflated text colour.
     */
    public void upTab(){
        listTabs=new ArrayList<View>();
        listTexts=new ArrayList<TextView>();
        for(int i=0;i<10;i++){
            View v= LayoutInflater.from(this).inflate(R.layout.campaign_tab,null);
            View view_indicator=v.findViewById(R.id.view_indicator);
            TextView tv_campaign_tab_name=(TextView)v.findViewById(R.id.tv_campaign_tab_name);
            if(i!=0){
                view_indicator.setVisibility(View.INVISIBLE);
                tv_campaign_tab_name.setTextColor(Color.BLACK);
            }
            ll_tab.addView(v);
            listTabs.add(view_indicator);
            listTexts.add(tv_campaign_tab_name);
            RelativeLayout.LayoutParams indicatorLp=(RelativeLayout.LayoutParams)view_indicator.getLayoutParams();
            RelativeLayout.LayoutParams textViewLp=(RelativeLayout.LayoutParams)tv_campaign_tab_name.getLayoutParams();
            // A third of the screen width per tab, so three show at once and the rest scroll
            // horizontally.
            indicatorLp.width= BaseApplication.screenWidth/3;
            textViewLp.width= BaseApplication.screenWidth/3;
            view_indicator.setLayoutParams(indicatorLp);
            tv_campaign_tab_name.setLayoutParams(textViewLp);
            // Final copy of the loop index for the click listener to capture.
            final int position=i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // +1 skips the header, so tab 0 jumps to list position 1.
                    lv_xiaofan_lst.setSelection(position+1);
                    for(int i=0;i<listTabs.size();i++){
                        listTabs.get(i).setVisibility(View.INVISIBLE);
                    }
                    // Only the indicator changes here; the text colours stay as set when the tabs
                    // were built.
                    listTabs.get(position).setVisibility(View.VISIBLE);
                }
            });
        }
        // Asks for a new layout after the tabs were added and resized.
        hor_scrollview_xsqg.requestLayout();
    }
}
