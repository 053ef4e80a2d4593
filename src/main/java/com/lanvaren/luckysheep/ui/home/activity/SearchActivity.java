/*
 * Reads the search text, then either returns it to the caller or opens the goods list, and closes.
 * initData reads the mode before initView and addListener set up the views. Both the search button
 * and the keyboard's search action go through search(). search() is the only place that sets a
 * result.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.CleanableEditView;
import com.lanvaren.luckysheep.weight.TitleBar;

/**
 * Search input. With the extra "type" 1 (MallListActivity, for result) the typed text goes back as
 * the result extra "searchContent"; otherwise (the home page) it opens the goods list for it.
 */
public class SearchActivity extends BaseActivity {

    private CleanableEditView etSearch;
    /**
     * Defaults to 0 when the extra is missing. Only the value 1 changes what search() does.
     */
    private int type;

    @Override
    protected boolean buildTitle(TitleBar bar) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        // buildTitle returns false, so this screen has its own header. The spacer above it is
        // given the height statusBarHeight1 so the header sits below the status bar.
        View topView = findViewById(R.id.top_view2);
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        params.height = statusBarHeight1;
        topView.setLayoutParams(params);
        etSearch = findViewById(R.id.et_search);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is consumed. Any other action returns false, so
                // its default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // A null text counts as empty, and spaces are trimmed. So "   " is rejected with a toast,
        // and the screen stays open for another try.
        String content = etSearch.getText() == null ? "" : etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入搜索内容");
            return;
        }
        if (type == 1) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("searchContent", content));
        } else {
            MallListActivity.startSerach(mContext, content);
        }
        // Both branches finish. With type 1 the caller gets RESULT_OK with the text. Otherwise the
        // goods list is started before this screen closes, so going back from it skips the search
        // screen.
        finish();
    }
}
