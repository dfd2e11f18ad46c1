/*
 * Runs the search screen: a text box, a search button and a back arrow above a container that
 * holds a tag page and a result page, with one of them shown at a time. A search from the button
 * or a keyboard action goes through startSearch. It rejects empty text, records the word in the
 * saved history, hides the keyboard, and then either reveals the result page or asks that page to
 * search again. currentFragment tracks the visible page and decides what both search and back do,
 * so it changes only through switchFragment.
 */
package com.sytania.firebird.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.search.fragment.FragmentSearchResult;
import com.sytania.firebird.module.search.fragment.FragmentSearchTag;

import java.util.List;

public class SearchActivity extends BaseActivity {

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Holds one of the two pages below at all times, starting as the tag page shown by initViews.
     */
    private BaseFragment currentFragment;

    private FragmentSearchTag fragmentSearchTag;

    private FragmentSearchResult fragmentSearchResult;

    /**
     * Last accepted keyword, returned by getCurKeyword.
     */
    private String curKeyword;

    @Override
    public void initViews(Bundle savedInstanceState) {
        fragmentSearchTag = FragmentSearchTag.newInstance();
        fragmentSearchResult = FragmentSearchResult.newInstance();
        // The index argument picks the page shown at start, here the tag page, which is why
        // currentFragment is set to it next.
        loadMultipleRootFragment(R.id.fl_container, 0, fragmentSearchTag,
                fragmentSearchResult);
        currentFragment = fragmentSearchTag;
        initListener();
    }

    private void initListener() {
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(etSearch.getText().toString());
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString() == null || s.toString().equals("")) {

                }
            }
        });

        // Every editor action, not only a search key, starts a search, and returning true marks
        // the action as handled.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                startSearch(etSearch.getText().toString());
                return true;
            }
        });
    }

    public void startSearch(final String keyword) {
        // Null or empty text shows a short prompt and returns before any state changes.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入要搜索的内容！！", Toast.LENGTH_SHORT).show();
            return;
        }
        curKeyword = keyword;
        checkSearchWord(keyword);
        etSearch.setText(curKeyword);

        fragmentSearchTag.bindHisFlowlayout();
        //关闭键盘
        KeyboardUtils.hideSoftInput(etSearch);
        // The first search switches to the result page without passing it the keyword, which stays
        // readable through getCurKeyword; once the result page is showing, a new search is handed
        // to it directly.
        if (currentFragment instanceof FragmentSearchTag) {
            switchFragment(fragmentSearchResult);
        } else {
            fragmentSearchResult.startSearch(curKeyword);
        }
    }

    public String getCurKeyword() {
        return curKeyword;
    }

    private void switchFragment(BaseFragment fragment) {

        // The old currentFragment is the page to hide, so it must be read before it is
        // overwritten.
        showHideFragment(fragment, currentFragment);
        currentFragment = fragment;
    }

    /**
     * Moves the keyword to the front of the saved history and keeps at most ten entries. Example:
     * history [a, b, c] with keyword b removes b at index 1 and inserts it first, giving [b, a,
     * c]; ten entries plus a new word make eleven, and subList keeps the first ten, dropping the
     * oldest.
     */
    private void checkSearchWord(String keyword) {
        List<String> historyTags = ConfigInfoManager.getInstance().getSearchHistory();
        // 查看正在搜索的词语是否在搜索词容器中，在则将其移除，后面来实现置首效果
        boolean keywordExist = false;
        int index = 0;
        for (int i = 0; i < historyTags.size(); i++) {
            if (historyTags.get(i).equals(keyword)) {
                keywordExist = true;
                index = i;
                break;
            }
        }
        if (keywordExist) {
            historyTags.remove(index);
        }
        historyTags.add(0, keyword);
        if (historyTags.size() > 10) {
            historyTags = historyTags.subList(0, 10);
        }
        ConfigInfoManager.getInstance().saveSearchHistory(historyTags);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initTopBar() {
    }

    /**
     * From the result page, back returns to the tag page; only from the tag page does it close the
     * screen.
     */
    public void onBackClick() {
        if (currentFragment instanceof FragmentSearchTag) {
            finish();
        } else {
            switchFragment(fragmentSearchTag);
        }
    }

    @Override
    public void onBackPressedSupport() {
        onBackClick();
    }
}
