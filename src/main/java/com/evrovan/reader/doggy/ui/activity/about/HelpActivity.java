/*
 * Shows the help centre: it fetches an FAQ list, builds one row per question into a vertical list,
 * and toggles each answer open or closed on tap. With a network connection, the list is requested
 * on an IO thread and the result arrives on the main thread. Without a connection or on failure,
 * showError builds a single placeholder entry instead. Each row's position is stored as its tag,
 * so one shared click handler can find the matching entry in faqList.
 */
package com.evrovan.reader.doggy.ui.activity.about;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.model.ForHelpInfoList;
import com.evrovan.reader.doggy.model.HelpInfo;
import com.evrovan.reader.doggy.net.KHostApi;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 帮助中心页面
 */
@Route(path = "/app/help")
public class HelpActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.forhelp_list)
    LinearLayout linearlist;
    @BindView(R.id.help_title_bar)
    TitleBar titleBar;
    @BindView(R.id.loadingView)
    FrameLayout loadingLayout;
    @BindView(R.id.list_content)
    ScrollView mScrollView;

    /**
     * Source for both row building and answer lookup; onClick indexes it by the tag set on each
     * row.
     */
    private ArrayList<HelpInfo> faqList = new ArrayList<>();
    @Override
    protected int getContentId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        titleBar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        // With no connection, no request is made and the placeholder row is shown at once.
        if (NetworkUtil.isConnected(getContext())) {
            loadHelpLisp();
        } else {
            showError();
        }
    }

    private void loadHelpLisp(){
        KHostApi.getService()
                .getFAQInfos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ForHelpInfoList>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Hands the subscription to the base activity so it can be tracked with
                        // the activity's other subscriptions.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(ForHelpInfoList forHelpInfoList) {
                        // A null response leaves faqList as it was, which the empty check in
                        // setHelpList then handles.
                        if (forHelpInfoList != null) {
                            faqList = (ArrayList<HelpInfo>) forHelpInfoList.getFAQ();
                        }
                        setHelpList();
                        // The loading view is hidden only after the rows are built, so the list
                        // never appears half filled.
                        loadingLayout.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        showError();
                    }
                });
    }

    public void setHelpList(){
        if (faqList.size() == 0) {
            ToastUtils.show(getContext(), getString(R.string.get_help_data_error));
            HelpInfo helpInfo = new HelpInfo();
            helpInfo.setQuestion(getString(R.string.get_help_data_failed));
            helpInfo.setAnswer(getString(R.string.get_help_data_error));
            faqList.add(helpInfo);
        }


        for(int i = 0; i < faqList.size(); i++){

            View item = LayoutInflater.from(HelpActivity.this).inflate(R.layout.layout_help_content_list,null);
            RelativeLayout questionLayout = item.findViewById(R.id.forhelp_question_rl);
            TextView queline = item.findViewById(R.id.forhelp_question_line);
            // Rows are styled by position. For three entries, row 0 gets the top background with
            // zero padding, row 1 the middle one, and row 2 the bottom one with its divider
            // hidden. A single entry takes only the top style and keeps its divider.
            if (i == 0) {
                questionLayout.setBackgroundResource(R.drawable.setting_item_bg_top_selector);
                questionLayout.setPadding(0,0,0,0);
            } else if (i == faqList.size() - 1) {
                questionLayout.setBackgroundResource(R.drawable.setting_item_bg_bottom_selector);
                queline.setVisibility(View.GONE);
            } else {
                questionLayout.setBackgroundResource(R.drawable.setting_item_bg_middle_selector);
            }


            TextView questionText = item.findViewById(R.id.forhelp_question_text);
            String question = faqList.get(i).getQuestion();
            questionText.setText(question);
            linearlist.addView(item);

            // The position tag is what onClick reads to find the answer text.
            questionLayout.setTag(i);
            questionLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // Assumes questionLayout is a direct child of the inflated row, since the answer views are
        // searched from that parent.
        View itemView = (View)view.getParent();
        ImageView img =  itemView.findViewById(R.id.forhelp_question_go);
        RelativeLayout rl =  itemView.findViewById(R.id.forhelp_answer_rl);
        TextView text =  itemView.findViewById(R.id.forhelp_answer_text);
        TextView line = itemView.findViewById(R.id.forhelp_answer_line);
        // Toggles on the answer area's visibility. The answer text is filled only when opening.
        if( rl.getVisibility()== View.GONE){
            img.setImageResource(R.drawable.forhelp_img_up);  //收起
            rl.setVisibility(View.VISIBLE);                  //显示答案布局
            text.setText(faqList.get(position).getAnswer());
            line.setVisibility(View.VISIBLE);
            // The last entry uses the bottom background and no divider, matching the row styling.
            if(position == faqList.size()-1){
                rl.setBackgroundResource(R.drawable.forhelp_child_bg_bottom);
                line.setVisibility(View.GONE);
            }
        }else if(rl.getVisibility() == View.VISIBLE){
            img.setImageResource(R.drawable.forhelp_img_down);  //展开
            rl.setVisibility(View.GONE);                  //隐藏答案布局
            line.setVisibility(View.GONE);
        }
    }

    /**
     * The placeholder is appended before setHelpList runs, so the list is not empty and no extra
     * toast appears.
     */
    private void showError() {
        loadingLayout.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        HelpInfo helpInfo = new HelpInfo();
        helpInfo.setQuestion(getString(R.string.show_more));
        helpInfo.setAnswer(getString(R.string.load_help_error));
        faqList.add(helpInfo);
        setHelpList();
    }
}
