/*
 * Instructions tab of the product screen, showing instruction text either as title/content rows in
 * a RecyclerView or as a page in a WebView. It is fed entirely by messages sent to the static
 * mHandler. Message 90001 carries HTML text that stripHtml splits at 【 and 】 brackets. When that
 * yields nothing usable, it falls back to stripHtmlPC's line-and-colon format, and the resulting
 * list becomes the adapter's data. Message 801 carries either a link containing ".html", which is
 * loaded directly, or markup, which HtmlFormat formats before it is loaded as data. onCreateView
 * must run before any message arrives, since it creates and publishes the handler and finds the
 * views it uses; onDestroyView withdraws the handler.
 */
package com.zalrelor.user.aa;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.bean.InstructionBean;
import com.zalrelor.user.fragment.base.BaseFragment;
import com.zalrelor.user.util.HtmlFormat;
import com.zalrelor.user.view.pulluptoloadmoreview.SlidingDetailsLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明Fragment
 */
public class InstructionsFragment extends BaseFragment {

    View rootView;
    WebView info_webView;
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    private List<InstructionBean> data;
    RelativeLayout rl_back;
    private SlidingDetailsLayout slidingDetailsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_instructions, container, false);
        // Publishes this instance's handler statically for senders and keeps a private reference,
        // so onDestroyView can tell whether the static one is still its own.
        mHandler = ownHandler = new MHandler();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        // Adds a 2 px offset below every row, leaving a thin gap between rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0,0,0,2);
            }
        });

        info_webView = (WebView) rootView.findViewById(R.id.info_webView);
        info_webView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        info_webView.setWebViewClient(new WebViewClient());
        // Disables nested scrolling for the list so it does not take part in nested scroll
        // handling within the sliding layout.
        recyclerView.setNestedScrollingEnabled(false);
        slidingDetailsLayout = (SlidingDetailsLayout) rootView.findViewById(R.id.slidingDetailsLayout);

        return rootView;
    }

    @Override
    public void setFragmentPageName() {}

    /**
     * Holds one row's title and content TextViews, looked up once per inflated row.
     */
    class Holder extends RecyclerView.ViewHolder{
        TextView title;
        TextView content;
        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
    /**
     * Renders data, the list last set by message 90001. It relies on inflater having been set
     * before the adapter is attached.
     */
    private class IAdapter extends RecyclerView.Adapter<Holder>{

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.instructions_item,parent,false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Only the first row gets 2 px of top padding over a gray background, with white
            // behind both texts, so a gray line shows above the list. Every other row resets its
            // padding to zero because holders are reused and may still carry the first row's
            // padding.
            if(position==0){
                holder.itemView.setPadding(0,2,0,0);
                holder.itemView.setBackgroundColor(Color.parseColor("#888888"));
                holder.content.setBackgroundColor(Color.WHITE);
                holder.title.setBackgroundColor(Color.WHITE);
            }else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
            holder.title.setText(data.get(position).getTitle());
            holder.content.setText(data.get(position).getContent());
        }

        @Override
        public int getItemCount() {
            // Reporting zero rows while data is null keeps the adapter usable before any message
            // has arrived.
            return data==null?0:data.size();
        }
    }

    /**
     * Removes every backslash and unescapes &lt; and &gt; before parsing a JSON array of objects.
     * A missing "title" or "content" key throws JSONException.
     */
    private List<InstructionBean> toBean(String json) throws JSONException {
        // The pattern "\\\\" is a regex for one backslash, so every backslash is dropped,
        // including any that escaped quotes inside the JSON strings.
        json = json.replaceAll("\\\\","").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        List<InstructionBean> list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        for(int i=0;i<jsonArray.length();i++){
           JSONObject object = jsonArray.getJSONObject(i);
            list.add(new InstructionBean(object.getString("title"),
                    object.getString("content")));
        }
        return list;
    }

    /**
     * Turns plain text into title/content pairs: each title runs from 【 to 】, and its content is
     * everything up to the next 【. For example, "【用法】口服【规格】10g" gives ("【用法】","口服") and
     * ("【规格】","10g"); titles keep their brackets. Text before the first 【 is dropped. Input with
     * no 【 at all yields one pair with an empty title and content 暂无 ("none").
     */
    public  List<InstructionBean> stripHtml(String content) {
        List<InstructionBean> list = new ArrayList<>();
        // Order matters. Line breaks must become "\n" before the generic tag strip removes them,
        // and &lt;/&gt; are decoded after it so decoded brackets are not stripped as tags.
        content = content.replaceAll("</br>", "\n");
        content = content.replaceAll("<p .*?>", "");

        content = content.replaceAll("\\<.*?>", "");
        content = content.replaceAll("&lt;", "<");
        content = content.replaceAll("&gt;", ">");
        // Removes ASCII spaces everywhere, including inside content, e.g. "10 g" becomes "10g".
        content = content.replaceAll(" ", "");
        content = content.replaceAll("&nbsp;", "");//特殊符号
        StringBuilder sbfL = new StringBuilder();
        StringBuilder sbfR = new StringBuilder();
        //【
        final int lTag = 1;
        //】
        final int rTag = 2;
        // 在 】 之后
        final int after = 3;
        // -1 means no title has started yet; no case matches it, so characters are skipped until
        // the first 【.
        int flag = -1;
        for (int i = 0;i<content.length();i++){
            char c = content.charAt(i);
            if(c=='【'){
                flag = lTag;
            }
            if(c=='】'){
                flag = rTag;
            }
            switch (flag){
                case lTag:
                    // A new 【 closes the previous pair only when both a title and some content
                    // have been collected. Blank content, including a lone newline, is replaced by
                    // 暂无.
                    if(sbfL.length()>0 && sbfR.length()>0){
                        if("\n".equals(sbfR.toString().trim())||"".equals(sbfR.toString().trim())){
                            sbfR.append("暂无");
                        }
                        list.add(new InstructionBean(sbfL.toString().trim(),sbfR.toString().trim()));
                        sbfL = new StringBuilder();
                        sbfR = new StringBuilder();
                    }
                    sbfL.append(c);
                    break;
                case rTag:
                    sbfL.append(c);
                    flag = after;
                    // When 】 is directly followed by 【, 暂无 goes into the content now. The next 【
                    // then sees non-empty content and emits this pair; otherwise the next title
                    // would be appended onto this one.
                    if(i+1<content.length()){                    //当 】 不为最后一个字段时(防止数组越界)
                        char lc = content.charAt(i+1);
                        if(lc=='【'){
                            sbfR.append("暂无");
                        }
                    }
                    Log.i("asd","lc:"+c);
                    break;
                case after:
                    flag = after;
                    char rc = content.charAt(i);
                    sbfR.append(rc);
                    Log.i("asd","rc:"+rc);
                    break;
            }
        }
        // The last pair has no following 【 to close it, so it is added after the loop. This also
        // runs for empty input, giving a single ("", 暂无) pair.
        if("\n".equals(sbfR.toString().trim())||"".equals(sbfR.toString().trim())){
            sbfR.append("暂无");
        }
        list.add(new InstructionBean(sbfL.toString().trim(),sbfR.toString().trim()));
        return list;
    }

    /**
     * PC端加载禁忌、用法用量、注意事项、规格，类似【规格】：内容
     * @param content
     * @return
     */
    public  List<InstructionBean> stripHtmlPC(String content) {
        List<InstructionBean> list =  new ArrayList<>();
        content = content.replaceAll("</br>", "\n");
        content = content.replaceAll("<p .*?>", "");

        content = content.replaceAll("\\<.*?>", "");
        content = content.replaceAll("&lt;", "<");
        content = content.replaceAll("&gt;", ">");
        content = content.replaceAll(" ", "");
        content = content.replaceAll("&nbsp;", "");//特殊符号

        StringBuilder sbfL = new StringBuilder();
        StringBuilder sbfR = new StringBuilder();

        // Lines are split on CRLF only. The bare newlines produced from "</br>" above do not
        // split, so text joined by them stays within one line.
        String strs[] = content.split("\r\n");
        int flag = -1;
        int flagR = -1;
        for(int i=0;i<strs.length;i++){
            Log.i("asd","=============:"+strs[i]);

            // Splits on the full-width colon; any further colons in a line are re-joined into the
            // content below, e.g. "【规格】：10g：盒" gives ("【规格】","10g：盒"). String.split drops trailing
            // empty parts, so "【规格】：" has no content part.
            String lr[] = strs[i].split("：");//找出 ：左右两边
            sbfL = new StringBuilder();
            sbfR = new StringBuilder();
            for(int j=0;j<lr.length;j++){
                Log.i("asd","============:"+lr[j]);
                //左边
                if(j==0){
                    flag = 1;
                    sbfL.append(lr[0]);
                }else {
                    flagR = 1;
                    sbfR.append(j>1?"：":"").append(lr[j]);
                }
            }
            // flag and flagR are never reset between lines, so only a first line with no content
            // part makes the result null. Once any line has content, later lines without a colon
            // are kept with content 暂无.
            if(flag==-1||flagR==-1){
                list = null;
                break;
            }else {
                if("\n".equals(sbfR.toString().trim())||"".equals(sbfR.toString().trim())){
                    sbfR.append("暂无");
                }
                list.add(new InstructionBean(sbfL.toString().trim(),sbfR.toString().trim()));
            }
        }
        return list;
    }

    /**
     * Static handle other code uses to send messages 90001 and 801 to the live view. It is null
     * before creation and after the owning view is destroyed.
     */
    public static MHandler mHandler;
    private MHandler ownHandler;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ownHandler != null) {
            // Drops queued messages so none touch the destroyed views.
            ownHandler.removeCallbacksAndMessages(null);
            // Clears the static reference only while it still points to this fragment's handler,
            // so a newer instance that already replaced it keeps receiving messages.
            if (mHandler == ownHandler) {
                mHandler = null;
            }
            ownHandler = null;
        }
    }

    @SuppressLint("HandlerLeak")
    public class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 90001:
                    String htmlContent= (String) msg.obj;
                    String content = htmlContent;
                    try {
                        data = stripHtml(content);
                        // Falls back to the line-and-colon parser when the bracket parser gives
                        // nothing usable, such as the single untitled pair it returns for text
                        // without 【. A null from stripHtmlPC keeps the bracket result.
                        if(data==null||data.size()==0||(data.size()==1&&"".equals(data.get(0).getTitle()))){
                            List<InstructionBean> pcData = stripHtmlPC(htmlContent);
                            if(pcData!=null){
                                data = pcData;
                            }
                        }
                    }catch (Exception e){
                        // If parsing throws, the error is logged and data keeps whatever was last
                        // assigned, which the new adapter then shows.
                        Log.i("asd","error line 61:"+e.toString());
                    }


                    // inflater must be set before the adapter is attached, since
                    // onCreateViewHolder inflates rows with it.
                    inflater = LayoutInflater.from(getContext());
                    // A fresh adapter is attached on every 90001 message rather than notifying the
                    // previous one.
                    recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext()));
                    recyclerView.setAdapter(new IAdapter());

                    break;
                case 801:
                    try {
                        String urlData= (String) msg.obj;


                        // Several settings below are set twice, and the later calls win, so zoom
                        // ends up disabled and the layout algorithm ends as NARROW_COLUMNS.
                        WebSettings webSettings = info_webView.getSettings();
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        webSettings.setUseWideViewPort(true);

                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webSettings.setDisplayZoomControls(false);

                        // 设置可以之间缩放  
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setAllowFileAccess(true);
                        webSettings.setBuiltInZoomControls(true);
                        webSettings.setSupportZoom(true);
                        webSettings.setLoadWithOverviewMode(true);

                        /** 扩大比例的缩放 */
                        webSettings.setUseWideViewPort(true);
                        /** 自适应屏幕 */
                        webSettings.setLoadWithOverviewMode(true);




                        DisplayMetrics metrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay()
                                .getMetrics(metrics);
                        int mDensity = metrics.densityDpi;
                        // Picks the default zoom from screen density: 120 dpi gives CLOSE; 160
                        // gives MEDIUM; 213, 240 and 320 give FAR; any other value, e.g. 480,
                        // gives MEDIUM.
                        if (mDensity == 240) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        } else if (mDensity == 160) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                        } else if (mDensity == 120) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                        } else if (mDensity == 320) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        }else if (mDensity == 213) {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                        } else {
                            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                        }

                        webSettings.setBuiltInZoomControls(false);
                        webSettings.setSupportZoom(false);
                        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

                        // A string containing ".html" anywhere is loaded as a URL. Anything else
                        // is treated as HTML markup, passed through HtmlFormat.getNewContent and
                        // loaded as data with no base URL.
                        if(urlData.contains(".html")){

                            info_webView.loadUrl(urlData);
                        }else{
                            info_webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(urlData),"text/html", "utf-8", null);
                        }
                    }catch (Exception e){

                    }

                    break;
            }
        }
    }

}
