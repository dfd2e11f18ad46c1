package com.sytania.firebird.module.search.fragment;

import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.search.InterfSearch;

import io.reactivex.disposables.Disposable;

public abstract class SearchBaseFragment extends BaseFragment implements InterfSearch {

    protected String keyWord; //搜索的关键词
    protected Disposable searchCall; // the page's last search request

    @Override
    public void startSearch(String keyWord) {
        // Reset comes before the keyword and request, so a new keyword starts at page 1 and isn't
        // appended to old results; an answer still on its way for the old keyword is dropped.
        if (searchCall != null) {
            searchCall.dispose();
        }
        resetData(); //重置数据
        this.keyWord = keyWord;
        requestSearch(this.keyWord);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public abstract void requestSearch(String keyWord);

    public abstract void resetData();

    public void hideLoadingSearch() {
        // The cast requires the parent to be FragmentSearchResult whenever this tab is visible.
        if (this.isSupportVisible() && getParentFragment() != null) {
            ((FragmentSearchResult) getParentFragment()).hiddenLoadingView();
        }
    }

}
