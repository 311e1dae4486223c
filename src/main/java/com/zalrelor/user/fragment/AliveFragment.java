/*
 * Fragment that shows a two-column grid of placeholder pharmacist entries; onCreateView inflates
 * the layout, then initView fills ten identical beans and hands them to the adapter.
 */
package com.zalrelor.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrelor.user.R;
import com.zalrelor.user.bean.AliveListBean;
import com.zalrelor.user.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AliveFragment extends BaseFragment{

    private View view;
    private RecyclerView rv_alive_item;
    private List<AliveListBean> lists;
    private AudienceGridAdapter recyclerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alive_item,container,false);
        // initView reads this.view, so the inflate above must come first or findViewById would
        // fail on a null view.
        initView();
        return view;
    }

    private void initView() {
        rv_alive_item = (RecyclerView) view.findViewById(R.id.rv_alive_item);
        // Two spans, so the ten items form five rows of two.
        rv_alive_item.setLayoutManager(new GridLayoutManager(getContext(),2));
        lists=new ArrayList<>();
        // Fixed sample data: every item gets the same name and specialty text, with no request to
        // a server.
        for(int i=0;i<10;i++){
            AliveListBean aliveListBean = new AliveListBean();
            aliveListBean.setName("药师");
            aliveListBean.setMajor("感冒发烧流鼻涕");
            lists.add(aliveListBean);
        }
        recyclerAdapter = new AudienceGridAdapter(getContext(),lists);
        rv_alive_item.setAdapter(recyclerAdapter);
    }

    /**
     * Left empty, so no page name is set for this fragment.
     */
    @Override
    public void setFragmentPageName() {

    }
}
