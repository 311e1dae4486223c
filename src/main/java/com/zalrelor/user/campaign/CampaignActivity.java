/*
 * Shows a campaign screen: a ListView topped by a header image picked by an intent extra, then ten
 * adapter rows, plus a horizontal strip of ten tabs that marks one entry as selected. onCreate
 * fills the rows and reads the image id, then initView wires the list, header, adapter and scroll
 * listener and finally calls upTab. Scrolling and tab clicks stay in step: list position minus one
 * (for the header) picks the tab, and a tab click scrolls to its row. The overlay bar
 * rl_include_hand is hidden while the header is on top and is moved by the scroll listener.
 */
package com.zalrelor.user.campaign;

import android.content.res.ColorStateList;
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

public class CampaignActivity extends BaseActivity {
    CampaignAdapter campaignAdapter;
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
     * Drawable resource id for the header image, read from the "imageID" intent extra; 0 when the
     * extra is absent.
     */
    private int imageID=0;
    /**
     * Text colours of the first tab as inflated, saved in upTab before any tab is recoloured so
     * updateTabTexts can give them back to the selected tab.
     */
    private ColorStateList tabTextColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        list=new ArrayList<Object>();
        // Ten rows to match the ten tabs built in upTab; the scroll listener maps list position n
        // to tab n-1, so the row count must not exceed the tab count.
        for(int i =0;i<10;i++){
            list.add("qweqweqw");
        }
        imageID=getIntent().getIntExtra("imageID",0);
        initView();
    }
    public void initView(){
        rl_include_hand=(RelativeLayout)findViewById(R.id.rl_include_hand);
        tv_campaign_name=(TextView)findViewById(R.id.tv_campaign_name);
        // Starts hidden because the header image is the first visible item at launch; onScroll
        // shows it once firstVisibleItem reaches 1.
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
                // Position 0 is the header view, so row k sits at list position k+1 and its tab is
                // index k; for example, firstVisibleItem 3 selects tab 2.
                if(firstVisibleItem>0){
                    if(listTabs!=null){
                        for(int i=0;i<listTabs.size();i++){
                            listTabs.get(i).setVisibility(View.INVISIBLE);
                        }
                        listTabs.get(firstVisibleItem-1).setVisibility(View.VISIBLE);
                        updateTabTexts(firstVisibleItem-1);
                    }else{
                        for(int i=0;i<listTabs.size();i++){
                            listTabs.get(i).setVisibility(View.INVISIBLE);
                        }
                        listTabs.get(0).setVisibility(View.VISIBLE);
                    }

                }
                // Index 1 is the second visible child, the row just below the top one; its y
                // drives the bar position.
                View v=view.getChildAt(1);
                if(v!=null){
                    if(v.getY()<rl_include_hand.getHeight()){
                        float nxam=v.getY()-rl_include_hand.getHeight();
                        // While that row is higher than the bar is tall, the bar follows it: with
                        // bar height 100, tab strip height 40 and row y 60, the bar goes to
                        // 60-100+80 = 40.
                        rl_include_hand.setY(v.getY()-rl_include_hand.getHeight()+ll_tab.getHeight()*2);
                    }else{
                        // Otherwise the bar rests at twice the tab strip height, 80 in the same
                        // example.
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
        // The header takes list position 0 and is added before the adapter is set, which is why
        // the tab and row mappings shift by one.
        lv_xiaofan_lst.addHeaderView(headView);
        campaignAdapter=new CampaignAdapter(this,list);
        lv_xiaofan_lst.setAdapter(campaignAdapter);
         // Runs after the scroll listener is installed; listTabs stays null until then.
         upTab();
    }
    /**
     * Builds ten tabs in ll_tab, keeping each indicator and name at the same index in listTabs and
     * listTexts; tab 0 starts selected with its inflated colours, and the others start hidden and
     * black.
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
            }else{
                tabTextColor=tv_campaign_tab_name.getTextColors();
            }
            ll_tab.addView(v);
            listTabs.add(view_indicator);
            listTexts.add(tv_campaign_tab_name);
            RelativeLayout.LayoutParams indicatorLp=(RelativeLayout.LayoutParams)view_indicator.getLayoutParams();
            RelativeLayout.LayoutParams textViewLp=(RelativeLayout.LayoutParams)tv_campaign_tab_name.getLayoutParams();
            // Each tab is a third of the screen width, so three fit on screen and the rest scroll
            // inside hor_scrollview_xsqg.
            indicatorLp.width= BaseApplication.screenWidth/3;
            textViewLp.width= BaseApplication.screenWidth/3;
            view_indicator.setLayoutParams(indicatorLp);
            tv_campaign_tab_name.setLayoutParams(textViewLp);
            // A final copy lets the click listener capture this tab's index.
            final int position=i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The +1 skips the header, so tab 2 jumps to list position 3.
                    lv_xiaofan_lst.setSelection(position+1);
                    for(int i=0;i<listTabs.size();i++){
                        listTabs.get(i).setVisibility(View.INVISIBLE);
                    }
                    listTabs.get(position).setVisibility(View.VISIBLE);
                    updateTabTexts(position);
                }
            });
        }
        // Asks the scroll view to lay out again now that the tabs have been added and resized.
        hor_scrollview_xsqg.requestLayout();
    }
    /**
     * Gives the selected tab the colours saved from tab 0 and makes every other tab black;
     * selected must be a valid index into listTexts.
     */
    private void updateTabTexts(int selected){
        for(int i=0;i<listTexts.size();i++){
            if(i==selected){
                listTexts.get(i).setTextColor(tabTextColor);
            }else{
                listTexts.get(i).setTextColor(Color.BLACK);
            }
        }
    }
}
